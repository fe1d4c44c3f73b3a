/*
 * Serializable course record whose fields map to snake_case keys such as course_uid and
 * last_practiced, except courseType, which keeps its own name. Only the course id and title are
 * required; the other fields default to null when their keys are absent.
 */
package com.sydalin.garrotec.shared.userProgress.data

import com.sydalin.garrotec.shared.course.data.Course
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ActiveCourse(
    @SerialName("course_uid")
    val courseId: String,
    @SerialName("course_name")
    val courseTitle: String,
    @SerialName("module_uid")
    val moduleId: String? = null,
    @SerialName("module_title")
    val moduleTitle: String? = null,
    @SerialName("module_sequence_number")
    val moduleSequenceNumber: Int? = null,
    @SerialName("last_practiced")
    val lastPracticeTime: String? = null,
    @SerialName("course_thumbnail")
    val thumbnailUrl: String? = null,
    @SerialName("total_modules")
    val totalModules: Int? = null,
    @SerialName("courseType")
    val courseType: Course.CourseType? = null
)
