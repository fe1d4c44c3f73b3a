/*
 * Models the JSON reply for mentor chat details: a result message, a numeric code and an optional
 * MentorData payload. The isNotFound and isMethodNotAllowed flags read the body's message_code,
 * not the HTTP status.
 */
package com.sydalin.garrotec.data.network.mentor.mentor_details

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class GetMentorChatDetailsResponse {
    @SerializedName("message")
    @Expose
    var message: String = ""

    /**
     * With message_code 404 this is true. A missing key leaves messageCode at 0, so both flags are
     * false.
     */
    val isNotFound: Boolean
        get() = messageCode == 404

    val isMethodNotAllowed: Boolean
        get() = messageCode == 405

    @SerializedName("message_code")
    @Expose
    var messageCode: Int = 0

    @SerializedName("data")
    @Expose
    var data: MentorData? = null

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is GetMentorChatDetailsResponse) return false

        if (message != other.message) return false
        if (messageCode != other.messageCode) return false
        if (data != other.data) return false

        return true
    }

    /**
     * Mixes the fields with a multiplier of 31 and uses 0 for a null data, so objects that are
     * equal under equals get the same hash.
     */
    override fun hashCode(): Int {
        var result = message.hashCode()
        result = 31 * result + messageCode
        result = 31 * result + (data?.hashCode() ?: 0)
        return result
    }

    override fun toString() =
        "GetMentorChatDetailsResponse(message=$message, messageCode=$messageCode, data=$data)"


}
