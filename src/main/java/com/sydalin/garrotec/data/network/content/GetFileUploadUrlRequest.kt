/*
 * Request built by calling the no-argument constructor, then setting userId, title and
 * fileExtension. Gson serializes these under their snake_case keys.
 */
package com.sydalin.garrotec.data.network.content

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 *  Class represents file upload URL request to be given to server.
 */
class GetFileUploadUrlRequest {

    constructor()

    @Expose
    @SerializedName("user_id")
    var userId: String? = null

    @Expose
    @SerializedName("title")
    var title: String? = null

    @Expose
    @SerializedName("file_extension")
    var fileExtension: String? = null

    /**
     * These are vals with initial values, so platform and app_version are the same on every
     * request and cannot be changed by callers.
     */
    @Expose
    @SerializedName("platform")
    val platform: String = "android"

    @Expose
    @SerializedName("app_version")
    val appVersion: Int = 1234


}
