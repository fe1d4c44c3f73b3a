/*
 * Shows the premium bottom sheet that tells the user bringing their own song is a premium feature,
 * with an icon and two callbacks.
 */
package com.sydalin.garrotec.ui.features.home.activities

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import app.home.callbacks.HomeTabAction
import com.sydalin.garrotec.R
import com.sydalin.garrotec.shared.payment.ui.PremiumBottomSheet
import com.sydalin.garrotec.shared.ui.common.BottomSheetHandlerImpl
import app.common.functions.BottomSheetDismissAction

/**
 * Wrapping the sheet as an invokable composable object lets SubscriptionBottomSheetContent create
 * it and call it in one step.
 */
internal class UploadSongPremiumSheet(
    private val bottomSheetHandler: BottomSheetHandlerImpl,
    private val activity: HomeActivity,
) : (@Composable () -> Unit) {
    @Composable
    override fun invoke() {
        // The callbacks are passed by position: a BottomSheetDismissAction bound to the handler,
        // then a lambda that builds a new HomeTabAction on each call and invokes it at once.
        PremiumBottomSheet("Bring your own song is a\npremium feature",
            painterResource(R.drawable.ic_music_premium),
            BottomSheetDismissAction(bottomSheetHandler, 7),
            { HomeTabAction(activity, 4)() })
    }
}

/**
 * The sheet UploadSongClickAction shows instead of the upload sheet.
 */
@Composable
internal fun SubscriptionBottomSheetContent(bottomSheetHandler: BottomSheetHandlerImpl, activity: HomeActivity) {
    UploadSongPremiumSheet(bottomSheetHandler, activity)()
}
