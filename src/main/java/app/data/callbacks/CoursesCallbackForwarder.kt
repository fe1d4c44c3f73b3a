/*
 * Sends a course-list load back into the repository: the loaded list and the error go to
 * deliverCallbackResult with the wrapped callback, so the repository invokes that callback in its
 * own way.
 */
package app.data.callbacks

import com.sydalin.garrotec.legacy.data.AppDataRepositoryImpl
import com.sydalin.garrotec.legacy.data.CourseDataRepository
import com.sydalin.garrotec.legacy.internal.Course

/**
 * Forwards the loaded courses to the wrapped callback through the repository.
 */
class CoursesCallbackForwarder(
    val repository: com.sydalin.garrotec.legacy.data.AppDataRepositoryImpl,
    val callback: CourseDataRepository.LoadCoursesCallback,
) : CourseDataRepository.LoadCoursesCallback {

    override fun onCoursesLoaded(e: Exception?, courses: MutableList<Course>?) {
        repository.deliverCallbackResult(callback, courses, e)
    }
}
