package com.sydalin.garrotec.ui.compose.designsystem.component.song

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.sydalin.garrotec.R
import com.sydalin.garrotec.shared.song.domain.Song
import com.sydalin.garrotec.ui.compose.designsystem.theme.accentColor
import com.sydalin.garrotec.ui.compose.designsystem.theme.primaryTextColor
import com.sydalin.garrotec.ui.compose.designsystem.theme.titleFontFamily

/**
 * Reusable section component showing a header row (title + "See all" link),
 * followed by a vertical list of SongTile composables.
 *
 * @param title Section title.
 * @param songs All songs available in this section.
 * @param maxItems Maximum number of songs to show; "See all" is shown when there are at least this many.
 * @param onSongClick Called when a song is tapped.
 * @param onSeeAllClick Called when "See all" is tapped.
 */
@Composable
fun SongColumn(
    modifier: Modifier = Modifier,
    title: String,
    songs: List<Song>,
    maxItems: Int = 3,
    onSongClick: (Song) -> Unit,
    onSeeAllClick: () -> Unit,
) {
    // The caller's modifier applies to the outer Column only. Inner rows start from a fresh
    // Modifier.
    Column(modifier = modifier) {
        // Section header row
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Text(
                text = title,
                color = primaryTextColor().copy(alpha = 0.87f),
                fontSize = 18.sp,
                fontWeight = FontWeight.Bold,
                fontFamily = titleFontFamily(),
            )
            // "See all" appears once the list has at least maxItems songs. For example, 3 songs
            // with maxItems 3 still shows the link, although all three are already listed.
            if (songs.size >= maxItems) {
                Text(
                    text = stringResource(R.string.see_all),
                    modifier = Modifier.clickable(onClick = onSeeAllClick),
                    color = accentColor(),
                    style = MaterialTheme.typography.labelLarge,
                )
            }
        }

        // This fixes the 12dp gap between the header and the first tile.
        Spacer(modifier = Modifier.height(12.dp))

        // Song tiles
        val displaySongs = songs.take(maxItems)
        // Tiles are 16dp apart with no gap after the last one. The 28dp bottom padding sets the
        // space before whatever follows this section.
        Column(
            modifier = Modifier.padding(bottom = 28.dp),
            verticalArrangement = Arrangement.spacedBy(16.dp),
        ) {
            // Only the first maxItems songs become tiles. An empty list leaves the header with no
            // tiles and no "See all".
            displaySongs.forEach { song ->
                SongTile(
                    song = song,
                    onClick = { onSongClick(song) },
                )
            }
        }
    }
}
