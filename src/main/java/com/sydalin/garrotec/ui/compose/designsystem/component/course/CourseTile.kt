/*
 * Draws one course as a square, clickable image with its title below. Self-paced courses also get
 * a centered badge. CourseTileSize picks the image edge: Small is 101dp and Large is 168dp. The
 * caller's modifier and the click handler apply only to the image box, so the title text does not
 * respond to taps.
 */
package com.sydalin.garrotec.ui.compose.designsystem.component.course

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import com.sydalin.garrotec.R
import com.sydalin.garrotec.shared.course.data.Course
import com.sydalin.garrotec.ui.compose.designsystem.theme.primaryTextColor

@Composable
fun CourseTile(
    modifier: Modifier = Modifier,
    size: CourseTileSize = CourseTileSize.Small,
    course: Course,
    onClick: (Course) -> Unit
) {
    // This shadows the enum parameter with a Dp value. Any size other than Small gives 168dp.
    val size = if (size == CourseTileSize.Small) 101.dp else 168.dp
     Column {
         Box(
             modifier = modifier
                 .width(size)
                 .height(size)
                 .clickable { onClick(course) }
         ){
             // A null content description hides the image from accessibility services. Crop fills
             // the square and the 12dp clip rounds its corners.
             AsyncImage(
                 model = course.imageUrl,
                 contentDescription = null,
                 contentScale = ContentScale.Crop,
                 alignment = Alignment.Center,
                 modifier = Modifier
                     .height(size)
                     .width(size)
                     .clip(RoundedCornerShape(12.dp)),
             )

             // The owned icon is used only when featured is exactly true. A featured value of
             // false or null shows the cart icon.
             if(course.courseType == Course.CourseType.SELF_PACED_COURSE){
                 // Owned or cart badge for self-paced courses
                 Image(
                     painter = painterResource(if(course.featured == true) R.drawable.ic_video_coures_owned else R.drawable.ic_video_courses_cart),
                     contentDescription = "",
                     modifier = Modifier
                         .align(Alignment.Center)
                         .size(26.dp)
                 )
             }
         }
        // The title is capped at 101dp wide for both sizes and ellipsized after two lines.
        Text(
            text = course.title,
            color = primaryTextColor(),
            style = MaterialTheme.typography.bodyMedium,
            overflow = TextOverflow.Ellipsis,
            maxLines = 2,
            modifier = Modifier
                .padding(top = 8.dp)
                .width(101.dp)
        )
    }
}
