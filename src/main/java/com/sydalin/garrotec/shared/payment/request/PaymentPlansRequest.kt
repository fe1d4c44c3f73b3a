/*
 * Holds a payment plans request body with snake_case JSON keys, stamped with the current user id
 * and app version.
 */
package com.sydalin.garrotec.shared.payment.request

import com.sydalin.garrotec.shared.firebase.auth.FirebaseUserAuth
import com.sydalin.garrotec.shared.utils.EnvironmentConfig
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Each construction reads both singletons; locale and planUid stay null unless set afterwards.
 */
@Serializable
data class PaymentPlansRequest(
    @SerialName("user_id") val userId: String = FirebaseUserAuth.getInstance().getUid(),
    val platform: String = "android",
    @SerialName("app_version") val appVersion: Int = EnvironmentConfig.instance.getVersionCode(),
    var locale: String? = null,
    @SerialName("plan_uid") var planUid: String? = null
)
