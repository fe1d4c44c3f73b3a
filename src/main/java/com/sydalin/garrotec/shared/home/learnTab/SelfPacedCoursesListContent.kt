/*
 * Builds the self-paced learn tab as lazy-list content. Invoking the class with a LazyListScope
 * appends items in a fixed order: an optional premium ribbon, the user's courses, a spacer, a
 * featured row, and then the filtered section rows. Each of the three data blocks reads its State
 * when invoke runs and adds success content, a shimmer placeholder or an error view. The private
 * composables below only adapt that data and the click callbacks to the shared ribbon, row and
 * error views.
 */
package com.sydalin.garrotec.shared.home.learnTab

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.runtime.State
import app.home.callbacks.HomeCourseClickHandler
import com.sydalin.garrotec.shared.course.data.Course
import com.sydalin.garrotec.shared.course.data.SectionCourses
import com.sydalin.garrotec.shared.userProgress.domain.SelfPacedUserCourses
import com.sydalin.garrotec.shared.utils.DataState
import courses.tab.CourseSelectionAction
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.lambdas.learn.SelfPacedActionLambda
import com.sydalin.garrotec.shared.course.ui.courseRow.BrowseCourseRow
import com.sydalin.garrotec.shared.course.ui.courseRow.FeaturedCourseRow
import com.sydalin.garrotec.shared.course.ui.courseTile.CourseTileDefaults
import com.sydalin.garrotec.shared.home.common.PremiumRibbon
import com.sydalin.garrotec.shared.home.learnTab.ComposableSingletons.SelfPacedCourseFragmentViewKt.shimmerBrowseCourseRowLambda
import com.sydalin.garrotec.shared.home.learnTab.ComposableSingletons.SelfPacedCourseFragmentViewKt.shimmerFeaturedCourseRowLambda
import com.sydalin.garrotec.shared.home.learnTab.ComposableSingletons.SelfPacedCourseFragmentViewKt.shimmerMyCoursesSectionLambda
import com.sydalin.garrotec.shared.home.learnTab.ComposableSingletons.SelfPacedCourseFragmentViewKt.spacerItemLambda
import com.sydalin.garrotec.shared.ui.common.SomethingWentWrongView

/**
 * Implementing Function1 lets an instance be passed wherever a LazyListScope.() -> Unit content
 * block is expected. All inputs are fixed at construction except the three State holders, which
 * are read again on each invocation.
 */
class SelfPacedCoursesListContent(private val showPremiumBanner: Boolean, private val freePracticeTimeLeft: Pair<Long, Long>, private val onPremiumClick: () -> Unit, private val userCourses: State<DataState<SelfPacedUserCourses>>, private val selfPacedCoursesTabViewModel: SelfPacedCoursesTabViewModel, private val onCourseClick: CourseSelectionAction, private val featuredCourses: State<DataState<List<Course>>>, private val onSeeAllClick: HomeCourseClickHandler, private val filteredCourses: State<DataState<List<SectionCourses>>>) : Function1<LazyListScope, Unit> {
  override fun invoke(scope: androidx.compose.foundation.lazy.LazyListScope) : Unit {
    // When this is false, no ribbon item is added, so the list starts with the my-courses block.
    if(showPremiumBanner) {
      scope.item{    ShowPremiumBanner(freePracticeTimeLeft, onPremiumClick)}
    }
      // Success, Loading and Error each add a single item here. Each error view gets its block's
      // own index (0 here, 1 for featured, 2 for sections), so its retry acts on that block.
      when (val courses = userCourses.value) {
        is DataState.Success -> scope.item{   MyCoursesSection(courses.data, onCourseClick)}
        DataState.Loading -> scope.item{   shimmerMyCoursesSectionLambda()}
        is DataState.Error -> scope.item{   SelfPacedCoursesError(selfPacedCoursesTabViewModel, 0)}
    } 
    // The spacer is added every time, so it stays between the my-courses block and the featured
    // row even while either one is loading or has failed.
    scope.item{   spacerItemLambda()}
      when (val featured = featuredCourses.value) {
        is DataState.Success -> scope.item{   FeaturedCoursesSection(featured.data, onCourseClick, onSeeAllClick)}
        DataState.Loading -> scope.item{   shimmerFeaturedCourseRowLambda()}
        is DataState.Error -> scope.item{   SelfPacedCoursesError(selfPacedCoursesTabViewModel, 1)}
    }
      // Success adds one item per section through itemsIndexed, so an empty list adds nothing and
      // four sections add four rows. Loading adds three shimmer items and Error adds a single one.
      when (val filtered = filteredCourses.value) {
        is DataState.Success -> scope.itemsIndexed(filtered.data) { index, sectionCourses ->   SectionCoursesRow(index, sectionCourses, onCourseClick, onSeeAllClick)}
        // three placeholder rows while the sections load
        DataState.Loading -> scope.items(3) {   shimmerBrowseCourseRowLambda(it)}
        is DataState.Error -> scope.item{   SelfPacedCoursesError(selfPacedCoursesTabViewModel, 2)}
    }
  }
}

/**
 * Hands the free-practice time pair and the tap callback unchanged to the shared PremiumRibbon.
 */
@Composable
private fun ShowPremiumBanner(freePracticeTimeLeft: Pair<Long, Long>, onPremiumClick: () -> Unit) {
    PremiumRibbon(timeLeft = freePracticeTimeLeft, onRibbonClick = onPremiumClick)
}

/** The learn tab has no completed-courses list; a tapped course goes through [onCourseClick]. */
@Composable
private fun MyCoursesSection(userCourses: SelfPacedUserCourses, onCourseClick: CourseSelectionAction) {
    // The user's active courses fill the shared section's recent list, next to the saved and
    // purchased courses.
    com.sydalin.garrotec.shared.home.common.MyCoursesSection(
        modifier = Modifier,
        onCourseClick = onCourseClick,
        recentCourses = userCourses.activeCourses,
        savedCourses = userCourses.savedCourses,
        purchasedCourses = userCourses.purchasedCourses,
        completedCourses = emptyList()
    )
}

/** Retry for one block: 0 reloads the user's courses, 1 and 2 reload the partner courses. */
@Composable
private fun SelfPacedCoursesError(viewModel: SelfPacedCoursesTabViewModel, actionIndex: Int) {
    SomethingWentWrongView(onClick = SelfPacedActionLambda(viewModel, actionIndex))
}

@Composable
private fun FeaturedCoursesSection(
    courses: List<Course>,
    onCourseClick: CourseSelectionAction,
    onSeeAllClick: HomeCourseClickHandler,
) {
    // A tile tap forwards the course id and title with null as the third argument. See all passes
    // the whole featured list under a fixed key and title.
    FeaturedCourseRow(
        modifier = Modifier,
        courses = courses,
        onCourseClick = { course -> onCourseClick(course.id, course.title, null) },
        onSeeAllClicked = { onSeeAllClick(courses, "self_paced_featured", "Featured Courses") }
    )
}

/** One browse row per section; see all opens the section's courses under its id and name. */
@Composable
private fun SectionCoursesRow(
    index: Int,
    sectionCourses: SectionCourses,
    onCourseClick: CourseSelectionAction,
    onSeeAllClick: HomeCourseClickHandler,
) {
    // Each section row uses medium rectangle tiles and the section name as its title. Tile taps
    // forward the id, the title and null, as the featured row does.
    BrowseCourseRow(
        modifier = Modifier,
        list = sectionCourses.courses,
        title = sectionCourses.section.name,
        courseTileSize = CourseTileDefaults.Shape.RectangleMedium,
        onCourseClick = { course -> onCourseClick(course.id, course.title, null) },
        onSeeAllClicked = {
            onSeeAllClick(sectionCourses.courses, sectionCourses.section.id, sectionCourses.section.name)
        }
    )
}
