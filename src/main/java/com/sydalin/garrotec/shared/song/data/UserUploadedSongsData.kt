package com.sydalin.garrotec.shared.song.data

import kotlinx.serialization.Serializable

/**
 * Only duration may be null; any other field null or missing fails decoding.
 */
@Serializable
data class UserUploadedSongsData(
    val status: String,
    val remarks: String,
    val duration: Int?,
    val title: String,
    val uid: String
)
