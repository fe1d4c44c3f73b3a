/*
 * Holds the server's reply to a song summary log and reports success only when its message code is
 * exactly 200.
 */
package com.sydalin.garrotec.data.network.practice

import com.google.gson.annotations.SerializedName

class LogSongSummaryResponse(
    @SerializedName("message") private val message: String? = null,
    @SerializedName("message_code") private val messageCode: Int? = null
) {
    fun isSuccess(): Boolean {
        return messageCode != null && messageCode == 200
    }

}
