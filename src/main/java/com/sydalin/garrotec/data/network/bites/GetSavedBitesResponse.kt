/*
 * Reply body from get-saved-bites, holding one page of VideoData with a message and a message
 * code.
 */
package com.sydalin.garrotec.data.network.bites

import com.google.gson.annotations.SerializedName
import com.sydalin.garrotec.ui.features.bites.VideoData

/**
 * Every field has a default, and isEndOfPage stays true unless the reply says otherwise.
 */
data class GetSavedBitesResponse(

    @SerializedName("message")
    var message: String? = null,

    @SerializedName("message_code")
    var messageCode: Int? = null,

    @SerializedName("page_number")
    val pageNumber: Int? = null,

    @SerializedName("end_of_page")
    val isEndOfPage: Boolean = true,

    @SerializedName("data")
    var videos: List<VideoData>? = null

) {

    /**
     * Returns true only when messageCode is 200; null or any other code, such as 201, gives false.
     */
    fun isSuccess(): Boolean {
        return messageCode == 200
    }
}
