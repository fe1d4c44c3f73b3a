/*
 * Request body for POST get-saved-bites; only userId has no default, and pageNumber may stay null
 * when no page is given.
 */
package com.sydalin.garrotec.data.network.bites

import com.google.gson.annotations.SerializedName

data class GetSavedBitesRequest(

    @SerializedName("user_id")
    val userId: String,

    @SerializedName("platform")
    val platform: String = "android",

    @SerializedName("app_version")
    var appVersion: Int = 710,

    @SerializedName("page_number")
    val pageNumber: Int? = null

)
