package com.sydalin.garrotec.legacy.quizzes.quizfinishscreen

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import butterknife.ButterKnife
import butterknife.Unbinder
import com.mikhaellopez.circularprogressbar.CircularProgressBar
import com.sydalin.garrotec.R

/**
 * The screen shown over the last question once a quiz is done: the share of questions answered
 * right at the first try, the reward it earned, and retake, continue and close. The host
 * (QuizActivty) passes the results as arguments and handles the buttons.
 */
class QuizFinishFragment : Fragment(), QuizFinishContract.View {

    /**
     * Retake starts the same quiz again; continue goes on to the next lesson, and close leaves the
     * quiz screen.
     */
    interface ActivityListener {
        fun restartQuiz()
        fun onBackPressed()
        fun continueToNextLesson()
    }

    @JvmField
    var textViewquizScorePrecentage: TextView? = null

    @JvmField
    var textViewquizResult: TextView? = null

    @JvmField
    var quizFinishProgressCircle: CircularProgressBar? = null

    @JvmField
    var retakeButton: TextView? = null

    @JvmField
    var continueButton: TextView? = null

    var activityListener: ActivityListener? = null
    private var unbinder: Unbinder? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is ActivityListener) {
            activityListener = context
        } else {
            throw RuntimeException("$context must implement QuizFinishFragment.ActivityListener")
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val root = inflater.inflate(R.layout.fragment_quiz_finish, container, false)
        unbinder = ButterKnife.bind(this, root)
        val args = arguments ?: Bundle()
        val earnBaseXps = args.getBoolean("QuizFinishFragment.ARG_EARN_BASE_XPS")
        val earnBonusXps = args.getBoolean("QuizFinishFragment.ARG_EARN_BONUS_XPS")
        val finalScore = args.getInt("QuizFinishFragment.ARG_QUIZ_FINAL_SCORE")
        val totalQuestions = args.getInt("QuizFinishFragment.ARG_QUIZ_TOTAL_QUESTIONS")
        // For example 4 right at the first try out of 5 questions shows 80%.
        val percentage = if (totalQuestions > 0) finalScore * 100 / totalQuestions else 0
        textViewquizScorePrecentage?.text = "$percentage%"
        quizFinishProgressCircle?.progressMax = 100f
        quizFinishProgressCircle?.setProgressWithAnimation(percentage.toFloat())
        textViewquizResult?.setText(
            when {
                earnBaseXps && earnBonusXps -> R.string.quiz_finish_screen_reward_desc_bonus
                earnBaseXps -> R.string.quiz_finish_screen_reward_desc_base_only
                else -> R.string.quiz_finish_screen_reward_desc_normal
            }
        )
        return root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        unbinder?.unbind()
        unbinder = null
    }

    override fun onDetach() {
        super.onDetach()
        activityListener = null
    }

    fun onClickRedo() {
        // The finish screen leaves the holder before the quiz starts over in it.
        parentFragmentManager.beginTransaction().remove(this).commit()
        activityListener?.restartQuiz()
    }

    fun onClickContinue() {
        activityListener?.continueToNextLesson()
    }

    fun onClickQuizClose() {
        activityListener?.onBackPressed()
    }
}
