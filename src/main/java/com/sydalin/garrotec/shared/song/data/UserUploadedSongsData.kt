package com.sydalin.garrotec.shared.song.data

import com.sydalin.garrotec.shared.song.domain.SongStatus
import com.sydalin.garrotec.shared.song.domain.UserUploadedSongs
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

/**
 * A status that matches no SongStatus counts as FAILED, and a missing duration as 0.
 */
fun UserUploadedSongsData.toUserUploadedSongs(): UserUploadedSongs = UserUploadedSongs(
    status = SongStatus.parse(status) ?: SongStatus.FAILED,
    duration = duration ?: 0,
    uid = uid,
    title = title,
    remarks = remarks
)
