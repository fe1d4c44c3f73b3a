/*
 * Completes a next-lesson lookup when the next module holds ordinary lessons. It turns that
 * module's loaded lesson list into NextLessonData for the first lesson, built from the given
 * course and module ids with the value 1. Every outcome, success or failure, goes to the wrapped
 * NextLessonIntentCallback through the repository's deliverCallbackResult.
 */
package app.data.callbacks

import app.firebase.FirebaseComponentsHelper
import com.sydalin.garrotec.legacy.data.AppDataRepositoryImpl
import com.sydalin.garrotec.legacy.data.CourseDataRepository
import com.sydalin.garrotec.legacy.internal.Lesson
import com.sydalin.garrotec.legacy.internal.NextLessonData
import timber.log.Timber

internal class FirstLessonCallback(
    private val repository: AppDataRepositoryImpl,
    private val callback: CourseDataRepository.NextLessonIntentCallback,
    private val courseId: String?,
    private val moduleId: String?
) : CourseDataRepository.LoadLessonsCallback {

    override fun onLessonsLoaded(error: Exception?, lessonList: List<Lesson>?) {
        if (error == null) {
            // Takes the first lesson of the new module. An empty or null list is reported
            // to the callback as an error.
            val lesson = lessonList?.firstOrNull()
            if (lesson == null) {
                repository.deliverCallbackResult(
                    callback,
                    null,
                    IllegalStateException("Unable to find the lesson list for the new module")
                )
                return
            }
            val lessonId: String? = lesson.lessonId
            val nextLessonData = NextLessonData(courseId, moduleId, lessonId, 1, lesson)
            repository.deliverCallbackResult(callback, nextLessonData, null)
        } else {
            // The load error itself is only logged. The caller gets a fresh IllegalStateException
            // with the same message as the empty-list case, so both failures look alike to it.
            timber.log.Timber.e(
                FirebaseComponentsHelper.concatWithException(
                    "Exception in fetching lessons for the module: ",
                    error
                )
            )
            repository.deliverCallbackResult(
                callback,
                null,
                IllegalStateException("Unable to find the lesson list for the new module")
            )
        }
    }
}
