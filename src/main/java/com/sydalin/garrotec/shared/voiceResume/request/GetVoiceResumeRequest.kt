/*
 * Serializable request body for fetching a voice resume, carrying the same user, platform and
 * version fields as the sessions request.
 */
package com.sydalin.garrotec.shared.voiceResume.request

import com.sydalin.garrotec.shared.firebase.auth.FirebaseUserAuth
import com.sydalin.garrotec.shared.utils.EnvironmentConfig
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Omitting userId calls FirebaseUserAuth on every construction, so building this before sign-in
 * yields whatever getUid() returns then; pass userId explicitly to avoid that dependency.
 */
@Serializable
data class GetVoiceResumeRequest(
    @SerialName("user_id")
    val userId: String = FirebaseUserAuth.getInstance().getUid(),
    /** Platform identifier. Defaults to "android". */
    val platform: String = "android",
    /** Application version. Defaults to EnvironmentConfig.getVersionCode(). */
    @SerialName("app_version")
    val appVersion: Int = EnvironmentConfig.instance.getVersionCode()
)
