/*
 * Composes the home shell: it creates a second navigation controller for a NavHost whose
 * destinations come from homeNavigationGraph, and it acts once on any pending deep link held by
 * GlobalRepository. A deep link may navigate the caller's navController to a home tab, call one of
 * the caller's callbacks, open a web URL, or start a tool screen after logging an analytics event.
 * The view models, the bottom sheet handler, most callbacks, both controllers and the
 * composition's Context are passed on into homeNavigationGraph.
 */
package com.sydalin.garrotec.ui.features.home

import app.ui.callbacks.ActionRunner
import android.content.Intent
import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.platform.LocalContext
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.rememberNavController
import app.home.callbacks.HomeCourseClickHandler
import app.home.callbacks.HomeSearchResultHandler
import com.sydalin.garrotec.GarrotecApplication
import com.sydalin.garrotec.legacy.utils.AnalyticsUtils
import com.sydalin.garrotec.shared.obnoRa.viewmodel.ObnoRaViewModel
import com.sydalin.garrotec.shared.deepLink.DeepLinkDestinations
import com.sydalin.garrotec.shared.deepLink.DeepLinkTool
import com.sydalin.garrotec.shared.firebase.auth.FirebaseUserAuth
import com.sydalin.garrotec.shared.global.GlobalRepository
import com.sydalin.garrotec.shared.home.HomeScreenTabs
import com.sydalin.garrotec.shared.home.learnTab.SelfPacedCoursesTabViewModel
import com.sydalin.garrotec.shared.home.meTab.MeTabViewModel
import com.sydalin.garrotec.shared.home.practiceTab.PracticeTabViewModel
import com.sydalin.garrotec.shared.galveLor.ui.GalveLorViewModel
import com.sydalin.garrotec.shared.musicGenre.viewmodel.MusicInterestViewModel
import com.sydalin.garrotec.shared.navigation.Routes
import com.sydalin.garrotec.shared.ui.common.BottomSheetHandlerImpl
import com.sydalin.garrotec.ui.Utils
import com.sydalin.garrotec.ui.features.breath_monitor.AlraVanActivity
import com.sydalin.garrotec.ui.features.home.activities.UploadSongClickAction
import com.sydalin.garrotec.ui.features.songs.SongsTabViewModel
import com.sydalin.garrotec.ui.features.vocal_range_detector.DalteZaActivity
import com.sydalin.garrotec.ui.viewmodels.MainViewModel
import com.sydalin.garrotec.ui.viewmodels.PracticeViewModel
import com.sydalin.garrotec.ui.viewmodels.SeeAllSongsInSectionViewModel
import app.tasks.CallbackDispatcher

/**
 * Several parameters share a type (three HomeSearchResultHandler, two HomeCourseClickHandler), so
 * the compiler will not catch two of them swapped at a call site, and their names do not always
 * match the homeNavigationGraph parameters they feed.
 */
@Composable
fun App(
    navController: NavHostController,
    practiceTabViewModel: PracticeTabViewModel,
    selfPacedCoursesTabViewModel: SelfPacedCoursesTabViewModel,
    galveLorViewModel: GalveLorViewModel,
    musicInterestViewModel: MusicInterestViewModel,
    songsTabViewModel: SongsTabViewModel,
    obnoRaViewModel: ObnoRaViewModel,
    meTabViewModel: MeTabViewModel,
    mainViewModel: MainViewModel,
    practiceViewModel: PracticeViewModel,
    seeAllSongsInSectionViewModel: SeeAllSongsInSectionViewModel,
    bottomSheetHandler: BottomSheetHandlerImpl,
    onDeeplinkHandleAction: CallbackDispatcher,
    onHomeSearchTabClicked: HomeSearchResultHandler,
    onDeeplinkLaunchCourse: UploadSongClickAction,
    onNavigateToSmartNornelin: ActionRunner,
    onHomePracticeTabClicked: HomeSearchResultHandler,
    onHomeLearnCourseClick: HomeCourseClickHandler,
    onHomeMusicTabClicked: HomeSearchResultHandler,
    onHomePracticeCourseClick: HomeCourseClickHandler,
) {
    // rememberNavController keeps the same controller across recompositions; it drives the NavHost
    // below and goes to homeNavigationGraph as mainNavController, while the caller's navController
    // goes in as appNavController.
    val bottomNavController = rememberNavController()

    // LocalContext can only be read during composition, not inside the effect's coroutine, so it
    // is captured here and then used to start activities, open links and build the graph.
    val context = LocalContext.current

    /* SIDE EFFECTS */
    LaunchedEffect("deepLinkHandler") {
        // The constant key makes this block run once when App enters composition, not on each
        // recomposition; deepLinkDestinations is read only then, so a null value leads to no
        // action and a value set later is not seen until App re-enters composition.
        GlobalRepository.getInstance().deepLinkDestinations?.let { deepLink ->
            when (deepLink) {
                is DeepLinkDestinations.LaunchActivity -> {
                    // Activities are matched by their position in the enum.
                    when (deepLink.deepLinkActivities.ordinal) {
                        // Ordinal 0 calls onHomePracticeTabClicked with the fixed string
                        // "deepLink"; ordinals 1 and 2, and any above 6, reach the empty else
                        // branch, so inserting or reordering enum constants changes which branch
                        // runs.
                        0 -> onHomePracticeTabClicked("deepLink")

                        // Ordinals 3 to 6 navigate the caller's navController, not
                        // bottomNavController, to a tab route; for example, ordinal 4 navigates to
                        // HomeScreenTabs.LEARN.tabName.
                        3 -> {
                            navController.navigate(HomeScreenTabs.PRACTICE.tabName)

                        }

                        4 -> {
                            navController.navigate(HomeScreenTabs.LEARN.tabName)
                        }

                        5 -> {
                            navController.navigate(HomeScreenTabs.SONG.tabName)

                        }

                        6 -> {
                            navController.navigate(HomeScreenTabs.ME.tabName)
                        }

                        else -> {}
                    }
                }

                is DeepLinkDestinations.LaunchCourse -> {
                    // Only courseId is forwarded; the handler's other two arguments are passed as
                    // null.
                    onHomeLearnCourseClick(deepLink.courseId, null, null)
                }

                is DeepLinkDestinations.LaunchSong -> {}
                is DeepLinkDestinations.OpenLink -> {
                    Utils.openLink(context, deepLink.webUrl)
                }
                is DeepLinkDestinations.OpenTool -> {
                    // DalteZaDetector and AlraVan each send an analytics event with an empty
                    // Bundle before starting their activity; SmartNornelin goes to the caller's
                    // callback and WarmUp to Utils.
                    when (deepLink.deepLinkTool) {
                        DeepLinkTool.DalteZaDetector -> {
                            val params = Bundle()
                            AnalyticsUtils.sendAnalytics(params, "vocal_range_detector_opened")
                            // The Intent names GarrotecApplication.instance as its package
                            // context, but it is started through the composition's context.
                            val i: Intent = Intent(
                                GarrotecApplication.instance,
                                DalteZaActivity::class.java
                            )
                            context.startActivity(i)
                        }

                        DeepLinkTool.SmartNornelin -> {
                            onNavigateToSmartNornelin()
                        }

                        DeepLinkTool.WarmUp -> {
                            Utils.startWarmUp(context)
                        }

                        DeepLinkTool.AlraVan -> {
                            val params = Bundle()
                            AnalyticsUtils.sendAnalytics(params, "breath_monitor_opened")
                            context.startActivity(
                                Intent(
                                    context,
                                    AlraVanActivity::class.java
                                )
                            )
                        }
                    }

                }

                is DeepLinkDestinations.PromoCode -> {
                    if (FirebaseUserAuth.getInstance().isEmailVerified()) {
                        bottomNavController.navigate(Routes.SignupLogin(origin = "promoCode"))
                    } else {
                        mainViewModel.redeemPromoCode(
                            deepLink.promoCode,
                            deepLink.promoProgram,
                        )
                    }

                }

                is DeepLinkDestinations.DeepBranchLink -> {}


            }
        }

    }


    // NavHost builds its graph with "home" as the start, so homeNavigationGraph must register a
    // destination with that exact route.
    NavHost(
        navController = bottomNavController,
        startDestination = "home",
    ) {

        // Names are remapped here: onDeeplinkHandleAction becomes onMeNavItemClicked,
        // onDeeplinkLaunchCourse becomes onMeViewUserProfileClicked, onHomeSearchTabClicked
        // becomes onHomeMusicTabClicked and onHomeMusicTabClicked becomes homeMusicSongClicked;
        // onNavigateToSmartNornelin is not passed on and is reached only through the deep-link
        // effect.
        homeNavigationGraph(
            appNavController = navController,
            practiceTabViewModel = practiceTabViewModel,
            selfPacedCoursesViewModel = selfPacedCoursesTabViewModel,
            galveLorViewModel = galveLorViewModel,
            musicInterestViewModel = musicInterestViewModel,
            mainNavController = bottomNavController,
            onMeNavItemClicked = onDeeplinkHandleAction,
            onMeViewUserProfileClicked = onDeeplinkLaunchCourse,
            mainViewModel = mainViewModel,
            songsTabViewModel = songsTabViewModel,
            obnoRaViewModel = obnoRaViewModel,
            meTabViewModel = meTabViewModel,
            onHomeMusicTabClicked = onHomeSearchTabClicked,
            bottomSheetHandler = bottomSheetHandler,
            homeMusicSongClicked = onHomeMusicTabClicked,
            onHomePracticeTabClicked = onHomePracticeTabClicked,
            onHomePracticeCourseClick = onHomePracticeCourseClick,
            onHomeLearnCourseClick = onHomeLearnCourseClick,
            context = context,
            practiceViewModel = practiceViewModel,
            seeAllSongsInSectionViewModel = seeAllSongsInSectionViewModel
        )

    }
}
