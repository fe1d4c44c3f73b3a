/*
 * Holds a user's progress in one course as a kotlinx.serialization model that maps snake_case JSON
 * keys onto Kotlin properties. Only the course id is required.
 */
package com.sydalin.garrotec.shared.userProgress.activeCourses.data

import com.sydalin.garrotec.shared.course.data.Course
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ActiveCourse(
    @SerialName("course_uid")
    var courseId: String,

    @SerialName("course_name")
    var courseTitle: String? = null,

    @SerialName("module_uid")
    var moduleId: String? = null,

    @SerialName("module_title")
    var moduleTitle: String? = null,

    @SerialName("module_sequence_number")
    var moduleSequenceNumber: Int? = null,

    @SerialName("last_practiced")
    var lastPracticeTime: String? = null,

    @SerialName("course_thumbnail")
    var thumbnailUrl: String? = null,

    @SerialName("total_modules")
    var totalModules: Int? = null,

    var courseType: Course.CourseType? = null
)
