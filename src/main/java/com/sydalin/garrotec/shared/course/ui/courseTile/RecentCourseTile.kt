/*
 * Draws a clickable "resume" card for one active course: an asynchronously loaded thumbnail on the
 * left and a column of four single-line text rows on the right. All shown data comes from the
 * ActiveCourse argument, and a tap anywhere on the card calls onClick. The card's width follows
 * the current screen width, and the caller's modifier is applied before the tile's own sizing and
 * styling.
 */
package com.sydalin.garrotec.shared.course.ui.courseTile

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
import coil3.compose.AsyncImage
import com.sydalin.garrotec.shared.ui.theme.CourseTileBackgroundColor
import com.sydalin.garrotec.shared.ui.theme.OnPrimaryColor
import com.sydalin.garrotec.shared.ui.theme.SubtitleTextColor
import com.sydalin.garrotec.shared.ui.theme.titleTextColor
import com.sydalin.garrotec.shared.ui.theme.secondaryFontFamily
import com.sydalin.garrotec.shared.userProgress.domain.ActiveCourse

@Composable
fun RecentCourseTile(
    activeCourse: ActiveCourse,
    modifier: Modifier,
    onClick: () -> Unit
) {
    // screenWidthDp is read from the current configuration, so the card width is recomputed when
    // the configuration changes; for example, a 400 dp wide screen gives a 320 dp card.
    val screenWidth = LocalConfiguration.current.screenWidthDp
    // Order matters here: clickable comes before padding, so the tap area covers the full card,
    // including the 12 dp inset that padding adds around the content.
    Row(
        modifier = modifier
            .width((screenWidth * 0.8).dp) // Width relative to the screen
            .background(
                color = CourseTileBackgroundColor,
                shape = RoundedCornerShape(12.dp) // Rounded edges
            )
            .clickable { onClick() }
            .padding(12.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        // The thumbnail uses the same 12 dp corner radius as the card and is fixed at 92 dp
        // square, so the text column always starts 12 dp after it.
        AsyncImage(
            model = activeCourse.thumbnailUrl,
            contentDescription = null,
            modifier = Modifier
                .size(92.dp)
                .clip(RoundedCornerShape(12.dp))
                .width(92.dp)
                .height(92.dp)
        )

        Spacer(modifier = Modifier.width(12.dp))
        Column(
            verticalArrangement  = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // merge keeps the theme's label size and weight and overrides only the color; every
            // row is capped at one line with an ellipsis, so long text never makes the card
            // taller.
            Text(
                text = "RESUME",
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = MaterialTheme.typography.labelSmall.merge(
                    TextStyle(color = SubtitleTextColor)
                )
            )
            Spacer(modifier = Modifier.height(4.dp))
            Text(
                text = activeCourse.moduleTitle.toString(),
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = MaterialTheme.typography.labelLarge.merge(
                    TextStyle(color = titleTextColor)
                )
            )
            Spacer(modifier = Modifier.height(4.dp))
            // The sequence number is interpolated after a fixed label, so a value of 3 shows as
            // "Module 3".
            Text(
                text = "Module ${activeCourse.moduleSequenceNumber}",
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = MaterialTheme.typography.bodySmall.merge(
                    TextStyle(color = SubtitleTextColor)
                )
            )
            Spacer(modifier = Modifier.height(4.dp))
            // Unlike the rows above, the course title sets its color, size and font directly
            // instead of using a theme style, and 0.87 alpha softens the color slightly.
            Text(
                text = activeCourse.courseTitle,
                color = OnPrimaryColor.copy(alpha = 0.87f),
                fontSize = 14.sp,
                fontFamily = secondaryFontFamily(),
                overflow = TextOverflow.Ellipsis,
                maxLines = 1
            )
        }
    }
}
