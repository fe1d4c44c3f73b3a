/*
 * Reply to the cancel-subscription POST: a message, a numeric message_code and free-text
 * additional_notes, each null when the server leaves it out.
 */
package com.sydalin.garrotec.legacy.data.retrofit.models.payment

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class CancelRazorPaySubscriptionResponse {
    @Expose
    @SerializedName("message")
    var message: String? = null

    @Expose
    @SerializedName("message_code")
    var messageCode: Int? = null

    @Expose
    @SerializedName("additional_notes")
    var additionalNotes: String? = null

    override fun toString(): String {
        return "CancelRazorPaySubscriptionResponse{" +
                "message='" + message + '\'' +
                ", messageCode=" + messageCode +
                ", additionalNotes='" + additionalNotes + '\'' +
                '}'
    }
}
