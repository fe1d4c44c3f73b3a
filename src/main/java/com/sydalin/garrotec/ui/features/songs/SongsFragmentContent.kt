/*
 * Builds the songs tab list in a fixed order: an optional premium ribbon, then the uploaded-songs
 * block, then the section-songs block. Each block is driven by its own State, so one block can
 * show an error or a loader while the other shows content. Like the builder for the full list, the
 * class is a function over LazyListScope and reads both states each time it is invoked.
 */
package com.sydalin.garrotec.ui.features.songs

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.runtime.State
import androidx.navigation.NavHostController
import app.common.functions.NavigationAction
import com.sydalin.garrotec.shared.song.domain.SectionSong
import com.sydalin.garrotec.shared.song.domain.UserUploadedSongs
import com.sydalin.garrotec.shared.utils.DataState
import com.sydalin.garrotec.ui.features.home.SongItemClickHandler

internal class SongsFragmentContent(
    private val showFreePracticeBanner: Boolean,
    private val freePracticeTimeLeft: Pair<Long, Long>,
    private val onPremiumClick: () -> Unit,
    private val userUploadedSongs: State<DataState<List<UserUploadedSongs>>>,
    private val songsTabViewModel: SongsTabViewModel,
    private val homeNavigationTarget: SongItemClickHandler,
    private val sectionSongClickHandler: NavigationAction,
    private val songsDataModel: State<DataState<List<SectionSong>>>,
    private val navController: NavHostController
) : (LazyListScope) -> Unit {

    override fun invoke(scope: LazyListScope) {

        // The ribbon is added only when the flag is set, and always ahead of both song blocks.
        if (showFreePracticeBanner) {
            scope.PremiumRibbonItem(
                freePracticeTimeLeft = freePracticeTimeLeft,
                onPremiumClick = onPremiumClick
            )
        }

        // This error item differs from SongsTabErrorRetryItem, which the second block uses, so the
        // two failures render differently.
        when (userUploadedSongs.value) {

            is DataState.Error -> scope.SongsTabErrorItem(songsTabViewModel)

            DataState.Loading -> scope.item {
                SongsFragmentLoadingItem()
            }

            is DataState.Success -> {
                val uploadedSongsList =
                    (userUploadedSongs.value as DataState.Success<List<UserUploadedSongs>>).data

                // An empty success list adds no item for this block, leaving the section songs
                // directly below the ribbon, or first in the list if there is no ribbon.
                if (uploadedSongsList.isNotEmpty()) {
                    // homeNavigationTarget handles song clicks here and in the section songs
                    // below, while sectionSongClickHandler goes only to onUploadClick.
                    scope.UploadedSongsItem(
                        uploadedSongs = uploadedSongsList,
                        onSongClick = homeNavigationTarget,
                        onUploadClick = sectionSongClickHandler,
                    )
                }
            }
        }

        when (songsDataModel.value) {
            is DataState.Error -> scope.SongsTabErrorRetryItem(songsTabViewModel)

            DataState.Loading -> scope.item {
                SongsFragmentSecondLoadingItem()
            }

            is DataState.Success -> {
                val songs = (songsDataModel.value as DataState.Success<List<SectionSong>>).data

                // The header is its own item, added on every success even when songs is empty.
                scope.item {
                    SongsFragmentOriginalsHeader()
                }

                scope.SectionSongItem(
                    songs = songs,
                    onSongClick = homeNavigationTarget,
                    navController = navController
                )
            }
        }
    }
}
