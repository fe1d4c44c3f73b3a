/*
 * Draws one uploaded song as a row with a thumbnail, a title, a status-dependent subtitle and a
 * trailing weighted spacer. The song's status drives every choice. A PROCESSED song is clickable,
 * gets a `RandomImage` thumbnail, a brighter title and a duration subtitle. PENDING and FAILED
 * songs show a fixed processing image inside a tinted box, with a dimmed title and their `remarks`
 * as the subtitle. FAILED remarks are drawn in the error color.
 */
package com.sydalin.garrotec.ui.compose.designsystem.component.song

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.sydalin.garrotec.R
import com.sydalin.garrotec.shared.song.domain.SongStatus
import com.sydalin.garrotec.shared.song.domain.UserUploadedSongs
import com.sydalin.garrotec.ui.compose.designsystem.theme.bodyFontFamily
import com.sydalin.garrotec.ui.compose.designsystem.theme.errorColor
import com.sydalin.garrotec.ui.compose.designsystem.theme.placeholderColor
import com.sydalin.garrotec.ui.compose.designsystem.theme.primaryTextColor

@Composable
fun UserUploadSongTile(
    modifier: Modifier = Modifier,
    imageSize: Dp = 44.dp,
    containerSize: Dp = 60.dp,
    userUploadedSong: UserUploadedSongs,
    onClick: () -> Unit
) {
    // Determine UI state based on song status
    val isProcessed = userUploadedSong.status == SongStatus.PROCESSED
    val isFailed = userUploadedSong.status == SongStatus.FAILED

    // This `when` is used as a value with no `else`, so it must cover every status. A new
    // `SongStatus` value would not compile until a branch is added here.
    val subtitle = when (userUploadedSong.status) {
        SongStatus.PENDING -> userUploadedSong.remarks
        // `duration` is inserted as is, so a duration of 3 reads "Song. 3 mins".
        SongStatus.PROCESSED -> "Song. ${userUploadedSong.duration} mins"
        SongStatus.FAILED -> userUploadedSong.remarks
    }

    // Only processed rows get the `clickable` modifier, so `onClick` never fires and no ripple
    // shows for pending or failed songs.
    Row(
        modifier = if (isProcessed) modifier.clickable { onClick() } else modifier,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // `RandomImage` is called without arguments, so `imageSize` and `containerSize` only
        // affect the placeholder thumbnail.
        if (isProcessed) {
            RandomImage()
        } else {
            Box(
                contentAlignment = Alignment.Center,
                modifier = Modifier
                    .size(containerSize)
                    .clip(RoundedCornerShape(8.dp))
                    .background(placeholderColor())
            ) {
                // At the defaults, a 44dp image centered in a 60dp box leaves an 8dp margin on
                // each side. The image is clipped with its own 12dp corners inside the box's 8dp
                // corners.
                Image(
                    painter = painterResource(R.drawable.song_processing_thumbnail),
                    contentDescription = null,
                    modifier = Modifier
                        .size(imageSize)
                        .clip(RoundedCornerShape(12.dp)),
                    alignment = Alignment.Center,
                    contentScale = ContentScale.Crop
                )
            }
        }

        Spacer(modifier = Modifier.width(12.dp))

        Column {
            Text(
                text = userUploadedSong.title,
                color = if (isProcessed) primaryTextColor().copy(alpha = 0.87f) else primaryTextColor().copy(alpha = 0.6f),
                fontSize = 14.sp,
                fontFamily = bodyFontFamily(),
                overflow = TextOverflow.Ellipsis,
                maxLines = 2,
            )
            // Failed songs show their remarks in the error color. Pending and processed subtitles
            // share the dimmed 0.6 alpha text color.
            Text(
                text = subtitle,
                color = if (isFailed) errorColor() else primaryTextColor().copy(alpha = 0.6f),
                fontSize = 10.sp,
                fontFamily = bodyFontFamily(),
                overflow = TextOverflow.Ellipsis,
                maxLines = 2,
            )
        }

        // Takes up whatever row width is left after the thumbnail and text are measured, keeping
        // them packed at the start.
        Spacer(modifier = Modifier.weight(1f))
    }
}
