package com.sydalin.garrotec.ui.features.songs

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.runtime.MutableState
import com.sydalin.garrotec.shared.song.domain.UserUploadedSongs
import com.sydalin.garrotec.shared.utils.DataState

/**
 * Emits one row while loading or on error, and one row per song on success.
 */
internal class SeeAllSongsListBuilder(
    private val allSongs: MutableState<DataState<List<UserUploadedSongs>>>,
    private val songsTabViewModel: SongsTabViewModel
) : (LazyListScope) -> Unit {

    override fun invoke(scope: LazyListScope) {
        when (allSongs.value) {
            is DataState.Error -> scope.item {
                SeeAllUserUploadedSongsErrorContent(songsTabViewModel = songsTabViewModel)
            }

            DataState.Loading -> scope.item {
                loadingItemComposable()
            }

            is DataState.Success -> {
                // Explicit cast, since the `when` cannot smart-cast the `value` property of
                // `MutableState`.
                val songs = (allSongs.value as DataState.Success<List<UserUploadedSongs>>).data
                // An empty list emits no rows. Rows have no key, so they are identified by
                // position.
                scope.itemsIndexed(songs) { _, songPair ->
                    SeeAllUserUploadedSongsItemContent(
                        songPair = songPair,
                        songsTabViewModel = songsTabViewModel,
                    )
                }
            }
        }
    }
}
