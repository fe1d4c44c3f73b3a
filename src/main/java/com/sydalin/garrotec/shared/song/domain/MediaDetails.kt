/*
 * Immutable value for one media item: an id with an optional parent id, audio length, a shruti, a
 * local path and several file keys, with data-class equality and copy.
 */
package com.sydalin.garrotec.shared.song.domain

/**
 * Only audioType, fileHashes and pitchRangeMidi may be omitted; the last two then stay null.
 */
data class MediaDetails(
    val parentUid: String?,
    val uid: String,
    val audioLength: Double,
    val shruti: String,
    val localPath: String,
    val s3M4aFileKey: String,
    val s3VoiceM4aFileKey: String,
    val s3SongM4aFileKey: String,
    val s3PitchFileKey: String,
    val s3TransFileKey: String,
    val s3AudioLoopFileKey: String,
    val s3MinusTrackFileKey: String,
    val audioType: String = "audio/m4a",
    val fileHashes: Map<String, String>? = null,
    val pitchRangeMidi: List<Int>? = null
)
