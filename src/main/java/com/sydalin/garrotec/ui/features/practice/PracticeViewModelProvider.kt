/*
 * Acts as a no-argument supplier: cases 0 and 1 build view model factories for PracticeActivity
 * from the shared AppContainer repositories, and other cases clear a PracticeFragment's fade
 * overlay and return Unit.
 */
package com.sydalin.garrotec.ui.features.practice

import com.sydalin.garrotec.di.manual.AppContainer
import com.sydalin.garrotec.ui.viewmodels.LessonCacheViewModelFactory
import com.sydalin.garrotec.ui.viewmodels.practiceflow.LoadLessonMetaDataVMFactory

class PracticeViewModelProvider(
    private val owner: Any,
    private val caseId: Int
) : () -> Any {
    override fun invoke(): Any {
        return when (caseId) {
            0 -> {
                // owner is cast per case, so it must be a PracticeActivity for cases 0 and 1 and a
                // PracticeFragment otherwise, or the cast throws ClassCastException.
                val activity = owner as PracticeActivity
                LoadLessonMetaDataVMFactory(
                    activity.applicationContext,
                    AppContainer.activeCourseRepository,
                    AppContainer.practiceRepository
                )
            }
            1 -> {
                val activity = owner as PracticeActivity
                LessonCacheViewModelFactory(
                    activity.applicationContext,
                    AppContainer.practiceRepository,
                    AppContainer.activeCourseRepository,
                    AppContainer.courseDetailsRepository
                )
            }
            else -> {
                val fragment = owner as PracticeFragment
                fragment.binding.fadeOverlay?.alpha = 0f
                Unit
            }
        }
    }
}
