/*
 * Renders a "My Songs" section: a header row with the title, then a list of song tiles below it.
 * The header shows a see-all link only when the list is longer than `maxItems`. The list draws the
 * first `maxItems` songs through `UserUploadSongTile`, each wired to `onSongClick` for its own
 * song. Both the link and the cut-off list use the same `maxItems`, so the link appears exactly
 * when some songs are hidden.
 */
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
import com.sydalin.garrotec.shared.song.domain.UserUploadedSongs
import com.sydalin.garrotec.ui.compose.designsystem.theme.accentColor
import com.sydalin.garrotec.ui.compose.designsystem.theme.primaryTextColor
import com.sydalin.garrotec.ui.compose.designsystem.theme.titleFontFamily

@Composable
fun UserUploadSongColumn(
    modifier: Modifier = Modifier,
    songs: List<UserUploadedSongs>,
    maxItems: Int = 3,
    onSongClick: (UserUploadedSongs) -> Unit,
    onSeeAllClick: () -> Unit
) {
    Column(modifier = modifier) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                text = "My Songs",
                color = primaryTextColor().copy(alpha = 0.87f),
                fontSize = 24.sp,
                fontFamily = titleFontFamily(),
                fontWeight = FontWeight.Bold
            )

            // With the default `maxItems` of 3, four songs show the link, but exactly three do
            // not, since they all fit. With `maxItems` of 0 and any songs, only the link and the
            // title remain.
            if (songs.size > maxItems) {
                Text(
                    text = stringResource(R.string.see_all),
                    style = MaterialTheme.typography.bodyMedium,
                    color = accentColor(),
                    modifier = Modifier.clickable { onSeeAllClick() }
                )
            }
        }

        Spacer(modifier = Modifier.height(12.dp))

        Column(
            modifier = Modifier.padding(bottom = 20.dp),
            verticalArrangement = Arrangement.spacedBy(16.dp)
        ) {
            // Show only first maxItems songs
            songs.take(maxItems).forEach { userUploadedSong ->
                UserUploadSongTile(
                    userUploadedSong = userUploadedSong,
                    onClick = { onSongClick(userUploadedSong) }
                )
            }
        }
    }
}
