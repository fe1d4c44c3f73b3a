/*
 * Payload of an add-song-from-URL reply, naming the recording session, lesson and audio file plus
 * title and image links; Gson leaves missing keys null.
 */
package com.sydalin.garrotec.data.network.courses.add_song

import com.google.gson.annotations.SerializedName

data class AddByocSongFromUrlData(
    @SerializedName("recording_session_id") val recording_session_id: String?,
    @SerializedName("lesson_uid") val lesson_uid: String?,
    @SerializedName("audio_file_key") val audio_file_key: String?,
    @SerializedName("lesson_title") val lessonTitle: String?,
    @SerializedName("thumbnail_url") val thumbnailUrl: String?,
    @SerializedName("overlay_url") val overlayUrl: String?
)
