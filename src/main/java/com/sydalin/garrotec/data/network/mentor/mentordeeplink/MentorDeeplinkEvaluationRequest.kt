/*
 * Builds the JSON body for checking a mentor deeplink; its three values are fixed at construction
 * and cannot be null.
 */
package com.sydalin.garrotec.data.network.mentor.mentordeeplink

import com.google.gson.annotations.SerializedName

class MentorDeeplinkEvaluationRequest(
    @SerializedName("user_id")
    private val userId: String,

    @SerializedName("platform")
    private val platform: String,

    @SerializedName("deeplink_key")
    private val deeplinkKey: String
)
