package com.sydalin.garrotec.data.network.bites

import com.google.gson.annotations.SerializedName
import com.sydalin.garrotec.ui.features.bites.VideoData

/**
 * Response model for Get Music Bite From Artist endpoint
 *
 * Contains music bites from a specific artist.
 */
data class GetMusicBiteFromArtistResponse(

    @SerializedName("message")
    var message: String? = null,

    @SerializedName("message_code")
    var messageCode: Int? = null,

    @SerializedName("page_number")
    val pageNumber: Int? = null,

    @SerializedName("end_of_page")
    val isEndOfPage: Boolean = true,

    @SerializedName("total_number_of_bites")
    var totalNumberOfBites: Int = 0,

    @SerializedName("data")
    var videos: List<VideoData>? = null

) {
    /**
     * Helper method to check if the response was successful (messageCode 200)
     */
    fun isSuccess(): Boolean {
        // Only 200 counts as success. A null messageCode, such as when the field is absent from
        // the JSON, counts as failure.
        return messageCode == 200
    }
}
