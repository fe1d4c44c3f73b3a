package com.sydalin.garrotec.ui.features.learn

import android.content.Intent
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.ComposeView
import com.sydalin.garrotec.GarrotecApplication
import com.sydalin.garrotec.domain.common.extensions.TransitionUtils
import com.sydalin.garrotec.legacy.utils.Utils
import com.sydalin.garrotec.shared.course.data.Course
import com.sydalin.garrotec.ui.features.browse.SeeAllCoursesInCategoryActivity
import com.sydalin.garrotec.ui.features.courses.activities.CourseDetailsActivity
import com.sydalin.garrotec.ui.features.courses.partnercourses.partnerCoursesSection

/**
 * Partner courses section content for the self-paced tab.
 */
@Composable
internal fun PartnerCoursesContent(
    fragment: SelfPacedCourseTabFragment,
    view: ComposeView
) {
    // A course click stores the title, current screen and source on GarrotecApplication before
    // CourseDetailsActivity starts. That activity gets only the "course_id" extra. Each transition
    // is applied right after its startActivity call. Retry refreshes the same browseViewModel the
    // section reads from.
    partnerCoursesSection(
        onCourseClick = { course: Course ->
            GarrotecApplication.selectedCourseTitle = course.title
            GarrotecApplication.setCurrentScreen("courses")
            GarrotecApplication.lastSource = "courses"
            val intent = Intent(view.context, CourseDetailsActivity::class.java)
            intent.putExtra("course_id", course.courseId)
            fragment.startActivity(intent)
            Utils.applyTransition(fragment.activity)
        },
        onSeeAllClick = {
            val intent = Intent(view.context, SeeAllCoursesInCategoryActivity::class.java)
            fragment.startActivity(intent)
            TransitionUtils.applyOpenTransition(view.context)
        },
        onRetry = { fragment.browseViewModel.refresh() },
        viewModel = fragment.browseViewModel
    )
}
