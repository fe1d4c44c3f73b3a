package com.sydalin.garrotec.ui.features.home

import android.content.Context
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.NavType
import androidx.navigation.compose.composable
import androidx.navigation.navArgument
import anim.AnimTransitions
import callbacks.AuthUpdateCallback
import callbacks.TabChangeCallback
import com.sydalin.garrotec.R
import com.sydalin.garrotec.shared.obnoRa.viewmodel.ObnoRaViewModel
import com.sydalin.garrotec.shared.home.HomeScreenTabs
import com.sydalin.garrotec.shared.home.learnTab.SelfPacedCoursesTabViewModel
import com.sydalin.garrotec.shared.home.meTab.MeTabViewModel
import com.sydalin.garrotec.shared.home.practiceTab.PracticeTabViewModel
import com.sydalin.garrotec.shared.galveLor.ui.GalveLorViewModel
import com.sydalin.garrotec.shared.musicGenre.viewmodel.MusicInterestViewModel
import com.sydalin.garrotec.shared.navigation.Routes
import com.sydalin.garrotec.shared.onboarding.gettingStarted.GettingStartedViewModel
import com.sydalin.garrotec.shared.ui.common.BottomSheetHandlerImpl
import com.sydalin.garrotec.ui.features.home.activities.UploadSongClickAction
import com.sydalin.garrotec.ui.features.songs.SongsTabViewModel
import com.sydalin.garrotec.ui.viewmodels.MainViewModel
import com.sydalin.garrotec.ui.viewmodels.PracticeViewModel
import com.sydalin.garrotec.ui.viewmodels.SeeAllSongsInSectionViewModel
import app.tasks.CallbackDispatcher
import app.home.callbacks.HomeCourseClickHandler
import app.analytics.actions.NavTransitionLambda
import org.koin.compose.viewmodel.koinViewModel
import transitions.NavTransitions

// <editor-fold defaultstate="collapsed" desc="Route Wrappers">
@Composable
private fun AppHomeRoute(
    homeNavController: NavHostController,
    practiceTabViewModel: PracticeTabViewModel,
    selfPacedCoursesTabViewModel: SelfPacedCoursesTabViewModel,
    galveLorViewModel: GalveLorViewModel,
    musicInterestViewModel: MusicInterestViewModel,
    mainViewModel: MainViewModel,
    songsTabViewModel: SongsTabViewModel,
    obnoRaViewModel: ObnoRaViewModel,
    meTabViewModel: MeTabViewModel,
    bottomSheetHandler: BottomSheetHandlerImpl,
    navController: NavHostController,
    preferences: CallbackDispatcher,
    homeActivity: UploadSongClickAction,
    primaryCallback: NavTransitionLambda,
    secondaryCallback: NavTransitionLambda,
    sheetCallback: HomeCourseClickHandler,
    clickCallback: HomeCourseClickHandler,
) {
    // Pure pass-through. navController becomes HomeScreenView's navHostController, which is a
    // separate controller from homeNavController.
    HomeScreenView(
        homeNavController = homeNavController,
        practiceTabViewModel = practiceTabViewModel,
        selfPacedCoursesTabViewModel = selfPacedCoursesTabViewModel,
        galveLorViewModel = galveLorViewModel,
        musicInterestViewModel = musicInterestViewModel,
        mainViewModel = mainViewModel,
        songsTabViewModel = songsTabViewModel,
        obnoRaViewModel = obnoRaViewModel,
        meTabViewModel = meTabViewModel,
        bottomSheetHandler = bottomSheetHandler,
        navHostController = navController,
        preferences = preferences,
        homeActivity = homeActivity,
        primaryCallback = primaryCallback,
        secondaryCallback = secondaryCallback,
        sheetCallback = sheetCallback,
        clickCallback = clickCallback,
    )
}

@Composable
private fun AppLanguageRoute(navController: NavHostController) {
    // The view model comes from the current ViewModelStoreOwner, which inside a nav destination is
    // its back stack entry. It is therefore cleared when that entry is popped.
    val languageViewModel = koinViewModel<LanguageViewModel>()
    // collectAsState makes this route recompose on each new language state, and only the current
    // value is passed down.
    val state = languageViewModel.state.collectAsState()
    State(
        state = state.value,
        sideEffectFlow = languageViewModel.event,
        onAction = languageViewModel::onAction,
        onBack = { navController.popBackStack() },
    )
}

@Composable
private fun AppSearchRoute(
    clickCallback: NavTransitionLambda,
    navController: NavHostController
) {
    // As with the other koinViewModel calls, this instance is scoped to this destination's back
    // stack entry.
    val searchViewModel = koinViewModel<SearchViewModel>()
    SearchRoot(
        viewModel = searchViewModel,
        viewNavigationList = clickCallback,
        onBackClick = { navController.popBackStack() }
    )
}

@Composable
private fun AppSettingsRoute(
    practiceViewModel: PracticeViewModel,
    navController: NavHostController,
    bottomSheetHandler: BottomSheetHandlerImpl
) {
    // These are read during composition and captured, because CompositionLocal values are only
    // readable from composable code and the callbacks below run later.
    val context = LocalContext.current
    val viewModel = koinViewModel<SettingsViewModel>()
    val immersiveActivity = LocalImmersiveMode.current
    // launchSingleTop stops repeated taps from stacking a second language screen on top of one
    // already showing. primaryColor is resolved from the theme attribute on every composition.
    SettingsUI(
        settingsViewModel = viewModel,
        onBackClick = { navController.popBackStack() },
        onLanguageSelectClick = { navController.navigate(Routes.AppLanguage) { launchSingleTop = true } },
        navigateToRoute = { navigateObserver(context, it, navController, practiceViewModel, bottomSheetHandler, immersiveActivity) },
        primaryColor = Color(context.getColorFromAttr(R.attr.colorPrimary))
    )
}

@Composable
private fun AppMusicSelectionRoute(navController: NavHostController, context: Context) {
    // This top-level flag is set on every composition of this route. The signup route clears it
    // both on back and on login success.
    passMusicSelToSettings = true
    // This view model is resolved for this destination, not taken from the musicInterestViewModel
    // the graph holds.
    val musicInterestViewModel = koinViewModel<MusicInterestViewModel>()
    MusicInterestScreen(
        viewModel = musicInterestViewModel,
        primaryColor = Color(context.getColorFromAttr(R.attr.colorPrimary)),
        canGoBack = true,
        onBackClick = { navController.popBackStack() },
        onDoneClick = { navController.popBackStack() }
    )
}

@Composable
private fun AppSignupRoute(
    navController: NavHostController,
    mainViewModel: MainViewModel,
    context: Context
) {
    val loginViewModel = koinViewModel<LoginViewModel>()
    LoginSignupView(
        viewModel = loginViewModel,
        canGoBack = true,
        onBackClick = {
            if (mainViewModel.isUserLoggedIn.value) {
                // Signed-in users return to home, which stays on the stack (inclusive = false)
                // while everything above it is dropped. Others pop a single entry. If home is not
                // on the stack, this call pops nothing.
                navController.popBackStack("home", inclusive = false)
            } else {
                navController.popBackStack()
            }
            passMusicSelToSettings = false
        },
        onLoginSuccess = {
            passMusicSelToSettings = false
            navController.popBackStack("home", inclusive = false)
        }
    )
}

@Composable
private fun AppSeeAllRoute(
    navController: NavHostController,
    bottomSheetHandler: BottomSheetHandlerImpl,
    seeAllSongsInSectionViewModel: SeeAllSongsInSectionViewModel,
    secondaryCallback: NavTransitionLambda
) {
    SeeAllSongsInSectionUI(
        onBackClick = { navController.popBackStack() },
        onSongItemOptionClick = { action, songData ->
            when (action) {
                // A null song does nothing, and options other than these two are ignored.
                SongDataOption.ADD_TO_PLAYLIST -> songData?.let { bottomSheetHandler.addToPlaylist(it) }
                SongDataOption.ADD_TO_FAVOURITES -> songData?.let { seeAllSongsInSectionViewModel.onToggleFav() }
                else -> {}
            }
        },
        viewNavigationList = secondaryCallback,
        viewModel = seeAllSongsInSectionViewModel
    )
}

@Composable
private fun AppSeeAllUploadedRoute(
    songsTabViewModel: SongsTabViewModel,
    navController: NavHostController
) {
    SeeAllUserUploadedSongs(
        songsTabViewModel = songsTabViewModel,
        onNavigateBack = { navController.popBackStack() }
    )
}

@Composable
private fun AppSearchResultsRoute(
    clickCallback: NavTransitionLambda,
    navController: NavHostController
) {
    ViewAllSearchResultsScreen(
        onNavigateBack = { navController.popBackStack() },
        viewNavigationList = clickCallback
    )
}
// </editor-fold>

class HomeNavGraph : (NavGraphBuilder) -> Unit {
    // 0 builds the app's top-level graph, 1 builds the home screen's tab graph
    private val kind: Int
    /**
     * Each constructor fills only the fields its kind uses, and invoke reads only those. Reading
     * any other field throws UninitializedPropertyAccessException, for example mainViewModel in a
     * kind 1 instance or onTabChange in a kind 0 instance.
     */
    private lateinit var homeNavController: NavHostController
    private lateinit var navController: NavHostController
    private lateinit var practiceTabViewModel: PracticeTabViewModel
    private lateinit var selfPacedCoursesTabViewModel: SelfPacedCoursesTabViewModel
    private lateinit var galveLorViewModel: GalveLorViewModel
    private lateinit var musicInterestViewModel: MusicInterestViewModel
    private lateinit var mainViewModel: MainViewModel
    private lateinit var songsTabViewModel: SongsTabViewModel
    private lateinit var obnoRaViewModel: ObnoRaViewModel
    private lateinit var meTabViewModel: MeTabViewModel
    private lateinit var bottomSheetHandler: BottomSheetHandlerImpl
    private lateinit var preferences: CallbackDispatcher
    private lateinit var homeActivity: UploadSongClickAction
    private lateinit var primaryCallback: NavTransitionLambda
    private lateinit var secondaryCallback: NavTransitionLambda
    private lateinit var sheetCallback: HomeCourseClickHandler
    private lateinit var clickCallback: HomeCourseClickHandler
    private lateinit var searchCallback: NavTransitionLambda
    private lateinit var practiceViewModel: PracticeViewModel
    private lateinit var context: Context
    private lateinit var seeAllSongsInSectionViewModel: SeeAllSongsInSectionViewModel
    private lateinit var gettingStartedViewModel: GettingStartedViewModel
    private lateinit var updateAuth: AuthUpdateCallback
    private lateinit var songUpdateAuth: AuthUpdateCallback
    private lateinit var onTabChange: TabChangeCallback
    /**
     * These are held as MutableState rather than plain values. Each tab reads .value inside its
     * destination, so that destination recomposes when the holder changes.
     */
    private lateinit var showPremiumRibbon: MutableState<Boolean>
    private lateinit var freePracticeTimeLeft: MutableState<Long>

    /**
     * Builds the top-level graph. Both controllers reach HomeScreenView, and navController is also
     * the one every other route here pops and navigates with.
     */
    constructor(
        homeNavController: NavHostController,
        practiceTabViewModel: PracticeTabViewModel,
        selfPacedCoursesTabViewModel: SelfPacedCoursesTabViewModel,
        galveLorViewModel: GalveLorViewModel,
        musicInterestViewModel: MusicInterestViewModel,
        mainViewModel: MainViewModel,
        songsTabViewModel: SongsTabViewModel,
        obnoRaViewModel: ObnoRaViewModel,
        meTabViewModel: MeTabViewModel,
        bottomSheetHandler: BottomSheetHandlerImpl,
        navController: NavHostController,
        preferences: CallbackDispatcher,
        homeActivity: UploadSongClickAction,
        primaryCallback: NavTransitionLambda,
        secondaryCallback: NavTransitionLambda,
        sheetCallback: HomeCourseClickHandler,
        clickCallback: HomeCourseClickHandler,
        searchCallback: NavTransitionLambda,
        practiceViewModel: PracticeViewModel,
        context: Context,
        seeAllSongsInSectionViewModel: SeeAllSongsInSectionViewModel
    ) {
        // Fixed for the life of the instance, and invoke branches on it.
        kind = 0
        this.homeNavController = homeNavController
        this.practiceTabViewModel = practiceTabViewModel
        this.selfPacedCoursesTabViewModel = selfPacedCoursesTabViewModel
        this.galveLorViewModel = galveLorViewModel
        this.musicInterestViewModel = musicInterestViewModel
        this.mainViewModel = mainViewModel
        this.songsTabViewModel = songsTabViewModel
        this.obnoRaViewModel = obnoRaViewModel
        this.meTabViewModel = meTabViewModel
        this.bottomSheetHandler = bottomSheetHandler
        this.navController = navController
        this.preferences = preferences
        this.homeActivity = homeActivity
        this.primaryCallback = primaryCallback
        this.secondaryCallback = secondaryCallback
        this.sheetCallback = sheetCallback
        this.clickCallback = clickCallback
        this.searchCallback = searchCallback
        this.practiceViewModel = practiceViewModel
        this.context = context
        this.seeAllSongsInSectionViewModel = seeAllSongsInSectionViewModel
    }

    /**
     * Builds the tab graph. Its parameter order differs from the top-level constructor, and
     * several parameters share a type: two HomeCourseClickHandler, two NavTransitionLambda and two
     * AuthUpdateCallback. Positional calls can swap these without a compile error, while named
     * arguments keep them apart.
     */
    constructor(
        practiceTabViewModel: PracticeTabViewModel,
        galveLorViewModel: GalveLorViewModel,
        obnoRaViewModel: ObnoRaViewModel,
        musicInterestViewModel: MusicInterestViewModel,
        gettingStartedViewModel: GettingStartedViewModel,
        bottomSheetHandler: BottomSheetHandlerImpl,
        updateAuth: AuthUpdateCallback,
        sheetCallback: HomeCourseClickHandler,
        secondaryCallback: NavTransitionLambda,
        preferences: CallbackDispatcher,
        clickCallback: HomeCourseClickHandler,
        onTabChange: TabChangeCallback,
        showPremiumRibbon: MutableState<Boolean>,
        freePracticeTimeLeft: MutableState<Long>,
        selfPacedCoursesTabViewModel: SelfPacedCoursesTabViewModel,
        songsTabViewModel: SongsTabViewModel,
        navController: NavHostController,
        homeActivity: UploadSongClickAction,
        songUpdateAuth: AuthUpdateCallback,
        meTabViewModel: MeTabViewModel,
        primaryCallback: NavTransitionLambda
    ) {
        kind = 1
        this.practiceTabViewModel = practiceTabViewModel
        this.galveLorViewModel = galveLorViewModel
        this.obnoRaViewModel = obnoRaViewModel
        this.musicInterestViewModel = musicInterestViewModel
        this.gettingStartedViewModel = gettingStartedViewModel
        this.bottomSheetHandler = bottomSheetHandler
        this.updateAuth = updateAuth
        this.sheetCallback = sheetCallback
        this.secondaryCallback = secondaryCallback
        this.preferences = preferences
        this.clickCallback = clickCallback
        this.onTabChange = onTabChange
        this.showPremiumRibbon = showPremiumRibbon
        this.freePracticeTimeLeft = freePracticeTimeLeft
        this.selfPacedCoursesTabViewModel = selfPacedCoursesTabViewModel
        this.songsTabViewModel = songsTabViewModel
        this.navController = navController
        this.homeActivity = homeActivity
        this.songUpdateAuth = songUpdateAuth
        this.meTabViewModel = meTabViewModel
        this.primaryCallback = primaryCallback
    }

    /**
     * Because this is a (NavGraphBuilder) -> Unit, an instance can be passed wherever a graph
     * builder lambda is expected. Kind 0 registers the top-level routes, and any other kind
     * registers the four tabs.
     */
    override fun invoke(graph: NavGraphBuilder) {
        when (kind) {
            0 -> {
                // This is a plain string route. The signup route pops back to this exact name, so
                // the two must change together.
                graph.composable("home") {
                    AppHomeRoute(
                        homeNavController = homeNavController,
                        practiceTabViewModel = practiceTabViewModel,
                        selfPacedCoursesTabViewModel = selfPacedCoursesTabViewModel,
                        galveLorViewModel = galveLorViewModel,
                        musicInterestViewModel = musicInterestViewModel,
                        mainViewModel = mainViewModel,
                        songsTabViewModel = songsTabViewModel,
                        obnoRaViewModel = obnoRaViewModel,
                        meTabViewModel = meTabViewModel,
                        bottomSheetHandler = bottomSheetHandler,
                        navController = navController,
                        preferences = preferences,
                        homeActivity = homeActivity,
                        primaryCallback = primaryCallback,
                        secondaryCallback = secondaryCallback,
                        sheetCallback = sheetCallback,
                        clickCallback = clickCallback,
                    )
                }

                // Typed route. searchCallback is passed in as this route's clickCallback, and the
                // search results route gets the same one.
                graph.composable<Routes.Search>(
                    enterTransition = AnimTransitions(29),
                    exitTransition = NavTransitions(2),
                    popEnterTransition = NavTransitions(3),
                    popExitTransition = NavTransitions(4)
                ) {
                    AppSearchRoute(clickCallback = searchCallback, navController)
                }

                graph.composable<Routes.Settings>(
                    enterTransition = NavTransitions(5),
                    exitTransition = NavTransitions(6),
                    popEnterTransition = AnimTransitions(25),
                    popExitTransition = AnimTransitions(26)
                ) {
                    AppSettingsRoute(practiceViewModel, navController, bottomSheetHandler)
                }

                // No transitions are given here, so the NavHost-level transitions apply to this
                // destination.
                graph.composable<Routes.AppLanguage> { AppLanguageRoute(navController) }

                graph.composable<Routes.MusicSelection>(
                    enterTransition = AnimTransitions(27),
                    exitTransition = AnimTransitions(28),
                    popEnterTransition = NavTransitions(0),
                    popExitTransition = NavTransitions(1)
                ) {
                    // Uses the Context held by this graph, whereas the settings route reads
                    // LocalContext.
                    AppMusicSelectionRoute(navController, context)
                }

                // Needs mainViewModel, which only the kind 0 constructor sets.
                graph.composable<Routes.SignupLogin> { AppSignupRoute(navController, mainViewModel, context) }

                // The view model comes from the constructor, so every visit to this route shares
                // one instance.
                graph.composable<Routes.SeeAllSongsInSection> {
                    AppSeeAllRoute(navController, bottomSheetHandler, seeAllSongsInSectionViewModel, secondaryCallback)
                }

                graph.composable<Routes.SeeAllUserUploadedSongs> { AppSeeAllUploadedRoute(songsTabViewModel, navController) }

                graph.composable<Routes.ViewAllSearchResultsScreen> { AppSearchResultsRoute(searchCallback, navController) }
            }

            else -> {
                // Route names come from HomeScreenTabs, so tab navigation must use the same
                // getTabName() values. Only enter and exit transitions are set here, so the pop
                // transitions default to these.
                graph.composable(
                    route = HomeScreenTabs.PRACTICE.getTabName(),
                    enterTransition = NavTransitions(10),
                    exitTransition = NavTransitions(11)
                ) {
                    PracticeTabRoute(
                        practiceTabViewModel = practiceTabViewModel,
                        galveLorViewModel = galveLorViewModel,
                        obnoRaViewModel = obnoRaViewModel,
                        musicInterestViewModel = musicInterestViewModel,
                        gettingStartedViewModel = gettingStartedViewModel,
                        bottomSheetHandler = bottomSheetHandler,
                        updateAuth = updateAuth,
                        sheetCallback = sheetCallback,
                        secondaryCallback = secondaryCallback,
                        preferences = preferences,
                        clickCallback = clickCallback,
                        onTabChange = onTabChange,
                        showPremiumRibbon = showPremiumRibbon.value,
                        freePracticeTimeLeft = freePracticeTimeLeft.value
                    )
                }

                graph.composable(
                    route = HomeScreenTabs.LEARN.getTabName(),
                    enterTransition = NavTransitions(12),
                    exitTransition = NavTransitions(13)
                ) {
                    LearnTabRoute(
                        selfPacedCoursesTabViewModel = selfPacedCoursesTabViewModel,
                        galveLorViewModel = galveLorViewModel,
                        obnoRaViewModel = obnoRaViewModel,
                        musicInterestViewModel = musicInterestViewModel,
                        bottomSheetHandler = bottomSheetHandler,
                        secondaryCallback = secondaryCallback,
                        onTabChange = onTabChange,
                        clickCallback = clickCallback,
                        updateAuth = updateAuth,
                        showPremiumRibbon = showPremiumRibbon.value,
                        freePracticeTimeLeft = freePracticeTimeLeft.value,
                        sheetCallback = sheetCallback,
                    )
                }

                graph.composable(
                    route = HomeScreenTabs.SONG.getTabName(),
                    enterTransition = NavTransitions(14),
                    exitTransition = NavTransitions(15)
                ) {
                    // Unlike the other tabs, this one gets songUpdateAuth as its updateAuth.
                    SongTabRoute(
                        songsTabViewModel = songsTabViewModel,
                        galveLorViewModel = galveLorViewModel,
                        obnoRaViewModel = obnoRaViewModel,
                        bottomSheetHandler = bottomSheetHandler,
                        navController = navController,
                        homeActivity = homeActivity,
                        secondaryCallback = secondaryCallback,
                        updateAuth = songUpdateAuth,
                        showPremiumRibbon = showPremiumRibbon.value,
                        freePracticeTimeLeft = freePracticeTimeLeft.value
                    )
                }

                // The ME tab takes an optional query argument. Navigating to the bare tab name
                // still matches this route, and initialSubTab then arrives as null.
                graph.composable(
                    route = "${HomeScreenTabs.ME.getTabName()}?initialSubTab={initialSubTab}",
                    arguments = listOf(
                        navArgument("initialSubTab") {
                            type = NavType.StringType
                            nullable = true
                            defaultValue = null
                        }
                    ),
                    enterTransition = NavTransitions(16),
                    exitTransition = NavTransitions(17)
                ) {
                    // This is null when the argument is absent or the entry has no arguments
                    // bundle, and MeTabRoute then receives null.
                    val initialSubTab = it.arguments?.getString("initialSubTab")
                    MeTabRoute(
                        modifier = Modifier,
                        obnoRaViewModel = obnoRaViewModel,
                        galveLorViewModel = galveLorViewModel,
                        profileViewModel = meTabViewModel,
                        primaryCallback = primaryCallback,
                        bottomSheetHandler = bottomSheetHandler,
                        navController = navController,
                        initialSubTab = initialSubTab
                    )
                }
            }
        }
    }
}
