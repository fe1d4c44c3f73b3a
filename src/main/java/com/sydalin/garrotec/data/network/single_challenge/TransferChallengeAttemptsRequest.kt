/*
 * Request body moving challenge attempts from one user id to another; platform and app_version are
 * filled by default.
 */
package com.sydalin.garrotec.data.network.single_challenge

import com.google.gson.annotations.SerializedName

class TransferChallengeAttemptsRequest(
    @SerializedName("old_user_id") private val oldUserId: String,
    @SerializedName("new_user_id") private val newUserId: String,
    @SerializedName("app_version") private var appVersion: Int = 710,
    @SerializedName("platform") private val platform: String = "android"
)
