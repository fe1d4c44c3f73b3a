/*
 * Holds a decoded response body: a list of genre groups, a text message and an integer code, with
 * JSON keys fixed by SerialName.
 */
package com.sydalin.garrotec.shared.musicGenre.response

import com.sydalin.garrotec.shared.musicGenre.data.MusicGenreGroupData
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class GetAllMusicGenreResponse(
    @SerialName("data") val data: List<MusicGenreGroupData>,
    @SerialName("message") val message: String,
    @SerialName("message_code") val messageCode: Int
)
