package com.sydalin.garrotec.ui.features.home.activities

import app.ui.callbacks.ActionRunner
import androidx.compose.foundation.layout.BoxKt
import androidx.compose.foundation.layout.SizeKt
import androidx.compose.foundation.shape.RoundedCornerShapeKt
import androidx.compose.material3.ModalBottomSheetKt
import androidx.compose.material3.SheetState
import androidx.compose.runtime.ComposablesKt
import androidx.compose.runtime.Composer
import androidx.compose.runtime.Updater
import androidx.compose.runtime.internal.ComposableLambdaKt
import androidx.compose.ui.Alignment
import androidx.compose.ui.ComposedModifierKt
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.node.ComposeUiNode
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
import helpers.ComposerUpdates
import app.tasks.CallbackDispatcher

class HomeActivityContent(
    private val activity: HomeActivity,
    private val navController: NavHostController,
    private val bottomSheetHandler: BottomSheetHandlerImpl,
    private val sheetState: SheetState,
) : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, `$changed`: Int) {
        // Same bypass pattern as the sheet content, but this one masks with 0xb and compares
        // against 0x2.
        if (`$changed` and 0xb == 0x2 && composer.h()) {
            composer.C()

        } else {
            // Box layout node: emit it and apply measure policy, composition locals and modifier
            val modifierCompanion = Modifier.Companion.a
            val measurePolicy = BoxKt.e(Alignment.Companion.a, false)
            val compositeKeyHash = composer.F()
            val localMap = composer.m()
            val modifier = ComposedModifierKt.c(composer, modifierCompanion)
            val nodeFactory = ComposeUiNode.Companion.b
            // A null composer.i() ends composition here: ComposablesKt.a() runs first, then a
            // NullPointerException is thrown.
            if (composer.i() == null) {
                ComposablesKt.a()
                throw NullPointerException()
            }
            composer.A()
            // When composer.e() holds, a new node is built from nodeFactory. Otherwise
            // composer.n() is called instead.
            if (composer.e()) {
                composer.B(nodeFactory)
            } else {
                composer.n()
            }
            Updater.b(composer, measurePolicy, ComposeUiNode.Companion.f)
            Updater.b(composer, localMap, ComposeUiNode.Companion.e)
            val setCompositeKeyHash = ComposeUiNode.Companion.g
            // The key hash is written only when composer.e() holds or the stored hash differs from
            // the one read at the start. An unchanged hash is never rewritten.
            if (composer.e() || composer.v() != compositeKeyHash) {
                ComposerUpdates.updateCompositeKeyHash(compositeKeyHash, composer, compositeKeyHash, setCompositeKeyHash)
            }
            Updater.b(composer, modifier, ComposeUiNode.Companion.d)

            // App is the first child of the Box. The sheet and the phone prompt below are emitted
            // after it, so they come later in the Box.
            App(navController = navController,
                practiceTabViewModel = activity.practiceTabViewModel,
                selfPacedCoursesViewModel = activity.selfPacedCoursesViewModel,
                galveLorViewModel = activity.galveLorViewModel,
                musicInterestViewModel = activity.musicInterestViewModel,
                songsTabViewModel = activity.songsTabViewModel,
                practiceLoggingViewModel = activity.obnoRaViewModel,
                profileViewModel = activity.meTabViewModel,
                mainViewModel = activity.mainViewModel,
                practiceViewModel = activity.practiceViewModel,
                seeAllSongsInSectionViewModel = activity.seeAllSongsViewModel,
                bottomSheetHandler = bottomSheetHandler,
                onUploadSongClick = CallbackDispatcher(12, activity, navController),
                onProceedPlayAlong = HomeSearchResultHandler(activity, 1),
                onBottomSheetPremiumDismiss = HomeBottomSheetCallback(
                    bottomSheetHandler,
                    activity,
                ),
                onSongListSeeAllTap = ActionRunner(5, activity, navController),
                onProceedUpcomingPublicEvent = HomeSearchResultHandler(activity, 2),
                onCourseClick = HomeCourseClickHandler(activity, 0),
                onSongTap = HomeSearchResultHandler(activity, 3),
                onTileClick = HomeCourseClickHandler(activity, 1),
                composer = composer,
                `$changed` = 1227133512,
                `$changed1` = 72)


            // Each optional child sits between a K call with its own fixed key and an E call. Both
            // calls run whether or not the child is shown, so moving them inside the if would
            // change the call sequence.
            composer.K(-1146048516)
            if (sheetState.c()) {
                val sheetModifier = SizeKt.e(SizeKt.o(modifierCompanion, null, 3), 1.0f)
                val shape = RoundedCornerShapeKt.e(16f, 16f)
                val scrimColor = Color.b(ScrimColor, 0.8f)
                val containerColor = SheetContainerColor
                // Dismissing the sheet goes through BottomSheetDismissAction with 6. The sheet is
                // full width, wraps its height, and has 16 on both top corners.
                ModalBottomSheetKt.a(BottomSheetDismissAction(bottomSheetHandler, 6),
                    sheetModifier,
                    sheetState,
                    0.0f,
                    shape,
                    containerColor,
                    0L,
                    0.0f,
                    scrimColor,
                    `ComposableSingletons$HomeActivityKt`.a,
                    null,
                    null,
                    ComposableLambdaKt.c(1249103252, HomeActivitySheetContent(bottomSheetHandler),
                        composer), composer, 906166320, 384)

            }
            composer.E()

            composer.K(-1146021044)
            // The value is read on every composition, so the prompt shows whenever the flag is
            // true. Submit and "not now" both route back to the activity.
            if (activity.mainViewModel.phoneNumberPromptShown.value) {
                PhoneNumberPrompt(modifier = null,
                    onPhoneNumberSubmit = HomeSearchResultHandler(activity, 0),
                    onNotNow = HomeTabAction(activity, 3),
                    composer = composer, `$changed` = 0)
            }
            composer.E()

            composer.p() // Box
        }

    }
}
