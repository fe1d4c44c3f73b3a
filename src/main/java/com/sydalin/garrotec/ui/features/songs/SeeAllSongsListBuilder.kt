/*
 * Fills a lazy list with the full list of user-uploaded songs, based on the current state of
 * allSongs. An error adds a single retry view, loading adds a single placeholder item, and success
 * adds one tile per song. The class is itself a function over LazyListScope, so it can be passed
 * anywhere list content is expected, and it reads allSongs.value again on every call.
 */
package com.sydalin.garrotec.ui.features.songs

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.sydalin.garrotec.shared.song.domain.UserUploadedSongs
import com.sydalin.garrotec.shared.song.ui.UserUploadSongTile
import com.sydalin.garrotec.shared.ui.common.SomethingWentWrongView
import com.sydalin.garrotec.shared.utils.DataState
import songstab.SongsTabActions

internal class SeeAllSongsListBuilder(
    private val allSongs: State<DataState<List<UserUploadedSongs>>>,
    private val songsTabViewModel: SongsTabViewModel
) : (LazyListScope) -> Unit {

    override fun invoke(scope: LazyListScope) {
        when (allSongs.value) {
            is DataState.Error -> scope.item {
                SomethingWentWrongView(onClick = SongsTabActions(songsTabViewModel, 1))
            }

            DataState.Loading -> scope.item {
                SeeAllUserUploadedSongsLoadingItem()
            }

            is DataState.Success -> {
                // An empty success list adds no items, so nothing appears below.
                val songs = (allSongs.value as DataState.Success<List<UserUploadedSongs>>).data
                // The index is ignored, and each tile builds its own click action from the view
                // model and that song.
                scope.itemsIndexed(songs) { _, songPair ->
                    UserUploadSongTile(
                        modifier = Modifier.padding(vertical = 8.dp),
                        userUploadedSong = songPair,
                        onClick = LoadUserUploadedSongAction(songsTabViewModel, songPair),
                    )
                }
            }
        }
    }
}
