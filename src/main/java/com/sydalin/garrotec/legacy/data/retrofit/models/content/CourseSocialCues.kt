package com.sydalin.garrotec.legacy.data.retrofit.models.content

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * One line shown in the course page's flipper: a "progress" cue shows the course progress, any
 * other type its text and image.
 */
data class CourseSocialCues(
    @SerializedName("type")
    @Expose
    val type: String? = null,

    @SerializedName("text")
    @Expose
    val text: String? = null,

    @SerializedName("image_url")
    @Expose
    val imageUrl: String? = null
)
