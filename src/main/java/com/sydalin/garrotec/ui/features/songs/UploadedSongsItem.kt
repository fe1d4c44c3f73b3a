/*
 * Adds all of the user's uploaded songs as a single lazy-list item holding an upload-song column,
 * passed a limit of three songs.
 */
package com.sydalin.garrotec.ui.features.songs

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.sydalin.garrotec.shared.song.domain.UserUploadedSongs
import com.sydalin.garrotec.shared.song.ui.UserUploadSongColumn
import com.sydalin.garrotec.ui.features.home.SongItemClickHandler

import app.common.functions.NavigationAction

fun LazyListScope.UploadedSongsItem(
    uploadedSongs: List<UserUploadedSongs>,
    onSongClick: SongItemClickHandler,
    onUploadClick: NavigationAction
) {
    item {
        // Song clicks report the song's uid with SongType.USER_UPLOADED. Both callbacks are
        // remembered and keyed on their source, so they are rebuilt only when those inputs change.
        val onUploadedSongClick = remember(onSongClick) {
            { song: UserUploadedSongs -> onSongClick(song.uid, SongType.USER_UPLOADED) }
        }
        val onUploadButtonClick = remember(onUploadClick) { { onUploadClick() } }
        // The column's see-all slot is wired to the upload navigation action.
        UserUploadSongColumn(
            modifier = Modifier.padding(start = 20.dp, top = 16.dp, end = 20.dp),
            songs = uploadedSongs,
            maxSongs = 3,
            onSongClick = onUploadedSongClick,
            onSeeAllClick = onUploadButtonClick
        )
    }
}
