/*
 * Draws a fixed-size course card: a rounded, cropped thumbnail with a small owned badge centred on
 * top, and the title centred below it. The shape sets the size once, and the image box and the
 * title share that width so they stay aligned; only the thumbnail box reacts to taps.
 */
package com.sydalin.garrotec.ui.compose.designsystem.component.course.coursetile

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import com.sydalin.garrotec.R
import com.sydalin.garrotec.shared.course.data.Course
import com.sydalin.garrotec.ui.compose.designsystem.theme.textColor

@Composable
fun PurchasedCourseTile(
    shape: CourseTileDefaults.Shape,
    modifier: Modifier = Modifier,
    course: Course,
    onClick: () -> Unit
) {
    // Width in dp for each shape. With no else branch, a new Shape value must be added here and in
    // the height below.
    val width = when (shape) {
        CourseTileDefaults.Shape.SquareSmall -> 101
        CourseTileDefaults.Shape.SquareLarge -> 168
        CourseTileDefaults.Shape.RectangleMedium -> 210
    }.dp

    // Squares repeat their width, while RectangleMedium gives a 210 by 119 landscape tile.
    val height = when (shape) {
        CourseTileDefaults.Shape.SquareSmall -> 101
        CourseTileDefaults.Shape.SquareLarge -> 168
        CourseTileDefaults.Shape.RectangleMedium -> 119
    }.dp

    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ){
        // The caller's modifier is applied to this box, not the Column, so extra sizing and the
        // click area cover only the thumbnail and the title is not clickable.
        Box(
            modifier = modifier
                .width(width)
                .height(height)
                .clickable { onClick() },
            contentAlignment = Alignment.TopStart,
        ) {

            // Crop fills the whole box and trims what overflows. The 12dp clip rounds the image
            // because the box has no shape of its own.
            AsyncImage(
                model = course.thumbnailUrl,
                contentDescription = null,
                modifier = Modifier
                    .height(height)
                    .width(width)
                    .clip(
                        RoundedCornerShape(
                            12.dp
                        )
                    ),
                alignment = Alignment.Center,
                contentScale = ContentScale.Crop,
            )

            // Declared after the thumbnail, so it draws on top, centred at 26dp whatever the tile
            // size.
            Image(
                painter = painterResource(R.drawable.ic_video_coures_owned),
                contentDescription = "",
                modifier = Modifier
                    .align(Alignment.Center)
                    .size(26.dp),
            )
        }

        // Fixing the width to the tile's makes long titles wrap and then end in an ellipsis after
        // two lines, instead of widening the column.
        Text(
            text = course.title,
            modifier = Modifier
                .width(width)
                .padding(top = 8.dp),
            color = textColor(),
            textAlign = TextAlign.Center,
            overflow = TextOverflow.Ellipsis,
            maxLines = 2,
            style = MaterialTheme.typography.bodyMedium
        )
    }
}
