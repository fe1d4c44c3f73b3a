/*
 * Draws one song as a tappable row: a thumbnail, a 12dp gap, then the title and a duration line.
 * The whole row reports taps through a no-argument onClick, so the caller decides which song the
 * tap belongs to; SongColumn does this by wrapping each song in its own lambda.
 */
package com.sydalin.garrotec.ui.compose.designsystem.component.song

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

import coil.compose.AsyncImage

import com.sydalin.garrotec.R
import com.sydalin.garrotec.shared.song.domain.Song
import com.sydalin.garrotec.ui.compose.designsystem.theme.bodyFontFamily
import com.sydalin.garrotec.ui.compose.designsystem.theme.primaryTextColor

/**
 * Small card/tile displaying a single song with thumbnail, title, and duration.
 */
@Composable
fun SongTile(
    modifier: Modifier = Modifier,
    song: Song,
    imageSize: Dp = 60.dp,
    onClick: () -> Unit,
) {
    // The clickable sits on the outer Row, so the image, the text and the trailing spacer all
    // share one tap target.
    Row(
        modifier = modifier
            .clickable { onClick() },
        verticalAlignment = Alignment.CenterVertically,
    ) {

        Box {
            // Coil shows the placeholder drawable while loading and the error drawable if loading
            // fails. Crop with BottomStart keeps the bottom-left part of an image that is not
            // square. The null contentDescription means screen readers skip the image.
            AsyncImage(
                model = song.thumbnailUrl,
                contentDescription = null,
                modifier = Modifier
                    .size(imageSize)
                    .clip(RoundedCornerShape(12.dp)),
                placeholder = painterResource(R.drawable.song_disc_thumbnail_1),
                error = painterResource(R.drawable.song_disc_thumbnail_2),
                alignment = Alignment.BottomStart,
                contentScale = ContentScale.Crop,
            )
        }

        Spacer(modifier = Modifier.width(12.dp))

        Column {
            Text(
                text = song.title,
                color = primaryTextColor().copy(alpha = 0.87f),
                fontSize = 14.sp,
                fontFamily = bodyFontFamily(),
                overflow = TextOverflow.Ellipsis,
                maxLines = 2,
            )
            // The duration is inserted as-is, so a duration of 3 renders "Song . 3 mins"; this
            // text is hardcoded, not a string resource.
            Text(
                text = "Song . ${song.duration} mins",
                color = primaryTextColor().copy(alpha = 0.6f),
                fontSize = 10.sp,
                fontFamily = bodyFontFamily(),
                overflow = TextOverflow.Ellipsis,
                maxLines = 2,
            )
        }

        // The weighted spacer takes any width left after the image and text.
        Spacer(modifier = Modifier.weight(1f))
    }
}
