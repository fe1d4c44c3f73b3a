package com.sydalin.garrotec.shared.payment.request

import com.sydalin.garrotec.shared.firebase.auth.FirebaseUserAuth
import com.sydalin.garrotec.shared.utils.EnvironmentConfig
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

// Same as PaymentPlansRequest but sends a coupon code in place of the plan uid
@Serializable
data class PaymentPlansWithCouponCodeRequest(
    @SerialName("user_id") val userId: String = FirebaseUserAuth.getInstance().getUid(),
    val platform: String = "android",
    @SerialName("app_version") val appVersion: Int = EnvironmentConfig.instance.getVersionCode(),
    var locale: String? = null,
    @SerialName("coupon_id") var couponCode: String? = null
)
