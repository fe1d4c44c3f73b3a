/*
 * Request body for the ranking call; Gson sends the private fields under their snake_case keys,
 * with defaults for platform and app_version.
 */
package com.sydalin.garrotec.data.network.obnora

import com.google.gson.annotations.SerializedName

data class ObnoRaRequest(
    @SerializedName("user_id")
    private val userId: String?,
    @SerializedName("platform")
    private val platform: String = "android",
    @SerializedName("app_version")
    private var appVersion: Int = 1142
)
