/*
 * Request payload whose defaults read the Firebase uid, the platform name and the app version
 * every time an instance is built.
 */
package com.sydalin.garrotec.shared.voiceresume.request

import com.sydalin.garrotec.shared.getPlatform
import com.sydalin.garrotec.shared.firebase.auth.FirebaseUserAuth
import com.sydalin.garrotec.shared.utils.EnvironmentConfig
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The keys user_id and app_version are renamed when serialized, while platform keeps its property
 * name.
 */
@Serializable
data class GetUserSessionsRequest(
    @SerialName("user_id")
    val userId: String = FirebaseUserAuth.getInstance().getUid(),
    val platform: String = getPlatform().name,
    @SerialName("app_version")
    var appVersion: Int = EnvironmentConfig.getAppVersion()
)
