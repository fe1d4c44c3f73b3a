/*
 * Signed media URLs decoded from a response body, as a list or one string.
 */
package com.sydalin.garrotec.data.network.content

import com.google.gson.annotations.SerializedName

data class BodyContent(

    @SerializedName("signed_urls")
    val signedUrls: List<String>? = null,

    @SerializedName("signed_url")
    val signedUrl: String? = null,

)
