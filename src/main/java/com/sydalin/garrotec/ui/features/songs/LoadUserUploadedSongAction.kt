/*
 * A callable click handler: invoking it asks the view model to load one uploaded song's lesson.
 */
package com.sydalin.garrotec.ui.features.songs

import com.sydalin.garrotec.shared.song.domain.UserUploadedSongs

internal class LoadUserUploadedSongAction(
    private val songsTabViewModel: SongsTabViewModel,
    private val userUploadedSongs: UserUploadedSongs
): () -> Unit {
    override fun invoke() {
        // Passes the song's uid with the user-uploaded song type.
        songsTabViewModel.loadLessonForUserUploadedSongs(
            uID = userUploadedSongs.uid, songType = SongType.USER_UPLOADED
        )
    }
}
