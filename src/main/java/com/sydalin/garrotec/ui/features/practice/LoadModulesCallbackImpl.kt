/*
 * Picks what follows the current module once the course's module list has loaded. It scans the
 * list for the next marked navigation entry after the current module, then branches on that
 * entry's index: 4 opens a video screen, 6 opens a module quiz, and any other value loads the
 * module's lessons through LessonLoadCallback. When no later entry exists, the choice wraps to the
 * first list element. The video and quiz paths finish the practice activity and start the new
 * screen.
 */
package com.sydalin.garrotec.ui.features.practice

import com.sydalin.garrotec.R
import com.sydalin.garrotec.legacy.data.CourseDataRepository
import com.sydalin.garrotec.legacy.internal.CourseNavigationElement
import com.sydalin.garrotec.legacy.internal.Module
import com.sydalin.garrotec.legacy.utils.ViewUtils
import com.sydalin.garrotec.ui.Utils

class LoadModulesCallbackImpl(val activity: PracticeActivity) :
    CourseDataRepository.LoadModulesCallback {
    /**
     * A null list means the load failed, whatever the exception says, and only the toast is shown.
     */
    override fun onModulesLoaded(e: Exception?, list: List<Module>?) {
        if (list == null) {
            ViewUtils.showErrorToast(
                activity,
                (activity.resources.getString(R.string.load_next_lesson_failed))
            )
            return
        }

        // Find the first module that comes after the current one
        var it = 0;
        // After the loop, it holds the position of the next marked entry. It holds list.size when
        // the current module is the last marked entry, or when its id never appears, so markerSeen
        // stays false.
        var markerSeen = false;
        // Only entries with index 0, 4 or 6 are checked, and each must be a Module or the cast
        // throws. Example: for [A(0), B(4), C(0)] with A current, the scan stops at B, leaving it
        // = 1.
        while (it < list.size) {
            if ((list[it] as CourseNavigationElement).index == 0 || (list[it] as CourseNavigationElement).index == 4 || (list[it] as CourseNavigationElement).index == 6) {
                if (markerSeen)
                    break
                if ((list[it] as Module).moduleId == activity.currentModuleId)
                    markerSeen = true

            }
            ++it
        }
        // Example: with it = 1 from the scan, B is opened; with it = list.size the else branch
        // restarts from list[0].
        if (it < list.size && it >= 0) {
//there is a next module
            val module = list[it] as Module?

            if (module == null) {
                ViewUtils.showErrorToast(
                    activity,
                    activity.resources.getString(R.string.load_next_lesson_failed)
                )
                return
            }

            // Index 4 and 6 open dedicated activities; any other index, 0 included, falls through
            // to loading the module's lessons.
            if (module.index == 4) {
                Utils.getVideoIntent(
                    activity, activity.lessonArgs().courseId!!, module.moduleId, null,
                    1, PracticeActivity.launchSource, PracticeActivity.launchSourceDetail
                ).also {
                    activity.finish()
                    activity.startActivity(it)
                }
            } else if (module.index == 6) {

                Utils.getQuizIntent(
                    activity,
                    activity.lessonArgs().courseId!!,
                    module.moduleId,
                    null,
                    "QuizModuleActivity_QUIZ_TYPE_MODULE",
                    PracticeActivity.launchSource,
                    PracticeActivity.launchSourceDetail
                ).also {
                    activity.finish()
                    activity.startActivity(it)
                }
            } else {
                // Here the module-bound LessonLoadCallback constructor is used, unlike the
                // position-and-list form used when wrapping to the start.
                activity.courseDataRepository!!.loadLessons(
                    module.moduleId,
                    LessonLoadCallback(activity, module)
                )
            }

        } else {
            // In the wrapping case only list[0] is considered and it must be a Module. If its
            // index is not 0, 4 or 6, nothing is opened and the practice screen stays.
            if ((list[0] as Module).index == 0) {
                activity.courseDataRepository!!.loadLessons(
                    (list[0] as Module).moduleId,
                    LessonLoadCallback(0, list, activity)
                )
            } else if ((list[0] as Module).index == 4) {
                Utils.getVideoIntent(
                    activity, activity.lessonArgs().courseId!!,
                    (list[0] as Module).moduleId, null, 1, PracticeActivity.launchSource, PracticeActivity.launchSourceDetail
                ).also {
                    activity.finish()
                    activity.startActivity(it)
                }
            } else if ((list[0] as Module).index == 6) {
                Utils.getQuizIntent(
                    activity,
                    activity.lessonArgs().courseId!!,
                    (list[0] as Module).moduleId,
                    null,
                    "QuizModuleActivity_QUIZ_TYPE_MODULE",
                    PracticeActivity.launchSource,
                    PracticeActivity.launchSourceDetail
                ).also {
                    activity.finish()
                    activity.startActivity(it)
                }
            }
        }
    }
}
