/*
 * Body of the related-tags request for one content type: the page number starts at zero, and app
 * version and platform take fixed defaults.
 */
package com.sydalin.garrotec.data.network.courses.topic

import com.google.gson.annotations.SerializedName

data class TopicsRequest(

    @SerializedName("user_id")
    val userId: String,

    @SerializedName("content_type")
    val contentType: String,

    @SerializedName("page_number")
    var pageNumber: Int = 0,

    @SerializedName("platform")
    val platform: String = "android",

    @SerializedName("app_version")
    var appVersion: Int = 614,
)
