package com.sydalin.garrotec.data.network.bites

import com.google.gson.annotations.SerializedName

/**
 * Request model for Get Music Bite From Artist endpoint
 *
 * Endpoint: POST get-music-bite-from-artist
 *
 * Retrieves music bites from a specific artist for the user.
 */
data class GetMusicBiteFromArtistRequest(

    @SerializedName("user_id")
    val userId: String,

    @SerializedName("platform")
    val platform: String = "android",

    @SerializedName("app_version")
    var appVersion: Int = 710,

    @SerializedName("artist_id")
    val artistId: String,

    @SerializedName("page_number")
    val pageNumber: Int? = null

)
