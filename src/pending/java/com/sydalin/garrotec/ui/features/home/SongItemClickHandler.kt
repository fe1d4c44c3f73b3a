package com.sydalin.garrotec.ui.features.home

import app.home.callbacks.HomeSearchResultHandler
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
    /**
     * uid is handed unchanged to the loader picked by type; type is passed along as well, so the
     * loader receives the same value it was chosen by.
     */
    override fun invoke(uid: String, type: SongType) {
        if (Utils.hasActiveSubscription() && !GlobalRepository.getInstance().canPractice()) {
            // On this path no lesson is loaded; the subscription sheet is shown instead.
            bottomSheetHandler.showContent {
                SubscriptionBottomSheetContent(
                    bottomSheetHandler = bottomSheetHandler,
                    homeScreenActions = homeScreenActions
                )
            }
        } else {
            // Proceed with lesson loading
            when (type) {
                SongType.USER_UPLOADED -> songsTabViewModel.loadLessonForUserUploadedSongs(uid, type)
                SongType.REPERTOIRE -> songsTabViewModel.loadLessonForSong(uid, type)
            }
        }
    }
}
