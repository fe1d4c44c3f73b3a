/*
 * Shows one quiz question with up to four answer choices, each laid out as text, audio or image,
 * and turns taps into a selected answer. In onCreate the fragment reads the quiz id from its
 * arguments, registers the view model as a lifecycle observer and subscribes a QuizScreenCallback
 * to each repository and view model stream. onCreateView then builds the parent binding and asks
 * the repository for the quiz. The select methods share selectedAnswer, selectedChoice and
 * isLocked: they highlight the tapped choice, start or stop its audio through the view model and
 * activate the check button.
 */
package com.sydalin.garrotec.legacy.quizzes.quizscreen

import android.animation.AnimatorInflater
import android.animation.AnimatorSet
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import com.sydalin.garrotec.R
import com.sydalin.garrotec.GarrotecApplication
import com.sydalin.garrotec.databinding.FragmentQuizScreenParentBinding
import com.sydalin.garrotec.databinding.LayoutQuizChoiceAudioBinding
import com.sydalin.garrotec.databinding.LayoutQuizChoiceImageBinding
import com.sydalin.garrotec.databinding.LayoutQuizChoiceTextBinding
import com.sydalin.garrotec.databinding.LayoutQuizQuestionAudioBinding
import com.sydalin.garrotec.databinding.LayoutQuizQuestionImageBinding
import com.sydalin.garrotec.databinding.LayoutQuizQuestionTextBinding
import com.sydalin.garrotec.legacy.internal.quiz.Quiz
import com.sydalin.garrotec.legacy.utils.ViewUtils
import quizscreen.QuizScreenCallback

class QuizScreenFragment : Fragment(), QuizScreenContract.View {


    /**
     * The host activity must provide these callbacks; onAttach throws a RuntimeException naming
     * any context that does not implement them, and onDetach drops the reference.
     */
    interface OnFragmentInteractionListener {
        fun onQuizSelected(quizId: String)
        fun onQuizClosed()
        fun onBackPressed()
        fun onLoadingChanged(isLoading: Boolean)
        fun zoomInQuestionImage()
        fun killActivity()
    }


    companion object {

        /**
         * newInstance writes the quiz id under this Bundle key, and onCreate reads it back from
         * the same key.
         */
        const val ARG_QUIZ_ID = "QuizScreenFragment.ARG_QUIZ_ID"
        val lock = Any()

        /**
         * The screen of one question. Only the quiz id is read back; the type, module, lesson and
         * orientation tag name the quiz the question belongs to.
         */
        fun newInstance(quizId: String?, quizType: String?, moduleId: String?, lessonId: String?, tag: String): QuizScreenFragment {
            val fragment = QuizScreenFragment()
            val args = Bundle()
            args.putString(ARG_QUIZ_ID, quizId)
            fragment.arguments = args
            return fragment
        }

    }

    /**
     * Assigned in onCreateView; setCheckButtonState, showRetryError and the translation listeners
     * read it, so calling any of them before the view exists throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: FragmentQuizScreenParentBinding

    /**
     * viewModels() scopes it to this fragment; onCreate also registers it as a lifecycle observer
     * and observes its streams.
     */
    val viewModel: QuizScreenViewModel by viewModels()

    var quizId: String? = null

    var listener: OnFragmentInteractionListener? = null

    lateinit var mInflater: LayoutInflater
    /**
     * One binding per question and choice layout variant. Any of them may be null, and every use
     * here goes through safe calls, so resets and highlights touch only the variants that are
     * bound.
     */
    var questionTextBinding: LayoutQuizQuestionTextBinding? = null
    var questionAudioBinding: LayoutQuizQuestionAudioBinding? = null
    var questionImageBinding: LayoutQuizQuestionImageBinding? = null
    var choiceTextBinding: LayoutQuizChoiceTextBinding? = null
    var choiceAudioBinding: LayoutQuizChoiceAudioBinding? = null
    var choiceImageBinding: LayoutQuizChoiceImageBinding? = null

    lateinit var quiz: Quiz

    // key of the choice the user picked as answer
    var selectedAnswer: String? = null
    // key of the choice whose audio is currently playing
    var selectedChoice: String? = null

    var zoomAnimatorSet: AnimatorSet? = null

    var timeMillis: Long = 0
    var isHintShown = false
    /**
     * While true, the four select methods return at once and leave audio and selection untouched;
     * onCreate resets it to false.
     */
    var isLocked = false
    /**
     * Holds the warning popup while it is open; QuizScreenFragmentOnClickCheck sets it when the
     * popup appears and clears it when the popup's action dismisses it.
     */
    var warningPopup: PopupWindow? = null

    /**
     * Time of the last close tap, to drop repeated taps; and which audio plays ("question" or
     * none).
     */
    var lastClickTime: Long = 0
    var playingAudio: String? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context !is OnFragmentInteractionListener) throw RuntimeException("$context must implement OnFragmentInteractionListener")
        listener = context
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (arguments != null) {
            // The null check keeps requireArguments from throwing. A missing key still leaves
            // quizId null, and then neither onCreateView nor the retry action issues a fetch.
            quizId = requireArguments().getString(ARG_QUIZ_ID)
        }
        lifecycle.addObserver(viewModel)
        mInflater = LayoutInflater.from(context)
        // The result is cast to AnimatorSet, so this throws unless the zoom_in_fade_out_quiz
        // resource has a set at its root.
        zoomAnimatorSet = AnimatorInflater.loadAnimator(
            GarrotecApplication.instance,
            R.animator.zoom_in_fade_out_quiz
        ) as AnimatorSet
        // Android does not re-create a retained instance on configuration changes, so this
        // onCreate and its subscriptions run once per instance, not once per rotation.
        retainInstance = true
        // Each stream gets its own QuizScreenCallback, told apart by the indexes 0 to 5. The
        // fragment, not its view, owns these subscriptions, so they last across view re-creation
        // until the fragment is destroyed. A null stream gets no observer.
        viewModel.repository.getQuizState().observe(this, QuizScreenCallback(this, 0))
        viewModel.correctnessLiveData?.observe(this, QuizScreenCallback(this, 1))
        viewModel.choicePlayerCompletedLiveData1?.observe(this, QuizScreenCallback(this, 2))
        viewModel.choicePlayerCompletedLiveData2?.observe(this, QuizScreenCallback(this, 3))
        viewModel.playbackEndedLiveData?.observe(this, QuizScreenCallback(this, 4))
        viewModel.loadingLiveData?.observe(this, QuizScreenCallback(this, 5))
        isLocked = false
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflate the layout for this fragment
        val rootView = inflater.inflate(R.layout.fragment_quiz_screen_parent, container, false)
        val binding = FragmentQuizScreenParentBinding.bind(rootView)
        this@QuizScreenFragment.binding = binding
        // This call must come after the binding assignment, because setCheckButtonState reads the
        // field. The screen starts with an inactive check button, no Continue button and the
        // loading screen shown.
        setCheckButtonState(false)
        binding.btContinue.visibility = View.GONE
        binding.loadingScreen.visibility = View.VISIBLE
        // Requests the quiz as soon as the view exists. With a null quizId nothing is fetched and
        // the loading screen stays visible.
        quizId?.let { viewModel.repository.fetchQuiz(it, true) }
        return binding.root
    }

    /**
     * Pairs with onAttach, so the fragment keeps no listener reference once it is detached.
     */
    override fun onDetach() {
        super.onDetach()
        listener = null
    }


    /**
     * Puts every choice of every bound variant back to its unselected drawable; image choices use
     * their own drawable. The select methods call this before highlighting one choice, so at most
     * one text or audio choice looks selected.
     */
    fun resetChoiceBackgrounds() {
        choiceTextBinding?.layoutQuizChoiceOne?.setBackgroundResource(R.drawable.quiz_unselected_background)
        choiceTextBinding?.layoutQuizChoiceTwo?.setBackgroundResource(R.drawable.quiz_unselected_background)
        choiceTextBinding?.layoutQuizChoiceThree?.setBackgroundResource(R.drawable.quiz_unselected_background)
        choiceTextBinding?.layoutQuizChoiceFour?.setBackgroundResource(R.drawable.quiz_unselected_background)

        choiceAudioBinding?.llChoiceOne?.setBackgroundResource(R.drawable.quiz_unselected_background)
        choiceAudioBinding?.llChoiceTwo?.setBackgroundResource(R.drawable.quiz_unselected_background)
        choiceAudioBinding?.llChoiceThree?.setBackgroundResource(R.drawable.quiz_unselected_background)
        choiceAudioBinding?.llChoiceFour?.setBackgroundResource(R.drawable.quiz_unselected_background)

        choiceImageBinding?.ivChoiceOne?.setBackgroundResource(R.drawable.quiz_image_unselected_bkg)
        choiceImageBinding?.ivChoiceTwo?.setBackgroundResource(R.drawable.quiz_image_unselected_bkg)
        choiceImageBinding?.ivChoiceThree?.setBackgroundResource(R.drawable.quiz_image_unselected_bkg)
        choiceImageBinding?.ivChoiceFour?.setBackgroundResource(R.drawable.quiz_image_unselected_bkg)
    }

    /**
     * Scales elapsed over total onto the progress bar's maximum and rounds the result. For
     * example, progressMax 100, elapsedMs 2500 and totalMs 10000 give 0.25 times 100, so progress
     * is 25. Does nothing when no question audio layout is bound.
     */
    override fun updateProgress(elapsedMs: Long, totalMs: Long) {
        questionAudioBinding?.progressBar?.let { progressBar ->
            progressBar.progress = Math.round(
                progressBar.progressMax
                        * (elapsedMs * 1.0f / totalMs)
            ).toFloat()
        }
    }

    /**
     * Returns all four audio choice icons and the question play icon to their idle images and
     * hides the question progress bar. The select methods pass false so selectedChoice survives
     * and can still be compared with the tapped choice; passing true also forgets which choice was
     * playing.
     */
    fun resetAudioOptions(clearSelection: Boolean) {
        // Unselect audio buttons
        choiceAudioBinding?.ivChoiceOne?.setImageResource(R.drawable.ic_quiz_audio_option)
        choiceAudioBinding?.ivChoiceTwo?.setImageResource(R.drawable.ic_quiz_audio_option)
        choiceAudioBinding?.ivChoiceThree?.setImageResource(R.drawable.ic_quiz_audio_option)
        choiceAudioBinding?.ivChoiceFour?.setImageResource(R.drawable.ic_quiz_audio_option)

        // Unselect question audio button
        questionAudioBinding?.progressBar?.visibility = View.INVISIBLE
        questionAudioBinding?.ivPlayQuestion?.setImageResource(R.drawable.ic_play_recent_practice)

        if (clearSelection) {
            selectedChoice = null
        }
    }

    /**
     * Makes choice 1 the answer and toggles its audio. selectSecondChoice, selectThirdChoice and
     * selectFourthChoice repeat these steps with their own key and option index 1, 2 and 3.
     */
    fun selectFirstChoice() {
        if (isLocked)
            return

        resetAudioOptions(false)

        // A tap on the choice whose audio is already selected stops every player and clears
        // selectedChoice; any other state plays option 0. For example, tapping choice 1 twice
        // starts its audio and then stops it, while selectedAnswer stays on choice 1.
        if (selectedChoice != null) {
            if (selectedChoice == Quiz.getChoice1Key()) {
                viewModel.stopAllPlayers()
                choiceAudioBinding?.ivChoiceOne?.setImageResource(R.drawable.ic_quiz_audio_option)
                selectedChoice = null
            } else {
                selectedChoice = Quiz.getChoice1Key()
                viewModel.playOption(0)
            }
        } else {
            selectedChoice = Quiz.getChoice1Key()
            viewModel.playOption(0)
        }

        // Runs in every branch, so a tap always makes this choice the answer and activates the
        // check button, even when the same tap stopped the audio.
        resetChoiceBackgrounds()
        selectedAnswer = Quiz.getChoice1Key()
        choiceTextBinding?.layoutQuizChoiceOne?.setBackgroundResource(R.drawable.quiz_selected_background)
        choiceAudioBinding?.llChoiceOne?.setBackgroundResource(R.drawable.quiz_selected_background)

        setCheckButtonState(true)
    }

    fun selectSecondChoice() {
        if (isLocked)
            return

        resetAudioOptions(false)

        if (selectedChoice != null) {
            if (selectedChoice == Quiz.getChoice2Key()) {
                viewModel.stopAllPlayers()
                choiceAudioBinding?.ivChoiceTwo?.setImageResource(R.drawable.ic_quiz_audio_option)
                selectedChoice = null
            } else {
                selectedChoice = Quiz.getChoice2Key()
                viewModel.playOption(1)
            }
        } else {
            selectedChoice = Quiz.getChoice2Key()
            viewModel.playOption(1)
        }

        resetChoiceBackgrounds()
        selectedAnswer = Quiz.getChoice2Key()
        choiceTextBinding?.layoutQuizChoiceTwo?.setBackgroundResource(R.drawable.quiz_selected_background)
        choiceAudioBinding?.llChoiceTwo?.setBackgroundResource(R.drawable.quiz_selected_background)

        setCheckButtonState(true)
    }

    fun selectThirdChoice() {
        if (isLocked)
            return

        resetAudioOptions(false)

        if (selectedChoice != null) {
            if (selectedChoice == Quiz.getChoice3Key()) {
                viewModel.stopAllPlayers()
                choiceAudioBinding?.ivChoiceThree?.setImageResource(R.drawable.ic_quiz_audio_option)
                selectedChoice = null
            } else {
                selectedChoice = Quiz.getChoice3Key()
                viewModel.playOption(2)
            }
        } else {
            selectedChoice = Quiz.getChoice3Key()
            viewModel.playOption(2)
        }

        resetChoiceBackgrounds()
        selectedAnswer = Quiz.getChoice3Key()
        choiceTextBinding?.layoutQuizChoiceThree?.setBackgroundResource(R.drawable.quiz_selected_background)
        choiceAudioBinding?.llChoiceThree?.setBackgroundResource(R.drawable.quiz_selected_background)

        setCheckButtonState(true)
    }

    fun selectFourthChoice() {
        if (isLocked)
            return

        resetAudioOptions(false)

        if (selectedChoice != null) {
            if (selectedChoice == Quiz.getChoice4Key()) {
                viewModel.stopAllPlayers()
                choiceAudioBinding?.ivChoiceFour?.setImageResource(R.drawable.ic_quiz_audio_option)
                selectedChoice = null
            } else {
                selectedChoice = Quiz.getChoice4Key()
                viewModel.playOption(3)
            }
        } else {
            selectedChoice = Quiz.getChoice4Key()
            viewModel.playOption(3)
        }

        resetChoiceBackgrounds()
        selectedAnswer = Quiz.getChoice4Key()
        choiceTextBinding?.layoutQuizChoiceFour?.setBackgroundResource(R.drawable.quiz_selected_background)
        choiceAudioBinding?.llChoiceFour?.setBackgroundResource(R.drawable.quiz_selected_background)

        setCheckButtonState(true)
    }

    /**
     * Sets the activated state and the background together: true gives button_bkg and false gives
     * button_bkg_normal_inactive. onCreateView starts the button inactive, and each select method
     * turns it on.
     */
    fun setCheckButtonState(active: Boolean) {
        binding.btCheck.isActivated = active
        binding.btCheck.setBackgroundResource(
            if (active)
                R.drawable.button_bkg
            else
                R.drawable.button_bkg_normal_inactive
        )
    }

    fun showRetryError(message: String) {
        binding.loadingScreen.visibility = View.INVISIBLE
        // The snackbar needs the activity's content view, so with no activity only the loading
        // screen is hidden. The retry action shows the loading screen again and repeats the fetch
        // from onCreateView, again only when quizId is set.
        if (activity != null) {
            ViewUtils.showRetrySnackbar(
                requireActivity().findViewById(android.R.id.content),
                message,
                getString(R.string.snackbar_retry)
            ) {
                binding.loadingScreen.visibility = View.VISIBLE
                quizId?.let { viewModel.repository.fetchQuiz(it, true) }
            }
        }
    }
}
