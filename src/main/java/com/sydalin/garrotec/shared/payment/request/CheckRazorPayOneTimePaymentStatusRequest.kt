/*
 * Serializable request body that asks for the status of a one-time RazorPay payment, identified by
 * its invoice id.
 */
package com.sydalin.garrotec.shared.payment.request

import com.sydalin.garrotec.shared.firebase.auth.FirebaseUserAuth
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Only invoiceId is required; userId is read from FirebaseUserAuth whenever an instance is built
 * without one.
 */
@Serializable
data class CheckRazorPayOneTimePaymentStatusRequest(
    @SerialName("user_id")
    val userId: String = FirebaseUserAuth.getInstance().uid,
    val platform: String = "android",
    @SerialName("invoice_id")
    val invoiceId: String
)
