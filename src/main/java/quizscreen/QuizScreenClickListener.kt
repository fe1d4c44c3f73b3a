/*
 * Handles every click on the quiz screen with one listener class whose action code, fixed at
 * construction, picks the handler: choice selection, answer check, closing, back, or
 * question-audio toggling. Selection writes a choice key into the fragment's selectedAnswer and
 * enables the check button. Checking locks the fragment, after which the selection handlers here
 * ignore clicks, and posts a correctness result to the view model's live data. Playing audio
 * starts the question player and schedules a PlaybackPositionPoller every 250 ms, storing the task
 * in the view model so later plays or the poller can cancel it.
 */
package quizscreen

import android.os.SystemClock
import android.view.View
import com.google.android.exoplayer2.SimpleExoPlayer
import com.sydalin.garrotec.R
import com.sydalin.garrotec.legacy.internal.quiz.Quiz
import com.sydalin.garrotec.legacy.quizzes.QuizChoiceCorrectness
import com.sydalin.garrotec.legacy.quizzes.quizscreen.QuizScreenFragment
import com.sydalin.garrotec.legacy.quizzes.quizscreen.QuizScreenFragmentOnClickCheck
import com.sydalin.garrotec.legacy.quizzes.quizscreen.QuizScreenViewModel
import com.sydalin.garrotec.legacy.utils.ViewUtils
import timber.log.Timber
import java.util.concurrent.TimeUnit

class QuizScreenClickListener(val fragment: QuizScreenFragment, val action: Int) :
    View.OnClickListener {
    /**
     * Several codes reach the same fragment method (3 and 11, 4 and 14, 10 and 13); codes 6 to 9
     * use the handlers below that check isLocked, and any unlisted code falls through to the
     * fourth choice.
     */
    override fun onClick(v: View) {
        when (action) {
            0 -> check()
            1 -> killActivity()
            2 -> playQuestionAudio()
            3 -> fragment.selectSecondChoice()
            4 -> fragment.selectThirdChoice()
            5 -> fragment.selectFourthChoice()
            6 -> selectChoice1()
            7 -> selectChoice2()
            8 -> selectChoice3()
            9 -> selectChoice4()
            10 -> fragment.selectFirstChoice()
            11 -> fragment.selectSecondChoice()
            12 -> fragment.listener?.onBackPressed()
            13 -> fragment.selectFirstChoice()
            14 -> fragment.selectThirdChoice()
            else -> fragment.selectFourthChoice()
        }
    }

    private fun check() {
        // With no selection, only a warning toast is shown; nothing is locked or posted.
        if (fragment.selectedAnswer == null) {
            ViewUtils.showWarningToast(
                fragment.requireActivity(),
                "Please choose an option to proceed",
                QuizScreenFragmentOnClickCheck(fragment)
            )
            return
        }
        // Locking before posting makes the selectChoice handlers below return early while isLocked
        // stays true, so the answer being judged cannot change.
        fragment.setCheckButtonState(false)
        fragment.isLocked = true
        val viewModel = fragment.viewModel
        val choice = fragment.selectedAnswer!!
        val answerValue = QuizChoiceCorrectness()
        answerValue.chosenChoice = choice
        answerValue.correctChoice = viewModel.quiz!!.correctChoice
        answerValue.isCorrect = choice == viewModel.quiz!!.correctChoice
        // postValue hands the result to the main thread; if posted again before delivery,
        // observers see only the latest value.
        viewModel.correctnessLiveData.postValue(answerValue)
    }

    // to disable the double click
    private fun killActivity() {
        // The lock makes reading and updating lastClickTime one step; for example, clicks at 1000
        // ms and 1250 ms give 250 elapsed, so the second returns without closing. lastClickTime is
        // updated even for rejected clicks, so rapid taps keep extending the window.
        synchronized(QuizScreenFragment.lock) {
            val time = SystemClock.uptimeMillis()
            val timeElapsed = time - fragment.lastClickTime
            fragment.lastClickTime = time
            if (timeElapsed <= 300) return
        }
        fragment.listener?.onQuizClosed()
    }

    private fun playQuestionAudio() {
        fragment.resetAudioOptions(false)
        // Tapping while the question audio plays acts as a pause: players stop, the play icon and
        // hidden progress bar return, and playingAudio is cleared.
        if (fragment.playingAudio == "question") {
            Timber.d("The audio is already playing.. pausing it ")
            fragment.viewModel.stopAllPlayers()
            fragment.questionAudioBinding?.ivPlayQuestion?.setImageResource(R.drawable.ic_play_recent_practice)
            fragment.questionAudioBinding?.progressBar?.visibility = View.INVISIBLE
            fragment.playingAudio = null
            return
        }
        Timber.d("The audio is stopped or paused.. playing it")
        fragment.playingAudio = "question"
        val model = fragment.viewModel
        // Other players are stopped first so only the question audio sounds; if there is no
        // question player, the UI still switches to the playing state.
        model.stopAllPlayers()
        val player: SimpleExoPlayer? = model.questionPlayer
        if (player != null) played(model, player)
        fragment.questionAudioBinding?.progressBar?.visibility = View.VISIBLE
        fragment.questionAudioBinding?.ivPlayQuestion?.setImageResource(R.drawable.ic_pause_recent_practice)
    }

    private fun played(
        viewModel: QuizScreenViewModel,
        player: SimpleExoPlayer
    ) {
        val choiceIndex = viewModel.pendingChoice
        Timber.d("Request to play the position: %s", choiceIndex)
        // Playback is moved back to the start only when the requested index differs from the
        // current one; otherwise it continues from its position.
        if (choiceIndex != viewModel.currentOptionIndex) {
            Timber.d("Resuming playback")
            viewModel.currentOptionIndex = choiceIndex
            player.seekTo(0, 0L)
        }
        player.playWhenReady = true
        // Any earlier poller is cancelled so only one polls at a time; the new one runs at once
        // and then every 250 ms.
        if (viewModel.scheduledTask != null) viewModel.scheduledTask?.cancel(true)
        viewModel.scheduledTask = viewModel.executor.scheduleAtFixedRate(
            PlaybackPositionPoller(
                viewModel,
                fragment,
                0
            ), 0L, 250, TimeUnit.MILLISECONDS
        )
    }

    private fun selectChoice4() {
        // After check has locked the fragment, selections are ignored; the other three handlers
        // follow the same steps for their own key and image.
        if (fragment.isLocked) return
        fragment.resetChoiceBackgrounds()
        fragment.selectedAnswer = Quiz.getChoice4Key()
        fragment.choiceImageBinding?.ivChoiceFour?.setBackgroundResource(R.drawable.quiz_selected_background)
        fragment.setCheckButtonState(true)
    }

    private fun selectChoice3() {
        if (fragment.isLocked) return
        fragment.resetChoiceBackgrounds()
        fragment.selectedAnswer = Quiz.getChoice3Key()
        fragment.choiceImageBinding?.ivChoiceThree?.setBackgroundResource(R.drawable.quiz_selected_background)
        fragment.setCheckButtonState(true)
    }

    private fun selectChoice2() {
        if (fragment.isLocked) return
        fragment.resetChoiceBackgrounds()
        fragment.selectedAnswer = Quiz.getChoice2Key()
        fragment.choiceImageBinding?.ivChoiceTwo?.setBackgroundResource(R.drawable.quiz_selected_background)
        fragment.setCheckButtonState(true)
    }

    private fun selectChoice1() {
        if (fragment.isLocked) return
        fragment.resetChoiceBackgrounds()
        fragment.selectedAnswer = Quiz.getChoice1Key()
        fragment.choiceImageBinding?.ivChoiceOne?.setBackgroundResource(R.drawable.quiz_selected_background)
        fragment.setCheckButtonState(true)
    }
}
