/*
 * Gson-mapped server reply with a private message and a readable message code.
 */
package com.sydalin.garrotec.data.network.single_challenge

import com.google.gson.annotations.SerializedName

class ApiResponse(
    @SerializedName("message") private val message: String? = null,
    @SerializedName("message_code") val messageCode: Int? = null
)
