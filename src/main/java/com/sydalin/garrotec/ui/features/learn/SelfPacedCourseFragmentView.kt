/*
 * Renders the self-paced courses tab as a toolbar above a scrolling list with a "My Courses"
 * section, a featured row and any number of browse rows. Three LiveData streams from
 * SelfPacedCoursesTabViewModel each start as Loading, and each switches its own section between a
 * shimmer placeholder, a retry card and content. Course taps in the featured and browse rows write
 * the selected id and open source onto GarrotecApplication before calling the navigation callback.
 * "See all" taps pass the shown course list, a section id and a title upward.
 */
package com.sydalin.garrotec.ui.features.learn

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.sydalin.garrotec.GarrotecApplication
import com.sydalin.garrotec.data.RemoteConfigRepoImpl
import com.sydalin.garrotec.shared.course.data.Course
import com.sydalin.garrotec.shared.utils.DataState
import com.sydalin.garrotec.ui.Utils
import com.sydalin.garrotec.ui.compose.designsystem.component.PremiumRibbonLayout
import com.sydalin.garrotec.ui.compose.designsystem.component.SomethingWentWrong
import com.sydalin.garrotec.ui.compose.designsystem.component.Toolbar
import com.sydalin.garrotec.ui.compose.designsystem.component.course.courseRow.BrowseCourseRow
import com.sydalin.garrotec.ui.compose.designsystem.component.course.courseRow.FeaturedCourseRow
import com.sydalin.garrotec.ui.compose.designsystem.component.course.coursetile.CourseTileDefaults
import com.sydalin.garrotec.ui.compose.designsystem.theme.backgroundColor
import com.sydalin.garrotec.ui.viewmodels.ObnoRaViewModel
import com.sydalin.garrotec.ui.viewmodels.GetPremiumViewModel
import com.sydalin.garrotec.ui.viewmodels.GalveLorViewModel
import com.sydalin.garrotec.ui.viewmodels.MusicInterestViewModel
import com.sydalin.garrotec.ui.viewmodels.SelfPacedCoursesTabViewModel

/**
 * The third argument of onCourseClickForCourseDetails is nullable, and the featured and browse
 * rows here always pass null for it.
 */
@Composable
fun SelfPacedCourseFragmentView(
    modifier: Modifier = Modifier,
    selfPacedCoursesTabViewModel: SelfPacedCoursesTabViewModel,
    galveLorViewModel: GalveLorViewModel,
    clapsViewModel: ObnoRaViewModel,
    musicInterestViewModel: MusicInterestViewModel,
    onPremiumClick: () -> Unit,
    onSearchClick: () -> Unit,
    onPartnerSeeAllClick: (List<Course>, String, String) -> Unit,
    onToolbarGenreChangeClick: () -> Unit,
    onCourseClickForCourseDetails: (String, String, String?) -> Unit
) {
    // All three section states start as Loading, so the first frame shows shimmers rather than an
    // empty list until the view model emits.
    val sectionCoursesState by selfPacedCoursesTabViewModel.sectionCourses.observeAsState(initial = DataState.Loading)
    val coursesState by selfPacedCoursesTabViewModel.courseList.observeAsState(initial = DataState.Loading)
    val userCoursesState by selfPacedCoursesTabViewModel.userCourses.observeAsState(initial = DataState.Loading)
    // isLoading only decides whether the premium ribbon item is added; it does not affect the
    // shimmer sections.
    val isLoading by selfPacedCoursesTabViewModel.isLoading.observeAsState(initial = Utils.defaultBoolean())
    // freeMinutes is seeded from the remote config key "free_tier_minutes", so the ribbon has a
    // value before the LiveData emits; duration starts at 0 seconds.
    val freeMinutes by GetPremiumViewModel.freeMinutesLiveData.observeAsState(initial = RemoteConfigRepoImpl.getInstance().getLong("free_tier_minutes"))
    val duration: Long by GetPremiumViewModel.freeSecondsLiveData.observeAsState(initial = 0L)

    // The background goes on the outer Column, so the toolbar and the list share one colour.
    Column(modifier = modifier.background(backgroundColor())) {
        Toolbar(
            galveLorViewModel = galveLorViewModel,
            clapsViewModel = clapsViewModel,
            musicInterestViewModel = musicInterestViewModel,
            originTab = "learn_tab",
            onSearchClick = onSearchClick,
            onChangeClick = onToolbarGenreChangeClick
        )

        // weight(1f) gives the list only the height left below the toolbar, so it scrolls inside
        // that space instead of measuring unbounded.
        LazyColumn(
            modifier = Modifier
                .weight(1f),
        ) {
            if (isLoading) {
                item {
                    // Both Long values are narrowed with toInt() at this point, so 30 free minutes
                    // and 90 used seconds reach the ribbon as 30 and 90.
                    PremiumRibbonLayout(onPremiumClick, freeMinutes.toInt(), duration.toInt())
                }
            }

            // This fixed gap sits above "My Courses" and is emitted in every state, including
            // before the ribbon appears.
            item { Spacer(modifier = Modifier.height(6.dp)) }

            // ── Section 1: My Courses ──
            when (val state = userCoursesState) {
                is DataState.Error -> {
                    // On error, retrying reloads only the user courses; the featured and browse
                    // sections keep their own state.
                    item {
                        SomethingWentWrong {
                            selfPacedCoursesTabViewModel.loadSelfPacedUserCourses()
                        }
                    }
                }
                DataState.Loading -> {
                    // The shimmer content comes from a precomputed composable lambda held in the
                    // singleton object, not one built on each recomposition.
                    item(content = ComposableSingletonsSelfPacedCourseFragmentView.selfPacedShimmerSectionLambda)
                }
                is DataState.Success -> {
                    // completedCourses is always passed as empty, whatever the loaded data holds;
                    // only the active, saved and purchased lists come from it.
                    val myCourses = state.data
                    item {
                        MyCoursesSection(
                            activeCourses = myCourses.activeCourses,
                            savedCourses = myCourses.savedCourses,
                            completedCourses = emptyList(),
                            purchasedCourse = myCourses.purchasedCourses,
                            onCourseClickForCourseDetails = onCourseClickForCourseDetails
                        )
                    }
                }
            }

            item { Spacer(modifier = Modifier.height(28.dp)) }

            // ── Section 2: Featured Courses ──
            when (val state = coursesState) {
                is DataState.Error -> {
                    item {
                        SomethingWentWrong {
                            // The featured row's retry calls loadPartnerCourses.
                            selfPacedCoursesTabViewModel.loadPartnerCourses()
                        }
                    }
                }
                DataState.Loading -> {
                    item(content = ComposableSingletonsSelfPacedCourseFragmentView.selfPacedShimmerFeaturedRowLambda)
                }
                is DataState.Success -> {
                    val courses = state.data
                    // The featured row is a single list item that holds the whole horizontal row
                    // of courses.
                    item {
                        // The three global fields are written before the callback runs, so they
                        // already name this course and the "courses" source when navigation
                        // starts.
                        FeaturedCourseRow(
                            courses = courses,
                            onCourseClick = { course ->
                                GarrotecApplication.selectedCourseId = course.id
                                GarrotecApplication.courseOpenSource = "courses"
                                GarrotecApplication.courseDetailsSource = "courses"
                                onCourseClickForCourseDetails(course.title, course.id, null)
                            },
                            onSeeAllClick = {
                                onPartnerSeeAllClick(courses, "self_paced_featured", "Featured Courses")
                            }
                        )
                    }
                }
            }

            // ── Section 3+: Browse sections ──
            when (val state = sectionCoursesState) {
                is DataState.Error -> {
                    item {
                        SomethingWentWrong {
                            // The browse section's retry calls the same loadPartnerCourses as the
                            // featured row's retry.
                            selfPacedCoursesTabViewModel.loadPartnerCourses()
                        }
                    }
                }
                DataState.Loading -> {
                    // Exactly three placeholder rows are shown while loading, whatever number of
                    // sections later arrives.
                    items(3, itemContent = ComposableSingletonsSelfPacedCourseFragmentView.selfPacedShimmerBrowseRowLambda)
                }
                is DataState.Success -> {
                    val sectionCourses = state.data
                    // Each section becomes one list item, so five sections give five
                    // BrowseCourseRow items; the index is ignored and no key is supplied, so items
                    // are tracked by position.
                    itemsIndexed(sectionCourses) { _, sectionCourse ->
                        BrowseCourseRow(
                            courses = sectionCourse.courses,
                            title = sectionCourse.section.name,
                            courseTileSize = CourseTileDefaults.Shape.RectangleMedium,
                            onCourseClick = { course ->
                                GarrotecApplication.selectedCourseId = course.id
                                GarrotecApplication.courseOpenSource = "courses"
                                GarrotecApplication.courseDetailsSource = "courses"
                                onCourseClickForCourseDetails(course.title, course.id, null)
                            },
                            onSeeAllClick = {
                                onPartnerSeeAllClick(
                                    sectionCourse.courses,
                                    sectionCourse.section.id,
                                    sectionCourse.section.name
                                )
                            }
                        )
                    }
                }
            }
        }
    }
}
