/*
 * Draws a saved-course card with the same sizing, thumbnail and title layout as
 * PurchasedCourseTile. Its overlay differs: a tinted 20dp badge pinned near the top-right corner
 * instead of a centred one. The shape fixes width and height up front, and the box, image and
 * title all share that width.
 */
package com.sydalin.garrotec.ui.compose.designsystem.component.course.coursetile

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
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
import com.sydalin.garrotec.ui.compose.designsystem.theme.ownedIconColor
import com.sydalin.garrotec.ui.compose.designsystem.theme.textColor

/**
 * Saved course tile.
 *
 * Consistent with [PurchasedCourseTile]:
 * - Thumbnail
 * - Title BELOW thumbnail
 *
 * The saved icon is placed on the top-right of the image.
 */
@Composable
fun SavedCourseTile(
    shape: CourseTileDefaults.Shape,
    modifier: Modifier = Modifier,
    course: Course,
    onClick: () -> Unit
) {
    // Same shape-to-width table as PurchasedCourseTile. Keep the two in step, or tiles placed in
    // one row will differ in size.
    val width = when (shape) {
        CourseTileDefaults.Shape.SquareSmall -> 101
        CourseTileDefaults.Shape.SquareLarge -> 168
        CourseTileDefaults.Shape.RectangleMedium -> 210
    }.dp

    // SquareSmall and SquareLarge stay square at 101 and 168, and RectangleMedium is 210 by 119.
    val height = when (shape) {
        CourseTileDefaults.Shape.SquareSmall -> 101
        CourseTileDefaults.Shape.SquareLarge -> 168
        CourseTileDefaults.Shape.RectangleMedium -> 119
    }.dp

    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The caller's modifier lands here, so the click target and any extra sizing cover only
        // the image box, not the title.
        Box(
            modifier = modifier
                .width(width)
                .height(height)
                .clickable { onClick() },
            contentAlignment = Alignment.TopStart
        ) {

            // Cropped to fill the box and clipped to 12dp corners, so thumbnails of any aspect
            // ratio leave no gaps.
            AsyncImage(
                model = course.thumbnailUrl,
                contentDescription = null,
                modifier = Modifier
                    .height(height)
                    .width(width)
                    .clip(
                        RoundedCornerShape(12.dp)
                    ),
                alignment = Alignment.Center,
                contentScale = ContentScale.Crop,
            )

            // Drawn after the image, so it sits on top. It is aligned TopEnd and then shifted
            // left, so in a 101dp tile it spans x 73 to 93. Copying with alpha 1f makes the tint
            // fully opaque whatever alpha ownedIconColor returns.
            Icon(
                painter = painterResource(R.drawable.saved_courses_icon),
                contentDescription = "",
                modifier = Modifier
                    .align(Alignment.TopEnd)
                    .offset(
                        x = (-8).dp,   // 8dp inside LEFT
                        y = 0.dp      // stays inside TOP
                    )
                    .size(20.dp),
                tint = ownedIconColor().copy(
                    alpha = 1f
                )
            )
        }

        // The title is held to the tile width and wraps to at most two centred lines before ending
        // in an ellipsis.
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
