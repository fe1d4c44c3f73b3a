/*
 * Converts a serialized ActiveCourse into the domain ActiveCourse by copying nine fields
 * one-to-one, with no renaming, defaults or checks.
 */
package com.sydalin.garrotec.shared.userProgress.data

import com.sydalin.garrotec.shared.userProgress.domain.ActiveCourse as ActiveCourseDomain

/**
 * Extension function to convert the ActiveCourse DTO to the ActiveCourse domain model
 */
fun ActiveCourse.toDomainActiveCourse(): ActiveCourseDomain {
    return ActiveCourseDomain().apply {
        courseId = this@toDomainActiveCourse.courseId
        courseTitle = this@toDomainActiveCourse.courseTitle
        moduleId = this@toDomainActiveCourse.moduleId
        moduleTitle = this@toDomainActiveCourse.moduleTitle
        moduleSequenceNumber = this@toDomainActiveCourse.moduleSequenceNumber
        lastPracticeTime = this@toDomainActiveCourse.lastPracticeTime
        thumbnailUrl = this@toDomainActiveCourse.thumbnailUrl
        totalModules = this@toDomainActiveCourse.totalModules
        courseType = this@toDomainActiveCourse.courseType
    }
}
