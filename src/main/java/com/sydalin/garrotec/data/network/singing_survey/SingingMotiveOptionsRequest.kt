/*
 * Request body for singing motive options; Gson writes the private fields as user_id, locale,
 * platform and app_version.
 */
package com.sydalin.garrotec.data.network.singing_survey

import com.google.gson.annotations.SerializedName

class SingingMotiveOptionsRequest(
    @SerializedName("user_id")
    private val userId: String,
    @SerializedName("locale")
    private val locale: String?,
    @SerializedName("platform")
    private val platform: String = "android",
    @SerializedName("app_version")
    private val appVersion: Int = 614
)
