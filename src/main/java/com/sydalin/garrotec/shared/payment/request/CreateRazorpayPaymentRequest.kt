/*
 * Holds the body for creating a Razorpay payment; every field is optional, nullable and mutable.
 */
package com.sydalin.garrotec.shared.payment.request

import com.sydalin.garrotec.shared.payment.data.RazorpayPaymentCustomerData
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Customer data and plan id are written under snake_case keys, while amount and currency keep
 * their property names.
 */
@Serializable
data class CreateRazorpayPaymentRequest(
    var amount: Int? = null,
    var currency: String? = null,
    @SerialName("customer_data")
    var customerData: RazorpayPaymentCustomerData? = null,
    @SerialName("plan_id")
    var planId: String? = null,
)
