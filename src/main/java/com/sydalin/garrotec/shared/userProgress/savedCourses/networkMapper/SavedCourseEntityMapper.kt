/*
 * Builds a Course from a SavedCourse using only its id, title and thumbnail URL; every other
 * Course field keeps its default.
 */
package com.sydalin.garrotec.shared.userProgress.savedCourses.networkMapper

import com.sydalin.garrotec.shared.course.data.Course
import com.sydalin.garrotec.shared.userProgress.savedCourses.data.SavedCourse

class SavedCourseEntityMapper {

    fun toCourse(entity: SavedCourse): Course {
        return Course(entity.courseId.toString()).apply {
            title = entity.title.toString()
            thumbnailUrl = entity.thumbnailUrl.toString()
        }
    }
}
