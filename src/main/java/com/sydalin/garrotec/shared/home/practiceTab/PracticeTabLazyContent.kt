/*
 * Builds the practice tab's scrolling list. PracticeTabLazyContent is a function over
 * LazyListScope. When invoked, it adds items in a fixed order: an optional free-time banner,
 * getting started, the header and its spacer, and the vocal tools row. Next come the user's
 * courses, a spacer, the course sections and a footer. The two DataState values are read while the
 * items are added, and each state (Error, Loading, Success) chooses which items appear in its
 * slot. The private composables below draw each item, and the shared modifier is passed to the
 * tools row and both spacers.
 */
package com.sydalin.garrotec.shared.home.practiceTab

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import app.home.callbacks.HomeCourseClickHandler
import app.tasks.CallbackDispatcher
import com.sydalin.garrotec.shared.course.data.SectionCourses
import com.sydalin.garrotec.shared.onboarding.gettingStarted.GettingStartedViewModel
import com.sydalin.garrotec.shared.userProgress.domain.PracticeUserCourses
import com.sydalin.garrotec.shared.utils.DataState
import androidx.compose.foundation.gestures.snapping.rememberSnapFlingBehavior
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp
import com.sydalin.garrotec.legacy.utils.Constants
import com.sydalin.garrotec.shared.course.ui.courseRow.BrowseCourseRow
import com.sydalin.garrotec.shared.course.ui.courseTile.CourseTileDefaults
import com.sydalin.garrotec.shared.home.common.MyCoursesSection
import com.sydalin.garrotec.shared.home.common.PremiumRibbon
import com.sydalin.garrotec.shared.home.common.ShimmerMyCourses
import com.sydalin.garrotec.shared.home.common.VocalToolItem
import com.sydalin.garrotec.shared.home.common.VocalToolType
import com.sydalin.garrotec.shared.home.practiceTab.ComposableSingletonsPracticeCourseFragmentViewKt.courseRowShimmerItem
import com.sydalin.garrotec.shared.home.practiceTab.ComposableSingletonsPracticeCourseFragmentViewKt.headerItem
import com.sydalin.garrotec.shared.home.practiceTab.ComposableSingletonsPracticeCourseFragmentViewKt.headerSpacerItem
import com.sydalin.garrotec.shared.onboarding.gettingStarted.GettingStartedContent
import com.sydalin.garrotec.shared.ui.common.SomethingWentWrongView
import com.sydalin.garrotec.shared.userProgress.domain.CompletedCourse
import practice.tab.ui.PracticeTabAction

/**
 * The course lists are held as State objects, so invoke reads their values at the moment it runs.
 * The banner flag and the time left are plain values, fixed when the object is created.
 */
class PracticeTabLazyContent(
    private val showFreeTimeBanner: Boolean,
    private val freePracticeTimeLeft: Pair<Long, Long>,
    private val onPremiumClick: () -> Unit ,
    private val gettingStartedViewModel: GettingStartedViewModel,
    private val modifier: Modifier,
    private val genreSelector: CallbackDispatcher,
    private val currentMusicGenre: State<String?>,
    private val userCourses: State<DataState<PracticeUserCourses>>,
    private val practiceTabViewModel: PracticeTabViewModel,
    private val courseClickHandler: HomeCourseClickHandler,
    private val filteredCourses: State<DataState<List<SectionCourses>>>,
    private val onSeeAllCoursesClick: (SectionCourses) -> Unit,
) : (LazyListScope) -> Unit {

    override fun invoke(scope: LazyListScope) {
        with(scope) {
            // With the flag off, no banner item is added, and the list starts at getting started.
            if (showFreeTimeBanner) {
                item { FreeTimeBannerContent(freePracticeTimeLeft, onPremiumClick) }
            }

            item { GettingStartedContent(gettingStartedViewModel) }

            item { headerItem() }

            item { headerSpacerItem() }

            item {
                GenreSelectorContent(
                    modifier,
                    genreSelector,
                    currentMusicGenre,
                )
            }

            // Only one item is added for the user's courses, whatever the state. Error gives a
            // retry view, Loading gives a shimmer placeholder, and Success gives the courses
            // section.
            when (userCourses.value) {
                is DataState.Error -> {
                    item { ErrorContent(practiceTabViewModel) }
                }

                DataState.Loading -> {
                    item { ShimmerMyCourses() }
                }

                is DataState.Success<*> -> {
                    // The state is read again and cast to its concrete success type
                    @Suppress("UNCHECKED_CAST")
                    val courses = (userCourses.value as DataState.Success<PracticeUserCourses>).data
                    // The courses are captured now, so the item shows this snapshot of the data
                    // until invoke runs again.
                    item { UserCoursesContent(courses, courseClickHandler) }
                }
            }

            item { ModifierContent(modifier) }

            // The sections slot has a different size in each state: one error item, three
            // placeholder rows, or one row per section.
            when (filteredCourses.value) {
                is DataState.Error -> {
                    item { SectionsErrorContent(practiceTabViewModel) }
                }

                DataState.Loading -> {
                    // Three placeholder rows are added, and each row receives its index 0, 1 or 2.
                    // With a null key, the rows are keyed by position.
                    items(3, key = null) { courseRowShimmerItem(it) }
                }

                is DataState.Success<*> -> {
                    @Suppress("UNCHECKED_CAST")
                    val sections = (filteredCourses.value as DataState.Success<List<SectionCourses>>).data
                    // The index is ignored, and no key is given, so section rows are keyed by
                    // position. An empty list adds no rows, which leaves the spacer directly above
                    // the footer.
                    itemsIndexed(sections) { _, item ->
                        SectionItems(item, courseClickHandler, onSeeAllCoursesClick)
                    }
                }
            }

            item {
                FooterContent(modifier)
            }
        }
    }
}

/** The premium ribbon with the free practice time left, shown above the list when the flag is set. */
@Composable
private fun FreeTimeBannerContent(freePracticeTimeLeft: Pair<Long, Long>, onPremiumClick: () -> Unit) {
    PremiumRibbon(timeLeft = freePracticeTimeLeft, onRibbonClick = onPremiumClick)
}

/**
 * The vocal tools row. Each card hands its tool to [genreSelector]; the cards are enabled only for
 * the genres the tools support. A null genre is checked as the text "null" and so is unsupported.
 */
@Composable
private fun GenreSelectorContent(
    modifier: Modifier,
    genreSelector: CallbackDispatcher,
    currentMusicGenre: State<String?>,
) {
    val listState = rememberLazyListState()
    val flingBehavior = rememberSnapFlingBehavior(lazyListState = listState)
    // This is computed once for the whole row. Every card gets the same flag, so the cards are
    // either all enabled or all disabled.
    val supported = Constants.supportedMusicGenres.contains(currentMusicGenre.value.toString())
    LazyRow(
        state = listState,
        flingBehavior = flingBehavior,
        modifier = modifier,
        contentPadding = PaddingValues(horizontal = 12.dp),
        horizontalArrangement = Arrangement.spacedBy(12.dp)
    ) {
        // One card is added for each VocalToolType entry, in declaration order. A click sends that
        // card's own type to the dispatcher.
        itemsIndexed(VocalToolType.entries.toList()) { _, toolType ->
            VocalToolItem(toolType = toolType, enabled = supported, onClick = { genreSelector(toolType) })
        }
    }
}

/** Retry reloads only the user's courses. */
@Composable
private fun ErrorContent(practiceTabViewModel: PracticeTabViewModel) {
    SomethingWentWrongView(onClick = PracticeTabAction(practiceTabViewModel, 0))
}

/**
 * This differs from ErrorContent only in the second argument passed to PracticeTabAction, so its
 * retry is routed separately from the user's courses.
 */
@Composable
private fun SectionsErrorContent(practiceTabViewModel: PracticeTabViewModel) {
    SomethingWentWrongView(onClick = PracticeTabAction(practiceTabViewModel, 1))
}

/** The practice tab has no purchased courses; completed ones are kept only when typed as such. */
@Composable
private fun UserCoursesContent(courses: PracticeUserCourses, courseClickHandler: HomeCourseClickHandler) {
    // The section is given a plain Modifier, so the shared modifier does not reach it.
    MyCoursesSection(
        modifier = Modifier,
        onCourseClick = courseClickHandler,
        recentCourses = courses.activeCourses,
        savedCourses = courses.savedCourses,
        purchasedCourses = emptyList(),
        completedCourses = courses.completedCourses.filterIsInstance<CompletedCourse>()
    )
}

@Composable
private fun ModifierContent(modifier: Modifier) {
    // This adds 28dp between the user's courses and the sections. Anything the caller put on the
    // shared modifier also applies to this spacer.
    Spacer(modifier = modifier.height(28.dp))
}

/** One browse row per section; a tapped course opens its details, see all opens the section. */
@Composable
private fun SectionItems(
    item: SectionCourses,
    courseClickHandler: HomeCourseClickHandler,
    onSeeAllCoursesClick: (SectionCourses) -> Unit,
) {
    // A tile tap passes the course id and title to the handler, with null as the third argument.
    BrowseCourseRow(
        modifier = Modifier,
        list = item.courses,
        title = item.section.name,
        courseTileSize = CourseTileDefaults.Shape.SquareLarge,
        onCourseClick = { courseClickHandler(it.id, it.title, null) },
        onSeeAllClicked = { onSeeAllCoursesClick(item) }
    )
}

/** Room at the end of the list so the last row clears the bottom bar. */
@Composable
private fun FooterContent(modifier: Modifier) {
    // The padding is applied after the height, so it falls inside the 55dp. With no content
    // inside, the spacer stays 55dp tall, and the 24dp adds nothing to its size.
    Spacer(
        modifier = modifier
            .fillMaxWidth()
            .height(55.dp)
            .padding(bottom = 24.dp)
    )
}
