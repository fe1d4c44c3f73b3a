/*
 * Gson model for a plain server reply: an optional message and a numeric code, reduced to one
 * success flag.
 */
package com.sydalin.garrotec.data.network

import com.google.gson.annotations.SerializedName

class GenericResponse (
    @SerializedName("message")
    val message: String? = null,

    @SerializedName("message_code")
    private val messageCode: Int? = null,
) {
    /**
     * The server reports success as message_code 200.
     */
    val isSuccess: Boolean get() = messageCode == 200
}
