/*
 * Holds a premium plans request body with snake_case keys, taking user id and app version from the
 * auth and config singletons.
 */
package com.sydalin.garrotec.shared.payment.request

import com.sydalin.garrotec.shared.firebase.auth.FirebaseUserAuth
import com.sydalin.garrotec.shared.utils.EnvironmentConfig
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * All fields are val and there is no locale, so a planUid must be given at construction.
 */
@Serializable
data class PremiumPlansRequest(
    @SerialName("user_id") val userId: String = FirebaseUserAuth.getInstance().getUid(),
    val platform: String = "android",
    @SerialName("app_version") val appVersion: Int = EnvironmentConfig.instance.getVersionCode(),
    @SerialName("plan_uid") val planUid: String? = null
)
