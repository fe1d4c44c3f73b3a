/*
 * Describes the JSON request body carrying the user id, a month offset, the platform name and the
 * app version code, under snake_case keys.
 */
package com.sydalin.garrotec.shared.galveLor.request

import com.sydalin.garrotec.shared.firebase.auth.FirebaseUserAuth
import com.sydalin.garrotec.shared.utils.EnvironmentConfig
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Omitted arguments are evaluated at each construction, so userId and appVersion read the current
 * auth and build values then.
 */
@Serializable
data class GalveLorRequest(
    @SerialName("user_id")
    val userId: String = FirebaseUserAuth.getInstance().getUid(),
    @SerialName("month_delta")
    val month: Int = 0,
    @SerialName("platform")
    val platform: String = "android",
    @SerialName("app_version")
    val appVersion: Int = EnvironmentConfig.getInstance().getVersionCode()
)
