/*
 * Builds a UserCourse with the same courseId from a cached ActiveCourse. Each ActiveCourse value
 * is copied onto a UserCourse property, and courseType carries over unchanged. thumbnailUrl fills
 * two properties.
 */
package com.sydalin.garrotec.shared.userProgress.activeCourses.networkMapper

import com.sydalin.garrotec.shared.userProgress.activeCourses.data.ActiveCourse
import com.sydalin.garrotec.shared.userProgress.data.UserCourse

class ActiveCourseEntityMapper {

    fun map(entity: ActiveCourse): UserCourse {
        return UserCourse(courseId = entity.courseId).apply {
            this.title = entity.courseTitle
            this.thumbnailUrl = entity.thumbnailUrl
            this.level = entity.moduleTitle
            this.totalLessons = entity.moduleSequenceNumber
            this.authorName = entity.lastPracticeTime
            this.lastLessonId = entity.thumbnailUrl
            this.completedLessons = entity.totalModules
            this.courseType = entity.courseType
        }
    }
}
