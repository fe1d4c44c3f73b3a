/*
 * Serializable request body for redeeming a coupon code, with a caller-supplied function string
 * sent alongside it.
 */
package com.sydalin.garrotec.shared.payment.request

import com.sydalin.garrotec.shared.firebase.auth.FirebaseUserAuth
import com.sydalin.garrotec.shared.utils.EnvironmentConfig
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * userId, platform and appVersion default at construction, so only couponCode and function are
 * required; kotlinx Json leaves default-valued fields out unless encodeDefaults is enabled.
 */
@Serializable
data class CouponCodeRedeemRequest(
    @SerialName("user_id")
    val userId: String = FirebaseUserAuth.getInstance().uid,
    val platform: String = "android",
    @SerialName("app_version")
    val appVersion: Int = EnvironmentConfig.getVersionCode(),
    @SerialName("coupon_code")
    val couponCode: String,
    val function: String
)
