package com.sydalin.garrotec.domain.repository

interface CoursesRepository {
    /**
     * Neither suspends nor returns anything, so callers cannot await this refresh.
     */
    fun refreshCourses()
}
