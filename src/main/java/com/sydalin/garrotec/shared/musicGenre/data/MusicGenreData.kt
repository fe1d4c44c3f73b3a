/*
 * Serializable genre record whose snake_case JSON keys thumbnail_url and order_no map to camelCase
 * properties.
 */
package com.sydalin.garrotec.shared.musicGenre.data

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class MusicGenreData(
    val id: String,
    @SerialName("thumbnail_url") val thumbnailUrl: String,
    val title: String,
    @SerialName("order_no") val orderNo: Int
)
