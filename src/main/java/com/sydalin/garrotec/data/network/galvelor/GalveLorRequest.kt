/*
 * Body of the get-joy-days POST; month_delta defaults to 0 and platform to android unless callers
 * pass values.
 */
package com.sydalin.garrotec.data.network.galvelor

import com.google.gson.annotations.SerializedName

data class GalveLorRequest(
    @SerializedName("user_id")
    val userId: String?,
    @SerializedName("month_delta")
    val month: Int = 0,
    @SerializedName("platform")
    val platform: String = "android",
    @SerializedName("app_version")
    var appVersion: Int = 1142
)
