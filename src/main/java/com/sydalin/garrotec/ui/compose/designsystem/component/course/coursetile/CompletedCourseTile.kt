/*
 * Renders a finished course as a fixed-size tile. The tile has a cropped, rounded cover image
 * loaded from the course's image URL, a check-mark badge pinned over its top end corner, and the
 * course title in up to two lines beneath. The chosen shape sets one width and height that the
 * clickable box, the image and the title all share, so the title lines up with the image edge.
 */
package com.sydalin.garrotec.ui.compose.designsystem.component.course.coursetile

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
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
import com.sydalin.garrotec.ui.compose.designsystem.theme.tileTextColor

/**
 * CompletedCourseTile composable function.
 *
 * This composable displays a Completed Course Tile.
 *
 * @composable
 * @param shape shape for course tile.
 * @param modifier Modifier for the course tile.
 * @param course shared course object.
 * @param onClick triggered when completed course tile is clicked
 *
 * @usage
 * You can use this function in your composable like this:
 *
 * ```
 * CompletedCourseTile(
 *  shape = RectangleMedium,
 *  modifier = Modifier,
 *  course = course,
 *  onClick = {}
 * )
 * ```
 */

@Composable
fun CompletedCourseTile(
    shape: CourseTileDefaults.Shape,
    modifier: Modifier = Modifier,
    course: Course,
    onClick: () -> Unit
) {
    // Each shape maps to a fixed size: SquareSmall is 101 by 101 dp, SquareLarge is 168 by 168 dp,
    // and RectangleMedium is 210 wide by 119 tall, taking its height from the next table. Both
    // tables are exhaustive when expressions with no else branch, so a new shape will not compile
    // until both list it.
    val width = when (shape) {
        CourseTileDefaults.Shape.SquareSmall -> {
            101.dp
        }

        CourseTileDefaults.Shape.SquareLarge -> {
            168.dp
        }

        CourseTileDefaults.Shape.RectangleMedium -> {
            210.dp
        }
    }
    val height = when (shape) {
        CourseTileDefaults.Shape.SquareSmall -> {
            101.dp
        }

        CourseTileDefaults.Shape.SquareLarge -> {
            168.dp
        }

        CourseTileDefaults.Shape.RectangleMedium -> {
            119.dp
        }
    }
    Column {
        // The caller's modifier is applied here, to the image box only, so padding or sizing
        // passed in does not reach the title below. Clicks are also caught only by this box, not
        // by the title.
        Box(
            modifier = modifier.width(width = width)
                .height(height = height)
                .clickable { onClick() }
        ) {
            // Crop fills the whole tile and cuts off any overflow. Clipping to 12 dp corners comes
            // after sizing, so the rounding falls on the visible tile edges.
            AsyncImage(
                modifier = Modifier.height(height = height)
                    .width(width = width)
                    .clip(shape = RoundedCornerShape(size = 12.dp)),
                model = course.imageUrl,
                contentDescription = null,
                alignment = Alignment.Center,
                contentScale = ContentScale.Crop
            )
            // Completion mark in the top end corner
            Image(
                modifier = Modifier
                    .align(Alignment.TopEnd)
                    .offset(x = (-6).dp, y = 6.dp)
                    .size(size = 20.dp),
                painter = painterResource(
                    id =
                    R.drawable.ic_checkbox_circle
                ),
                contentDescription = ""
            )
        }

        // The title takes the tile's width, so long titles wrap at the image edge and are cut with
        // an ellipsis after two lines. Its color comes from tileTextColor.
        Text(
            modifier = Modifier.width(width = width)
                .padding(start = 0.dp, top = 8.dp, end = 0.dp),
            color = tileTextColor(),
            text = course.title,
            maxLines = 2,
            overflow = TextOverflow.Ellipsis,
            textAlign = TextAlign.Start,
            style = MaterialTheme.typography.bodyMedium,
        )
    }
}
