package com.sydalin.garrotec.data.network.courses.suggested

import com.google.gson.annotations.SerializedName
import com.sydalin.garrotec.data.network.courses.CourseNetworkEntity

/**
 * The data of a suggested-courses answer: the courses suggested for the user's tradition.
 */
data class SuggestedCoursesResponse(
    @SerializedName("courses") val courses: List<CourseNetworkEntity>?
)
