/*
 * Holds one user activity report for serialization, with the point, activity text and data set by
 * the caller.
 */
package com.sydalin.garrotec.shared.userActivity.request

import com.sydalin.garrotec.shared.firebase.auth.FirebaseUserAuth
import com.sydalin.garrotec.shared.utils.EnvironmentConfig
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Default values are computed on each construction, so user_id and app_version come from the
 * current uid and version code unless passed in.
 */
@Serializable
data class LogUserActivityRequest(
    @SerialName("user_id")
    val userId:String = FirebaseUserAuth.getInstance().uid,
    val platform:String="android",
    @SerialName("app_version")
    val appVersion:Int=EnvironmentConfig.getVersionCode(),
    var point :Int = 0,
    @SerialName("activity")
    var activityDetails: String? = null,
    var data: String? = null
)
