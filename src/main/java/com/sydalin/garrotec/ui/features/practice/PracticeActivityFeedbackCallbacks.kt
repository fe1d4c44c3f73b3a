package com.sydalin.garrotec.ui.features.practice

import com.sydalin.garrotec.ui.viewmodels.PracticeViewModel

/** Carries the practice screen to the transition popup's practise and next-lesson actions. */
class PracticeActivityTransitionCallback(val activity: PracticeActivity)

/** Receives the segments the user picked in the feedback popup and loops over them. */
class PracticeActivityLoopSelectionCallback(val activity: PracticeActivity) {
    fun onFeedbackResult(list: List<Int>) {
        activity.viewModel.handleAction(PracticeViewModel.ActionEvent.LoopClickFromLessonInfo(list))
    }
}

/** Carries the practice screen to the wrong-shruti popup, which opens vocal range detection. */
class PracticeActivityWrongShrutiCallback(val activity: PracticeActivity)
