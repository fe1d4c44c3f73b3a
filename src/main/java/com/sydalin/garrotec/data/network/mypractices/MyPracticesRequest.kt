/*
 * Builds the request body for one page of imported lessons; pageNumber is required,
 * lastRequestTimestamp may stay null, and appVersion and platform fall back to their defaults.
 */
package com.sydalin.garrotec.data.network.mypractices

import com.google.gson.annotations.SerializedName

class MyPracticesRequest(
    @SerializedName("user_id") private val userId: String,
    @SerializedName("app_version") private var appVersion: Int = 614,
    @SerializedName("platform") private val platform: String = "android",
    @SerializedName("last_request_timestamp") private val lastRequestTimestamp: String? = null,
    @SerializedName("page_number") private val pageNumber: Int,
)
