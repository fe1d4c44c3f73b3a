/*
 * Shows a titled section that lists the first few songs as tiles, with a see-all link in the
 * header. The header row pushes the title and link to opposite ends. Below it, up to count songs
 * are stacked with 16dp gaps. Tapping a tile passes that song to onSongClick, and tapping the link
 * calls onSeeAllClick; the songs list itself is never modified.
 */
package com.sydalin.garrotec.shared.song.ui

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
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.sydalin.garrotec.shared.song.domain.Song
import com.sydalin.garrotec.shared.ui.theme.primaryFontFamily
import com.sydalin.garrotec.shared.ui.theme.seeAllColor
import com.sydalin.garrotec.shared.ui.theme.textColor
import org.jetbrains.compose.resources.stringResource
import garrotec.shared.generated.resources.Res
import garrotec.shared.generated.resources.see_all

@Composable
fun SongColumn(
    modifier: Modifier = Modifier,
    title: String,
    songs: ArrayList<Song>,
    count: Int = 3,
    onSongClick: (Song) -> Unit,
    onSeeAllClick: () -> Unit
) {
    Column(
        modifier = modifier,
    ) {

        Row(
            modifier = Modifier.fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.SpaceBetween
        ) {
            Text(
                text = title,
                color = textColor.copy(alpha = 0.87f),
                fontSize = 18.sp,
                fontWeight = FontWeight.Bold,
                fontFamily = primaryFontFamily()
            )

            // The link appears only when there are at least count songs: with the default 3, a
            // list of exactly three still shows it, while a list of two does not.
            if (songs.size >= count) {
                Text(
                    text = stringResource(Res.string.see_all),
                    modifier = Modifier.clickable(onClick = onSeeAllClick),
                    color = seeAllColor,
                    style = MaterialTheme.typography.labelLarge
                )
            }
        }

        Spacer(modifier = Modifier.height(12.dp))

        Column(
            verticalArrangement = Arrangement.spacedBy(16.dp),
            modifier = Modifier.padding(bottom = 28.dp)
        ) {
            // take caps the tiles at count and returns the whole list when it is shorter. An empty
            // list renders no tiles but keeps the title and spacing. A count of zero shows
            // nothing, and a negative count makes take throw.
            songs.take(count).forEach {
                // Each tile gets its own lambda capturing its song, so the callback receives the
                // song that was tapped.
                SongTile(song = it, size = 60f, onClick = {
                    onSongClick(it)
                })
            }
        }
    }
}
