/*
 * Serializable request for a user's uploaded songs; when not passed in, user id comes from the
 * current auth instance and app version from config, both read when the object is constructed.
 */
package com.sydalin.garrotec.shared.song.request

import com.sydalin.garrotec.shared.firebase.auth.FirebaseUserAuth
import com.sydalin.garrotec.shared.utils.EnvironmentConfig
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class GetUserUploadedSongsRequest(
    @SerialName("user_id")
    val userId: String = FirebaseUserAuth.getInstance().getUid(),
    @SerialName("last_request_timestamp")
    val lastRequestTimestamp: String? = null,
    val platform: String = "android",
    @SerialName("app_version")
    val appVersion: Int = EnvironmentConfig.getVersionCode()
)
