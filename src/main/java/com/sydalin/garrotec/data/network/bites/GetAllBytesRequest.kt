package com.sydalin.garrotec.data.network.bites

import com.google.gson.annotations.SerializedName

/**
 * Request model for Get All Bytes (Music Bites) endpoint
 *
 * Endpoint: POST get-all-bytes
 *
 * Retrieves a paginated list of all music bites available to the user.
 */
data class GetAllBytesRequest(

    @SerializedName("user_id")
    val userId: String,

    @SerializedName("platform")
    val platform: String = "android",

    @SerializedName("app_version")
    var appVersion: Int = 710,

    @SerializedName("page_number")
    val pageNumber: Int = 0,

    @SerializedName("recommendatation_id")
    val recommendationId: String? = null

)
