/*
 * Body for get-voice-resume. userId may be null here, and platform and app version default to
 * fixed values.
 */
package com.sydalin.garrotec.data.network.voice_resume

import com.google.gson.annotations.SerializedName

data class GetVoiceResumeRequest(
    @SerializedName("user_id") private val userId: String?,
    @SerializedName("platform") private val platform: String = "android",
    @SerializedName("app_version") private var appVersion: Int = 1142
)
