/*
 * Gson body asking for shruti metadata for one user, always sending send_shrutis true and platform
 * "android".
 */
package com.sydalin.garrotec.data.network.metadata.shruti

import com.google.gson.annotations.SerializedName

class ShrutiMetadataRequest (
    @SerializedName("user_id")
    private val userId: String
){
    @SerializedName("send_shrutis")
    private val sendShrutis = true

    @SerializedName("platform")
    private val platform = "android"
}
