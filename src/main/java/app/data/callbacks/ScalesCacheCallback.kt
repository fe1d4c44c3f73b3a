/*
 * Serves the repository in two roles. As a quiz callback, it wraps the first quiz of a loaded
 * list, or an empty state when the list is empty, and posts it to the repository's quiz LiveData.
 * As a save callback, it records the remote-config scales hash in application state and shared
 * preferences after a successful save. Both values of mode lead to the same work.
 */
package app.data.callbacks

import com.sydalin.garrotec.GarrotecApplication
import com.sydalin.garrotec.legacy.data.CourseDataRepository
import com.sydalin.garrotec.legacy.internal.quiz.Quiz
import com.sydalin.garrotec.legacy.internal.quiz.QuizStateWrapper
import timber.log.Timber

/**
 * Posts the first loaded quiz (or an empty state) to the repository's quiz
 * state, and records the scales hash once the scales have been cached.
 */
class ScalesCacheCallback(
    val repository: com.sydalin.garrotec.legacy.data.AppDataRepositoryImpl,
    val mode: Int,
) : CourseDataRepository.QuizCallback, com.sydalin.garrotec.legacy.data.LocalStorage.SaveCallback {
    /**
     * Only the first element is used and any further quizzes are dropped. postValue is the
     * LiveData method that may be called off the main thread.
     */
    override fun onQuizLoaded(quizzes: List<*>) {
        when (mode) {
            0 -> {
                // An empty list gives a wrapper whose exception is explicitly null and whose quiz
                // is left unset.
                if (quizzes.isEmpty()) {
                    val wrapper = QuizStateWrapper()
                    wrapper.exception = null
                    // quizStateLiveData must exist before a load finishes, or the !! throws.
                    repository.quizStateLiveData!!.postValue(wrapper)
                } else {
                    val wrapper = QuizStateWrapper()
                    // The first element must be a Quiz, or the cast throws.
                    wrapper.quiz = quizzes[0] as Quiz
                    repository.quizStateLiveData!!.postValue(wrapper)
                }
            }
            else -> {
                if (quizzes.isEmpty()) {
                    val wrapper = QuizStateWrapper()
                    wrapper.exception = null
                    repository.quizStateLiveData!!.postValue(wrapper)
                } else {
                    val wrapper = QuizStateWrapper()
                    wrapper.quiz = quizzes[0] as Quiz
                    repository.quizStateLiveData!!.postValue(wrapper)
                }
            }
        }
    }

    override fun onSaved(success: Boolean, e: android.database.SQLException?) {
        if (success) {
            // The hash is updated only after a successful cache write, so a failed save leaves the
            // stored hash as it was. apply() persists it asynchronously.
            GarrotecApplication.scalesHash = repository.remoteConfigRepository.getString("android_inapp_scales_hash")
            GarrotecApplication.sharedPreferences!!.edit().putString("android_inapp_scales_hash", GarrotecApplication.scalesHash).apply()
        }
        // This is logged whether or not the save succeeded. The exception message is logged only
        // when both the exception and its message are non-null.
        Timber.d("Caching the scales is success: %s", success.toString())
        if (e != null) {
            val msg = e.localizedMessage
            if (msg != null) Timber.d("Exception in caching scales: %s", msg)
        }
    }
}
