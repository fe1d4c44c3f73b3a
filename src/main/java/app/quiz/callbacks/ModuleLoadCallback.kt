/*
 * Routes a loaded module into one of two view models by kind, which defaults to 0 for a
 * QuizViewModel and 1 otherwise. For quizzes, the module's lesson ids become a queue of quiz ids,
 * filled on the network executor before loadNextQuiz is called; a failure posts its message. For
 * lesson metadata, it stores the module and its parent course id. It then asks the repository to
 * load up to two courses, the parent course and the view model's pending course, each with a
 * LessonMetaCourseCallback of a different kind.
 */
package app.quiz.callbacks

import androidx.lifecycle.ViewModel
import com.sydalin.garrotec.AppExecutors
import com.sydalin.garrotec.legacy.data.CourseDataRepository
import com.sydalin.garrotec.legacy.internal.Module
import com.sydalin.garrotec.legacy.quizzes.quizactivity.QuizViewModel
import com.sydalin.garrotec.ui.viewmodels.practiceflow.LoadLessonMetaDataVM
import java.util.LinkedList
import app.lesson.loader.LessonMetaCourseCallback
import timber.log.Timber

/**
 * An explicit kind must match the model's type, because each branch casts model and a mismatch
 * throws ClassCastException.
 */
class ModuleLoadCallback(private val model: ViewModel, private val kind: Int = if (model is QuizViewModel) 0 else 1) : CourseDataRepository.LoadModuleCallback {

    public override fun onModuleLoaded(module: Module?, exception: Exception?) {
        when (kind) {
            0 -> {
                model as QuizViewModel
                if (exception == null) {
                    // Whenever exception is null, the module must be non-null, because this cast
                    // to a non-null type fails on null.
                    val loaded = module as Module
                    AppExecutors.getInstance().networkExecutor
                        .execute {
                            // A quiz module lists its quizzes as its lessons. A fresh queue replaces
                            // any earlier one; a null id array leaves the view model untouched.
                            val quizIds = loaded.lessonIdsArr
                            if (quizIds != null) {
                                val queue = LinkedList<String>()
                                model.quizIdsQueue = queue
                                queue.addAll(listOf(*quizIds))
                                // postValue delivers the count to observers later, while
                                // totalQuizzes is set at once; loadNextQuiz runs after both.
                                model.totalQuizzesLiveData.postValue(quizIds.size)
                                model.totalQuizzes = quizIds.size
                                model.loadNextQuiz()
                            }
                        }
                } else {
                    model.errorMessage.postValue(exception.localizedMessage)
                }
            }
            else -> {
                model as LoadLessonMetaDataVM
                // When exception is non-null this branch does nothing; the error is neither logged
                // nor posted.
                if (exception == null) {
                    try {
                        // The module and course id are stored even when null, so a null module
                        // clears both fields.
                        model.module = module
                        val courseId = module?.parentCourseId
                        model.courseId = courseId
                        // If the repository is not a CourseDataRepository, both course loads below
                        // are skipped without any log.
                        val repository = model.appDataRepository as? CourseDataRepository
                        if (courseId != null) {
                            if (repository != null) {
                                // Kind 1 marks the callback for the module's own parent course;
                                // the pending course below uses kind 0.
                                repository.loadCourse(
                                    courseId,
                                    LessonMetaCourseCallback(
                                        model,
                                        1
                                    )
                                )
                            }
                        } else {
                            // The same text is logged for both missing ids, so the log alone does
                            // not show which one was absent.
                            Timber.d("Course id : Not found")
                        }
                        val mainCourseId = model.pendingCourseId
                        if (mainCourseId != null) {
                            if (repository != null) {
                                repository.loadCourse(
                                    mainCourseId,
                                    LessonMetaCourseCallback(
                                        model,
                                        0
                                    )
                                )
                            }
                        } else {
                            Timber.d("Course id : Not found")
                        }
                    } catch (e: Exception) {
                        // Any exception thrown by the stores or loads above is printed and
                        // dropped; nothing is posted to the view model.
                        e.printStackTrace()
                    }
                }
            }
        }
    }
}
