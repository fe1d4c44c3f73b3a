/*
 * Turns a completed-course record into a UserCourse, always setting completed to true and copying
 * the title and thumbnail URL, while the other fields keep their defaults.
 */
package com.sydalin.garrotec.shared.userProgress.completedCourses.networkMapper

import com.sydalin.garrotec.shared.userProgress.completedCourses.data.CompletedCourse
import com.sydalin.garrotec.shared.userProgress.data.UserCourse

class CompletedCourseEntityMapper {
    fun toUserCourse(entity: CompletedCourse): UserCourse {
        return UserCourse(entity.courseId).apply {
            completed = true
            title = entity.title
            thumbnailUrl = entity.thumbnailUrl
        }
    }
}
