/*
 * Routes a loaded lesson into one of two view models, picking the branch by kind, which defaults
 * to 0 for a QuizViewModel and 1 otherwise. The quiz path fills the view model's queue of quiz ids
 * on the network executor and then starts quiz loading; a failure posts its message to
 * errorMessage. The self-reflection path runs on the calling thread. It stores the ids, sends an
 * analytics event for the first id and clears cached course data for that id, and on failure it
 * only logs.
 */
package app.quiz.callbacks

import android.os.Bundle
import androidx.lifecycle.ViewModel
import com.sydalin.garrotec.AppExecutors
import com.sydalin.garrotec.GarrotecApplication
import com.sydalin.garrotec.legacy.data.CourseDataRepository
import com.sydalin.garrotec.legacy.internal.Lesson
import com.sydalin.garrotec.legacy.quizzes.quizactivity.QuizViewModel
import com.sydalin.garrotec.legacy.utils.AnalyticsUtils
import com.sydalin.garrotec.ui.features.self_reflection.SelfReflectionActivity
import com.sydalin.garrotec.ui.viewmodels.SelfReflectionViewModel
import java.util.LinkedList
import timber.log.Timber

/**
 * An explicit kind must match the model's type, because each branch casts model and a mismatch
 * throws ClassCastException.
 */
class LessonLoadCallback(private val model: ViewModel, private val kind: Int = if (model is QuizViewModel) 0 else 1) : CourseDataRepository.LoadLessonCallback {

    public override fun onLessonLoaded(lesson: Lesson?, exception: Exception?) {
        when (kind) {
            0 -> {
                model as QuizViewModel
                if (exception == null) {
                    AppExecutors.getInstance().networkExecutor
                        .execute {
                            // A quiz lesson lists its quiz ids as its media strings. A fresh queue
                            // replaces any earlier one; an empty array still calls loadNextQuiz
                            // with a total of 0. A lesson not stored yet comes as null and
                            // loads nothing.
                            val quizIds = lesson?.mediaStrings
                            if (quizIds != null) {
                                val queue = LinkedList<String>()
                                model.quizIdsQueue = queue
                                queue.addAll(listOf(*quizIds))
                                Timber.d("The requested quiz ids are: %s", model.quizIdsQueue)
                                // The observed count arrives later through postValue, while the
                                // plain totalQuizzes field is already set when loadNextQuiz runs.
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
                model as SelfReflectionViewModel
                if (exception == null) {
                    val quizIds = lesson?.mediaStrings
                    // A null id array is stored too, replacing any earlier ids, but then skips
                    // everything below.
                    model.quizIds = quizIds
                    if (quizIds != null) {
                        model.selectedIndex = 0
                        // quizIndex is set to the number of ids, not to a position. For example,
                        // three ids give quizIndex 3, which is then sent as total_question 3.
                        model.quizIndex = quizIds.size
                        SelfReflectionActivity.Companion.EACH_QUIZ_ID_TO_BE_POSTED = quizIds.get(0)
                        val total = model.quizIndex
                        val collection = GarrotecApplication.Companion.emptyTextSecondary
                        val bundle = Bundle()
                        bundle.putString("uid", quizIds.get(0))
                        bundle.putInt("total_question", total)
                        bundle.putString("collection", collection)
                        AnalyticsUtils.sendAnalytics(
                            bundle,
                            "self_reflection_opened"
                        )
                        // The cached course data is cleared under the first quiz id, after the
                        // analytics event has been sent.
                        model.appDataRepository.clearCourseData(quizIds.get(0))
                    }
                } else {
                    // Self-reflection failures reach no observer; the exception message only goes
                    // to the debug log.
                    Timber.d("SELF_REFLECTION_QUIZ_IDS :=> err: " + exception.message)
                }
            }
        }
    }
}
