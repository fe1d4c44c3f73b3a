/*
 * Holds the request body, sent with country code "IN", platform "android" and the app's version
 * code unless other values are given; userId is serialized under the country_code key.
 */
package com.sydalin.garrotec.shared.musicGenre.request

import com.sydalin.garrotec.shared.utils.EnvironmentConfig
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class GetAllMusicGenreRequest(
    @SerialName("country_code")
    val userId: String = "IN",
    val platform: String = "android",
    @SerialName("app_version")
    val appVersion: Int = EnvironmentConfig.getVersionCode()
)
