/*
 * Mutable request body asking for media URLs, filled after construction with a user and one
 * file_key or a file_keys list.
 */
package com.sydalin.garrotec.data.network.content

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class GetCourseMediaUrlRequest {

    constructor()

    @Expose
    @SerializedName("user_id")
    var userId: String? = null

    @Expose
    @SerializedName("file_key")
    var fileKey: String? = null


    @Expose
    @SerializedName("file_keys")
    var fileKeys: List<String>? = null


    /**
     * Fixed vals, so every request carries the same values.
     */
    @Expose
    @SerializedName("platform")
    val platform: String = "android"

    @Expose
    @SerializedName("app_version")
    val appVersion: Int = 1234



}
