/*
 * Draws a fixed-size course card. courseTileWithImage stacks a cropped, rounded remote image with
 * a small corner badge above a caption row built by featuredTile. The badge is the play overlay
 * only when course.userOwned is exactly true, and the box overlay otherwise, including when it is
 * null. The caption row puts the title and subtitle on the left and a themed button on the right.
 * Both the card and the button call the same onClick. The button's content comes from the shared
 * buttonLabel lambda.
 */
package com.sydalin.garrotec.shared.course.ui.courseTile

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil3.compose.AsyncImage
import com.sydalin.garrotec.shared.course.data.Course
import com.sydalin.garrotec.shared.ui.theme.buttonContainerColor
import com.sydalin.garrotec.shared.ui.theme.buttonContentColor
import com.sydalin.garrotec.shared.ui.theme.primaryTextColor
import com.sydalin.garrotec.shared.ui.theme.secondaryFontFamily
import org.jetbrains.compose.resources.painterResource
import garrotec.shared.generated.resources.Res
import garrotec.shared.generated.resources.box_overlay
import garrotec.shared.generated.resources.play_overlay
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.ui.graphics.Color
import org.jetbrains.compose.resources.stringResource
import garrotec.shared.generated.resources.featured

@Composable
internal fun featuredTile(
    modifier: Modifier = Modifier,
    course: Course,
    onClick: () -> Unit,
) {
    // The Row fills the available width, and SpaceBetween pushes the button to the trailing edge.
    Row(
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically,
        modifier = Modifier.fillMaxWidth()
    ) {
        // weight(1f) gives the text column all the width the button does not take, so a long title
        // is ellipsized instead of pushing the button off the row. The 20dp end padding keeps a
        // gap before the button.
        Column(
            modifier = Modifier
                .padding(end = 20.dp, top = 8.dp)
                .weight(1f)
                .wrapContentHeight(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // One line with softWrap off: an overlong title ends in an ellipsis rather than
            // wrapping.
            Text(
                text = course.displayTitle(),
                fontSize = 14.sp,
                fontFamily = secondaryFontFamily(),
                color = primaryTextColor.copy(alpha = 0.87f),
                maxLines = 1,
                overflow = TextOverflow.Ellipsis,
                softWrap = false
            )
            // A null subtitle is shown as empty text, so this Text call is still made.
            Text(
                text = course.subtitle ?: "",
                color = primaryTextColor.copy(alpha = 0.87f),
                fontSize = 14.sp,
                fontFamily = secondaryFontFamily(),
                maxLines = 1,
                overflow = TextOverflow.Ellipsis,
                softWrap = false
            )
        }
        // The button receives the caller's onClick directly, the same callback the enclosing card
        // uses.
        Button(
            modifier = Modifier.padding(top = 8.dp),
            onClick = onClick,
            shape = RoundedCornerShape(6.dp),
            colors = ButtonDefaults.buttonColors(
                containerColor = buttonContainerColor,
                contentColor = buttonContentColor
            )
        ) {
            // buttonLabel is an extension on RowScope, and Button's content lambda supplies a
            // RowScope receiver, so it can be invoked here directly.
            buttonLabel()
        }
    }
}

/**
 * The card is always 372 by 263 dp, whatever size the caller's constraints allow.
 */
@Composable
public fun courseTileWithImage(
    modifier: Modifier = Modifier,
    course: Course,
    onClick: () -> Unit,
) {
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
        modifier = Modifier
            .width(372.dp)
            .height(263.dp)
            .clickable(onClick = onClick)
    ) {
        // With weight(1F), the Column measures the caption row first and gives the Box the
        // remaining height. For example, a 60dp caption row leaves 203dp for the image.
        Box(
            contentAlignment = Alignment.TopStart,
            modifier = Modifier
                .weight(1F)
                .fillMaxSize(1f)
        ) {

            // matchParentSize fits the image to the Box without affecting the Box's own size. Crop
            // fills it completely, and BottomStart keeps the bottom-left part when it is cropped.
            AsyncImage(
                model = course.imageUrl,
                contentDescription = "",
                alignment = Alignment.BottomStart,
                contentScale = ContentScale.Crop,
                modifier = Modifier.matchParentSize().clip(RoundedCornerShape(12.dp)),
            )
            // Because userOwned is compared with true, a null value selects box_overlay. This
            // Image is declared after the image, so it is drawn on top of it at the bottom-left
            // corner.
            Image(
                painter = painterResource(
                    if (course.userOwned == true) Res.drawable.play_overlay else Res.drawable.box_overlay
                ),
                contentDescription = "",
                modifier = Modifier
                    .align(Alignment.BottomStart)
                    .size(26.dp)
            )

        }
        // The caption row gets the same course and onClick as the card.
        featuredTile(course = course, onClick = onClick)

    }
}

/**
 * Color.Unspecified lets the text inherit the Button's content color, which is buttonContentColor
 * from the colors passed above.
 */
val buttonLabel: @Composable RowScope.() -> Unit = {
    Text(
        stringResource(Res.string.featured),
        color = Color.Unspecified,
        style = MaterialTheme.typography.labelLarge
    )
}
