/*
 * Parsed result of an onboarding code check: a numeric message code, a message, a token and a
 * phone number, each null when the response omits it.
 */
package com.sydalin.garrotec.data.network.parentonboarding

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class OnboardingCodeEvaluationResponse {

    @Expose
    @SerializedName("message_code")
    var messageCode: Int? = null
    @Expose
    @SerializedName("message")
    private var message: String? = null
    @Expose
    @SerializedName("token")
    var token: String? = null
    @Expose
    @SerializedName("phone_number")
    var phoneNumber: String? = null
}
