/*
 * Serializable request body carrying a user id, a platform tag and an app version, with each
 * filled in by default when not passed.
 */
package com.sydalin.garrotec.shared.userProgress.request

import com.sydalin.garrotec.shared.firebase.auth.FirebaseUserAuth
import com.sydalin.garrotec.shared.utils.EnvironmentConfig
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Default arguments are evaluated on each construction, so the uid and version code are read fresh
 * from their singletons whenever a request is built.
 */
@Serializable
data class UserProgressRequest(
    @SerialName("user_id")
    val userId: String = FirebaseUserAuth.getInstance().getUid(),
    val platform: String = "android",
    @SerialName("app_version")
    val appVersion: Int = EnvironmentConfig.getVersionCode()
)
