package com.sydalin.garrotec.ui.features.learn

import androidx.compose.runtime.Composable
import com.sydalin.garrotec.ui.features.learn.continueLearningSectionForSelfPacedCourses

/**
 * Active courses (Continue Learning) section content for the self-paced tab.
 */
@Composable
internal fun ActiveCoursesContent(fragment: SelfPacedCourseTabFragment) {
    // Clicks go to fragment.onActiveCourseClick, and the section's data comes from
    // homeScreenViewModel.
    continueLearningSectionForSelfPacedCourses(
        onActiveCourseClick = { userCourse ->
            fragment.onActiveCourseClick(userCourse)
        },
        viewModel = fragment.homeScreenViewModel
    )
}
