/*
 * Request body with the same fields and defaults as GetUserSessionsRequest, each read per instance
 * from Firebase auth, the platform and the environment config.
 */
package com.sydalin.garrotec.shared.voiceresume.request

import com.sydalin.garrotec.shared.getPlatform
import com.sydalin.garrotec.shared.firebase.auth.FirebaseUserAuth
import com.sydalin.garrotec.shared.utils.EnvironmentConfig
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * appVersion is a var, so callers can overwrite the default after construction.
 */
@Serializable
data class GetVoiceResumeRequest(
    @SerialName("user_id")
    val userId: String = FirebaseUserAuth.getInstance().getUid(),
    val platform: String = getPlatform().name,
    @SerialName("app_version")
    var appVersion: Int = EnvironmentConfig.getAppVersion()
)
