/*
 * Turns a repository lesson-load result into one of three reactions, chosen by kind: opening the
 * first loaded lesson in a PracticeActivity under a module taken from payload, or passing the
 * result on unchanged to a callback held in owner. payload and owner have no fixed type, and each
 * branch casts them, so the kind must match what was passed in or the cast throws
 * ClassCastException.
 */
package com.sydalin.garrotec.ui.features.practice

import com.sydalin.garrotec.R
import com.sydalin.garrotec.legacy.data.AppDataRepositoryImpl
import com.sydalin.garrotec.legacy.data.CourseDataRepository
import com.sydalin.garrotec.legacy.internal.Lesson
import com.sydalin.garrotec.legacy.internal.Module
import com.sydalin.garrotec.legacy.utils.ViewUtils
import timber.log.Timber

// kind 0: open the first lesson of a new module list, kind 1: open the next lesson of a module,
// otherwise forward the result to another callback through the repository.
class LessonLoadCallback(
    private val kind: Int,
    private val payload: Any,
    private val owner: Any
) : CourseDataRepository.LoadLessonsCallback {

    /**
     * Builds the kind 1 form: payload is the module whose first loaded lesson opens next, and
     * owner is the activity.
     */
    constructor(activity: PracticeActivity, nextLesson: Module) : this(1, nextLesson, activity)

    override fun onLessonsLoaded(e: Exception?, lessons: List<Lesson>?) {
        when (kind) {
            0 -> {
                val activity = owner as PracticeActivity
                val nextModules = payload as List<Module>
                // Only a null exception opens a lesson; on error this branch shows the user
                // nothing, unlike kind 1.
                if (e == null) {
                    Timber.d("MyCheck2 new module id is: ${nextModules[0].moduleId}")
                    activity.openLesson(
                        lessons!![0],
                        nextModules[0].moduleId,
                        activity.courseId
                    )
                }
            }
            1 -> {
                val activity = owner as PracticeActivity
                val nextLesson = payload as Module
                // This branch judges success by lessons being non-null rather than by e, and on
                // failure shows the load_next_lesson_failed toast.
                if (lessons == null) {
                    ViewUtils.showErrorToast(
                        activity,
                        activity.resources.getString(R.string.load_next_lesson_failed)
                    )
                } else {
                    activity.openLesson(
                        lessons[0], nextLesson.moduleId,
                        activity.courseId
                    )
                }
            }
            else -> {
                val callback = owner as CourseDataRepository.LoadLessonsCallback
                callback.onLessonsLoaded(
                    e,
                    lessons
                )
            }
        }
    }
}
