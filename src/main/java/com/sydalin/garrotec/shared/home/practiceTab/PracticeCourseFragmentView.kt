/*
 * Composable practice tab that collects the tab view model's section and user course flows as
 * Compose state. It also collects the genre selected in the music interest view model and hands
 * that state, with the getting-started view model and the vocal-tool dispatcher, to the list
 * builder. It holds no state of its own and routes every click through the callbacks it was given.
 */
package com.sydalin.garrotec.shared.home.practiceTab

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Modifier
import app.common.functions.NavigationAction
import app.home.callbacks.HomeCourseClickHandler
import app.tasks.CallbackDispatcher
import com.sydalin.garrotec.shared.course.data.SectionCourses
import com.sydalin.garrotec.shared.galveLor.ui.GalveLorViewModel
import com.sydalin.garrotec.shared.home.common.Toolbar
import com.sydalin.garrotec.shared.musicGenre.viewmodel.MusicInterestViewModel
import com.sydalin.garrotec.shared.obnoRa.viewmodel.ObnoRaViewModel
import com.sydalin.garrotec.shared.onboarding.gettingStarted.GettingStartedViewModel
import com.sydalin.garrotec.shared.ui.common.BottomSheetHandlerImpl
import com.sydalin.garrotec.shared.ui.theme.screenBackground

/**
 * The practice tab: the toolbar on top, then the practice list built by [PracticeTabLazyContent]
 * from the view model's states. The view model is loaded by the activity; this view only observes.
 */
@Composable
fun PracticeCourseFragmentView(
    modifier: Modifier = Modifier,
    practiceTabViewModel: PracticeTabViewModel,
    galveLorViewModel: GalveLorViewModel,
    clapsViewModel: ObnoRaViewModel,
    musicInterestViewModel: MusicInterestViewModel,
    gettingStartedViewModel: GettingStartedViewModel,
    bottomSheetHandler: BottomSheetHandlerImpl,
    showPremiumRibbon: Boolean,
    freePracticeTimeLeft: Pair<Long, Long>,
    onToolbarGenreChangeClick: NavigationAction,
    onCourseClick: HomeCourseClickHandler,
    onPremiumClick: () -> Unit,
    onVocalToolClick: CallbackDispatcher,
    onSeeAllCoursesClick: (SectionCourses) -> Unit,
    onSearchClick: () -> Unit,
) {
    // No initial value is given, so these are StateFlows. Each holder starts from the flow's
    // current value and updates while this composable stays in composition.
    val sectionCourses = practiceTabViewModel.sectionCourses.collectAsState()
    val userCourses = practiceTabViewModel.userCourses.collectAsState()
    // Read from the same music interest view model that the Toolbar below receives.
    val currentGenre = musicInterestViewModel.selectedGenreId.collectAsState()

    Column(modifier = modifier.background(color = screenBackground)) {
        // genreId "practice_tab" tells the shared Toolbar which tab hosts it; the learn tab passes
        // "learn_tab".
        Toolbar(
            modifier = Modifier,
            galveLorViewModel = galveLorViewModel,
            clapsViewModel = clapsViewModel,
            musicInterestViewModel = musicInterestViewModel,
            genreId = "practice_tab",
            bottomSheetHandler = bottomSheetHandler,
            onSearchClick = onSearchClick,
            navigationAction = onToolbarGenreChangeClick
        )
        // weight(1f) gives the list the height left below the toolbar. The arguments are
        // positional and must follow the parameter order of PracticeTabLazyContent. The list gets
        // a fresh empty Modifier, because this view's own modifier applies only to the outer
        // Column.
        LazyColumn(
            modifier = Modifier.weight(1f),
            content = PracticeTabLazyContent(
                showPremiumRibbon,
                freePracticeTimeLeft,
                onPremiumClick,
                gettingStartedViewModel,
                Modifier,
                onVocalToolClick,
                currentGenre,
                userCourses,
                practiceTabViewModel,
                onCourseClick,
                sectionCourses,
                onSeeAllCoursesClick
            )
        )
    }
}
