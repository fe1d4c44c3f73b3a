/*
 * Request body for self-paced courses, with the same four fields and defaults as
 * GetCoursesRequest. Under kotlinx.serialization's default settings, fields left at their default
 * values are omitted when encoded.
 */
package com.sydalin.garrotec.shared.course.request

import com.sydalin.garrotec.shared.firebase.auth.FirebaseUserAuth
import com.sydalin.garrotec.shared.utils.EnvironmentConfig
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class GetSelfPacedCoursesRequest(
    @SerialName("user_id") val userId: String = FirebaseUserAuth.getInstance().getUid(),
    @SerialName("last_request_timestamp") val lastRequestTimestamp: String? = null,
    @SerialName("platform") val platform: String = "android",
    @SerialName("app_version") val appVersion: Int = EnvironmentConfig.getVersionCode(),

)
