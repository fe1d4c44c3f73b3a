/*
 * Generic Gson envelope whose payload of type T sits under data. Only data is public; message,
 * code and paging fields stay private.
 */
package com.sydalin.garrotec.data.network

import com.google.gson.annotations.SerializedName

class GenericServerResponse<T> {
    @SerializedName("message")
    private val message: String? = null

    /**
     * Keeps 0 when the JSON has no message_code.
     */
    @SerializedName("message_code")
    private val messageCode: Int = 0

    @SerializedName("data")
    val data: T? = null

    @SerializedName("page_number")
    private val pageNumber: Int = 0

    @SerializedName("end_of_page")
    private val endOfPage: Boolean = false
}
