/*
 * Wraps the ranking call's reply: a status code, a message and the period lists under the data
 * key, each left null when absent.
 */
package com.sydalin.garrotec.data.network.obnora

import com.google.gson.annotations.SerializedName

data class ObnoRaResponse(
    @SerializedName("message_code")
    var messageCode: Int? = null,

    @SerializedName("message")
    var message: String? = null,

    @SerializedName("data")
    var obnoRaList: ObnoRaListData? = null
)
