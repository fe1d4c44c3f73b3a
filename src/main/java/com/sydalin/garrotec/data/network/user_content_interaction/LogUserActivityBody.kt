/*
 * Mutable body for logging a user activity. Only userId, point, activity and data can be set from
 * outside; the target and tradition ids are private.
 */
package com.sydalin.garrotec.data.network.user_content_interaction

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

internal class LogUserActivityBody {

    @SerializedName("user_id")
    @Expose
    var userId: String? = null

    @SerializedName("point")
    @Expose
    var point: Int = 0

    @SerializedName("target_user_id")
    @Expose
    private var targetUserId: String? = null

    @SerializedName("activity")
    @Expose
    var activity: String? = null

    @SerializedName("tradition_uid")
    @Expose
    private var traditionUid: String? = null

    @SerializedName("data")
    @Expose
    var data: String? = null

    @SerializedName("platform")
    private val platform = "android"

    @SerializedName("app_version")
    private var appVersion: Int = 1142

}
