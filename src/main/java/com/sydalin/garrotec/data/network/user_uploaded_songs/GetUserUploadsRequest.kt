/*
 * Body for fetching a user's uploads. It needs a non-null user id, while platform and app version
 * default to fixed values.
 */
package com.sydalin.garrotec.data.network.user_uploaded_songs

import com.google.gson.annotations.SerializedName

internal data class GetUserUploadsRequest(
    @SerializedName("user_id") private val userId: String,
    @SerializedName("platform") private val platform: String = "android",
    @SerializedName("app_version") private var appVersion: Int = 1142,
)
