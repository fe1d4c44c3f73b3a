/*
 * Turns the repository's next-lesson answer into a navigation step on the practice activity,
 * passing change type 0, 1 or 2 straight to navigateToNextLesson.
 */
package com.sydalin.garrotec.ui.features.practice

import com.sydalin.garrotec.legacy.data.CourseDataRepository
import com.sydalin.garrotec.legacy.internal.NextLessonData
import timber.log.Timber

class PracticeNextLessonCallback(val activity: PracticeActivity) :
    CourseDataRepository.NextLessonIntentCallback {
    override fun onNextLessonLoaded(nextLesson: NextLessonData?, e: Exception?) {
        // On an error it only logs, and the screen stays as it is.
        if (e != null) {
            Timber.d(
                "Exception in getting the next lesson details: $e"
            )
        } else {
            // With no exception, nextLesson must be non-null. Change types other than 0, 1 and 2
            // cause no navigation.
            if (nextLesson!!.mChangeType == 0) //Move to next lesson
            {
                Timber.d("@@ Jump to the next module is not needed.")
                activity.navigateToNextLesson(0)
            } else if (nextLesson.mChangeType == 1) {
                Timber.d("@@ Jump to the next module needed.")
                activity.navigateToNextLesson(1)
            } else if (nextLesson.mChangeType == 2) {
                Timber.d("@@ Jump to first lesson in the course needed.")
                activity.navigateToNextLesson(2)
            }
        }
    }
}
