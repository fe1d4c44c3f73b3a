/*
 * Builds the practice tab screen: a toolbar fixed at the top, then a scrolling list whose items
 * are picked from several LiveData streams observed as Compose state. The user-course and
 * section-course lists each arrive as a DataState, so each section shows placeholders, a retry
 * prompt or real content depending on that state. Every click is passed up through the callback
 * parameters rather than handled here. A snapping horizontal row shows one card for every vocal
 * tool, and isGenreSupported decides whether those cards are marked selected.
 */
package com.sydalin.garrotec.ui.features.learn

import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.snapping.rememberSnapFlingBehavior
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.sydalin.garrotec.GarrotecApplication
import com.sydalin.garrotec.data.RemoteConfigRepoImpl
import com.sydalin.garrotec.legacy.utils.Constants
import com.sydalin.garrotec.shared.course.data.SectionCourses
import com.sydalin.garrotec.shared.userProgress.domain.CompletedCourse
import com.sydalin.garrotec.shared.gettingstarted.GettingStartedScreen
import com.sydalin.garrotec.shared.gettingstarted.GettingStartedViewModel
import com.sydalin.garrotec.shared.ui.ToolCard
import com.sydalin.garrotec.shared.ui.VocalToolType
import com.sydalin.garrotec.shared.utils.DataState
import com.sydalin.garrotec.ui.Utils
import com.sydalin.garrotec.ui.compose.designsystem.component.PremiumRibbonLayout
import com.sydalin.garrotec.ui.compose.designsystem.component.SomethingWentWrong
import com.sydalin.garrotec.ui.compose.designsystem.component.Toolbar
import com.sydalin.garrotec.ui.compose.designsystem.component.course.courseRow.BrowseCourseRow
import com.sydalin.garrotec.ui.compose.designsystem.component.course.coursetile.CourseTileDefaults
import com.sydalin.garrotec.ui.compose.designsystem.theme.screenBackgroundColor
import com.sydalin.garrotec.ui.viewmodels.ObnoRaViewModel
import com.sydalin.garrotec.ui.viewmodels.GetPremiumViewModel
import com.sydalin.garrotec.ui.viewmodels.GalveLorViewModel
import com.sydalin.garrotec.ui.viewmodels.MusicInterestViewModel
import com.sydalin.garrotec.ui.viewmodels.PracticeTabViewModel

@Composable
fun PracticeCourseFragmentView(
    modifier: Modifier = Modifier,
    practiceTabViewModel: PracticeTabViewModel,
    galveLorViewModel: GalveLorViewModel,
    clapsViewModel: ObnoRaViewModel,
    musicInterestViewModel: MusicInterestViewModel,
    gettingStartedViewModel: GettingStartedViewModel,
    onToolbarGenreChangeClick: () -> Unit,
    onCourseClickForCourseDetails: (String, String, String?) -> Unit,
    onPremiumClick: () -> Unit,
    onVocalToolClick: (VocalToolType) -> Unit,
    onSeeAllCoursesClick: (SectionCourses) -> Unit,
    onSearchClick: () -> Unit,
) {
    // Starting from Loading means the first frames show placeholders until the view model's
    // LiveData emits.
    val sectionCoursesState by practiceTabViewModel.sectionCoursesLiveData
        .observeAsState(DataState.Loading)
    val userCoursesState by practiceTabViewModel.userCoursesLiveData
        .observeAsState(DataState.Loading)
    // Until the LiveData emits, the value comes from the remote config key "free_tier_minutes";
    // the ribbon later converts it with toInt, which truncates a Long that does not fit in an Int.
    val freeTierMinutes
            by GetPremiumViewModel.freeMinutesLiveData.observeAsState(
                RemoteConfigRepoImpl.getInstance()
                    .getLong("free_tier_minutes")
            )
    val freeTierSeconds by GetPremiumViewModel.freeSecondsLiveData.observeAsState(0L)

    // When true, the premium ribbon becomes the first list item; the initial value applies only
    // until the view model emits.
    val isHiddenPracticeItems by practiceTabViewModel.booleanState.observeAsState(Utils.shouldShowPremiumRibbon())

    // No initial value is given, so this stays null until the first emission and VocalTools then
    // receives the text "null" as the genre.
    val currentGenre by musicInterestViewModel.musicStyle.observeAsState()


    Column(
        modifier = modifier
            .background(color = screenBackgroundColor)
    ) {
        // Toolbar row at top
        Toolbar(
            galveLorViewModel = galveLorViewModel,
            clapsViewModel = clapsViewModel,
            musicInterestViewModel = musicInterestViewModel,
            originTab = "practice_tab",
            onSearchClick = onSearchClick,
            onChangeClick = onToolbarGenreChangeClick
        )

        // Remaining content in lazy column
        LazyColumn(
            modifier = Modifier.weight(1f),
        ) {

            // The ribbon is an optional item, so every item below shifts down one place when it is
            // shown.
            if (isHiddenPracticeItems) {
                item {
                    PremiumRibbonLayout(
                        onRibbonClick = onPremiumClick,
                        hours = freeTierMinutes.toInt(),
                        minutes = freeTierSeconds.toInt()
                    )
                }
            }
            item {

                GettingStartedScreen(gettingStartedViewModel = gettingStartedViewModel)
            }


            // Vocal Tools Section
            item(content = ComposableSingletonsPracticeCourseFragmentView.practiceSpacerLambda)
            // The spacer and title above the tools row are separate list items, so they scroll
            // with the content.
            item(content = ComposableSingletonsPracticeCourseFragmentView.practiceTitleLambda)
            item {
                VocalTools(
                    modifier = Modifier,
                    musicGenre = currentGenre.toString(),
                    onVocalToolClick = onVocalToolClick
                )
            }
            // my courses section
            when (val myCourses = userCoursesState) {
                // While user courses load, the section takes up a single placeholder item.
                DataState.Loading -> item(content = ComposableSingletonsPracticeCourseFragmentView.practiceShimmerSectionLambda)
                is DataState.Error -> {
                    item {

                        SomethingWentWrong {
                            // Retrying reloads only the user courses; the section-course list
                            // below is not touched.
                            practiceTabViewModel.loadPracticeUserCourses()
                        }
                    }

                }

                is DataState.Success -> {
                    item {
                        val pair = myCourses.data
                        MyCoursesSection(
                            onCourseClickForCourseDetails = onCourseClickForCourseDetails,
                            activeCourses = pair.activeCourses,
                            savedCourses = pair.savedCourses,
                            completedCourses = pair.completedCourses.filterIsInstance<CompletedCourse>(),
                            purchasedCourse = emptyList()
                        )
                    }


                }

            }

            // Main Practice Content
            item {
                Spacer(modifier = Modifier.height(28.dp))
            }

            when (val sectionCourses = sectionCoursesState) {
                // While sections load, three placeholder rows are shown in place of the real rows.
                DataState.Loading -> items(3, itemContent = ComposableSingletonsPracticeCourseFragmentView.practiceShimmerRowLambda)
                is DataState.Error -> {
                    item {

                        SomethingWentWrong {
                            practiceTabViewModel.loadPracticeCourses()
                        }
                    }

                }

                is DataState.Success -> itemsIndexed(sectionCourses.data) { index, value ->
                    BrowseCourseRow(
                        title = value.section.name,
                        courses = value.courses,
                        onSeeAllClick = { onSeeAllCoursesClick(value) },
                        courseTileSize = CourseTileDefaults.Shape.SquareLarge,
                        onCourseClick = {
                            onCourseClickForCourseDetails(it.id, it.title, null)
                        }

                    )
                }

            }
            item {
                // The padding sits inside the fixed 55dp height, so the space at the end of the
                // list is 55dp in total, not 79dp.
                Spacer(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(55.dp)
                        .padding(
                            bottom = 24.dp
                        )
                )
            }

        }
    }

}


@Composable
private fun VocalTools(
    modifier: Modifier,
    musicGenre: String,
    onVocalToolClick: (VocalToolType) -> Unit,
) {

    // The same state object must go to both the snap behavior and the LazyRow; a fling then
    // settles on an item boundary instead of stopping partway.
    val listState = rememberLazyListState() // 1. Attach the list state

    // 2. Create a snap behavior linked to the list state
    val flingBehavior = rememberSnapFlingBehavior(lazyListState = listState)

    LazyRow(
        state = listState, // Apply state
        flingBehavior = flingBehavior, // Apply snap behavior
        modifier = modifier,
        contentPadding = PaddingValues(horizontal = 12.dp),
        horizontalArrangement = Arrangement.spacedBy(12.dp)
    ) {
        // One card is made for each VocalToolType entry, in declaration order, and isSelected
        // depends only on the genre, so all cards are selected or none are.
        itemsIndexed(VocalToolType.entries.toList()) { index, value ->
            ToolCard(
                toolType = value,
                isSelected = isGenreSupported(musicGenre),
                onClick = {
                    onVocalToolClick(value)
                }
            )
        }
    }
}

/**
 * Returns true only when Constants.supportedMusicGenres contains the given text; a genre that has
 * not loaded yet arrives as "null" and is checked like any other value.
 */
fun isGenreSupported(currentMusicGenre: String): Boolean {
    return Constants.supportedMusicGenres.contains(currentMusicGenre)
}
