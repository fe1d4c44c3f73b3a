/*
 * Polls question-audio playback for the quiz screen: scheduled with action 0, each tick checks
 * that the view model still holds a question player and hands off to the main executor with action
 * 1, which pushes position and duration to the view. When the player is gone, or reading it
 * throws, the shared scheduledTask in the view model is cancelled, which ends the polling.
 */
package quizscreen

import com.sydalin.garrotec.AppExecutors
import com.sydalin.garrotec.legacy.quizzes.quizscreen.QuizScreenContract
import com.sydalin.garrotec.legacy.quizzes.quizscreen.QuizScreenViewModel
import timber.log.Timber

class PlaybackPositionPoller(
    val viewModel: QuizScreenViewModel,
    val view: QuizScreenContract.View,
    val action: Int
) : Runnable {
    override fun run() {
        when (action) {
            0 -> {
                if (viewModel.questionPlayer != null) {
                    val executors = AppExecutors.getInstance()
                    // The background tick only decides whether to keep polling; the player itself
                    // is read on the main executor.
                    executors.mainExecutor.execute(PlaybackPositionPoller(viewModel, view, 1))
                } else {
                    if (viewModel.scheduledTask != null) viewModel.scheduledTask!!.cancel(true)
                }
            }
            else -> {
                // Reports the elapsed playback time to the view
                try {
                    val player = viewModel.questionPlayer
                    if (player != null) {
                        val currentPosition = player.currentPosition
                        // Both values are in the player's own time units, passed to the view
                        // unchanged.
                        view.updateProgress(currentPosition, viewModel.questionPlayer!!.duration)
                    }
                } catch (e: Exception) {
                    Timber.d("Exception in setting the time elapsed ..")
                    if (viewModel.scheduledTask != null) viewModel.scheduledTask!!.cancel(true)
                }
            }
        }
    }
}
