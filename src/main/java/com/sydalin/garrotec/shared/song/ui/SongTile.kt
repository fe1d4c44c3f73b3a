/*
 * Renders one tappable song row: a rounded, cropped thumbnail loaded asynchronously, then a column
 * with the title and a duration line. The row forwards every tap to onClick, and a weighted spacer
 * at the end absorbs leftover width.
 */
package com.sydalin.garrotec.shared.song.ui

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil3.compose.AsyncImage
import com.sydalin.garrotec.shared.song.domain.Song
import com.sydalin.garrotec.shared.ui.theme.secondaryFontFamily
import com.sydalin.garrotec.shared.ui.theme.textColor
import org.jetbrains.compose.resources.painterResource
import org.jetbrains.compose.resources.stringResource
import garrotec.shared.generated.resources.Res
import garrotec.shared.generated.resources.ic_placeholder
import garrotec.shared.generated.resources.song_duration_prefix
import garrotec.shared.generated.resources.song_duration_suffix
import garrotec.shared.generated.resources.song_image

/**
 * The song's fields are only read, and the row holds no state of its own.
 */
@Composable
fun SongTile(
    modifier: Modifier = Modifier,
    song: Song,
    size: Float,
    onClick: () -> Unit
){
    // Because clickable is chained after the caller's modifier, any padding the caller adds falls
    // outside the tappable area.
    Row(
        modifier = modifier.clickable { onClick() },
        verticalAlignment = Alignment.CenterVertically
    ){
        // While the image loads, ic_placeholder is shown. If loading fails or thumbnailUrl is
        // null, song_image is shown instead. With Crop, BottomStart alignment keeps the
        // bottom-left part of an image that overflows the 60.dp square.
        Box(contentAlignment = Alignment.TopStart) {
          // The thumbnail is always drawn at 60.dp; the size argument is not used.
          AsyncImage(
                model = song.thumbnailUrl,
                contentDescription = null,
                modifier = Modifier.height(60.dp).width(60.dp).clip(RoundedCornerShape(12.dp)),
                placeholder = painterResource(Res.drawable.ic_placeholder),
                error = painterResource(Res.drawable.song_image),
                fallback = painterResource(Res.drawable.song_image),
                alignment = Alignment.BottomStart,
                contentScale = ContentScale.Crop
            )
        }

        // This gap is measured before the weighted spacer, so it never shrinks.
        Spacer(modifier = Modifier.width(12.dp))

        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // A long title is cut at two lines and ends with an ellipsis.
            Text(
                text = song.title,
                color = textColor.copy(alpha = 0.87f),
                fontSize = 14.sp,
                fontFamily = secondaryFontFamily(),
                overflow = TextOverflow.Ellipsis,
                maxLines = 2
            )
            // The line is built from prefix, space, song.duration as text, space, suffix. For
            // example, a prefix P, a duration 3 and a suffix S give "P 3 S".
            Text(
                text = "${stringResource(Res.string.song_duration_prefix)} ${song.duration} ${stringResource(Res.string.song_duration_suffix)}",
                color = textColor.copy(alpha = 0.60f),
                fontSize = 10.sp,
                fontFamily = secondaryFontFamily(),
                overflow = TextOverflow.Ellipsis,
                maxLines = 2
            )
        }

        // The weight is resolved after the image and the text are measured. It takes whatever
        // width remains, so the content stays at the start of a wide row.
        Spacer(modifier = Modifier.weight(1f))
    }
}
