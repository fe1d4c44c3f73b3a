/*
 * Serializable request body for fetching a user's sessions, encoded under the keys user_id,
 * platform and app_version.
 */
package com.sydalin.garrotec.shared.voiceResume.request

import com.sydalin.garrotec.shared.firebase.auth.FirebaseUserAuth
import com.sydalin.garrotec.shared.utils.EnvironmentConfig
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Each default is evaluated when the constructor runs, so userId and appVersion reflect the auth
 * state and build at that moment; under kotlinx defaults, untouched defaults are omitted unless
 * encodeDefaults is enabled.
 */
@Serializable
data class GetUserSessionsRequest(
    @SerialName("user_id")
    val userId: String = FirebaseUserAuth.getInstance().getUid(),
    /** Platform identifier. Defaults to "android". */
    val platform: String = "android",
    /** Application version. Defaults to EnvironmentConfig.getVersionCode(). */
    @SerialName("app_version")
    val appVersion: Int = EnvironmentConfig.instance.getVersionCode()
)
