/*
 * Draws a course as a clickable picture tile with its title beneath, sized by the given shape. The
 * shape sets one width and height, shared by the clickable box, the cropped image and the title
 * width. For self-paced courses, an icon chosen by completion state is centered on the picture.
 * Other course types show only the picture. The caller's modifier is applied to the picture box,
 * ahead of the fixed size and the click handler.
 */
package com.sydalin.garrotec.shared.course.ui.courseTile

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil3.compose.AsyncImage
import com.sydalin.garrotec.shared.course.data.Course
import com.sydalin.garrotec.shared.ui.theme.OnSurfaceColor
import com.sydalin.garrotec.shared.ui.theme.secondaryFontFamily
import org.jetbrains.compose.resources.painterResource
import garrotec.shared.generated.resources.Res
import garrotec.shared.generated.resources.ic_tile_video_course_completed
import garrotec.shared.generated.resources.ic_tile_video_course_not_completed

@Composable
fun CourseTile(
    shape: CourseTileDefaults.Shape,
    modifier: Modifier,
    course: Course,
    onClick: () -> Unit
) {
    // SquareLarge is 148 dp here, while RectangleMedium is 210 by 119 dp and SquareSmall is 101 by
    // 101. Both whens must gain an entry if Shape gets a new value.
    val tileWidth = when (shape) {
        CourseTileDefaults.Shape.SquareSmall -> 101.dp
        CourseTileDefaults.Shape.SquareLarge -> 148.dp
        CourseTileDefaults.Shape.RectangleMedium -> 210.dp
    }
    val tileHeight = when (shape) {
        CourseTileDefaults.Shape.SquareSmall -> 101.dp
        CourseTileDefaults.Shape.SquareLarge -> 148.dp
        CourseTileDefaults.Shape.RectangleMedium -> 119.dp
    }
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The caller's modifier starts the chain, so a size it sets takes precedence over the tile
        // dimensions. Any padding in it falls outside the clickable area, because clickable is
        // applied after it.
        Box(
            modifier = modifier
                .width(tileWidth)
                .height(tileHeight)
                .clickable { onClick() },
            contentAlignment = Alignment.TopStart
        ) {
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

            // Only self-paced courses get the overlay icon. isCompleted is compared with true, so
            // a null value shows the not-completed icon, the same as false.
            if (course.courseType == Course.CourseType.SELF_PACED_COURSE) {
                // Centered alignment overrides the box's TopStart default for this child. The icon
                // comes after the image, so it draws on top of it.
                Image(
                    modifier = Modifier
                        .align(Alignment.Center)
                        .size(26.dp),
                    painter = painterResource(
                        if (course.isCompleted == true)
                            Res.drawable.ic_tile_video_course_completed
                        else Res.drawable.ic_tile_video_course_not_completed
                    ),
                    contentDescription = ""
                )
            }

        }
        // The title uses the surface color at 87% alpha and a fixed 14 sp secondary font instead
        // of a theme typography style. Its width matches the tile, and long titles stop at two
        // lines with an ellipsis.
        Text(
            course.title,
            modifier = Modifier
                .width(tileWidth)
                .padding(start = 0.dp, top = 8.dp, end = 0.dp),
            color = OnSurfaceColor.copy(alpha = 0.87f),
            fontFamily = secondaryFontFamily(),
            fontSize = 14.sp,
            textAlign = TextAlign.Center,
            overflow = TextOverflow.Ellipsis,
            maxLines = 2
        )
    }
}
