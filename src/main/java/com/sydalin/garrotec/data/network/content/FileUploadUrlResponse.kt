/*
 * Upload URL reply whose body field is itself JSON text holding a FileUploadContent.
 */
package com.sydalin.garrotec.data.network.content

import com.google.gson.Gson
import com.google.gson.annotations.SerializedName

data class FileUploadUrlResponse(

    @SerializedName("statusCode")
    val statusCode: Int = 0,

    @SerializedName("body")
    val body: String
) {
    /**
     * Parses body again on every call with a new Gson; bad JSON throws.
     */
    fun parseBody(): FileUploadContent {
        return Gson().fromJson(body, FileUploadContent::class.java)
    }
}
