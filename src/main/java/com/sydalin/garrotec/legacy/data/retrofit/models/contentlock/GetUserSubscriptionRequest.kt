package com.sydalin.garrotec.legacy.data.retrofit.models.contentlock

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * ContentLock API getting content lock
 */
class GetUserSubscriptionRequest(
    @Expose
    @SerializedName("user_id")
    var userId: String? = null,

    @Expose
    @SerializedName("platform")
    var platform: String? = null,

    @Expose
    @SerializedName("app_version")
    var appVersion: Int? = null
)
