package com.sydalin.garrotec.shared.userProgress.domain

import com.sydalin.garrotec.shared.course.data.Course

/**
 * Only courseId and courseTitle are non-null, so callers must handle every module and progress
 * field being absent.
 */
data class  ActiveCourse(
    var courseId: String,
    var courseTitle: String,
    var moduleId: String?,
    var moduleTitle: String?,
    var moduleSequenceNumber: Int?,
    var lastPracticeTime: String?,
    var thumbnailUrl: String?,
    var totalModules: Int?,
    var courseType: Course.CourseType?
)
