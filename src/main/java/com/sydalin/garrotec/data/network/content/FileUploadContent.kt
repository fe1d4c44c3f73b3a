/*
 * Decoded upload body; its url key gives the file upload address.
 */
package com.sydalin.garrotec.data.network.content

import com.google.gson.annotations.SerializedName

data class FileUploadContent(
    @SerializedName("url")
    val uploadUrl: String? = null
)
