/*
 * Every parameter has a default, so a missing key keeps "" while an explicit JSON null gives null.
 */
package com.sydalin.garrotec.data.network.payment

import com.google.gson.annotations.SerializedName

data class RazorpayPaymentLinkData (


    @SerializedName("order_id")
    val orderId: String? = "",
    @SerializedName("status")
    val status: String?= ""

        )
