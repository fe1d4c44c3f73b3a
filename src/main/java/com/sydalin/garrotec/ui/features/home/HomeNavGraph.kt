/*
 * Registers navigation destinations for two different graphs through one function object,
 * HomeNavGraph, whose constructor decides what invoke builds. The first constructor sets kind 0,
 * the top-level graph with the "home" destination and the full-screen typed routes. The second
 * sets kind 1, the home screen's four tab destinations. Both constructors store their arguments in
 * lateinit fields, and each fills exactly the fields its own branch of invoke reads.
 * homeNavigationGraph builds the top-level kind and applies it to a NavGraphBuilder at once. Each
 * destination then calls a private wrapper or tab route, which hands the stored view models and
 * callbacks to the screen that renders it, turning some callbacks into lambdas on the way.
 */
package com.sydalin.garrotec.ui.features.home

import android.content.Context
import androidx.compose.animation.AnimatedContentScope
import androidx.compose.animation.EnterTransition
import androidx.compose.animation.ExitTransition
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.NavType
import androidx.navigation.compose.composable
import androidx.navigation.navArgument
import app.common.functions.NavOptionsAction
import app.common.functions.NavigationAction
import app.common.functions.SupportAction
import app.config.ConfigBlock
import app.home.callbacks.HomeSearchResultHandler
import com.sydalin.garrotec.shared.course.data.SectionCourses
import com.sydalin.garrotec.shared.obnoRa.viewmodel.ObnoRaViewModel
import com.sydalin.garrotec.shared.home.HomeScreenTabs
import com.sydalin.garrotec.shared.home.learnTab.SelfPacedCourseFragmentView
import com.sydalin.garrotec.shared.home.learnTab.SelfPacedCoursesTabViewModel
import com.sydalin.garrotec.shared.home.meTab.MeTabScreen
import com.sydalin.garrotec.shared.home.meTab.MeTabViewModel
import com.sydalin.garrotec.shared.home.practiceTab.PracticeCourseFragmentView
import com.sydalin.garrotec.shared.home.practiceTab.PracticeTabViewModel
import com.sydalin.garrotec.shared.galveLor.ui.GalveLorViewModel
import com.sydalin.garrotec.shared.musicGenre.viewmodel.MusicInterestViewModel
import com.sydalin.garrotec.shared.navigation.Routes
import com.sydalin.garrotec.shared.onboarding.gettingStarted.GettingStartedViewModel
import com.sydalin.garrotec.shared.ui.common.BottomSheetHandlerImpl
import com.sydalin.garrotec.ui.features.home.activities.UploadSongClickAction
import com.sydalin.garrotec.ui.features.songs.SongsFragmentView
import com.sydalin.garrotec.ui.features.songs.SongsTabViewModel
import com.sydalin.garrotec.ui.viewmodels.MainViewModel
import com.sydalin.garrotec.ui.viewmodels.PracticeViewModel
import com.sydalin.garrotec.ui.viewmodels.SeeAllSongsInSectionViewModel
import app.tasks.CallbackDispatcher
import app.home.callbacks.HomeCourseClickHandler
import app.analytics.actions.NavTransitionLambda
import courses.tab.CourseSelectionAction

// <editor-fold defaultstate="collapsed" desc="Route Wrappers">
// Each wrapper renders its destination through the route class that holds that destination's
// content, on the destination's own animated scope and back stack entry.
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
    primaryCallback: HomeSearchResultHandler,
    secondaryCallback: HomeSearchResultHandler,
    sheetCallback: HomeCourseClickHandler,
    clickCallback: HomeCourseClickHandler,
    scope: AnimatedContentScope,
    entry: NavBackStackEntry,
) {
    // Pure pass-through. homeNavController drives the tabs inside HomeScreenView, and
    // navController is the one its full-screen routes navigate with.
    HomeTabsRoute(
        navController = homeNavController,
        practiceTabViewModel = practiceTabViewModel,
        selfPacedCoursesTabViewModel = selfPacedCoursesTabViewModel,
        galveLorViewModel = galveLorViewModel,
        musicInterestViewModel = musicInterestViewModel,
        mainViewModel = mainViewModel,
        songsTabViewModel = songsTabViewModel,
        obnoRaViewModel = obnoRaViewModel,
        meTabViewModel = meTabViewModel,
        bottomSheetHandler = bottomSheetHandler,
        settingsNavController = navController,
        onLoginAction = preferences,
        onSignupAction = homeActivity,
        onTabAction = primaryCallback,
        onSongAction = secondaryCallback,
        onSearchAction = sheetCallback,
        onCourseAction = clickCallback,
    )(scope, entry)
}

/**
 * Wrapper for Routes.AppLanguage, the smallest of the wrappers: it needs only the controller.
 */
@Composable
private fun AppLanguageRoute(navController: NavHostController, scope: AnimatedContentScope, entry: NavBackStackEntry) {
    // This one-argument call resolves to another declaration named AppLanguageRoute, because this
    // wrapper takes three arguments; it is not recursive, and changing either parameter list could
    // make it so.
    AppLanguageRoute(navController)(scope, entry)
}

/**
 * Wrapper for Routes.Search; the handler it receives is the graph's searchCallback.
 */
@Composable
private fun AppSearchRoute(
    clickCallback: HomeSearchResultHandler,
    navController: NavHostController,
    scope: AnimatedContentScope,
    entry: NavBackStackEntry,
) {
    // SearchRoute is built with the result handler and the controller, then invoked with this
    // destination's scope and entry.
    SearchRoute(clickCallback, navController)(scope, entry)
}

/**
 * Wrapper for Routes.Settings, which also gets the shared bottom sheet handler and
 * PracticeViewModel.
 */
@Composable
private fun AppSettingsRoute(
    practiceViewModel: PracticeViewModel,
    navController: NavHostController,
    bottomSheetHandler: BottomSheetHandlerImpl,
    scope: AnimatedContentScope,
    entry: NavBackStackEntry,
) {
    // As with AppLanguageRoute, this three-argument call binds to another AppSettingsRoute
    // declaration, not back to this five-parameter wrapper.
    AppSettingsRoute(practiceViewModel, navController, bottomSheetHandler)(scope, entry)
}

/**
 * Wrapper for Routes.MusicSelection; context is the one stored when the graph was constructed, not
 * one read from LocalContext.
 */
@Composable
private fun AppMusicSelectionRoute(navController: NavHostController, context: Context, scope: AnimatedContentScope, entry: NavBackStackEntry) {
    // MusicStyleRoute is built with the controller and that stored Context.
    MusicStyleRoute(navController, context)(scope, entry)
}

/**
 * Wrapper for Routes.SignupLogin, the only full-screen route that receives MainViewModel.
 */
@Composable
private fun AppSignupRoute(
    navController: NavHostController,
    mainViewModel: MainViewModel,
    context: Context,
    scope: AnimatedContentScope,
    entry: NavBackStackEntry,
) {
    // SignupLoginRoute gets the controller, MainViewModel and the stored Context, in that
    // positional order.
    SignupLoginRoute(navController, mainViewModel, context)(scope, entry)
}

/**
 * Wrapper for Routes.SeeAllSongsInSection; it receives the graph's secondaryCallback and the
 * section view model set at construction.
 */
@Composable
private fun AppSeeAllRoute(
    navController: NavHostController,
    bottomSheetHandler: BottomSheetHandlerImpl,
    seeAllSongsInSectionViewModel: SeeAllSongsInSectionViewModel,
    secondaryCallback: HomeSearchResultHandler,
    scope: AnimatedContentScope,
    entry: NavBackStackEntry,
) {
    // Arguments are positional, so their order has to follow SeeAllSongsRoute's own parameter
    // order.
    SeeAllSongsRoute(navController, bottomSheetHandler, seeAllSongsInSectionViewModel, secondaryCallback)(scope, entry)
}

/**
 * Wrapper for Routes.SeeAllUserUploadedSongs, driven by the songs tab view model.
 */
@Composable
private fun AppSeeAllUploadedRoute(
    songsTabViewModel: SongsTabViewModel,
    navController: NavHostController,
    scope: AnimatedContentScope,
    entry: NavBackStackEntry,
) {
    // The same SongsTabViewModel instance also goes to the home destination, so both screens work
    // on one view model.
    UserUploadedSongsRoute(songsTabViewModel, navController)(scope, entry)
}

/**
 * Wrapper for Routes.ViewAllSearchResultsScreen, which gets the same search handler as
 * Routes.Search.
 */
@Composable
private fun AppSearchResultsRoute(
    clickCallback: HomeSearchResultHandler,
    navController: NavHostController,
    scope: AnimatedContentScope,
    entry: NavBackStackEntry,
) {
    // ViewAllSearchRoute is invoked on this destination's scope and back stack entry like the
    // other wrappers.
    ViewAllSearchRoute(clickCallback, navController)(scope, entry)
}
// </editor-fold>

class HomeNavGraph : (NavGraphBuilder) -> Unit {
    // 0 builds the app's top-level graph, 1 builds the home screen's tab graph
    private val kind: Int
    /**
     * Tab controller handed into the home destination; set only by the top-level constructor.
     */
    private lateinit var homeNavController: NavHostController
    /**
     * Set by both constructors: the top-level graph passes it to every full-screen route, the tab
     * graph to the song and me tabs.
     */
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
    private lateinit var primaryCallback: HomeSearchResultHandler
    private lateinit var secondaryCallback: HomeSearchResultHandler
    private lateinit var sheetCallback: HomeCourseClickHandler
    private lateinit var clickCallback: HomeCourseClickHandler
    /**
     * Result handler used only by the top-level Search and ViewAllSearchResultsScreen routes; set
     * only by the top-level constructor.
     */
    private lateinit var searchCallback: HomeSearchResultHandler
    /**
     * practiceViewModel, context and seeAllSongsInSectionViewModel are likewise set only by the
     * top-level constructor.
     */
    private lateinit var practiceViewModel: PracticeViewModel
    private lateinit var context: Context
    private lateinit var seeAllSongsInSectionViewModel: SeeAllSongsInSectionViewModel
    /**
     * This field and the ones after it are set only by the tab constructor; reading any of them on
     * a kind 0 instance throws UninitializedPropertyAccessException.
     */
    private lateinit var gettingStartedViewModel: GettingStartedViewModel
    /**
     * Auth navigation for the practice and learn tabs; the song tab gets songUpdateAuth instead.
     */
    private lateinit var updateAuth: NavigationAction
    private lateinit var songUpdateAuth: NavigationAction
    private lateinit var onTabChange: NavOptionsAction
    /**
     * Kept as MutableState and read with .value inside each tab's composable content, so a change
     * recomposes the tab content that read it with the new value.
     */
    private lateinit var showPremiumRibbon: MutableState<Boolean>
    /**
     * Read alongside showPremiumRibbon and passed unchanged to the practice, learn and song tabs;
     * the me tab does not get it.
     */
    private lateinit var freePracticeTimeLeft: MutableState<Pair<Long, Long>>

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
        primaryCallback: HomeSearchResultHandler,
        secondaryCallback: HomeSearchResultHandler,
        sheetCallback: HomeCourseClickHandler,
        clickCallback: HomeCourseClickHandler,
        searchCallback: HomeSearchResultHandler,
        practiceViewModel: PracticeViewModel,
        context: Context,
        seeAllSongsInSectionViewModel: SeeAllSongsInSectionViewModel
    ) {
        // Pins invoke to the top-level branch; the fields this constructor skips are exactly the
        // ones only the tab branch reads.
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
     * several parameters share a type: two HomeCourseClickHandler, two HomeSearchResultHandler and two
     * NavigationAction. Positional calls can swap these without a compile error, while named
     * arguments keep them apart.
     */
    constructor(
        practiceTabViewModel: PracticeTabViewModel,
        galveLorViewModel: GalveLorViewModel,
        obnoRaViewModel: ObnoRaViewModel,
        musicInterestViewModel: MusicInterestViewModel,
        gettingStartedViewModel: GettingStartedViewModel,
        bottomSheetHandler: BottomSheetHandlerImpl,
        updateAuth: NavigationAction,
        sheetCallback: HomeCourseClickHandler,
        secondaryCallback: HomeSearchResultHandler,
        preferences: CallbackDispatcher,
        clickCallback: HomeCourseClickHandler,
        onTabChange: NavOptionsAction,
        showPremiumRibbon: MutableState<Boolean>,
        freePracticeTimeLeft: MutableState<Pair<Long, Long>>,
        selfPacedCoursesTabViewModel: SelfPacedCoursesTabViewModel,
        songsTabViewModel: SongsTabViewModel,
        navController: NavHostController,
        homeActivity: UploadSongClickAction,
        songUpdateAuth: NavigationAction,
        meTabViewModel: MeTabViewModel,
        primaryCallback: HomeSearchResultHandler
    ) {
        // Pins invoke to the tab branch, which reads only the fields assigned below.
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
     * Adds destinations to graph according to kind; any value other than 0 takes the tab branch,
     * and the two constructors only ever set 0 or 1. Calling it on another builder registers the
     * same destinations there as well.
     */
    override fun invoke(graph: NavGraphBuilder) {
        when (kind) {
            0 -> {
                // The only string route in the top-level branch. It declares no transitions, so
                // the host's defaults apply. In the content lambda, this is the
                // AnimatedContentScope and it is the NavBackStackEntry.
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
                        scope = this,
                        entry = it,
                    )
                }

                // Each transition lambda calls a numbered factory on the transition scope and
                // casts its result, so a factory that returns anything but the expected transition
                // type makes the cast throw when the transition runs.
                graph.composable<Routes.Search>(
                    enterTransition = { ConfigBlock(29)(this) as EnterTransition },
                    exitTransition = { NavTransitionLambda(2)(this) as ExitTransition },
                    popEnterTransition = { NavTransitionLambda(3)(this) as EnterTransition },
                    popExitTransition = { NavTransitionLambda(4)(this) as ExitTransition }
                ) {
                    // The handler here is searchCallback, a HomeSearchResultHandler; the
                    // clickCallback field is a HomeCourseClickHandler and would not fit this
                    // parameter.
                    AppSearchRoute(clickCallback = searchCallback, navController, this, it)
                }

                // Settings uses the same cast pattern, with NavTransitionLambda for forward moves
                // and ConfigBlock for pops.
                graph.composable<Routes.Settings>(
                    enterTransition = { NavTransitionLambda(5)(this) as EnterTransition },
                    exitTransition = { NavTransitionLambda(6)(this) as ExitTransition },
                    popEnterTransition = { ConfigBlock(25)(this) as EnterTransition },
                    popExitTransition = { ConfigBlock(26)(this) as ExitTransition }
                ) {
                    AppSettingsRoute(practiceViewModel, navController, bottomSheetHandler, this, it)
                }

                // Like home and the three list routes below, AppLanguage declares no transitions
                // and uses the host's defaults.
                graph.composable<Routes.AppLanguage> { AppLanguageRoute(navController, this, it) }

                // MusicSelection is the reverse of Settings: ConfigBlock for forward moves and
                // NavTransitionLambda for pops.
                graph.composable<Routes.MusicSelection>(
                    enterTransition = { ConfigBlock(27)(this) as EnterTransition },
                    exitTransition = { ConfigBlock(28)(this) as ExitTransition },
                    popEnterTransition = { NavTransitionLambda(0)(this) as EnterTransition },
                    popExitTransition = { NavTransitionLambda(1)(this) as ExitTransition }
                ) {
                    AppMusicSelectionRoute(navController, context, this, it)
                }

                // SignupLogin also takes the host's default transitions.
                graph.composable<Routes.SignupLogin> { AppSignupRoute(navController, mainViewModel, context, this, it) }

                // The section list gets the bottom sheet handler, so it can open sheets on top of
                // itself.
                graph.composable<Routes.SeeAllSongsInSection> {
                    AppSeeAllRoute(navController, bottomSheetHandler, seeAllSongsInSectionViewModel, secondaryCallback, this, it)
                }

                graph.composable<Routes.SeeAllUserUploadedSongs> { AppSeeAllUploadedRoute(songsTabViewModel, navController, this, it) }

                // Shares searchCallback with Routes.Search, so a result picked on either screen
                // goes through one handler.
                graph.composable<Routes.ViewAllSearchResultsScreen> { AppSearchResultsRoute(searchCallback, navController, this, it) }
            }

            else -> {
                // Tab branch: each tab's route is its HomeScreenTabs tabName string, so navigating
                // to a tab must use that exact string, plus the query part for ME.
                graph.composable(
                    route = HomeScreenTabs.PRACTICE.tabName,
                    enterTransition = { NavTransitionLambda(10)(this) as EnterTransition },
                    exitTransition = { NavTransitionLambda(11)(this) as ExitTransition }
                ) {
                    // showPremiumRibbon and freePracticeTimeLeft are unwrapped here, inside the
                    // composable content, so their reads are tracked for this destination.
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

                // No tab sets pop transitions, so navigation-compose reuses the enter and exit
                // transitions given here when popping.
                graph.composable(
                    route = HomeScreenTabs.LEARN.tabName,
                    enterTransition = { NavTransitionLambda(12)(this) as EnterTransition },
                    exitTransition = { NavTransitionLambda(13)(this) as ExitTransition }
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

                // SONG passes songUpdateAuth as its updateAuth, not the updateAuth that the
                // practice and learn tabs get.
                graph.composable(
                    route = HomeScreenTabs.SONG.tabName,
                    enterTransition = { NavTransitionLambda(14)(this) as EnterTransition },
                    exitTransition = { NavTransitionLambda(15)(this) as ExitTransition }
                ) {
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

                // ME takes an optional initialSubTab query argument; it is nullable with a null
                // default, so navigating to the bare tabName still matches this destination.
                graph.composable(
                    route = "${HomeScreenTabs.ME.tabName}?initialSubTab={initialSubTab}",
                    arguments = listOf(
                        navArgument("initialSubTab") {
                            type = NavType.StringType
                            nullable = true
                            defaultValue = null
                        }
                    ),
                    enterTransition = { NavTransitionLambda(16)(this) as EnterTransition },
                    exitTransition = { NavTransitionLambda(17)(this) as ExitTransition }
                ) {
                    // Null when the route was navigated without the query argument.
                    val initialSubTab = it.arguments?.getString("initialSubTab")
                    MeTabRoute(
                        modifier = Modifier,
                        obnoRaViewModel = obnoRaViewModel,
                        galveLorViewModel = galveLorViewModel,
                        profileViewModel = meTabViewModel,
                        primaryCallback = primaryCallback,
                        bottomSheetHandler = bottomSheetHandler,
                        navController = navController,
                        initialSubTab = initialSubTab,
                        backStackEntry = it
                    )
                }
            }
        }
    }
}

// <editor-fold defaultstate="collapsed" desc="Tab Routes">
// The four tabs of the tab graph, each rendering its tab view with the graph's callbacks.
@Composable
private fun PracticeTabRoute(
    practiceTabViewModel: PracticeTabViewModel,
    galveLorViewModel: GalveLorViewModel,
    obnoRaViewModel: ObnoRaViewModel,
    musicInterestViewModel: MusicInterestViewModel,
    gettingStartedViewModel: GettingStartedViewModel,
    bottomSheetHandler: BottomSheetHandlerImpl,
    updateAuth: NavigationAction,
    sheetCallback: HomeCourseClickHandler,
    secondaryCallback: HomeSearchResultHandler,
    preferences: CallbackDispatcher,
    clickCallback: HomeCourseClickHandler,
    onTabChange: NavOptionsAction,
    showPremiumRibbon: Boolean,
    freePracticeTimeLeft: Pair<Long, Long>,
) {
    // All arguments are positional, so their order must track PracticeCourseFragmentView's
    // parameters. secondaryCallback is called with the fixed source "home tab", a tapped
    // SectionCourses is split into its course list, section id and section name for clickCallback,
    // and the tab-change lambda always names PRACTICE.
    PracticeCourseFragmentView(
        Modifier,
        practiceTabViewModel,
        galveLorViewModel,
        obnoRaViewModel,
        musicInterestViewModel,
        gettingStartedViewModel,
        bottomSheetHandler,
        showPremiumRibbon,
        freePracticeTimeLeft,
        updateAuth,
        sheetCallback,
        { secondaryCallback("home tab") },
        preferences,
        { section: SectionCourses ->
            clickCallback(section.courses, section.section.id, section.section.name)
        },
        { onTabChange(HomeScreenTabs.PRACTICE.tabName) }
    )
}

/**
 * Learn tab content; unlike the practice tab, it hands clickCallback over as it is and wraps
 * sheetCallback in a CourseSelectionAction.
 */
@Composable
private fun LearnTabRoute(
    selfPacedCoursesTabViewModel: SelfPacedCoursesTabViewModel,
    galveLorViewModel: GalveLorViewModel,
    obnoRaViewModel: ObnoRaViewModel,
    musicInterestViewModel: MusicInterestViewModel,
    bottomSheetHandler: BottomSheetHandlerImpl,
    secondaryCallback: HomeSearchResultHandler,
    onTabChange: NavOptionsAction,
    clickCallback: HomeCourseClickHandler,
    updateAuth: NavigationAction,
    showPremiumRibbon: Boolean,
    freePracticeTimeLeft: Pair<Long, Long>,
    sheetCallback: HomeCourseClickHandler,
) {
    // Also positional; here freePracticeTimeLeft comes before bottomSheetHandler and
    // showPremiumRibbon, a different order from the practice tab's call.
    SelfPacedCourseFragmentView(
        Modifier,
        selfPacedCoursesTabViewModel,
        galveLorViewModel,
        obnoRaViewModel,
        musicInterestViewModel,
        freePracticeTimeLeft,
        bottomSheetHandler,
        showPremiumRibbon,
        { secondaryCallback("home tab") },
        { onTabChange(HomeScreenTabs.LEARN.tabName) },
        clickCallback,
        updateAuth,
        CourseSelectionAction(1, Unit, sheetCallback)
    )
}

/**
 * Song tab content; it is the only tab given the upload action homeActivity.
 */
@Composable
private fun SongTabRoute(
    songsTabViewModel: SongsTabViewModel,
    galveLorViewModel: GalveLorViewModel,
    obnoRaViewModel: ObnoRaViewModel,
    bottomSheetHandler: BottomSheetHandlerImpl,
    navController: NavHostController,
    homeActivity: UploadSongClickAction,
    secondaryCallback: HomeSearchResultHandler,
    updateAuth: NavigationAction,
    showPremiumRibbon: Boolean,
    freePracticeTimeLeft: Pair<Long, Long>,
) {
    // A tapped song goes through SongItemClickHandler, built from the bottom sheet handler, the
    // songs view model and secondaryCallback; secondaryCallback is also wrapped in a lambda that
    // calls it with "home tab".
    SongsFragmentView(
        Modifier,
        songsTabViewModel,
        galveLorViewModel,
        obnoRaViewModel,
        bottomSheetHandler,
        showPremiumRibbon,
        freePracticeTimeLeft,
        navController,
        homeActivity,
        { secondaryCallback("home tab") },
        SongItemClickHandler(bottomSheetHandler, songsTabViewModel, secondaryCallback),
        updateAuth
    )
}

/**
 * Me tab content: builds the actions MeTabScreen takes from the controller, the current Context
 * and the bottom sheet handler.
 */
@Composable
private fun MeTabRoute(
    modifier: Modifier,
    obnoRaViewModel: ObnoRaViewModel,
    galveLorViewModel: GalveLorViewModel,
    profileViewModel: MeTabViewModel,
    primaryCallback: HomeSearchResultHandler,
    bottomSheetHandler: BottomSheetHandlerImpl,
    navController: NavHostController,
    initialSubTab: String?,
    backStackEntry: NavBackStackEntry,
) {
    // MeTabScreen reads initialSubTab from the entry's arguments itself.
    val context = LocalContext.current
    // BottomSheetMetricAction opens the metric pager on the tapped metric's page and does nothing
    // for MetricType.TIME; NavigationAction wraps the navController the tab graph was built with.
    MeTabScreen(
        backStackEntry,
        obnoRaViewModel,
        galveLorViewModel,
        profileViewModel,
        SupportAction(context),
        NavigationAction(navController),
        BottomSheetMetricAction(bottomSheetHandler),
        bottomSheetHandler
    )
}
// </editor-fold>

/**
 * Registers the app's top-level destinations: "home", which shows the tabs, and the full-screen
 * routes. appNavController drives the tabs inside home; mainNavController is the controller of
 * the NavHost this builder fills.
 */
fun NavGraphBuilder.homeNavigationGraph(
    appNavController: NavHostController,
    practiceTabViewModel: PracticeTabViewModel,
    selfPacedCoursesViewModel: SelfPacedCoursesTabViewModel,
    galveLorViewModel: GalveLorViewModel,
    musicInterestViewModel: MusicInterestViewModel,
    mainNavController: NavHostController,
    onMeNavItemClicked: CallbackDispatcher,
    onMeViewUserProfileClicked: UploadSongClickAction,
    mainViewModel: MainViewModel,
    songsTabViewModel: SongsTabViewModel,
    obnoRaViewModel: ObnoRaViewModel,
    meTabViewModel: MeTabViewModel,
    onHomeMusicTabClicked: HomeSearchResultHandler,
    bottomSheetHandler: BottomSheetHandlerImpl,
    homeMusicSongClicked: HomeSearchResultHandler,
    onHomePracticeTabClicked: HomeSearchResultHandler,
    onHomePracticeCourseClick: HomeCourseClickHandler,
    onHomeLearnCourseClick: HomeCourseClickHandler,
    context: Context,
    practiceViewModel: PracticeViewModel,
    seeAllSongsInSectionViewModel: SeeAllSongsInSectionViewModel,
) {
    // Builds the top-level kind and applies it to this builder right away; the instance is not
    // kept. Parameter names differ between the two lists, so only the named arguments decide where
    // each callback lands: onMeNavItemClicked becomes preferences and reaches HomeTabsRoute as
    // onLoginAction, and homeMusicSongClicked becomes searchCallback for both search routes.
    HomeNavGraph(
        homeNavController = appNavController,
        practiceTabViewModel = practiceTabViewModel,
        selfPacedCoursesTabViewModel = selfPacedCoursesViewModel,
        galveLorViewModel = galveLorViewModel,
        musicInterestViewModel = musicInterestViewModel,
        mainViewModel = mainViewModel,
        songsTabViewModel = songsTabViewModel,
        obnoRaViewModel = obnoRaViewModel,
        meTabViewModel = meTabViewModel,
        bottomSheetHandler = bottomSheetHandler,
        navController = mainNavController,
        preferences = onMeNavItemClicked,
        homeActivity = onMeViewUserProfileClicked,
        // A message, the premium screen, and opening a picked search result.
        primaryCallback = onHomeMusicTabClicked,
        secondaryCallback = onHomePracticeTabClicked,
        // Course details for a tapped course, and the see-all list of a section.
        sheetCallback = onHomeLearnCourseClick,
        clickCallback = onHomePracticeCourseClick,
        searchCallback = homeMusicSongClicked,
        practiceViewModel = practiceViewModel,
        context = context,
        seeAllSongsInSectionViewModel = seeAllSongsInSectionViewModel
    ).invoke(this)
}
