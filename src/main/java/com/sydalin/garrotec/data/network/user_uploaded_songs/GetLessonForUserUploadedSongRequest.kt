/*
 * Holds the fields Gson writes under user_id, uid, platform and app_version; platform and
 * appVersion are private and fall back to fixed defaults.
 */
package com.sydalin.garrotec.data.network.user_uploaded_songs

import com.google.gson.annotations.SerializedName

data class GetLessonForUserUploadedSongRequest(
    @SerializedName("user_id")
    val userId: String?,
    @SerializedName("uid")
    val uID: String,
    @SerializedName("platform")
    private val platform: String = "android",
    @SerializedName("app_version")
    private var appVersion: Int = 1234
)
