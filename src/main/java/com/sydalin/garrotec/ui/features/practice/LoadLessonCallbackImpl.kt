/*
 * Receives the result of one lesson load from the course repository and starts that lesson in the
 * practice activity, under the activity's current module and course, or shows an error toast.
 */
package com.sydalin.garrotec.ui.features.practice

import com.sydalin.garrotec.R
import com.sydalin.garrotec.legacy.data.CourseDataRepository
import com.sydalin.garrotec.legacy.internal.Lesson
import com.sydalin.garrotec.legacy.utils.ViewUtils
import timber.log.Timber

class LoadLessonCallbackImpl(val activity: PracticeActivity) :
    CourseDataRepository.LoadLessonCallback {
    override fun onLessonLoaded(lesson: Lesson?, e: Exception?) {
        // Only a null lesson counts as failure; the exception argument is never checked.
        if (lesson == null) {
            ViewUtils.showErrorToast(
                activity,
                activity.resources.getString(R.string.load_next_lesson_failed)
            )
            return
        }
        Timber.d("MyCheck2 In here 2")

        activity.startLesson(lesson, activity.currentModuleId, activity.lessonArgs().courseId)
    }
}
