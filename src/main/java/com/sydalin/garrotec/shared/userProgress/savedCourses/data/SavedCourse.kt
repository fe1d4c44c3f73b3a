/*
 * Holds one saved course read from the course_id, title and thumbnail_url keys, with each field
 * mutable and defaulting to null.
 */
package com.sydalin.garrotec.shared.userProgress.savedCourses.data

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class SavedCourse(
    @SerialName("course_id")
    var courseId:String ?= null,
    var title:String ?= null,
    @SerialName("thumbnail_url")
    var thumbnailUrl: String ?= null
)
