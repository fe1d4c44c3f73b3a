/*
 * Mutable customer record with name, email, phone number, platform and user id, each null until
 * set, written by Gson under snake_case keys such as phone_number.
 */
package com.sydalin.garrotec.data.network.payment

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class RazorpayPaymentCustomerData {

    @Expose
    @SerializedName("name")
    var name: String? = null

    @Expose
    @SerializedName("email")
    var email: String? = null

    @Expose
    @SerializedName("phone_number")
    var phoneNumber: String? = null

    @Expose
    @SerializedName("platform")
    var platform: String? = null

    @Expose
    @SerializedName("user_id")
    var userId: String? = null

}
