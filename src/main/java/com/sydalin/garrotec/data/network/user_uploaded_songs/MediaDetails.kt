/*
 * Describes the audio resource Gson reads from media_details. It holds keys for the song, voice,
 * pitch, transcription, loop and minus-track files, plus the length, type, shruti and pitch range.
 * toLessonModel copies most of these into every Media it builds.
 */
package com.sydalin.garrotec.data.network.user_uploaded_songs

import com.google.gson.annotations.SerializedName

data class MediaDetails(
    @SerializedName("parentuid")
    val parentUid: String?,
    @SerializedName("uid")
    val uid: String?,
    @SerializedName("audiolength")
    val audioLength: Double,
    @SerializedName("shruti")
    val shruti: String?,
    @SerializedName("localpath")
    val localPath: String?,
    @SerializedName("s3M4aFileKey")
    val s3M4aFileKey: String?,
    @SerializedName("s3VoiceM4aFileKey")
    val s3VoiceM4aFileKey: String?,
    @SerializedName("s3SongM4aFileKey")
    val s3SongM4aFileKey: String?,
    @SerializedName("s3PitchFileKey")
    val s3PitchFileKey: String?,
    @SerializedName("s3TransFileKey")
    val s3TransFileKey: String?,
    @SerializedName("s3AudioLoopFileKey")
    val s3AudioLoopFileKey: String?,
    @SerializedName("s3MinusTrackFileKey")
    val s3MinusTrackFileKey: String?,
    @SerializedName("audiotype")
    val audioType: String?,
    @SerializedName("filehashes")
    val fileHashes: Map<String, String>?,
    @SerializedName("pitch_range_midi")
    val pitchRangeMidi: List<Int>?
)
