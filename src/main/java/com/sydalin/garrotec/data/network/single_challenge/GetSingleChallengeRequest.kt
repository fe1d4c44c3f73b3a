/*
 * Request body for fetching a user's single challenge; callers give only the user id, with
 * platform and app_version defaulted.
 */
package com.sydalin.garrotec.data.network.single_challenge

import com.google.gson.annotations.SerializedName

class GetSingleChallengeRequest(
    @SerializedName("user_id") private val userId: String,
    @SerializedName("platform") private val platform: String = "android",
    @SerializedName("app_version") private var appVersion: Int = 710
)
