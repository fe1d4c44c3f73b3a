package com.sydalin.garrotec.data.repository

import android.content.Context
import com.sydalin.garrotec.data.database.course.CoursesDao
import com.sydalin.garrotec.domain.repository.ActiveCourseRepository
import com.sydalin.garrotec.domain.repository.CoursesRepository
import com.sydalin.garrotec.shared.firebase.auth.FirebaseUserAuth

class CoursesRepositoryImpl(
    context: Context,
    auth: FirebaseUserAuth,
    private val courseDao: CoursesDao,
    private val activeCourseRepository: ActiveCourseRepository
) : CoursesRepository {

    /**
     * This only empties the local course table; nothing is fetched here.
     */
    override fun refreshCourses() {
        courseDao.clearTable()
    }
}
