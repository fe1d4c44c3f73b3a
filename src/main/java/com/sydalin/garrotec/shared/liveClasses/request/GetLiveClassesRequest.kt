/*
 * Request body for fetching live classes; every field has a default: the signed-in user's id, the
 * platform name, the app version and the "sections" listing.
 */
package com.sydalin.garrotec.shared.liveClasses.request

import com.sydalin.garrotec.shared.currentPlatform
import com.sydalin.garrotec.shared.firebase.auth.FirebaseUserAuth
import com.sydalin.garrotec.shared.utils.EnvironmentConfig
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Defaults are worked out on each construction, so they reflect the user and version at that
 * moment.
 */
@Serializable
data class GetLiveClassesRequest(
    @SerialName("user_id") val userId: String =
        FirebaseUserAuth.getInstance().userId,
    val platform: String = currentPlatform().name,
    @SerialName("app_version") var appVersion: Int = EnvironmentConfig.currentAppVersion(),
    var listing: String = "sections",
)
