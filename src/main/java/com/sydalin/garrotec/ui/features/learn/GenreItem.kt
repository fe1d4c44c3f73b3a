/*
 * Draws one selectable music-genre tile: a 114 dp square thumbnail, fetched asynchronously by
 * Coil, inside a gray rounded box, with the genre title centered below it. Tapping the tile passes
 * this genre to onSelectTrack. The caller keeps the selection state and passes it back as
 * isSelected, which only adds a magenta border.
 */
package com.sydalin.garrotec.ui.features.learn

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import coil.compose.rememberAsyncImagePainter
import coil.request.ImageRequest
import coil.size.Scale
import com.sydalin.garrotec.shared.musicGenre.domain.MusicGenre

@Composable
fun GenreItem(isSelected: Boolean, musicGenre: MusicGenre, onSelectTrack: (MusicGenre) -> Unit) {
    Column(
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ){
        // Sets the thumbnail's width and height. The title reuses it as its width, so a long title
        // wraps within the image's width, up to two lines, and then ends in an ellipsis.
        val imageSize = 114.dp
        // Corner radius shared by the box clip, the image clip and the border, so all three
        // outlines line up.
        val imgbox = 14.dp

        val padding = 2.dp
        val imageRequest = ImageRequest.Builder(context = LocalContext.current)
            .data(musicGenre.thumbnailUrl)
            .apply {
                // FILL makes Coil decode the image large enough to cover the target size on both
                // axes. ContentScale.Crop then trims whatever spills over.
                scale(Scale.FILL)
            }.build()

        val painter = rememberAsyncImagePainter(model = imageRequest)

        // The gray background shows through wherever no image is drawn, for example while the
        // image is still loading.
        Box(
            modifier = Modifier
                .clip(RoundedCornerShape(imgbox))
                .background(Color.Gray)
                .clickable { onSelectTrack(musicGenre) },
            contentAlignment = Alignment.Center
        ) {
            Image(
                painter = painter,
                contentDescription = null,
                modifier = Modifier
                    .width(imageSize)
                    .height(imageSize)
                    .clip(RoundedCornerShape(imgbox))
                    .then(
                        if (isSelected) {
                            // The border is drawn over the clipped image and does not change its
                            // layout size, so selecting a tile does not shift its neighbours.
                            Modifier.border(BorderStroke(2.dp, Color.Magenta), RoundedCornerShape(imgbox))
                        } else {
                            // An empty Modifier adds nothing, so an unselected tile keeps the rest
                            // of the chain unchanged.
                            Modifier
                        }
                    )
                    .clickable { onSelectTrack(musicGenre) },
                contentScale = ContentScale.Crop
            )

        }

        Text(
            text = musicGenre.title,
            modifier = Modifier.width(imageSize).padding(top = padding),
            color = Color.LightGray,
            textAlign = TextAlign.Center,
            overflow = TextOverflow.Ellipsis,
            softWrap = true,
            maxLines = 2,
            style = MaterialTheme.typography.bodyMedium
        )
    }
}
