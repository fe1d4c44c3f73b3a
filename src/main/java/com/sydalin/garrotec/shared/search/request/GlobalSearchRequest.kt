/*
 * Carries the body of a global search request, mapped by kotlinx.serialization onto snake_case
 * keys.
 */
package com.sydalin.garrotec.shared.search.request

import com.sydalin.garrotec.shared.firebase.auth.FirebaseUserAuth
import com.sydalin.garrotec.shared.utils.EnvironmentConfig

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Each construction reads userId from FirebaseUserAuth and appVersion from EnvironmentConfig
 * unless passed in; platform defaults to android.
 */
@Serializable
data class GlobalSearchRequest(
    @SerialName("search_term")
    val searchTerm: String,
    @SerialName("mode")
    val searchMode: String,
    @SerialName("user_id")
    val userId: String = FirebaseUserAuth.getInstance().getUid(),
    val platform: String = "android",
    @SerialName("app_version")
    val appVersion: Int = EnvironmentConfig.getVersionCode()
)
