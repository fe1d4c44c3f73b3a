/*
 * Creates PracticeViewModel with the two repositories the factory was given, for use with
 * ViewModelProvider.
 */
package com.sydalin.garrotec.ui.viewmodels

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.sydalin.garrotec.data.repository.FeedRepositoryImpl
import com.sydalin.garrotec.domain.repository.ActiveCourseRepository

class PracticeViewModelFactory(
    private val activeCourseRepository: ActiveCourseRepository,
    private val feedRepository: FeedRepositoryImpl,
) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // isAssignableFrom also accepts a supertype of PracticeViewModel, and any other class
        // throws IllegalArgumentException.
        if (modelClass.isAssignableFrom(PracticeViewModel::class.java)) {
            return PracticeViewModel(activeCourseRepository, feedRepository) as T
        }
        throw IllegalArgumentException("Unknown ViewModel class")
    }
}
