package com.sydalin.garrotec.data.network.bites

import com.google.gson.annotations.SerializedName
import com.sydalin.garrotec.ui.features.bites.VideoData

/**
 * Response model for Get All Bytes endpoint
 *
 * Contains a paginated list of music bites for the user.
 */
data class GetAllBytesResponse(

    @SerializedName("message")
    var message: String? = null,

    @SerializedName("message_code")
    var messageCode: Int? = null,

    @SerializedName("page_number")
    val pageNumber: Int? = null,

    @SerializedName("end_of_page")
    val isEndOfPage: Boolean = true,

    @SerializedName("recommendatation_id")
    val recommendationId: String? = null,

    @SerializedName("data")
    var videos: List<VideoData>? = null

)
