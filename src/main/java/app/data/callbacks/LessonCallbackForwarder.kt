/*
 * Gives a loaded lesson and its error to the repository's deliverCallbackResult together with the
 * wrapped callback, and does not call that callback itself.
 */
package app.data.callbacks

import com.sydalin.garrotec.legacy.data.AppDataRepositoryImpl
import com.sydalin.garrotec.legacy.data.CourseDataRepository
import com.sydalin.garrotec.legacy.internal.Lesson

/**
 * Forwards a loaded lesson to the wrapped callback through the repository.
 */
class LessonCallbackForwarder(
    val repository: com.sydalin.garrotec.legacy.data.AppDataRepositoryImpl,
    val callback: CourseDataRepository.LoadLessonCallback,
) : CourseDataRepository.LoadLessonCallback {

    override fun onLessonLoaded(lesson: Lesson?, e: Exception?) {
        repository.deliverCallbackResult(callback, lesson, e)
    }
}
