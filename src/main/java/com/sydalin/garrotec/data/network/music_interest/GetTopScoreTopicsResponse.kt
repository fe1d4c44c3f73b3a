/*
 * Response to the top-score call: a status message and code, plus a list of topics that may
 * contain nulls.
 */
package com.sydalin.garrotec.data.network.music_interest

import com.google.gson.annotations.SerializedName

class GetTopScoreTopicsResponse(

    @SerializedName("message")
    val message: String? = null,

    @SerializedName("message_code")
    val messageCode: Int? = null,

    @SerializedName("tags")
    var tags: MutableList<Topic?>? = null
)
