/*
 * Finds the lesson that follows lessonId within one module's lesson list. If the current lesson is
 * missing, the callback gets an IllegalStateException. If a later lesson exists, it gets
 * NextLessonData with the value 0. If the current lesson is last, the search goes to the
 * repository's loadNextLesson for the same course and module. A load error is logged and passed on
 * unchanged.
 */
package app.data.callbacks

import app.firebase.FirebaseComponentsHelper
import com.sydalin.garrotec.legacy.data.AppDataRepositoryImpl
import com.sydalin.garrotec.legacy.data.CourseDataRepository
import com.sydalin.garrotec.legacy.internal.Lesson
import com.sydalin.garrotec.legacy.internal.NextLessonData
import timber.log.Timber

internal class LessonsLookupCallback(
    private val lessonId: String,
    private val repository: AppDataRepositoryImpl,
    private val callback: CourseDataRepository.NextLessonIntentCallback,
    private val courseId: String?,
    private val moduleId: String?
) : CourseDataRepository.LoadLessonsCallback {

    override fun onLessonsLoaded(error: Exception?, lessonList: List<Lesson>?) {
        if (error != null) {
            Timber.d(
                FirebaseComponentsHelper.concatWithException("Unable to get the lesson list: ", error)
            )
            repository.deliverCallbackResult(callback, null, error)
        } else {
            var found = false
            var nextLesson: Lesson? = null
            // A null list with a null error throws NullPointerException here.
            for (lesson in lessonList!!) {
                // Only the first match sets found. For lessons a, b, c and lessonId b, c becomes
                // nextLesson, while lessonId c ends the loop with nextLesson still null.
                if (!found && lesson.lessonId == lessonId) {
                    found = true
                } else if (found) {
                    nextLesson = lesson
                    break
                }
            }

            if (!found) {
                timber.log.Timber.e("Unable to find the curr lesson in the module list")
                repository.deliverCallbackResult(
                    callback,
                    null,
                    IllegalStateException(
                        "Unable to find the current lesson in the module lesson list"
                    )
                )
            } else if (nextLesson != null) {
                timber.log.Timber.d("Found the next lesson in the same module")
                val lessonId: String? = nextLesson.lessonId
                val nextLessonData = NextLessonData(
                    courseId,
                    moduleId,
                    lessonId,
                    0,
                    nextLesson
                )
                repository.deliverCallbackResult(callback, nextLessonData, null)
            } else {
                // courseId!! throws if the course id is null.
                repository.loadNextLesson(courseId!!, moduleId, callback)
            }
        }
    }
}
