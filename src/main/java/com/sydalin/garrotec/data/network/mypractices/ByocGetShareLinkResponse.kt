/*
 * Parses the reply to a share link request, exposing only the short URL and a success flag to
 * callers.
 */
package com.sydalin.garrotec.data.network.mypractices

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class ByocGetShareLinkResponse {
    @SerializedName("message")
    @Expose
    private var message: String? = null

    @SerializedName("message_code")
    @Expose
    private var messageCode: Int? = null

    @SerializedName("short_url")
    @Expose
    var shortUrl: String? = null
    /**
     * True only when message_code is exactly 200; a missing code leaves messageCode null and gives
     * false.
     */
    val isSuccess: Boolean
        get() = messageCode == 200
}
