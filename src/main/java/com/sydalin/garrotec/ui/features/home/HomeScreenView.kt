/*
 * Builds the home screen: a Scaffold whose bottom bar and inner NavHost share bottomNavController,
 * so tapping a tab and the shown tab stay in step across the Practice, Learn, Song and Me
 * destinations. A LaunchedEffect collects GettingStartedViewModel events and turns each into a tab
 * switch or a launch of HelloGarrotecActivity. Subscription status and free practice time are read
 * from MainViewModel as Compose state and passed to every tab, so a change recomposes them. Over
 * the Scaffold, the promo-code redemption result from the same view model picks an overlay: an
 * error dialog, an empty loading overlay or a premium success screen. Caller-supplied handlers are
 * passed through or wrapped in lambdas that the tabs invoke.
 */
package com.sydalin.garrotec.ui.features.home

import android.content.Intent
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import com.sydalin.garrotec.R
import com.sydalin.garrotec.GarrotecApplication
import com.sydalin.garrotec.shared.course.data.SectionCourses
import com.sydalin.garrotec.shared.home.BottomNavigationBar
import com.sydalin.garrotec.shared.home.HomeScreenTabs
import com.sydalin.garrotec.shared.home.meTab.MeTabScreen
import com.sydalin.garrotec.shared.home.meTab.MeTabViewModel
import com.sydalin.garrotec.shared.obnoRa.viewmodel.ObnoRaViewModel
import com.sydalin.garrotec.shared.home.learnTab.SelfPacedCourseFragmentView
import com.sydalin.garrotec.shared.home.learnTab.SelfPacedCoursesTabViewModel
import com.sydalin.garrotec.shared.home.practiceTab.PracticeCourseFragmentView
import com.sydalin.garrotec.shared.home.practiceTab.PracticeTabViewModel
import com.sydalin.garrotec.shared.galveLor.ui.GalveLorViewModel
import com.sydalin.garrotec.shared.musicGenre.viewmodel.MusicInterestViewModel
import com.sydalin.garrotec.shared.onboarding.gettingStarted.GettingStartedViewModel
import com.sydalin.garrotec.shared.onboarding.gettingStarted.SessionsAction
import com.sydalin.garrotec.shared.onboarding.gettingStarted.WhatsNewView
import com.sydalin.garrotec.shared.payment.ui.PremiumSuccessScreen
import com.sydalin.garrotec.shared.ui.DialogOverlay
import com.sydalin.garrotec.shared.ui.common.BottomSheetHandlerImpl
import com.sydalin.garrotec.shared.utils.DataState
import com.sydalin.garrotec.ui.compose.designsystem.theme.h600
import com.sydalin.garrotec.ui.features.home.promocode.PromoCodeErrorDialog
import com.sydalin.garrotec.ui.features.onboarding.HelloGarrotecActivity
import com.sydalin.garrotec.ui.features.home.activities.UploadSongClickAction
import com.sydalin.garrotec.ui.features.songs.SongsFragmentView
import com.sydalin.garrotec.ui.features.songs.SongsTabViewModel
import com.sydalin.garrotec.ui.viewmodels.MainViewModel
import com.russhwolf.settings.Settings
import app.analytics.actions.MainViewModelResetAction
import app.common.functions.NavOptionsAction
import app.common.functions.NavigationAction
import app.common.functions.SupportAction
import app.home.callbacks.HomeCourseClickHandler
import app.home.callbacks.HomeSearchResultHandler
import app.tasks.CallbackDispatcher
import courses.tab.CourseSelectionAction
import timber.log.Timber

/** Source label the premium screen logs when it is opened from a home tab. */
private const val PREMIUM_ORIGIN = "home tab"

/**
 * gettingStartedViewModel is the only parameter with a default, taken from the nearest
 * ViewModelStoreOwner through viewModel(). Two controllers arrive: bottomNavController switches
 * tabs inside this screen, while navController is handed to the Song and Me tabs for navigation
 * outside the tab host.
 */
@Composable
fun HomeScreenView(
    modifier: Modifier = Modifier,
    bottomNavController: NavHostController,
    practiceTabViewModel: PracticeTabViewModel,
    selfPacedCoursesTabViewModel: SelfPacedCoursesTabViewModel,
    galveLorViewModel: GalveLorViewModel,
    musicInterestViewModel: MusicInterestViewModel,
    gettingStartedViewModel: GettingStartedViewModel = viewModel(),
    mainViewModel: MainViewModel,
    songsTabViewModel: SongsTabViewModel,
    obnoRaViewModel: ObnoRaViewModel,
    meTabViewModel: MeTabViewModel,
    bottomSheetHandler: BottomSheetHandlerImpl,
    navController: NavHostController,
    onActionCallback: CallbackDispatcher,
    uploadSongClickAction: UploadSongClickAction,
    homeSearchResultHandler: HomeSearchResultHandler,
    navigationAction: NavigationAction,
    navigationAction2: NavigationAction,
    homeSearchResultHandler2: HomeSearchResultHandler,
    courseClickHandler: HomeCourseClickHandler,
    navOptionsAction: NavOptionsAction,
    courseClickHandler2: HomeCourseClickHandler
) {
    // Used both to start HelloGarrotecActivity and to build each SupportAction below.
    val completionContext = LocalContext.current
    // observeAsState is called without an initial value, so the state holds null until the
    // LiveData first emits; the null branch of the overlay when handles that.
    val redeemPromoResult = mainViewModel.redeemPromoResult.observeAsState()
    val subscriptionStatus by mainViewModel.subscriptionStatusFlow.collectAsState()
    // May be null before a value arrives; every tab receives Pair(0L, 0L) in that case.
    val freePracticeTimeLeft by mainViewModel.freePracticeTimeLeftFlow.collectAsState()
    // Keyed on the events flow instance, so collection restarts only if that instance changes and
    // is cancelled when this screen leaves composition. collect suspends for the life of the
    // effect, handling one action at a time.
    LaunchedEffect(gettingStartedViewModel.events) {
        gettingStartedViewModel.events.collect { action ->
            when (action) {
                is SessionsAction.OpenHelloGarrotec -> {
                    Timber.d("observeSessionsScreenAction OpenMeTab ")
                    // A new Settings instance is made for each event, so the flag is read from
                    // storage at the moment the action arrives.
                    val preference = Settings()
                    // The flag defaults to true when it has never been stored, so
                    // onHelloGarrotecShown runs on first use. The activity below opens whatever the
                    // flag says.
                    if (preference.getBoolean("sessions_getting_started_hello_garrotec_to_be_shown", true)) {
                        gettingStartedViewModel.onHelloGarrotecShown()
                    }
                    // Set before startActivity, so the value is in place by the time
                    // HelloGarrotecActivity is launched.
                    HelloGarrotecActivity.currentFlowStep = "go_for_hello_garrotec"
                    // The intent names the application context as its package context, but it is
                    // started from the composition's context.
                    val intent = Intent(
                        GarrotecApplication.appContext,
                        HelloGarrotecActivity::class.java
                    )
                    completionContext.startActivity(intent)
                }
                is SessionsAction.OpenMeTab -> {
                    Timber.d("observeSessionsScreenAction OpenProfileTab ")
                    // popUpTo the start destination with saveState, plus restoreState, keeps the
                    // back stack at the start tab plus the chosen one and brings back each tab's
                    // saved state. Example: on Learn, OpenMeTab pops to Practice, saving Learn's
                    // state, then pushes Me; returning to Learn later restores it.
                    bottomNavController.navigate(HomeScreenTabs.ME.tabName) {
                        popUpTo(bottomNavController.graph.startDestinationId) { saveState = true }
                        launchSingleTop = true
                        restoreState = true
                    }
                }
                is SessionsAction.OpenLearnTab -> {
                    // Same navigation options as the Me branch, so Learn keeps its saved state
                    // between visits.
                    bottomNavController.navigate(HomeScreenTabs.LEARN.tabName) {
                        popUpTo(bottomNavController.graph.startDestinationId) { saveState = true }
                        launchSingleTop = true
                        restoreState = true
                    }
                }
                is SessionsAction.OpenPracticeTab -> {
                    // Practice is the start destination, so popUpTo leaves it on the stack and
                    // launchSingleTop stops a second copy from being pushed.
                    bottomNavController.navigate(HomeScreenTabs.PRACTICE.tabName) {
                        popUpTo(bottomNavController.graph.startDestinationId) { saveState = true }
                        launchSingleTop = true
                        restoreState = true
                    }
                }
                else -> {}
            }

        }
    }
    // Children of a Box draw in order, so the promo-code overlays after the Scaffold appear on top
    // of the tabs and bottom bar.
    Box {
        // paddingValues from the Scaffold are applied to the NavHost and to WhatsNewView so their
        // content is not hidden under the bottom bar.
        Scaffold(
            modifier = modifier,
            bottomBar = {
                BottomNavigationBar(
                    navController = bottomNavController
                )

            },
            containerColor = h600
        ) { paddingValues ->
            NavHost(
                navController = bottomNavController,
                modifier = Modifier.padding(paddingValues),
                startDestination = HomeScreenTabs.PRACTICE.tabName,
            ) {
                // The start tab. The section lambda unpacks a SectionCourses into its course list,
                // section id and section name for courseClickHandler2, and the nav-options lambda
                // passes this tab's name so navOptionsAction knows which tab asked.
                composable(HomeScreenTabs.PRACTICE.tabName) {
                    PracticeCourseFragmentView(
                        Modifier,
                        practiceTabViewModel,
                        galveLorViewModel,
                        obnoRaViewModel,
                        musicInterestViewModel,
                        gettingStartedViewModel,
                        bottomSheetHandler,
                        subscriptionStatus,
                        freePracticeTimeLeft ?: Pair(0L, 0L),
                        navigationAction2,
                        courseClickHandler,
                        { homeSearchResultHandler2(PREMIUM_ORIGIN) },
                        onActionCallback,
                        { section: SectionCourses ->
                            courseClickHandler2(section.courses, section.section.id, section.section.name)
                        },
                        { navOptionsAction(HomeScreenTabs.PRACTICE.tabName) }
                    )
                }
                // Receives the same shared view models as Practice but in a different argument
                // order; courseClickHandler2 is passed directly here instead of being wrapped, and
                // courseClickHandler reaches the tab through a CourseSelectionAction.
                composable(HomeScreenTabs.LEARN.tabName) {
                    SelfPacedCourseFragmentView(
                        Modifier,
                        selfPacedCoursesTabViewModel,
                        galveLorViewModel,
                        obnoRaViewModel,
                        musicInterestViewModel,
                        freePracticeTimeLeft ?: Pair(0L, 0L),
                        bottomSheetHandler,
                        subscriptionStatus,
                        { homeSearchResultHandler2(PREMIUM_ORIGIN) },
                        { navOptionsAction(HomeScreenTabs.LEARN.tabName) },
                        courseClickHandler2,
                        navigationAction2,
                        CourseSelectionAction(1, Unit, courseClickHandler)
                    )
                }
                // Unlike the other course tabs, this one gets the outer navController and
                // navigationAction rather than navigationAction2.
                composable(HomeScreenTabs.SONG.tabName) {
                    SongsFragmentView(
                        Modifier,
                        songsTabViewModel,
                        galveLorViewModel,
                        obnoRaViewModel,
                        bottomSheetHandler,
                        subscriptionStatus,
                        freePracticeTimeLeft ?: Pair(0L, 0L),
                        navController,
                        uploadSongClickAction,
                        { homeSearchResultHandler2(PREMIUM_ORIGIN) },
                        // A tapped song loads its lesson, or the free-time sheet opens when the
                        // day's practice time is used up.
                        SongItemClickHandler(bottomSheetHandler, songsTabViewModel, homeSearchResultHandler2),
                        navigationAction
                    )
                }
                // The back stack entry is passed on, giving MeTabScreen an entry tied to the Me
                // destination; navigation from here goes through the outer navController.
                composable(HomeScreenTabs.ME.tabName) { backStackEntry ->
                    MeTabScreen(
                        backStackEntry,
                        obnoRaViewModel,
                        galveLorViewModel,
                        meTabViewModel,
                        SupportAction(completionContext),
                        NavigationAction(navController, 8),
                        BottomSheetMetricAction(bottomSheetHandler),
                        bottomSheetHandler
                    )
                }
            }
            // Placed after the NavHost inside the Scaffold content, so it draws above whichever
            // tab is shown, with the same padding.
            WhatsNewView(modifier = Modifier.padding(paddingValues))
        }

        // Overlays for the promo code redemption result
        when (val result = redeemPromoResult.value) {
            is DataState.Error -> {
                // The dialog receives a reset action bound to mainViewModel and a support action,
                // and invokes them itself.
                DialogOverlay({
                    PromoCodeErrorDialog(
                        MainViewModelResetAction(mainViewModel, 0),
                        SupportAction(completionContext)
                    )
                })
            }
            is DataState.Loading -> {
                // While redemption is in progress an overlay with empty content is shown over the
                // screen.
                DialogOverlay({
                })
            }
            is DataState.Success -> {
                // Success(false) shows nothing; Success(true) shows the premium screen, whose
                // onClick builds a reset action and calls it at once, unlike the error dialog,
                // which receives the action uninvoked.
                if (result.data) {
                    PremiumSuccessScreen(
                        onClick = {
                            MainViewModelResetAction(mainViewModel, 0)()
                        },
                        launchWhatsAppSupport = SupportAction(completionContext)
                    )
                }
            }
            // Reached before the LiveData has emitted anything, so no overlay is drawn.
            null -> {}
        }
    }
}
