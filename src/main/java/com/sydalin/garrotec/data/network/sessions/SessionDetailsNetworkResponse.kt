/*
 * Wraps the session summary under the data key, with the server's message and code kept private
 * and read only by toString.
 */
package com.sydalin.garrotec.data.network.sessions

import com.google.gson.annotations.SerializedName

data class SessionDetailsNetworkResponse(
    @SerializedName("data") val sessionSummaryData: SessionSummaryData?,
    @SerializedName("message") private val message: String,
    @SerializedName("message_code") private val messageCode: Int
) {
    override fun toString(): String {
        return "SessionDetailsNetworkResponse(sessionSummaryData=$sessionSummaryData, message=$message, " +
                "messageCode=$messageCode)"
    }

}
