/*
 * Draws a clickable card for a course in progress, with a thumbnail on the left and four
 * single-line texts stacked on the right: a fixed "RESUME" label, the module title, the module
 * number and the course title. The card's width comes from the current screen width, so the tile
 * scales with the device rather than with its parent. The caller's modifier comes first in the
 * chain, so anything it adds wraps the width, background, click handling and padding set here. The
 * whole row is one click target that calls onClick; the texts take no input of their own.
 */
package com.sydalin.garrotec.ui.compose.designsystem.component.course

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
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
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.AsyncImage
import com.sydalin.garrotec.shared.userProgress.domain.ActiveCourse
import com.sydalin.garrotec.ui.compose.designsystem.theme.bodyFontFamily
import com.sydalin.garrotec.ui.compose.designsystem.theme.cardBackgroundColor
import com.sydalin.garrotec.ui.compose.designsystem.theme.primaryTextColor
import com.sydalin.garrotec.ui.compose.designsystem.theme.secondaryTextColor
import com.sydalin.garrotec.ui.compose.designsystem.theme.titleTextColor

@Composable
fun RecentCourseTile(
    course: ActiveCourse,
    modifier: Modifier = Modifier,
    onClick: () -> Unit
) {
    // screenWidthDp is already in dp, so a 400dp-wide screen gives a 320dp tile. Because it is
    // read from LocalConfiguration, rotating or resizing the window recomposes the tile with the
    // new width.
    val screenWidth = LocalConfiguration.current.screenWidthDp

    // Background and clickable come before padding, so both the rounded fill and the touch area
    // include the 12dp inset around the content. The RoundedCornerShape is passed only to
    // background, so it shapes the fill and not the click bounds.
    Row(
        modifier = modifier
            .width((screenWidth * 0.8).dp)
            .background(cardBackgroundColor(), RoundedCornerShape(12.dp))
            .clickable(onClick = onClick)
            .padding(12.dp),
        verticalAlignment = Alignment.Top,
        horizontalArrangement = Arrangement.Start
    ) {

        // The thumbnail is a fixed 92dp square whose corners are clipped to 12dp to match the
        // card. With a null contentDescription, accessibility services treat it as decoration.
        AsyncImage(
            model = course.thumbnailUrl,
            contentDescription = null,
            modifier = Modifier
                .size(92.dp)
                .clip(RoundedCornerShape(12.dp))
                .width(92.dp)
                .height(92.dp)
        )

        // This 12dp gap separates the thumbnail from the text column, which starts at the top edge
        // because the row aligns its children to Alignment.Top.
        Spacer(Modifier.width(12.dp))
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // The label style merges primaryTextColor into the theme's labelLarge, so only the
            // colour changes and the font and size come from the theme. Like every text in this
            // column, it is kept to one line. With softWrap off it never breaks onto a second line
            // and is cut with an ellipsis when too long.
            Text(
                text = "RESUME",
                style = MaterialTheme.typography.labelLarge.merge(TextStyle(primaryTextColor())),
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                softWrap = false
            )

            Spacer(modifier = Modifier.height(4.dp))

            // The module title, as the shared RecentCourseTile shows it.
            Text(
                text = course.moduleTitle.toString(),
                style = MaterialTheme.typography.titleSmall.merge(TextStyle(secondaryTextColor())),
                overflow = TextOverflow.Ellipsis,
                softWrap = false,
                maxLines = 1
            )

            // The module title above is turned into text with toString(), so whatever type
            // moduleTitle has is shown as its string form.
            Spacer(modifier = Modifier.height(4.dp))

            // The sequence number is placed in a template, so a value of 3 shows as "Module 3".
            Text(
                text = "Module ${course.moduleSequenceNumber}",
                style = MaterialTheme.typography.bodySmall.merge(TextStyle(primaryTextColor())),
                overflow = TextOverflow.Ellipsis,
                softWrap = false,
                maxLines = 1
            )

            Spacer(modifier = Modifier.height(4.dp))

            // Unlike the other texts, this one sets its size, font family and colour directly
            // instead of using a typography style. The colour is titleTextColor at 0.87 alpha, so
            // it shows slightly translucent against the card background.
            Text(
                text = course.courseTitle,
                fontSize = 14.sp,
                color = titleTextColor().copy(alpha = 0.87f),
                fontFamily = bodyFontFamily(),
                overflow = TextOverflow.Ellipsis,
                softWrap = false,
                maxLines = 1
            )
        }
    }
}
