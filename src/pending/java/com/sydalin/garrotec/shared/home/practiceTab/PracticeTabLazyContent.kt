package com.sydalin.garrotec.shared.home.practiceTab

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import app.home.callbacks.HomeCourseClickHandler
import app.tasks.CallbackDispatcher
import com.sydalin.garrotec.shared.course.data.SectionCourses
import com.sydalin.garrotec.shared.onboarding.gettingStarted.GettingStartedViewModel
import com.sydalin.garrotec.shared.userProgress.domain.PracticeUserCourses
import com.sydalin.garrotec.shared.utils.DataState

/**
 * Implements (LazyListScope) -> Unit so an instance can be passed wherever list content is
 * expected. Each call emits the items in a fixed top-to-bottom order.
 */
class PracticeTabLazyContent(
    private val showFreeTimeBanner: Boolean,
    private val freePracticeTimeLeft: Pair<Int, Int>,
    private val onPremiumClick: () -> Unit ,
    private val gettingStartedViewModel: GettingStartedViewModel,
    private val modifier: Modifier,
    private val genreSelector: CallbackDispatcher,
    private val currentMusicGenre: MutableState<String?>,
    private val userCourses: MutableState<DataState<PracticeUserCourses>>,
    private val practiceTabViewModel: PracticeTabViewModel,
    private val courseClickHandler: HomeCourseClickHandler,
    private val filteredCourses: MutableState<DataState<List<SectionCourses>>>,
    private val onSeeAllCoursesClick: (SectionCourses) -> Unit,
) : (LazyListScope) -> Unit {

    override fun invoke(scope: LazyListScope) {
        with(scope) {
            if (showFreeTimeBanner) {
                // Emitted only when the flag is set. Without it, every later item moves up one
                // position.
                item { FreeTimeBannerContent(freePracticeTimeLeft, onPremiumClick) }
            }

            item { GettingStartedContent(gettingStartedViewModel) }

            item { TitleDsule() }

            item { Spacer() }

            item {
                GenreSelectorContent(
                    modifier,
                    genreSelector,
                    currentMusicGenre,
                )
            }

            // Items are chosen from the state value at the moment invoke runs. A later change
            // shows only after invoke is called again.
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
                    item { UserCoursesContent(courses, courseClickHandler) }
                }
            }

            item { ModifierContent(modifier) }

            when (filteredCourses.value) {
                is DataState.Error -> {
                    item { SectionsErrorContent(practiceTabViewModel) }
                }

                DataState.Loading -> {
                    // Three shimmer placeholders stand in for sections while loading. With a null
                    // key, each one is identified by its position.
                    items(3, key = null) { ShimmerBrowseCourse() }
                }

                is DataState.Success<*> -> {
                    @Suppress("UNCHECKED_CAST")
                    val sections = (filteredCourses.value as DataState.Success<List<SectionCourses>>).data
                    // The index is unused and no key is given, so section items are identified by
                    // their position in the list.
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
