/*
 * Request body for creating a Razorpay payment: the plan, an amount as a whole Int, a currency and
 * the customer's data as a nested object. Every field starts null and is set by the caller before
 * sending.
 */
package com.sydalin.garrotec.data.network.payment

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class CreateRazorpayPaymentRequest {
    @Expose
    @SerializedName("plan_id")
    var planId: String? = null

    @Expose
    @SerializedName("amount")
    var amount: Int? = null

    @Expose
    @SerializedName("currency")
    var currency: String? = null

    @Expose
    @SerializedName("customer_data")
    var customerData: RazorpayPaymentCustomerData? = null
}
