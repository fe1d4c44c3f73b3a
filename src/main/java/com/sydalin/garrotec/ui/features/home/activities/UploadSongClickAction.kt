/*
 * Handles a tap on the bring-your-own-song entry by logging an analytics event, then showing
 * either the subscription sheet composable or the upload dialog fragment. The HomeActivity serves
 * both as the HomeSearchResultHandler for that sheet and as the fragment host for
 * UploadFileBottomSheet.
 */
package com.sydalin.garrotec.ui.features.home.activities

import app.home.callbacks.HomeTabAction
import com.sydalin.garrotec.shared.firebase.analytics.AnalyticsUtils
import com.sydalin.garrotec.shared.ui.common.BottomSheetHandlerImpl
import com.sydalin.garrotec.shared.utils.CustomBundle
import com.sydalin.garrotec.shared.utils.Utils
import com.sydalin.garrotec.ui.common.bottomsheets.UploadFileBottomSheet

class UploadSongClickAction(private val bottomSheetHandler: BottomSheetHandlerImpl, private val activity: HomeActivity): () -> Unit {
    override fun invoke() {
        // The event is logged before the branch, so it is recorded on every tap whichever sheet
        // follows.
        AnalyticsUtils.logEvent(
            CustomBundle(),
            "bring_your_own_song_clicked"
        )
        if (Utils.hasActiveSubscription()) {
            bottomSheetHandler.showContent {
                SubscriptionBottomSheetContent(bottomSheetHandler,activity)
            }
        } else {
            // Show the upload file bottom sheet
            UploadFileBottomSheet().apply {
                // Once the song is uploaded, the songs tab reloads and lists it.
                onUploadSuccess = { HomeTabAction(this@UploadSongClickAction.activity, 2)() }
                show(this@UploadSongClickAction.activity.supportFragmentManager, tag)

            }
        }
    }

}
