/*
 * Body of the one-time payment status POST, naming the invoice, the user and the calling platform
 * under snake_case keys.
 */
package com.sydalin.garrotec.legacy.data.retrofit.models.payment

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class CheckRazorPayOneTimePaymentStatusRequest {
    @Expose
    @SerializedName("invoice_id")
    var invoiceId: String? = null

    @Expose
    @SerializedName("user_id")
    var userId: String? = null

    @Expose
    @SerializedName("platform")
    var platform: String? = null

    override fun toString(): String {
        return "CheckRazorPayOneTimePaymentStatusRequest{" +
                "invoiceId='" + invoiceId + '\'' +
                ", userId='" + userId + '\'' +
                ", platform='" + platform + '\'' +
                '}'
    }
}
