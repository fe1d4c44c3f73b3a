/*
 * Maps action to a songs-tab reload: 0 and 1 both load the user's uploaded songs, and any other
 * value calls getSongs.
 */
package songstab

import com.sydalin.garrotec.ui.features.songs.SongsTabViewModel

class SongsTabActions(
    val songsTabViewModel: SongsTabViewModel,
    val action: Int,
) : () -> Unit {

    override fun invoke() {
        when (action) {
            0 -> songsTabViewModel.loadUserUploadedSongs()
            1 -> songsTabViewModel.loadUserUploadedSongs()
            else -> songsTabViewModel.getSongs()
        }
    }
}
