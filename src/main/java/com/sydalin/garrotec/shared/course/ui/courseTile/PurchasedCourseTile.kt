/*
 * Draws a course tile whose size is chosen from a CourseTileDefaults.Shape. A clickable box holds
 * the cropped, rounded image with a play badge, and a centered title sits underneath. One width
 * and height pair, computed from the shape before layout, sizes the box, the image and the title's
 * width. Only the image box is clickable, and the badge is always the play overlay.
 */
package com.sydalin.garrotec.shared.course.ui.courseTile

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
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import coil3.compose.AsyncImage
import com.sydalin.garrotec.shared.course.data.Course
import com.sydalin.garrotec.shared.ui.theme.tileTitleColor
import org.jetbrains.compose.resources.painterResource
import garrotec.shared.generated.resources.Res
import garrotec.shared.generated.resources.play_overlay

@Composable
public fun PurchasedCourseTile(
    shape: CourseTileDefaults.Shape,
    modifier: Modifier = Modifier,
    course: Course,
    onClick: () -> Unit,
) {
    // Both square shapes use the same value for width and height, 101 or 168 dp. RectangleMedium
    // is 210dp wide.
    val width = when(shape) {
        CourseTileDefaults.Shape.SquareSmall -> 101.dp
        CourseTileDefaults.Shape.SquareLarge -> 168.dp
        CourseTileDefaults.Shape.RectangleMedium -> 210.dp
    }

    // RectangleMedium is 119dp tall, which gives a 210 by 119 landscape tile. Neither when has an
    // else branch, so a new Shape value needs an entry in both.
    val height = when(shape) {
        CourseTileDefaults.Shape.SquareSmall -> 101.dp
        CourseTileDefaults.Shape.SquareLarge -> 168.dp
        CourseTileDefaults.Shape.RectangleMedium -> 119.dp
    }

    // The caller's modifier applies only to this outer Column, not to the sized image box.
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Clicks are handled only on this box. The title below does not respond to them.
        Box(
            modifier = Modifier.width(width)
                .height(height)
                .clickable(onClick = onClick),
            contentAlignment = Alignment.TopStart
        ) {
            // The image gets the same explicit size as the box, then Crop fills it and the clip
            // rounds its corners by 12dp.
            AsyncImage(
                model = course.imageUrl,
                contentDescription = "",
                alignment = Alignment.BottomStart,
                contentScale = ContentScale.Crop,
                modifier = Modifier.height(height)
                    .width(width)
                    .clip(RoundedCornerShape(12.dp)),
            )
            // The play badge is drawn over the image at its bottom-left corner, 26dp square.
            Image(
                painter = painterResource(Res.drawable.play_overlay),
                contentDescription = "",
                modifier = Modifier
                    .align(Alignment.BottomStart)
                    .size(26.dp)
            )

        }
        // The title's width is the tile width, so text wraps to at most two centered lines and
        // then ends in an ellipsis. The 8dp top padding separates it from the image.
        Text(
            modifier = Modifier.width(width).padding(top = 8.dp),
            text = course.displayTitle(),
            overflow = TextOverflow.Ellipsis,
            maxLines = 2,
            style = MaterialTheme.typography.bodyMedium,
            color = tileTitleColor,
            softWrap = true,
            textAlign = TextAlign.Center
        )

    }
}
