/*
 * Stores the arguments for one of three composable screens so the screen can be shown later. Each
 * public constructor records its arguments into shared slots and tags them with a kind. The
 * composable invoke casts the slots back and calls ToolbarContent for kind 0, MeTabScreen for kind
 * 1 and OnboardingHost for any other kind. The slots are untyped, so what a slot holds depends on
 * kind. invoke is annotated @Composable and can only be called from inside a composition.
 */
package uiactions

import app.analytics.actions.NavTransitionLambda
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.lifecycle.ViewModel
import androidx.navigation.NavBackStackEntry
import app.common.functions.NavigationAction
import app.providers.DependencyProvider
import com.sydalin.garrotec.shared.obnoRa.viewmodel.ObnoRaViewModel
import com.sydalin.garrotec.shared.home.common.ToolbarContent
import com.sydalin.garrotec.shared.home.meTab.MeTabScreen
import com.sydalin.garrotec.shared.home.meTab.MeTabViewModel
import com.sydalin.garrotec.shared.galveLor.ui.GalveLorViewModel
import com.sydalin.garrotec.shared.musicGenre.viewmodel.MusicInterestViewModel
import com.sydalin.garrotec.shared.onboarding.ui.OnboardingHost
import com.sydalin.garrotec.shared.onboarding.viewmodel.OnBoardingViewModel
import com.sydalin.garrotec.shared.onboarding.viewmodel.OnboardingScreens
import com.sydalin.garrotec.shared.ui.common.BottomSheetHandlerImpl
import com.sydalin.garrotec.ui.features.home.BottomSheetMetricAction

/**
 * The primary constructor is private, so kind is always 0, 1 or 2. Each constructor also fixes
 * which type goes into each slot, and invoke relies on that.
 */
class ScreenComposable private constructor(
    val kind: Int,
    val modifier: Any?,
    val first: Any?,
    val viewModel: ViewModel,
    val second: Any?,
    val onClick: () -> Unit,
    val third: Any?,
    val fourth: Any?,
    val fifth: Function<*>,
    // Change flags of the recompose scope this action restarts
    val changed: Int
) {

    /**
     * Kind 0, the toolbar. The claps view model goes into the viewModel slot, the search click
     * handler into onClick and the navigation action into fifth.
     */
    constructor(
        modifier: Modifier,
        galveLorViewModel: GalveLorViewModel,
        clapsViewModel: ObnoRaViewModel,
        musicInterestViewModel: MusicInterestViewModel,
        searchToken: String,
        bottomSheetHandler: BottomSheetHandlerImpl,
        onSearchClick: () -> Unit,
        navigationAction: NavigationAction,
        changed: Int
    ) : this(
        kind = 0,
        modifier = modifier,
        first = galveLorViewModel,
        viewModel = clapsViewModel,
        second = musicInterestViewModel,
        third = searchToken,
        fourth = bottomSheetHandler,
        fifth = navigationAction,
        onClick = onSearchClick,
        changed = changed
    )

    /**
     * Kind 1, the Me tab. The modifier slot holds the NavBackStackEntry instead of a Modifier, and
     * the WhatsApp launcher goes into onClick.
     */
    constructor(
        backStackEntry: NavBackStackEntry,
        obnoRaViewModel: ObnoRaViewModel,
        galveLorViewModel: GalveLorViewModel,
        meTabViewModel: MeTabViewModel,
        launchWhatsAppChat: () -> Unit,
        navigationAction: NavigationAction,
        bottomSheetMetricAction: BottomSheetMetricAction,
        bottomSheetHandler: BottomSheetHandlerImpl,
        changed: Int
    ) : this(
        kind = 1,
        modifier = backStackEntry,
        first = galveLorViewModel,
        viewModel = obnoRaViewModel,
        second = meTabViewModel,
        third = navigationAction,
        fourth = bottomSheetHandler,
        fifth = bottomSheetMetricAction,
        onClick = launchWhatsAppChat,
        changed = changed
    )

    /**
     * Kind 2, onboarding. The web link opener goes into fourth, typed only as a one-argument
     * function, and the dependency provider into fifth.
     */
    constructor(
        modifier: Modifier,
        startDestination: OnboardingScreens,
        idToken: String,
        onBoardingViewModel: OnBoardingViewModel,
        navTransitionLambda: NavTransitionLambda,
        openWebLink: (Any?) -> Unit,
        dependencyProvider: DependencyProvider,
        goToHome: () -> Unit,
        changed: Int
    ) : this(
        kind = 2,
        modifier = modifier,
        first = startDestination,
        viewModel = onBoardingViewModel,
        second = navTransitionLambda,
        third = idToken,
        fourth = openWebLink,
        fifth = dependencyProvider,
        onClick = goToHome,
        changed = changed
    )

    /**
     * Each branch reads the slots back under the same names its constructor used and passes them
     * on by name. Changing a slot in one constructor means changing the matching cast here too.
     */
    @Composable
    operator fun invoke() =
        when (kind) {
            0 -> {
                val galveLorViewModel = first as GalveLorViewModel
                val clapsViewModel = viewModel as ObnoRaViewModel
                val musicInterestViewModel = second as MusicInterestViewModel
                val searchToken = third as String
                val bottomSheetHandler = fourth as BottomSheetHandlerImpl
                val onSearchClick = onClick
                val navigationAction = fifth as NavigationAction
                ToolbarContent(
                    modifier = modifier as Modifier,
                    galveLorViewModel = galveLorViewModel,
                    clapsViewModel = clapsViewModel,
                    musicInterestViewModel = musicInterestViewModel,
                    searchToken = searchToken,
                    bottomSheetHandler = bottomSheetHandler,
                    onSearchClick = onSearchClick,
                    navigationAction = navigationAction
                )
            }
            1 -> {
                // Only kind 1 reads the modifier slot as a back stack entry. Reading it as
                // Modifier here would fail the cast.
                val backStackEntry = modifier as NavBackStackEntry
                val obnoRaViewModel = viewModel as ObnoRaViewModel
                val galveLorViewModel = first as GalveLorViewModel
                val meTabViewModel = second as MeTabViewModel
                val launchWhatsAppChat = onClick
                val navigationAction = third as NavigationAction
                // Fifth holds the metric action and fourth the bottom sheet handler, which is the
                // reverse of the order MeTabScreen takes them.
                val bottomSheetMetricAction = fifth as BottomSheetMetricAction
                val bottomSheetHandler = fourth as BottomSheetHandlerImpl
                MeTabScreen(
                    backStackEntry = backStackEntry,
                    obnoRaViewModel = obnoRaViewModel,
                    galveLorViewModel = galveLorViewModel,
                    viewModel = meTabViewModel,
                    launchWhatsAppChat = launchWhatsAppChat,
                    navigationAction = navigationAction,
                    bottomSheetMetricAction = bottomSheetMetricAction,
                    bottomSheetHandler = bottomSheetHandler
                )
            }
            else -> {
                // This branch also runs for any kind other than 0 and 1, but the constructors only
                // ever give it kind 2.
                val startDestination = first as OnboardingScreens
                val idToken = third as String
                val onBoardingViewModel = viewModel as OnBoardingViewModel
                val navTransitionLambda = second as NavTransitionLambda
                // The cast does not check the lambda's parameter type, so a wrong function type
                // would only fail when OnboardingHost calls it.
                val openWebLink = fourth as (Any?) -> Unit
                val dependencyProvider = fifth as DependencyProvider
                val goToHome = onClick
                OnboardingHost(
                    modifier = modifier as Modifier,
                    startDestination = startDestination,
                    initialIdToken = idToken,
                    onBoardingViewModel = onBoardingViewModel,
                    navTransitionLambda = navTransitionLambda,
                    openWebLink = openWebLink,
                    dependencyProvider = dependencyProvider,
                    goToHome = goToHome
                )
            }
        }
}
