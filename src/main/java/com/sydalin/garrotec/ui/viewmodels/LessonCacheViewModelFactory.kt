/*
 * Builds LessonCacheViewModel from the context and three repositories the factory holds. A
 * requested class that cannot take a LessonCacheViewModel is rejected with
 * IllegalArgumentException.
 */
package com.sydalin.garrotec.ui.viewmodels

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.sydalin.garrotec.data.repository.PracticeRepositoryImpl
import com.sydalin.garrotec.domain.repository.ActiveCourseRepository
import com.sydalin.garrotec.domain.repository.CourseDetailsRepository

class LessonCacheViewModelFactory (
    val context: Context?,
    val practiceRepository: PracticeRepositoryImpl,
    val activeCourseRepository: ActiveCourseRepository,
    val courseRepository: CourseDetailsRepository

) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // isAssignableFrom also accepts supertypes, so a request for ViewModel itself gets a
        // LessonCacheViewModel.
        if (modelClass.isAssignableFrom(LessonCacheViewModel::class.java)) {
            // The unchecked cast to T rests on the check above.
            return LessonCacheViewModel(context, practiceRepository, activeCourseRepository, courseRepository) as T
        }
        throw IllegalArgumentException("Unknown ViewModel class")
    }
}
