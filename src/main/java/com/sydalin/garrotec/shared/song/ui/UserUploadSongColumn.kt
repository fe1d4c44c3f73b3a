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
import com.sydalin.garrotec.shared.song.domain.UserUploadedSongs
import com.sydalin.garrotec.shared.ui.theme.accentColor
import com.sydalin.garrotec.shared.ui.theme.primaryFontFamily
import com.sydalin.garrotec.shared.ui.theme.textColor
import org.jetbrains.compose.resources.stringResource
import garrotec.shared.generated.resources.Res
import garrotec.shared.generated.resources.see_all
import garrotec.shared.generated.resources.user_uploaded_songs_title

/**
 * Shows a header, then at most maxSongs uploaded songs. Each tile passes its own song to onSongClick.
 */
@Composable
fun UserUploadSongColumn(
    modifier: Modifier,
    songs: List<UserUploadedSongs>,
    maxSongs: Int,
    onSongClick: (UserUploadedSongs) -> Unit,
    onSeeAllClick: () -> Unit
) {
    Column(
        modifier = modifier,
        horizontalAlignment = Alignment.Start
    ) {

        // Full width with SpaceBetween pins the title to the start and the see-all link to the far
        // end.
        Row(
            modifier = Modifier
                .fillMaxWidth(1f),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ){
            Text(
                text = stringResource(Res.string.user_uploaded_songs_title),
                color = textColor.copy(alpha = 0.87f),
                fontSize = 24.sp,
                fontFamily = primaryFontFamily(),
                fontWeight = FontWeight.Bold
            )
            // The link appears only when some songs are hidden. With more songs than maxSongs there
            // are maxSongs tiles plus the link; with exactly maxSongs there is no link.
            if (songs.size > maxSongs) {
                Text(
                    text = stringResource(Res.string.see_all),
                    modifier = Modifier
                        .clickable(onClick = onSeeAllClick),
                    color = accentColor,
                    style = MaterialTheme.typography.titleSmall
                )
            }
        }

        Spacer(modifier = Modifier.height(12.dp))

        // take(maxSongs) never throws on shorter lists. An empty list renders only the header, the spacer
        // and the 20.dp bottom padding.
        val songsToShow = songs.take(maxSongs)
        Column(
            modifier = Modifier.padding(bottom = 20.dp),
            verticalArrangement = Arrangement.spacedBy(16.dp),
            horizontalAlignment = Alignment.Start
        ) {
            songsToShow.forEach { song ->
                UserUploadSongTile(
                    userUploadedSong = song,
                    onClick = { onSongClick(song) }
                )
            }
        }
    }
}
