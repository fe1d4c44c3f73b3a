package com.sydalin.garrotec.domain.repository

/**
 * Every call except clearActiveCourses returns a Result. clearActiveCourses gives callers nothing
 * to check.
 */
interface ActiveCourseRepository {
    suspend fun getActiveCourse(courseId: String): Result<Any?>
    suspend fun saveActiveCourse(courseId: String, courseTitle: String, countRevision: Boolean): Result<Unit>
    suspend fun updateCourseStatus(courseId: String, status: String, removeOldCourse: Boolean): Result<Unit>
    suspend fun updateCourseProgress(
        courseId: String,
        lessonNumber: String,
        progress: Double,
        queue: ArrayList<Any>
    ): Result<Unit>
    suspend fun removeActiveCourse(courseId: String, status: String): Result<Unit>
    suspend fun clearActiveCourses()
}
