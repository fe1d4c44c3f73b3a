package com.sydalin.garrotec.data.network.courses.add_song

import com.google.gson.annotations.SerializedName

/**
 * Request JSON:
 * {
 *   "user_id": "00000000-0000-0000-0000-000000000000",
 *   "youtube_url": "https://www.youtube.com/watch?v=ABC123",
 *   "platform": "android"   // optional; default is "android"
 * }
 */
data class AddByocSongFromUrlRequest(
    @SerializedName("user_id") val userId: String,
    @SerializedName("youtube_url") val youtubeUrl: String,
    @SerializedName("platform") val platform: String = "android"
)
