/*
 * Draws a fixed-size, clickable course card. The top is a rounded, cropped remote image with an
 * ownership icon centered over it. Below it is a row holding the course title, the description and
 * a buy button. FeaturedTile lays out the image area and passes the same course and onClick to
 * FeatureTileBottomRow, so tapping the card or the button runs one callback. Two previews render
 * the owned and not-owned icon states.
 */
package com.sydalin.garrotec.ui.compose.designsystem.component.course

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import coil.compose.AsyncImage

import com.sydalin.garrotec.R
import com.sydalin.garrotec.shared.course.data.Course
import com.sydalin.garrotec.ui.compose.designsystem.theme.appFontFamily
import com.sydalin.garrotec.ui.compose.designsystem.theme.buyButtonColor
import com.sydalin.garrotec.ui.compose.designsystem.theme.buyButtonTextColor
import com.sydalin.garrotec.ui.compose.designsystem.theme.primaryTextColor

@Composable
fun FeaturedTile(
    modifier: Modifier = Modifier,
    course: Course,
    onClick: () -> Unit,
) {
    // The card is fixed at 372 by 263 dp whatever its content, and the clickable covers the whole
    // card, image and text row alike.
    Column(
        modifier = modifier
            .width(372.dp)
            .height(263.dp)
            .clickable { onClick() },
        horizontalAlignment = Alignment.Start,
    ) {
        // weight(1f) gives this box only the height left after the bottom row is measured, so a
        // taller text row shrinks the image instead of overflowing the fixed card height.
        Box(
            modifier = Modifier
                .weight(1f)
                .fillMaxWidth(),
        ) {
            // matchParentSize sizes the image to the box without affecting the box's own size.
            // Crop fills the box and cuts the edges when aspect ratios differ. With a null content
            // description, accessibility services skip the image.
            AsyncImage(
                model = course.imageUrl,
                contentDescription = null,
                modifier = Modifier
                    .matchParentSize()
                    .clip(
                        shape = RoundedCornerShape(size = 12.dp),
                    ),
                alignment = Alignment.Center,
                contentScale = ContentScale.Crop,
            )
            // userOwned is compared with true, so a null value shows the cart icon, just as false
            // does.
            Image(
                painter = painterResource(
                    id = if (course.userOwned == true) R.drawable.ic_video_coures_owned
                    else R.drawable.ic_video_courses_cart,
                ),
                contentDescription = "",
                modifier = Modifier
                    .align(Alignment.Center)
                    .size(26.dp),
            )
        }
        FeatureTileBottomRow(
            course = course,
            onClick = onClick,
        )
    }
}

@Composable
fun FeatureTileBottomRow(
    modifier: Modifier = Modifier,
    course: Course,
    onClick: () -> Unit,
) {
    // SpaceBetween pushes the text column to the start and the button to the end of the row.
    Row(
        modifier = modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // weight(1f) gives the text column all the width the button leaves. Long titles then
        // ellipsize instead of pushing the button out of the row, and the 20 dp end padding keeps
        // a gap before the button.
        Column(
            modifier = modifier
                .padding(
                    start = 0.dp,
                    top = 8.dp,
                    end = 20.dp,
                )
                .weight(1f)
                .wrapContentWidth(),
            horizontalAlignment = Alignment.Start,
        ) {
            Text(
                text = course.title,
                color = primaryTextColor().copy(alpha = 0.87f),
                fontSize = 14.sp,
                fontFamily = appFontFamily(),
                overflow = TextOverflow.Ellipsis,
                maxLines = 1, // Set maxLine to 1 to limit the text to a single line
            )
            // A null description is drawn as empty text rather than dropping the second line.
            Text(
                text = course.description ?: "",
                color = primaryTextColor().copy(alpha = 0.87f),
                fontSize = 14.sp,
                fontFamily = appFontFamily(),
                overflow = TextOverflow.Ellipsis,
                maxLines = 1, // Set maxLine to 1 to limit the text to a single line
            )
        }
        // The button reuses the card's onClick, so pressing buy does the same thing as tapping
        // anywhere on the tile.
        Button(
            onClick = onClick,
            modifier = modifier.padding(top = 8.dp),
            shape = RoundedCornerShape(6.dp),
            colors = ButtonDefaults.buttonColors(
                containerColor = buyButtonColor(),
                contentColor = buyButtonTextColor(),
            ),
        ) {
            val buyLabel = stringResource(R.string.buy)
            val labelStyle = MaterialTheme.typography.labelLarge
            // With Color.Unspecified, the label takes its color from labelLarge or, failing that,
            // from the button's content color, buyButtonTextColor.
            Text(
                text = buyLabel, color = Color.Unspecified, style = labelStyle
            )
        }
    }
}

@Preview
@Composable
private fun OwnedCourseTilePreview() {
    // userOwned = true makes the tile show the owned icon.
    val course = Course("hgasjkd").apply {
        title = "Title"
        courseType = Course.CourseType.SELF_PACED_COURSE
        userOwned = true
        price = 100
    }
    FeaturedTile(course = course, onClick = {})
}

@Preview
@Composable
private fun PaidCourseTilePreview() {
    // userOwned = false makes the tile show the cart icon, so the two previews cover both icon
    // branches.
    val course = Course("hgasjkd").apply {
        title = "Title"
        courseType = Course.CourseType.SELF_PACED_COURSE
        userOwned = false
        price = 100
    }
    FeaturedTile(course = course, onClick = {})
}
