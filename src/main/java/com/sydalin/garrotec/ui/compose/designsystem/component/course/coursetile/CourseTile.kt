/*
 * Renders a course as a fixed-size catalog tile. The tile has a cropped, rounded cover image
 * loaded from the course's image URL, an optional centered icon over it, and the title in up to
 * two lines below. The shape picks one width and height used by the clickable box, the image and
 * the title alike. For self-paced courses the icon shows whether the user owns the course or can
 * add it to the cart; other course types show the bare image.
 */
package com.sydalin.garrotec.ui.compose.designsystem.component.course.coursetile

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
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
import androidx.compose.ui.unit.sp
import coil.compose.AsyncImage
import com.sydalin.garrotec.R
import com.sydalin.garrotec.shared.course.data.Course
import com.sydalin.garrotec.ui.compose.designsystem.theme.bodyFontFamily
import com.sydalin.garrotec.ui.compose.designsystem.theme.titleColor

/**
 * CourseTile composable function.
 *
 * This composable displays a course Tile.
 *
 * @composable
 * @param shape shape for course tile.
 * @param modifier Modifier for the course tile.
 * @param course shared course object.
 * @param onClick triggered when course tile is clicked
 *
 * @usage
 * You can use this function in your composable like this:
 *
 * ```
 * CourseTile(
 *  shape = shape,
 *  modifier = Modifier,
 *  course = course,
 *  onClick = {}
 * )
 * ```
 */
@Composable
fun CourseTile(
    shape: CourseTileDefaults.Shape,
    modifier: Modifier = Modifier,
    course: Course,
    onClick: () -> Unit
) {
    // This uses the same shape table as the completed tile except for SquareLarge, which is 148 dp
    // here rather than 168 dp. SquareSmall stays 101 dp square and RectangleMedium stays 210 wide
    // by 119 tall.
    val width = when (shape) {
        CourseTileDefaults.Shape.SquareSmall -> {
            101.dp
        }

        CourseTileDefaults.Shape.SquareLarge -> {
            148.dp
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
            148.dp
        }

        CourseTileDefaults.Shape.RectangleMedium -> {
            119.dp
        }
    }
    Column {
        // Clicks and the caller's modifier apply to this image box only, not to the title text.
        Box(
            modifier = modifier.width(width = width)
                .height(height = height)
                .clickable { onClick() }
        ) {
            // The image fills the box, cropped to fit and clipped to 12 dp rounded corners after
            // sizing.
            AsyncImage(
                modifier = Modifier.height(height = height)
                    .width(width = width)
                    .clip(shape = RoundedCornerShape(size = 12.dp)),
                model = course.imageUrl,
                contentDescription = null,
                alignment = Alignment.Center,
                contentScale = ContentScale.Crop
            )
            // Owned or cart overlay, only for self-paced courses
            if (course.courseType == Course.CourseType.SELF_PACED_COURSE) {
                // The 26 dp icon sits in the middle of the image rather than in a corner.
                Image(
                    modifier = Modifier
                        .align(Alignment.Center)
                        .size(26.dp),
                    painter = painterResource(
                        id = if (course.userOwned == true) {
                            // userOwned is compared with true, so a null value is treated like
                            // false and shows the cart icon.
                            R.drawable.ic_video_coures_owned
                        } else {
                            R.drawable.ic_video_courses_cart
                        }
                    ),
                    contentDescription = ""
                )
            }
        }

        // The title width matches the tile, so text wraps at the image edge and anything past two
        // lines ends in an ellipsis. It is 14 sp in the body font, drawn in the title color at 87
        // percent opacity.
        Text(
            modifier = Modifier.width(width = width)
                .padding(start = 0.dp, top = 8.dp, end = 0.dp),
            fontSize = 14.sp,
            color = titleColor().copy(alpha = 0.87f),
            text = course.title,
            maxLines = 2,
            overflow = TextOverflow.Ellipsis,
            textAlign = TextAlign.Start,
            fontFamily = bodyFontFamily()
        )
    }
}
