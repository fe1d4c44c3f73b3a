/*
 * Serializable request body that asks for the remaining practice time.
 */
package com.sydalin.garrotec.shared.practice.request

import com.sydalin.garrotec.shared.firebase.auth.FirebaseUserAuth
import com.sydalin.garrotec.shared.utils.EnvironmentConfig
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Each field has a default that is evaluated at every construction, so a call with no arguments
 * fills in the user id from FirebaseUserAuth and the version code at that moment.
 */
@Serializable
class GetAvailablePracticeTimeRequest(
    @SerialName("user_id")
    val userId: String = FirebaseUserAuth.getInstance().getUid(),
    val platform: String = "android",
    @SerialName("app_version")
    val appVersion: Int = EnvironmentConfig.getVersionCode(),
    @SerialName("action_type")
    val actionType: String = "check_available_time",
)
