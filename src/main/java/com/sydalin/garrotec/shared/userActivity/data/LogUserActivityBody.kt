/*
 * Request body for logging a user activity; platform and appVersion default to values read from
 * platform() and EnvironmentConfig when each instance is built.
 */
package com.sydalin.garrotec.shared.userActivity.data

import com.sydalin.garrotec.shared.platform
import com.sydalin.garrotec.shared.utils.EnvironmentConfig
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Only platform is a val; activityDetails serializes under the key activity.
 */
@Serializable
data class LogUserActivityBody(
    @SerialName("user_id")
    var userId: String? = null,
    val platform: String = platform().name,
    @SerialName("app_version")
    var appVersion: Int = EnvironmentConfig.getAppVersion(),
    var point: Int = 0,
    @SerialName("target_user_id")
    var targetUserId: String? = null,
    @SerialName("activity")
    var activityDetails: String? = null,
    @SerialName("tradition_uid")
    var traditionId: String? = null,
    var data: String? = null
)
