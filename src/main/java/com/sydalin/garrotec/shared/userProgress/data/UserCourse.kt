/*
 * Holds a user's progress on one course, where only courseId is set at construction and every
 * other field starts as null or false until a caller fills it in.
 */
package com.sydalin.garrotec.shared.userProgress.data

import com.sydalin.garrotec.shared.course.data.Course

class UserCourse(var courseId: String) {
    var title: String? = null

    var completed: Boolean = false

    var thumbnailUrl: String? = null

    var authorName: String? = null

    var lastLessonId: String? = null

    var level: String? = null


    var totalLessons: Int? = null

    var completedLessons: Int? = null


    var courseType: Course.CourseType? = null

    /**
     * Equality compares courseId alone, so two instances with different titles or progress are
     * equal and collapse to one entry in a set; hashCode follows the same field.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is UserCourse) return false
        if (courseId != other.courseId) return false
        return true
    }


    /**
     * courseId is a var, so keep it unchanged while an instance sits in a hashed collection,
     * because its hash comes from that field.
     */
    override fun hashCode(): Int {
        return courseId.hashCode()
    }

    override fun toString(): String {
        return "UserCourse(courseId=$courseId)"
    }

}
