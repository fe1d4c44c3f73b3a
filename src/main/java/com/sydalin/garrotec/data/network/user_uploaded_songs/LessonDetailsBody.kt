/*
 * Decoded response body that pairs one lesson with its media details; either part may be null.
 */
package com.sydalin.garrotec.data.network.user_uploaded_songs

import com.google.gson.annotations.SerializedName

data class LessonDetailsBody (
    @SerializedName("lesson_details")
    val lessonDetails: LessonDetails?,
    @SerializedName("media_details")
    val mediaDetails: MediaDetails?
)
