/*
 * Gson envelope of the get-joy-days reply: a message code, a message and the data object.
 */
package com.sydalin.garrotec.data.network.galvelor

import com.google.gson.annotations.SerializedName

data class GalveLorNetworkResponse(
    @SerializedName("message_code")
    var messageCode: Int?,
    @SerializedName("message")
    var message: String?,
    @SerializedName("data")
    var galveLorData: GalveLorData?
)
