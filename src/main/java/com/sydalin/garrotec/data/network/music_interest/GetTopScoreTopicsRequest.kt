/*
 * Request for a user's top-scoring topics, with the platform defaulting to android.
 */
package com.sydalin.garrotec.data.network.music_interest

import com.google.gson.annotations.SerializedName

class GetTopScoreTopicsRequest(
    @SerializedName("user_id")
    val userId: String,

    @SerializedName("platform")
    val platform: String = "android"


)
