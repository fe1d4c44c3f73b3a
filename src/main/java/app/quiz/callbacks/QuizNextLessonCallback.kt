/*
 * Forwards the result of a next-lesson lookup to the quiz view model. A non-null result is posted
 * to nextLessonLiveData, and a null one posts a fixed error message.
 */
package app.quiz.callbacks

import com.sydalin.garrotec.legacy.data.CourseDataRepository
import com.sydalin.garrotec.legacy.internal.NextLessonData
import com.sydalin.garrotec.legacy.quizzes.quizactivity.QuizViewModel

class QuizNextLessonCallback(private val model: QuizViewModel, private val kind: Int) : CourseDataRepository.NextLessonIntentCallback {

    public override fun onNextLessonLoaded(nextLesson: NextLessonData?, exception: Exception?) {
        // Both kinds run the same code; only whether nextLesson is null decides the outcome.
        when (kind) {
            0 -> {
                if (nextLesson != null) {
                    // postValue may be called from any thread, and observers receive the value
                    // later on the main thread.
                    model.nextLessonLiveData.postValue(nextLesson)
                } else {
                    model.errorMessage.postValue("Sorry, there was some problem in getting next lesson")
                }
            }
            else -> {
                if (nextLesson != null) {
                    model.nextLessonLiveData.postValue(nextLesson)
                } else {
                    model.errorMessage.postValue("Sorry, there was some problem in getting next lesson")
                }
            }
        }
    }
}
