/*
 * Builds the home screen's composable tree: a Box that layers the app's navigation host, then a
 * modal bottom sheet, then a phone number prompt. HomeActivityContent holds the body as an
 * invokable composable object, and HomeContent creates and calls it. The view models are read from
 * the activity. Each UI callback is a small handler object bound to the activity, the nav
 * controller or the bottom sheet handler. The sheet draws whatever BottomSheetHandlerImpl
 * currently renders, through HomeActivitySheetContent.
 */
package com.sydalin.garrotec.ui.features.home.activities

import app.ui.callbacks.ActionRunner
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.SheetState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import app.home.callbacks.HomeCourseClickHandler
import app.home.callbacks.HomeSearchResultHandler
import app.home.callbacks.HomeTabAction
import com.sydalin.garrotec.shared.dialog.phoneNumberPromp.PhoneNumberPrompt
import com.sydalin.garrotec.shared.ui.common.BottomSheetHandlerImpl
import com.sydalin.garrotec.ui.compose.designsystem.theme.ScrimColor
import com.sydalin.garrotec.ui.compose.designsystem.theme.SheetContainerColor
import com.sydalin.garrotec.ui.features.home.App
import app.common.functions.BottomSheetDismissAction
import app.tasks.CallbackDispatcher

/**
 * Implements the composable function type so an instance can be called like a composable lambda;
 * the opt-in is needed because ModalBottomSheet and SheetState are experimental Material3 APIs.
 */
@OptIn(ExperimentalMaterial3Api::class)
class HomeActivityContent(
    private val activity: HomeActivity,
    private val navController: NavHostController,
    private val bottomSheetHandler: BottomSheetHandlerImpl,
    private val sheetState: SheetState,
) : (@Composable () -> Unit) {
    @Composable
    override fun invoke() {
        // Box draws later children over earlier ones, so the sheet and the prompt appear above
        // App.
        Box(modifier = Modifier) {
            // The same handler classes are reused with different integer arguments for different
            // callbacks, so changing a number changes which action that callback runs.
            App(navController = navController,
                practiceTabViewModel = activity.practiceTabViewModel,
                selfPacedCoursesTabViewModel = activity.selfPacedCoursesViewModel,
                galveLorViewModel = activity.galveLorViewModel,
                musicInterestViewModel = activity.musicInterestViewModel,
                songsTabViewModel = activity.songsTabViewModel,
                obnoRaViewModel = activity.obnoRaViewModel,
                meTabViewModel = activity.meTabViewModel,
                mainViewModel = activity.mainViewModel,
                practiceViewModel = activity.practiceViewModel,
                seeAllSongsInSectionViewModel = activity.seeAllSongsViewModel,
                bottomSheetHandler = bottomSheetHandler,
                onDeeplinkHandleAction = CallbackDispatcher(12, activity, navController),
                onHomeSearchTabClicked = HomeSearchResultHandler(activity, 1),
                onDeeplinkLaunchCourse = UploadSongClickAction(
                    bottomSheetHandler,
                    activity,
                ),
                onNavigateToSmartNornelin = ActionRunner(5, activity, navController),
                onHomePracticeTabClicked = HomeSearchResultHandler(activity, 2),
                onHomeLearnCourseClick = HomeCourseClickHandler(activity, 0),
                onHomeMusicTabClicked = HomeSearchResultHandler(activity, 3),
                onHomePracticeCourseClick = HomeCourseClickHandler(activity, 1))

            // The sheet is composed only while sheetState reports it visible; when it is hidden,
            // the sheet leaves the composition entirely.
            if (sheetState.isVisible) {
                // An empty dragHandle lambda renders no handle, and closing the sheet by request
                // goes through BottomSheetDismissAction on the shared handler.
                ModalBottomSheet(
                    onDismissRequest = BottomSheetDismissAction(bottomSheetHandler, 6),
                    modifier = Modifier.wrapContentHeight().fillMaxWidth(1.0f),
                    sheetState = sheetState,
                    shape = RoundedCornerShape(topStart = 16.dp, topEnd = 16.dp),
                    containerColor = SheetContainerColor,
                    scrimColor = ScrimColor.copy(alpha = 0.8f),
                    dragHandle = {},
                ) {
                    // The sheet's content lambda has a ColumnScope receiver, so `this` is passed
                    // as the argument the sheet content object expects.
                    HomeActivitySheetContent(bottomSheetHandler)(this)
                }
            }

            // The prompt is drawn only while the main view model's flag is true, and both its
            // submit and dismiss callbacks are bound to the activity.
            if (activity.mainViewModel.phoneNumberPromptShown.value) {
                PhoneNumberPrompt(modifier = Modifier,
                    onSubmit = HomeSearchResultHandler(activity, 0),
                    onDismiss = HomeTabAction(activity, 3))
            }
        }
    }
}

/**
 * HomeActivity's content: the app's navigation host, the modal sheet the bottom sheet handler
 * fills, and the phone number prompt.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun HomeContent(
    activity: HomeActivity,
    navController: NavHostController,
    bottomSheetHandler: BottomSheetHandlerImpl,
    sheetState: SheetState,
) {
    // A new instance is built on each call and invoked at once; it holds only its constructor
    // values, so this runs the same as inlining its body.
    HomeActivityContent(activity, navController, bottomSheetHandler, sheetState)()
}
