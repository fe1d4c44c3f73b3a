/*
 * Shows a saved course as a fixed-size image tile with a check-circle badge, followed by a
 * centered title below it. The chosen CourseTileDefaults.Shape sets the width and height once.
 * That same width is reused for the box, the image and the title, so the title wraps at the
 * image's width. Only the image area reacts to taps.
 */
package com.sydalin.garrotec.shared.course.ui.courseTile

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
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import coil3.compose.AsyncImage
import com.sydalin.garrotec.shared.course.data.Course
import com.sydalin.garrotec.shared.ui.theme.OnSurfaceColor
import com.sydalin.garrotec.shared.ui.theme.SurfaceContainerColor
import org.jetbrains.compose.resources.painterResource
import garrotec.shared.generated.resources.Res
import garrotec.shared.generated.resources.save_check_circle

@Composable
fun SavedCourseTile(
    shape: CourseTileDefaults.Shape,
    modifier: Modifier,
    course: Course,
    onClick: () -> Unit
) {
    // These are declared without values; the when below must assign both in every branch, so
    // adding a Shape entry without a matching branch stops the code from compiling.
    val width: Dp
    val height: Dp

    when(shape) {
        CourseTileDefaults.Shape.SquareSmall -> {
            width = 101.dp
            height = 101.dp
        }
        CourseTileDefaults.Shape.SquareLarge -> {
            width = 168.dp
            height = 168.dp
        }
        // The medium rectangle is a landscape tile, 210 dp wide and 119 dp tall.
        CourseTileDefaults.Shape.RectangleMedium -> {
            width = 210.dp
            height = 119.dp
        }
    }

    Column (
        verticalArrangement  = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The caller's modifier is applied to this box rather than the column, so it affects only
        // the image area and not the title.
        Box(
            modifier = modifier
                .width(width)
                .height(height)
                .clickable {
                    onClick()
                },
            contentAlignment = Alignment.TopStart // Aligns the children at the top-start
        ) {
            // Crop fills the whole tile, and BottomStart alignment keeps the bottom-left part of
            // the image; for example, a tall image in a 168 dp square loses its top.
            AsyncImage(
                modifier = Modifier
                    .height(height)
                    .width(width)
                    .clip(RoundedCornerShape(12.dp)),
                model = course.imageUrl,
                contentDescription = "",
                alignment = Alignment.BottomStart,
                contentScale = ContentScale.Crop
            )
            // The badge sits in the top-end corner, moved 8 dp in from the right edge and flush
            // with the top; alpha 1.0 makes the tint fully opaque whatever the color's own alpha
            // is.
            Icon(
                painter = painterResource(Res.drawable.save_check_circle),
                contentDescription = "",
                modifier = Modifier
                    .align(Alignment.TopEnd)
                    .offset(x = (-8).dp, y = (0).dp)
                    .size(20.dp),
                tint = SurfaceContainerColor.copy(alpha = 1.0f)
            )
        }
        // The title has the tile's width, an 8 dp gap above it and at most two centered lines,
        // with longer titles ending in an ellipsis.
        Text(
            text = course.title,
            modifier = Modifier
                .width(width)
                .padding(
                    top = 8.dp,
                    start = 0.dp,
                    end = 0.dp
                ),
            color = OnSurfaceColor,
            textAlign = TextAlign.Center,
            overflow = TextOverflow.Ellipsis,
            maxLines = 2,
            style = MaterialTheme.typography.bodyMedium
        )
    }
}
