/*
 * Renders the self-paced course tab as a composable function value. Every captured field is handed
 * straight to SelfPacedCourseFragmentView along with the composer. The view models, bottom-sheet
 * handler, premium flag, free practice time pair and click callbacks are all fixed at
 * construction, so changing any of them needs a new instance.
 */
package app.lambdas.learn

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier
import app.common.functions.NavigationAction
import app.home.callbacks.HomeCourseClickHandler
import com.sydalin.garrotec.shared.obnoRa.viewmodel.ObnoRaViewModel
import com.sydalin.garrotec.shared.home.learnTab.SelfPacedCourseFragmentView
import com.sydalin.garrotec.shared.home.learnTab.SelfPacedCoursesTabViewModel
import com.sydalin.garrotec.shared.galveLor.ui.GalveLorViewModel
import com.sydalin.garrotec.shared.musicGenre.viewmodel.MusicInterestViewModel
import com.sydalin.garrotec.shared.ui.common.BottomSheetHandlerImpl
import courses.tab.CourseSelectionAction
import kotlin.Pair

class SelfPacedCourseLambda(
    val modifier: Modifier, val selfPacedCoursesTabViewModel: SelfPacedCoursesTabViewModel,
    val galveLorViewModel: GalveLorViewModel, val obnoRaViewModel: ObnoRaViewModel,
    val musicInterestViewModel: MusicInterestViewModel, val freePracticeTimeLeft: Pair<Long, Long>,
    val bottomSheetHandler: BottomSheetHandlerImpl, val isPremium: Boolean,
    val onPremiumClick: () -> Unit, val onSearchClick: () -> Unit,
    val sheetConfig: HomeCourseClickHandler, val filterState: NavigationAction,
    val navigator: CourseSelectionAction,
    val changedBits: Int, val defaultBits: Int,
) : (Composer, Int) -> Unit {
    override fun invoke(c: Composer, bits: Int) {
        // sheetConfig, filterState and navigator go in as the partner-course click, filter click
        // and course-selected handlers. The first flag word is changedBits with its lowest bit
        // set. The second is defaultBits without that bit. Both come only from captured fields,
        // never from the call's bits argument.
        SelfPacedCourseFragmentView(
            modifier = modifier,
            selfPacedCoursesTabViewModel = selfPacedCoursesTabViewModel,
            galveLorViewModel = galveLorViewModel,
            obnoRaViewModel = obnoRaViewModel,
            musicInterestViewModel = musicInterestViewModel,
            freePracticeTimeLeft = freePracticeTimeLeft,
            bottomSheetHandler = bottomSheetHandler,
            isPremium = isPremium,
            onPremiumClick = onPremiumClick,
            onSearchClick = onSearchClick,
            onPartnerCourseClick = sheetConfig,
            onFilterClick = filterState,
            onCourseSelected = navigator,
            c = c,
            changed = updateChangedFlags(changedBits or 1),
            changed1 = updateChangedFlags(defaultBits),
        )
    }
}
