/*
 * Carries payment details for a partner course, pairing the same user id, platform and version
 * defaults as the subscription request with nullable course, amount, currency, service and
 * transaction fields.
 */
package com.sydalin.garrotec.shared.payment.request

import com.sydalin.garrotec.shared.firebase.auth.FirebaseUserAuth
import com.sydalin.garrotec.shared.utils.EnvironmentConfig
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Only transactionId is a var, so it can be set after construction; amount is a String here,
 * unlike the Int amount in the Razorpay request.
 */
@Serializable
data class PartnerCoursesPaymentInfoRequest
    (

    @SerialName("user_id")
    val userId: String = FirebaseUserAuth.getInstance().getUid(),
    val platform: String = "android",
    @SerialName("app_version")
    val appVersion: Int = EnvironmentConfig.getVersionCode(),
    @SerialName("course_id")
    val courseId: String? = null,
    val amount: String? = null,
    val currency: String? = null,
    @SerialName("payment_service")
    val paymentService: String? = null,
    @SerialName("transaction_id")
    var transactionId: String? = null
)
