/*
 * Draws a finished course as a clickable picture tile with its title beneath. The shape picks one
 * fixed width and height, which both the clickable box and the cropped image use. The title gets
 * the same width, so it centers under the picture. A small completion badge is always drawn over
 * the picture's top-right corner. Only the picture box calls onClick; the title sits outside the
 * clickable area.
 */
package com.sydalin.garrotec.shared.course.ui.courseTile

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.height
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
import com.sydalin.garrotec.shared.ui.theme.primaryTextColor
import org.jetbrains.compose.resources.painterResource
import garrotec.shared.generated.resources.Res
import garrotec.shared.generated.resources.ic_course_completed

@Composable
fun CompletedCourseTile(
    shape: CourseTileDefaults.Shape,
    modifier: Modifier,
    course: Course,
    onClick: () -> Unit
) {
    // Width and height come from two exhaustive whens over the same shape, so a new Shape value
    // needs an entry in both. For example, RectangleMedium gives a 210 by 119 dp tile and
    // SquareLarge gives 168 by 168.
    val tileWidth = when (shape) {
        CourseTileDefaults.Shape.SquareSmall -> 101.dp
        CourseTileDefaults.Shape.SquareLarge -> 168.dp
        CourseTileDefaults.Shape.RectangleMedium -> 210.dp
    }
    val tileHeight = when (shape) {
        CourseTileDefaults.Shape.SquareSmall -> 101.dp
        CourseTileDefaults.Shape.SquareLarge -> 168.dp
        CourseTileDefaults.Shape.RectangleMedium -> 119.dp
    }
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Only this box handles clicks, so tapping the title below it does not call onClick.
        Box(
            modifier = Modifier
                .width(tileWidth)
                .height(tileHeight)
                .clickable { onClick() },
            contentAlignment = Alignment.TopStart
        ) {
            // Crop scaling fills the whole tile and trims whatever overflows, and the 12 dp clip
            // rounds the image's corners.
            AsyncImage(
                model = course.imageUrl,
                alignment = Alignment.Center,
                contentScale = ContentScale.Crop,
                contentDescription = null,
                modifier = Modifier
                    .height(tileHeight)
                    .width(tileWidth)
                    .clip(RoundedCornerShape(12.dp))
            )
            // This is drawn after the image, so it sits on top of it. It is aligned TopEnd and
            // shifted 6 dp left and 6 dp down, which keeps the 20 dp badge inside the rounded
            // corner instead of on its edge.
            Image(
                modifier = Modifier
                    .align(Alignment.TopEnd)
                    .offset(x = -(6.dp), y = 6.dp)
                    .size(20.dp),
                painter = painterResource(Res.drawable.ic_course_completed),
                contentDescription = ""
            )

        }
        // The width matches the tile so the centered lines sit under the picture, and titles
        // longer than two lines end in an ellipsis.
        Text(
            course.title,
            modifier = Modifier
                .width(tileWidth)
                .padding(start = 0.dp, top = 8.dp, end = 0.dp),
            color = primaryTextColor,
            style = MaterialTheme.typography.titleMedium,
            textAlign = TextAlign.Center,
            overflow = TextOverflow.Ellipsis,
            maxLines = 2
        )

    }
}
