/*
 * Finds the module after moduleId in a course's module list and picks the next step from that
 * module's type. A "video" module yields NextLessonData with the value 1 and a "quiz" module the
 * value 3, both carrying the module itself. Any other type loads that module's lessons and lets
 * FirstLessonCallback pick the first one. With no module after the current one, NextLessonData
 * with the value 2 and no module id is sent. Load errors are logged and forwarded unchanged.
 */
package app.data.callbacks

import app.firebase.FirebaseComponentsHelper
import com.sydalin.garrotec.legacy.data.AppDataRepositoryImpl
import com.sydalin.garrotec.legacy.data.CourseDataRepository
import com.sydalin.garrotec.legacy.internal.Module
import com.sydalin.garrotec.legacy.internal.NextLessonData
import timber.log.Timber

internal class ModuleLookupCallback(
    private val repository: AppDataRepositoryImpl,
    private val callback: CourseDataRepository.NextLessonIntentCallback,
    private val moduleId: String,
    private val courseId: String?
) : CourseDataRepository.LoadModulesCallback {

    override fun onModulesLoaded(error: Exception?, modules: List<Module>?) {
        if (error != null) {
            Timber.d(
                FirebaseComponentsHelper.concatWithException("Exception in getting the modules for the course: ", error)
            )
            repository.deliverCallbackResult(callback, null, error)
        } else {
            var found = false
            var nextModule: Module? = null
            // As with lessons, only the first match counts, and a null list with a null error
            // throws NullPointerException.
            for (module in modules!!) {
                if (!found && module.id == moduleId) {
                    found = true
                } else if (found) {
                    nextModule = module
                    break
                }
            }

            if (!found) {
                timber.log.Timber.e("Unable to find the curr module in the module list")
                repository.deliverCallbackResult(
                    callback,
                    null,
                    IllegalStateException(
                        "Unable to find the current module in the course module list"
                    )
                )
            } else if (nextModule != null) {
                // This local shadows the moduleId property, so all three branches, including the
                // FirstLessonCallback, report the next module's id rather than the current one.
                val moduleId: String? = nextModule.id
                // Type matching is exact and case-sensitive; any other string, or null, falls
                // through to loading lessons.
                if (nextModule.moduleType == "video") {
                    val nextLessonData = NextLessonData(
                        courseId,
                        moduleId,
                        null,
                        1,
                        null,
                        nextModule
                    )
                    repository.deliverCallbackResult(callback, nextLessonData, null)
                } else if (nextModule.moduleType == "quiz") {
                    val nextLessonData = NextLessonData(
                        courseId,
                        moduleId,
                        null,
                        3,
                        null,
                        nextModule
                    )
                    repository.deliverCallbackResult(callback, nextLessonData, null)
                } else {
                    repository.loadLessons(
                        nextModule!!.id,
                        FirstLessonCallback(repository, callback, courseId, moduleId)
                    )
                }
            } else {
                timber.log.Timber.d("Reached the last module of the course")
                val nextLessonData = NextLessonData(courseId, null, null, 2, null, null)
                repository.deliverCallbackResult(callback, nextLessonData, null)
            }
        }
    }
}
