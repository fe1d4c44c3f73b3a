/*
 * One page of recent songs as Gson reads it; the list may be null, and endOfPage tells the caller
 * whether another page follows.
 */
package com.sydalin.garrotec.data.network.courses.byoc_songs

import com.google.gson.annotations.SerializedName

data class GetRecentByocSongsResponse(
    @SerializedName("message_code") val messageCode: Int?,
    @SerializedName("message") val message: String?,
    @SerializedName("recent_byoc_songs") val recentByocSongs: List<RecentByocSong>?,

    // Pagination fields
    @SerializedName("page_number") val pageNumber: Int,
    @SerializedName("end_of_page") val endOfPage: Boolean
)
