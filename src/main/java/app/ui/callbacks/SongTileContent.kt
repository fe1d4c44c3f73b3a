/*
 * Captures a song tile's arguments and draws SongTile with them when invoked; weight is passed on
 * as the tile's size parameter.
 */
package app.ui.callbacks

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.sydalin.garrotec.shared.song.domain.Song
import com.sydalin.garrotec.shared.song.ui.SongTile

class SongTileContent(
    private val modifier: Modifier,
    private val song: Song,
    private val weight: Float,
    private val onClick: () -> Unit
) {

    @Composable
    operator fun invoke() = SongTile(
        modifier = modifier,
        song = song,
        size = weight,
        onClick = onClick
    )
}
