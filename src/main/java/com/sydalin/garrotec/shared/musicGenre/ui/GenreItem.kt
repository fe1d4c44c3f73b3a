/*
 * Draws one genre as a rounded 114dp square thumbnail with its title centered underneath.
 * Selection is passed in as isSelected and only adds a green border. Tapping the picture calls
 * actionRunner.
 */
package com.sydalin.garrotec.shared.musicGenre.ui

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
import androidx.compose.foundation.BorderStroke
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.ui.callbacks.ActionRunner
import coil3.compose.AsyncImage
import com.sydalin.garrotec.shared.musicGenre.domain.MusicGenre

@Composable
fun GenreItem(
    isSelected: Boolean,
    genre: MusicGenre,
    actionRunner: ActionRunner
) {
    // One shape is shared by every clip and the border, so the outline follows the same rounded
    // corners as the picture.
    val shape = RoundedCornerShape(14.dp)

    Column(
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The Box sizes itself to the image, so the blue background shows only where the image is
        // not drawn, such as while it loads.
        Box(
            modifier = Modifier
                .clip(shape)
                .background(Color.Blue)
                .clickable { actionRunner() }, // Make the entire Box clickable
            contentAlignment = Alignment.Center
        ) {
            // Crop fills the whole 114 by 114 square and cuts off the overflow; BottomStart keeps
            // the bottom-left part of the source picture.
            AsyncImage(
                model = genre.thumbnailUrl,
                contentDescription = null,
                modifier = Modifier
                    .width(114.dp)
                    .height(114.dp)
                    .clip(shape)
                    .then(
                        if (isSelected) {
                            // This border is applied after the clip, so its 2dp line is drawn
                            // inside the rounded image bounds.
                            Modifier.border(BorderStroke(2.dp, Color.Green), shape)
                        } else {
                            Modifier
                        }
                    )
                    .clickable { actionRunner() },
                alignment = Alignment.BottomStart,
                contentScale = ContentScale.Crop
            )
        }
        // The title uses the image's 114dp width; longer titles wrap to two lines and then end in
        // an ellipsis.
        Text(
            text = genre.title,
            modifier = Modifier
                .width(114.dp)
                .padding(top = 2.dp),
            color = Color.LightGray,
            textAlign = TextAlign.Center,
            overflow = TextOverflow.Ellipsis,
            softWrap = true,
            maxLines = 2,
            style = MaterialTheme.typography.bodyMedium
        )
    }
}
