/*
 * Serializable genre group: a missing order_no decodes as 0, and a missing genres key as an empty
 * list.
 */
package com.sydalin.garrotec.shared.musicGenre.data

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class MusicGenreGroupData(
    val title: String,
    @SerialName("order_no") val orderNo: Int = 0,
    val genres: List<MusicGenreData> = emptyList()
)
