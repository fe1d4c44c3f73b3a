/*
 * Describes a request for the user's subscription, where each field has a default, so it can be
 * built with no arguments.
 */
package com.sydalin.garrotec.shared.payment.request

import com.sydalin.garrotec.shared.firebase.auth.FirebaseUserAuth
import com.sydalin.garrotec.shared.utils.EnvironmentConfig
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The defaults run each time an instance is created, reading the current user id and version code
 * at that moment.
 */
@Serializable
data class GetUserSubscriptionRequest(
    @SerialName("user_id")
    val userId: String = FirebaseUserAuth.getInstance().getUid(),
    val platform: String = "android",
    @SerialName("app_version")
    val appVersion: Int = EnvironmentConfig.getVersionCode()
)
