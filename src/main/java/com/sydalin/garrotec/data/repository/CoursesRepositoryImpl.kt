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

    /**
     * The course list's selection (position, or -1) and counter, which the course screens reset
     * when they close.
     */
    companion object {
        private var selectedPosition = -1
        private var selectionEnabled = false
        private var counter = 0
        private var counterEnabled = false

        fun setSelectedPosition(position: Int) { selectedPosition = position }
        fun setSelectionEnabled(enabled: Boolean) { selectionEnabled = enabled }
        fun setCounter(value: Int) { counter = value }
        fun setCounterEnabled(enabled: Boolean) { counterEnabled = enabled }
    }
}
