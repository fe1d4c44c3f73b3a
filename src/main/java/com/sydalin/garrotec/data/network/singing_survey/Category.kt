package com.sydalin.garrotec.data.network.singing_survey

import com.google.gson.annotations.SerializedName

/**
 * One singing motive offered in the survey: its id, the name shown and its picture.
 */
data class Category(
    @SerializedName("uid")
    val uid: String? = null,
    @SerializedName("title")
    val name: String,
    @SerializedName("image_url")
    val imageUrl: String? = null
)
