/*
 * Builds the practice course screen's composable content from the fragment's view models and state
 * holders, and wires each user action to a small callback object bound to the fragment.
 */
package com.sydalin.garrotec.ui.features.learn

import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.ComposeView

class PracticeCourseContent(
    private val fragment: PracticeCourseFragment,
    private val view: ComposeView
) {
    @Composable
    fun renderPracticeContent() {
        val practiceTabViewModel = PracticeCourseFragment.practiceTabViewModel(fragment)
        val musicInterestViewModel = PracticeCourseFragment.musicInterestViewModel(fragment)
        // Arguments are matched by position, so their order must follow the view's parameters; the
        // premium callback also takes the ComposeView, whose context it uses to build its intent.
        PracticeCourseFragmentView(
            null,
            practiceTabViewModel,
            PracticeCourseFragment.sectionsState(fragment),
            PracticeCourseFragment.coursesState(fragment),
            musicInterestViewModel,
            PracticeCourseFragment.isPremiumState(fragment),
            PracticeCourseFragment.loadingState(fragment),
            PracticeCourseFirstAction(fragment),
            PracticeCourseOnCourseSelected(fragment),
            PracticeCoursePremiumClick(fragment, view),
            PracticeCourseOnCourseClicked(fragment),
            PracticeCourseOpenSeeAll(fragment),
            PracticeCourseLauncherAction(fragment)
        )
    }

}
