package com.sydalin.garrotec.data.network.obnora

import com.google.gson.annotations.SerializedName

/**
 * Same body shape and defaults as ObnoRaRequest.
 */
data class GetUserClapsRequest(
    @SerializedName("user_id")
    private val userId: String?,
    @SerializedName("platform")
    private val platform: String = "android",
    @SerializedName("app_version")
    private var appVersion: Int = 1142
)
