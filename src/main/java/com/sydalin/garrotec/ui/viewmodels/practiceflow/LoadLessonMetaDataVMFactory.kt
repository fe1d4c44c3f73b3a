/*
 * Builds LoadLessonMetaDataVM instances for ViewModelProvider and hands each one the context and
 * the two repositories this factory holds. Any other requested class is rejected with
 * IllegalArgumentException.
 */
package com.sydalin.garrotec.ui.viewmodels.practiceflow

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.sydalin.garrotec.data.repository.PracticeRepositoryImpl
import com.sydalin.garrotec.domain.repository.ActiveCourseRepository

class LoadLessonMetaDataVMFactory(
    private val context: Context,
    private val activeCourseRepository: ActiveCourseRepository,
    private val practiceRepository: PracticeRepositoryImpl
) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // isAssignableFrom also accepts a request for a supertype such as ViewModel, because the
        // built instance satisfies it.
        if (modelClass.isAssignableFrom(LoadLessonMetaDataVM::class.java)) {
            @Suppress("UNCHECKED_CAST")
            return LoadLessonMetaDataVM(context,activeCourseRepository,practiceRepository) as T
        }
        throw IllegalArgumentException("Unknown ViewModel class")
    }
}
