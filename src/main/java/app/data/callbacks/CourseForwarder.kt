/*
 * Sends a loaded course through the repository's deliverCallbackResult rather than calling the
 * wrapped callback itself, so the repository decides how the caller receives it.
 */
package app.data.callbacks

import com.sydalin.garrotec.legacy.data.AppDataRepositoryImpl
import com.sydalin.garrotec.legacy.data.CourseDataRepository
import com.sydalin.garrotec.shared.course.data.Course

/**
 * Forwards the loaded course, or the error, to the wrapped callback.
 */
internal class CourseForwarder(
    private val repository: AppDataRepositoryImpl,
    private val callback: CourseDataRepository.LoadCourseCallback
) : CourseDataRepository.LoadCourseCallback {
    override fun onCourseLoaded(course: Course?, error: Exception?) {
        // Course and error pass on unchanged.
        repository.deliverCallbackResult(callback, course, error)
    }
}
