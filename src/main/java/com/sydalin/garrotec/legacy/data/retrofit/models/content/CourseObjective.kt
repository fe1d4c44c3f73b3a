package com.sydalin.garrotec.legacy.data.retrofit.models.content

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * What a course teaches: a heading and its list of points.
 */
data class CourseObjective(
    @SerializedName("title")
    @Expose
    val title: String? = null,

    @SerializedName("objectives")
    @Expose
    val objectiveList: List<String>? = null
)
