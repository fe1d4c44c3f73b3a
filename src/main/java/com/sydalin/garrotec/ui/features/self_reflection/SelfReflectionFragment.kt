/*
 * Shows one self-reflection question stored as a Quiz. It logs an analytics event, then builds
 * text views for the question and the choices inside the two content frames. The continue button
 * and each choice row get a SelfReflectionOptionClickListener with an index: 0 for the button, 1
 * to 4 for the rows. resetChoiceBackgrounds and updateSubmitButton are public, so code outside can
 * change selection and button state. The host must implement OnFragmentInteractionListener, and
 * the helpers that use the binding work only after onCreateView.
 */
package com.sydalin.garrotec.ui.features.self_reflection

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import app.ui.selfreflection.SelfReflectionOptionClickListener
import com.sydalin.garrotec.R
import com.google.gson.Gson
import com.sydalin.garrotec.GarrotecApplication
import com.sydalin.garrotec.databinding.FragmentSelfReflectionBinding
import com.sydalin.garrotec.databinding.LayoutSelfReflectionChoiceTextBinding
import com.sydalin.garrotec.databinding.LayoutSelfReflectionQuestionTextBinding
import com.sydalin.garrotec.legacy.internal.quiz.Quiz
import com.sydalin.garrotec.legacy.utils.AnalyticsUtils
import com.sydalin.garrotec.ui.viewmodels.SelfReflectionViewModel
import timber.log.Timber

class SelfReflectionFragment(): Fragment() {
    /** The question, kept in the arguments so that a fragment the system recreates still has it. */
    val quiz: Quiz by lazy { Gson().fromJson(requireArguments().getString("quiz"), Quiz::class.java) }

    /**
     * Writes the Quiz as JSON under the same "quiz" key the lazy property parses. An instance
     * built here and one the system rebuilds with the empty constructor therefore read the same
     * question.
     */
    constructor(quiz: Quiz) : this() {
        arguments = Bundle().apply { putString("quiz", Gson().toJson(quiz)) }
    }

    /**
     * Scoped to the activity, so fragments of the same activity share this instance.
     */
    val viewModel: SelfReflectionViewModel by activityViewModels()
    /**
     * Set in onCreateView; getBinding called before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var binding: FragmentSelfReflectionBinding
    var listener: OnFragmentInteractionListener? = null
    /**
     * Stays null when the choice type is not text. Every later ?. call on it then does nothing, so
     * no row gets a listener and resetChoiceBackgrounds changes nothing.
     */
    var choiceTextBinding : LayoutSelfReflectionChoiceTextBinding? = null
    var questionTextBinding : LayoutSelfReflectionQuestionTextBinding? = null
    var selectedAnswer: String? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)

        // Fails at attach rather than later, so a host that does not implement the interface is
        // caught before any view exists.
        if (context is OnFragmentInteractionListener) {
            listener = context
        } else {
            throw RuntimeException("$context must implement OnFragmentInteractionListener")
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        LayoutInflater.from(context)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToParent is false because the fragment manager adds the returned root to the
        // container itself.
        binding = FragmentSelfReflectionBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        Timber.d(
            "SELF_REFLECTION :=> %s",
            quiz.question
        )
        val title = quiz.question
        val self_reflection_type = quiz.selfReflectionType
        val collection = GarrotecApplication.emptyTextSecondary


        // Runs on every view creation, so the event is sent again whenever the view is rebuilt for
        // the same question.
        val params = Bundle()
        params.putString("title", title)
        params.putString("type", self_reflection_type)
        params.putString("collection", collection)
        AnalyticsUtils.sendAnalytics(params, "self_reflection_question_shown")

         //QUIZ TYPE TEXT
        if (Quiz.getMediaTypeText() == quiz.questionType) {
            val inflater = layoutInflater
            // The frame is passed so the root gets its layout params, but it is attached by the
            // explicit addView below rather than by inflate.
            val binding = LayoutSelfReflectionQuestionTextBinding.inflate(
                inflater,
                getBinding().flQuestionContent,
                false
            )
            questionTextBinding = binding

            getBinding().flQuestionContent.addView(binding.root)
            questionTextBinding?.tvQuestionText?.text = quiz.question
            Timber.d(
                "SELF_REFLECTION :=>%s",
                quiz.question
            )


        }
        // Checked apart from the question type, so the question and the choices can each be text
        // on their own.
        if (Quiz.getMediaTypeText() == quiz.choiceType) {
            Timber.d("The choice types are text")
            val inflater = layoutInflater
            val binding = LayoutSelfReflectionChoiceTextBinding.inflate(
                inflater,
                getBinding().flChoiceContent,
                false
            )
            choiceTextBinding = binding

            getBinding().flChoiceContent.addView(binding.root)

            // A missing choice hides its option while keeping the layout in place
            if (quiz.choice1 != null) {
                choiceTextBinding?.tvChoice1?.text = quiz.choice1
            } else {
                choiceTextBinding?.textChoice1Layout?.visibility = View.INVISIBLE
            }

            if (quiz.choice2 != null) {
                choiceTextBinding?.tvChoice2?.text = quiz.choice2
            } else {
                choiceTextBinding?.textChoice2Layout?.visibility = View.INVISIBLE
            }

            if (quiz.choice3 != null) {
                choiceTextBinding?.tvChoice3?.text = quiz.choice3
            } else {
                choiceTextBinding?.textChoice3Layout?.visibility = View.INVISIBLE
            }

            if (quiz.choice4 != null) {
                choiceTextBinding?.tvChoice4?.text = quiz.choice4
            } else {
                choiceTextBinding?.textChoice4Layout?.visibility = View.INVISIBLE
            }
        }
        // The button always gets index 0, while the rows get 1 to 4 in the same order as choice1
        // to choice4.
        getBinding().btContinue.visibility = View.VISIBLE
        getBinding().btContinue.setOnClickListener(SelfReflectionOptionClickListener(this, 0))
        choiceTextBinding?.textChoice1Layout?.setOnClickListener(SelfReflectionOptionClickListener(this, 1))
        choiceTextBinding?.textChoice2Layout?.setOnClickListener(SelfReflectionOptionClickListener(this, 2))
        choiceTextBinding?.textChoice3Layout?.setOnClickListener(SelfReflectionOptionClickListener(this, 3))
        choiceTextBinding?.textChoice4Layout?.setOnClickListener(SelfReflectionOptionClickListener(this, 4))
        // Starts in the inactive state, with the normal inactive background and isActivated false.
        updateSubmitButton(false)

    }

    interface OnFragmentInteractionListener {
        fun onAnswerChosen(answer:String)

    }


     /**
      * Resets all four rows, hidden ones included, so no earlier selection stays highlighted.
      */
     fun resetChoiceBackgrounds() {
        choiceTextBinding?.textChoice1Layout?.setBackgroundResource(R.drawable.quiz_unselected_background)
        choiceTextBinding?.textChoice2Layout?.setBackgroundResource(R.drawable.quiz_unselected_background)
        choiceTextBinding?.textChoice3Layout?.setBackgroundResource(R.drawable.quiz_unselected_background)
        choiceTextBinding?.textChoice4Layout?.setBackgroundResource(R.drawable.quiz_unselected_background)
    }

    fun getBinding(): FragmentSelfReflectionBinding {
        return binding
    }


    fun updateSubmitButton(isCorrect: Boolean) {
        // The visibility check makes the hint animate only once. Calling with true twice plays
        // text_up_fast a single time, and a later false leaves the hint visible but marks the
        // button inactive.
        if (isCorrect && getBinding().tvHint?.visibility != View.VISIBLE) {
            getBinding().tvHint?.visibility = View.VISIBLE
            val animation = AnimationUtils.loadAnimation(context, R.anim.text_up_fast)
            getBinding().tvHint.startAnimation(animation)
        }
        // Both the activated state and the background follow isCorrect on every call, so the
        // button reflects only the latest value.
        getBinding().btContinue.isActivated = isCorrect
        getBinding().btContinue.setBackgroundResource(
            if (isCorrect) R.drawable.button_bkg_correct_answer else R.drawable.button_bkg_normal_inactive
        )
    }

}
