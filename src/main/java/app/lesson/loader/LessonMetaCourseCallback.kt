/*
 * Handles the course-load result from CourseDataRepository. When the exception is null, the course
 * goes to one of two destinations chosen by kind; when an exception arrives, nothing is written.
 */
package app.lesson.loader

import com.sydalin.garrotec.GarrotecApplication
import com.sydalin.garrotec.legacy.data.CourseDataRepository
import com.sydalin.garrotec.shared.course.data.Course
import com.sydalin.garrotec.ui.viewmodels.practiceflow.LoadLessonMetaDataVM

// Stores the loaded course either globally (kind 0) or on the view model.
class LessonMetaCourseCallback(
    val viewModel: LoadLessonMetaDataVM, val kind: Int
) : CourseDataRepository.LoadCourseCallback {
    override fun onCourseLoaded(course: Course?, e: Exception?) {
        when (kind) {
            // A null course makes course?.id null, which is stored as the string "null".
            0 -> if (e == null) GarrotecApplication.emptyTextSecondary = course?.id.toString()
            else ->  if (e == null) viewModel.course = course
        }
    }
}
