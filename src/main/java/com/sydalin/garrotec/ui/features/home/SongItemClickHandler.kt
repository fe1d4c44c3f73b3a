/*
 * Routes a tap on a song, given its uid and SongType, either to a premium bottom sheet or to
 * lesson loading in SongsTabViewModel. SongItemClickHandler is itself a function of (String,
 * SongType), so it can be passed wherever such a click lambda is expected. The sheet's composable
 * reuses the same BottomSheetHandlerImpl to hide itself and the HomeSearchResultHandler to move
 * on.
 */
package com.sydalin.garrotec.ui.features.home

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import app.home.callbacks.HomeSearchResultHandler
import com.sydalin.garrotec.R
import com.sydalin.garrotec.shared.payment.ui.PremiumBottomSheet
import com.sydalin.garrotec.shared.global.GlobalRepository
import com.sydalin.garrotec.shared.ui.common.BottomSheetHandlerImpl
import com.sydalin.garrotec.shared.utils.Utils
import com.sydalin.garrotec.ui.features.songs.SongType
import com.sydalin.garrotec.ui.features.songs.SongsTabViewModel

/**
 * Handles click actions on song items
 */
class SongItemClickHandler(
    private val bottomSheetHandler: BottomSheetHandlerImpl,
    private val songsTabViewModel: SongsTabViewModel,
    private val homeScreenActions: HomeSearchResultHandler,
) : (String, SongType) -> Unit {
    override fun invoke(uid: String, type: SongType) {
        // The sheet is shown only when Utils.hasActiveSubscription() is true and the
        // GlobalRepository singleton's canPractice() is false; every other combination falls
        // through to lesson loading.
        if (Utils.hasActiveSubscription() && !GlobalRepository.getInstance().canPractice()) {
            bottomSheetHandler.showContent {
                SubscriptionBottomSheetContent(
                    bottomSheetHandler = bottomSheetHandler,
                    homeScreenActions = homeScreenActions
                )
            }
        } else {
            // Proceed with lesson loading
            when (type) {
                // User-uploaded songs and originals go to separate loaders, and each loader is
                // still given the type.
                SongType.USER_UPLOADED -> songsTabViewModel.loadLessonForUserUploadedSongs(uid, type)
                SongType.GARROTEC_ORIGINAL -> songsTabViewModel.loadLessonForSong(uid, type)
            }
        }
    }
}

/**
 * The sheet a tapped song opens when the day's free practice time is used up; its button hides
 * the sheet and opens the premium screen through homeScreenActions.
 */
@Composable
fun SubscriptionBottomSheetContent(
    bottomSheetHandler: BottomSheetHandlerImpl,
    homeScreenActions: HomeSearchResultHandler
) {
    PremiumBottomSheet(
        "Your free practice time is up for today!",
        painterResource(R.drawable.ic_time_expired_icon),
        { bottomSheetHandler.dismissBottomSheet() },
        {
            bottomSheetHandler.dismissBottomSheet()
            homeScreenActions("songs tab")
        }
    )
}
