package com.sydalin.garrotec.data.network.obnora

import com.google.gson.annotations.SerializedName

/**
 * clapsCount is a String here, unlike the Int claps in ObnoRaDataItem.
 */
data class UserClapsResponse(
    @SerializedName("claps")
    var clapsCount: String?,
    @SerializedName("message")
    var message: String,
    @SerializedName("message_code")
    var messageCode: Int
)
