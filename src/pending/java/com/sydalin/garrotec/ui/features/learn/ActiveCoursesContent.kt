/*
 * Shows the self-paced tab's continue-learning section, reading from the fragment's home screen
 * ViewModel and handing each clicked course back to the fragment's onActiveCourseClick.
 */
package com.sydalin.garrotec.ui.features.learn

import androidx.compose.runtime.Composable
import com.sydalin.garrotec.ui.features.learn.ContinueLearningSectionForSelfPacedCourses

/**
 * Active courses (Continue Learning) section content for the self-paced tab.
 */
@Composable
internal fun ActiveCoursesContent(fragment: SelfPacedCourseTabFragment) {
    ContinueLearningSectionForSelfPacedCourses(
        onActiveCourseClick = { userCourse ->
            fragment.onActiveCourseClick(userCourse)
        },
        viewModel = fragment.homeScreenViewModel
    )
}
