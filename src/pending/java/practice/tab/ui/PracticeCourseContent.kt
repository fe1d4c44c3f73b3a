/*
 * Holds every argument of one PracticeCourseFragmentView call so the composable can be called
 * again with the same values later. The instance is a function of a nullable composer and an Int,
 * matching the (Composer, Int) -> Unit form. The Int flags argument it receives is ignored, and
 * the two changed masks captured from the first call are passed instead.
 */
package practice.tab.ui

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier
import app.common.functions.NavigationAction
import app.home.callbacks.HomeCourseClickHandler
import app.tasks.CallbackDispatcher
import com.sydalin.garrotec.shared.obnoRa.viewmodel.ObnoRaViewModel
import com.sydalin.garrotec.shared.home.practiceTab.PracticeCourseFragmentView
import com.sydalin.garrotec.shared.home.practiceTab.PracticeTabViewModel
import com.sydalin.garrotec.shared.galveLor.ui.GalveLorViewModel
import com.sydalin.garrotec.shared.musicGenre.viewmodel.MusicInterestViewModel
import com.sydalin.garrotec.shared.onboarding.gettingStarted.GettingStartedViewModel
import com.sydalin.garrotec.shared.ui.common.BottomSheetHandlerImpl

/**
 * Fields mirror the composable's parameters in order and end with the two changed bit masks. The
 * nullable callbacks and view model are passed through unchanged, null included.
 */
class PracticeCourseContent(
    val modifier: Modifier,
    val practiceTabViewModel: PracticeTabViewModel,
    val galveLorViewModel: GalveLorViewModel,
    val clapsViewModel: ObnoRaViewModel,
    val musicInterestViewModel: MusicInterestViewModel,
    val gettingStartedViewModel: GettingStartedViewModel?,
    val bottomSheetHandler: BottomSheetHandlerImpl,
    val isPremium: Boolean,
    val freePracticeTimeLeft: Pair<*, *>,
    val coursesState: NavigationAction?,
    val courseSelection: HomeCourseClickHandler?,
    val onPremiumClick: () -> Unit,
    val searchState: CallbackDispatcher?,
    val onSeeAllCoursesClick: (String?) -> Unit,
    val onSearchClick: () -> Unit,
    val changed: Int,
    val changed1: Int,
) : Function2<Composer?, Int, Unit> {

    // Re-runs the practice course view when its recompose scope is invalidated
    override fun invoke(composer: Composer?, flags: Int) {
        // The first mask gets bit 0 set by changed or 1, which Compose reads as forcing the call
        // to run rather than skip. The second mask is only passed through updateChangedFlags, with
        // no force bit added.
        PracticeCourseFragmentView(
            modifier,
            practiceTabViewModel,
            galveLorViewModel,
            clapsViewModel,
            musicInterestViewModel,
            gettingStartedViewModel,
            bottomSheetHandler,
            isPremium,
            freePracticeTimeLeft,
            coursesState,
            courseSelection,
            onPremiumClick,
            searchState,
            onSeeAllCoursesClick,
            onSearchClick,
            composer,
            updateChangedFlags(changed or 1),
            updateChangedFlags(changed1)
        )
    }
}
