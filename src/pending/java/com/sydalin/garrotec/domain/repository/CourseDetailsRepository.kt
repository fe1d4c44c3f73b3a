package com.sydalin.garrotec.domain.repository

import com.sydalin.garrotec.domain.model.course.CourseModel

interface CourseDetailsRepository {
    /**
     * Returns the course for courseId in the given language, wrapped in a Result.
     */
    suspend fun fetchCourseDetails(courseId: String, language: String): Result<CourseModel>
    suspend fun saveCourseDetails(course: CourseModel): Result<Unit>
    suspend fun cacheCourses(courses: ArrayList<Any>): Result<Unit>
}
