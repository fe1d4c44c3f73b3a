/*
 * Reads the reply to a waitlist join. messageCode starts at 0 but is nullable, so an explicit JSON
 * null for message_code yields null.
 */
package com.sydalin.garrotec.data.network.mentor.mentor_details

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class JoinWaitlistResponse {
    @SerializedName("message")
    @Expose
    var message: String? = null

    @SerializedName("message_code")
    @Expose
    var messageCode: Int?=0

    override fun toString(): String {
        return "JoinWaitlistResponse(message=$message, messageCode=$messageCode)"
    }
}
