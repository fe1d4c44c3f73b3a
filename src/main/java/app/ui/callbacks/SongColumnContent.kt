/*
 * Captures everything SongColumn needs and draws it when invoked, so a song list section can be
 * passed around as a value. The fields go to SongColumn positionally, in declared order.
 */
package app.ui.callbacks

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.sydalin.garrotec.shared.song.domain.Song
import com.sydalin.garrotec.shared.song.ui.SongColumn

class SongColumnContent(
    private val modifier: Modifier,
    private val title: String,
    private val songs: ArrayList<Song>,
    private val count: Int,
    private val onSongClick: (Song) -> Unit,
    private val onSeeAllClick: () -> Unit
) {
    @Composable
    operator fun invoke() = SongColumn(
        modifier,
        title,
        songs,
        count,
        onSongClick,
        onSeeAllClick
    )

}
