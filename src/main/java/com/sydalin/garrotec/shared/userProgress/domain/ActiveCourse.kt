package com.sydalin.garrotec.shared.userProgress.domain

import com.sydalin.garrotec.shared.course.data.Course

/**
 * Only courseId and courseTitle are non-null, so callers must handle every module and progress
 * field being absent. Every field has a default, so the mappers can build one empty and fill it.
 */
data class  ActiveCourse(
    var courseId: String = "",
    var courseTitle: String = "",
    var moduleId: String? = null,
    var moduleTitle: String? = null,
    var moduleSequenceNumber: Int? = null,
    var lastPracticeTime: String? = null,
    var thumbnailUrl: String? = null,
    var totalModules: Int? = null,
    var courseType: Course.CourseType? = null
)
