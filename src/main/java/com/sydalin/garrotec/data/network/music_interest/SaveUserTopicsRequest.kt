/*
 * Request that saves a user's topic list, sent as strings, with the platform defaulting to
 * android.
 */
package com.sydalin.garrotec.data.network.music_interest

import com.google.gson.annotations.SerializedName

class SaveUserTopicsRequest(

    @SerializedName("user_id")
    private val userId: String,

    @SerializedName("topics")
    private val topics: List<String>,

    @SerializedName("platform")
    private val platform: String = "android"
)
