/*
 * Builds the request body for a global search, which kotlinx.serialization writes under snake_case
 * keys.
 */
package com.sydalin.garrotec.shared.globalsearch.request

import com.sydalin.garrotec.shared.firebase.auth.FirebaseUserAuth
import com.sydalin.garrotec.shared.getPlatform
import com.sydalin.garrotec.shared.utils.EnvironmentConfig
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Omitted user, platform and version arguments are computed anew at each construction, and
 * platform keeps its property name as its key.
 */
@Serializable
data class GlobalSearchRequest(
    @SerialName("search_term") val searchTerm: String,
    @SerialName("mode") val searchMode: String,
    @SerialName("user_id") val userId: String = FirebaseUserAuth.getInstance().getUserId(),
    val platform: String = getPlatform().name,
    @SerialName("app_version") var appVersion: Int = EnvironmentConfig.getAppVersion()
)
