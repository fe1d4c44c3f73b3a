/*
 * Request body for evaluating a tag deeplink; every field but platform defaults to null, so
 * callers set only what they have.
 */
package com.sydalin.garrotec.data.network.tag_deeplink

import com.google.gson.annotations.SerializedName

class TagDeeplinkEvaluationRequest(
    @SerializedName("tag_id")
    private val tagId: String? = null,
    @SerializedName("content_type")
    private val contentType: String? = null,
    @SerializedName("user_id")
    private val userId: String? = null,
    @SerializedName("platform")
    private val platform: String = "android"
)
