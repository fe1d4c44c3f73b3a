/*
 * Composable learn tab that turns three of the tab view model's flows into Compose state. It
 * passes those State holders, rather than their current values, to the list builder. It holds no
 * state of its own: every click goes back out through the callbacks and handlers it was given.
 */
package com.sydalin.garrotec.shared.home.learnTab

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Modifier
import app.common.functions.NavigationAction
import app.home.callbacks.HomeCourseClickHandler
import com.sydalin.garrotec.shared.galveLor.ui.GalveLorViewModel
import com.sydalin.garrotec.shared.home.common.Toolbar
import com.sydalin.garrotec.shared.musicGenre.viewmodel.MusicInterestViewModel
import com.sydalin.garrotec.shared.obnoRa.viewmodel.ObnoRaViewModel
import com.sydalin.garrotec.shared.ui.common.BottomSheetHandlerImpl
import com.sydalin.garrotec.shared.ui.theme.screenBackground
import courses.tab.CourseSelectionAction

/**
 * The learn tab: the toolbar on top, then the self-paced list built by
 * [SelfPacedCoursesListContent] from the view model's states. The view model is loaded by the
 * activity; this view only observes.
 */
@Composable
fun SelfPacedCourseFragmentView(
    modifier: Modifier = Modifier,
    selfPacedCoursesTabViewModel: SelfPacedCoursesTabViewModel,
    galveLorViewModel: GalveLorViewModel,
    clapsViewModel: ObnoRaViewModel,
    musicInterestViewModel: MusicInterestViewModel,
    freePracticeTimeLeft: Pair<Long, Long>,
    bottomSheetHandler: BottomSheetHandlerImpl,
    showPremiumRibbon: Boolean,
    onPremiumClick: () -> Unit,
    onSearchClick: () -> Unit,
    onSeeAllClick: HomeCourseClickHandler,
    onToolbarGenreChangeClick: NavigationAction,
    onCourseClick: CourseSelectionAction,
) {
    // No initial value is given, so these are StateFlows. The first frame shows whatever they hold
    // now, and collection lasts while this composable stays in composition.
    val sectionCourses = selfPacedCoursesTabViewModel.sectionCourses.collectAsState()
    val featuredCourses = selfPacedCoursesTabViewModel.courses.collectAsState()
    val userCourses = selfPacedCoursesTabViewModel.userCourses.collectAsState()

    Column(modifier = modifier.background(color = screenBackground)) {
        // genreId "learn_tab" tells the shared Toolbar which tab hosts it; the practice tab passes
        // "practice_tab".
        Toolbar(
            modifier = Modifier,
            galveLorViewModel = galveLorViewModel,
            clapsViewModel = clapsViewModel,
            musicInterestViewModel = musicInterestViewModel,
            genreId = "learn_tab",
            bottomSheetHandler = bottomSheetHandler,
            onSearchClick = onSearchClick,
            navigationAction = onToolbarGenreChangeClick
        )
        // weight(1f) gives the list all the height left below the toolbar, and the list scrolls
        // within that space. The arguments are positional, so their order must match the
        // parameters of SelfPacedCoursesListContent.
        LazyColumn(
            modifier = Modifier.weight(1f),
            content = SelfPacedCoursesListContent(
                showPremiumRibbon,
                freePracticeTimeLeft,
                onPremiumClick,
                userCourses,
                selfPacedCoursesTabViewModel,
                onCourseClick,
                featuredCourses,
                onSeeAllClick,
                sectionCourses
            )
        )
    }
}
