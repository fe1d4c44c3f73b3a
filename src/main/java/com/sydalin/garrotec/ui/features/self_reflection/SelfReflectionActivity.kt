package com.sydalin.garrotec.ui.features.self_reflection

import android.os.Bundle
import androidx.activity.viewModels
import androidx.lifecycle.ViewModelProvider
import app.actions.CallbackInvoker
import app.actions2.ActionHandler
import com.sydalin.garrotec.R
import com.sydalin.garrotec.ui.features.courses.adapters.ModuleDataRow
import com.sydalin.garrotec.ui.viewmodels.SelfReflectionViewModel
import dagger.hilt.android.AndroidEntryPoint

/**
 * The self-reflection lesson: its questions are shown one at a time, each answer is saved as a
 * practice session by the fragment's continue button, and after the last one the screen closes.
 */
@AndroidEntryPoint
class SelfReflectionActivity : Hilt_SelfReflectionActivity(), SelfReflectionFragment.OnFragmentInteractionListener {

    val viewModel: SelfReflectionViewModel by viewModels {
        CallbackInvoker(this, 22)() as ViewModelProvider.Factory
    }

    companion object {
        /**
         * The lesson being reflected on; the answers are saved against these ids.
         */
        var courseId: String? = null
        var moduleId: String? = null
        var lessonId: String? = null
        var moduleDataRows: List<ModuleDataRow>? = null

        /**
         * The id of the question on screen, posted with its answer.
         */
        @JvmField
        var EACH_QUIZ_ID_TO_BE_POSTED: String? = null

        val currentQuizId: String?
            get() = EACH_QUIZ_ID_TO_BE_POSTED
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_self_reflection_quiz)
        courseId = intent.getStringExtra("EvaluationActivityRect.ARG_COURSE_ID")
        moduleId = intent.getStringExtra("EvaluationActivityRect.ARG_MODULE_ID")
        lessonId = intent.getStringExtra("EvaluationActivityRect.LESSON_ID")
        @Suppress("UNCHECKED_CAST", "DEPRECATION")
        moduleDataRows = intent.getSerializableExtra("course_lesson_list") as? List<ModuleDataRow>

        // Each question the repository delivers replaces the one on screen.
        viewModel.appDataRepository.getQuizStateLiveData().observe(this) { ActionHandler(this, 9)(it) }
        lessonId?.let { viewModel.loadSelfReflectionQuestions(it) }
    }

    /**
     * Moves to the lesson's next question, or closes the screen after the last one.
     */
    override fun onAnswerChosen(answer: String) {
        val quizIds = viewModel.quizIds
        val next = viewModel.selectedIndex + 1
        if (quizIds != null && next < viewModel.quizIndex) {
            viewModel.selectedIndex = next
            EACH_QUIZ_ID_TO_BE_POSTED = quizIds[next]
            viewModel.appDataRepository.fetchQuiz(quizIds[next], true)
        } else {
            finish()
        }
    }
}
