package com.sydalin.garrotec.ui.compose.designsystem.component.course.courseRow

import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.snapping.rememberSnapFlingBehavior
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.sydalin.garrotec.R
import com.sydalin.garrotec.shared.course.data.Course
import com.sydalin.garrotec.ui.compose.designsystem.component.course.coursetile.CourseTile
import com.sydalin.garrotec.ui.compose.designsystem.component.course.coursetile.CourseTileDefaults.Shape
import com.sydalin.garrotec.ui.compose.designsystem.theme.appFontFamily
import com.sydalin.garrotec.ui.compose.designsystem.theme.seeAllColor
import com.sydalin.garrotec.ui.compose.designsystem.theme.titleColor

/**
 * Draws a titled header above a horizontally scrolling, snapping row of course tiles. The caller's
 * modifier goes to the LazyRow, with its bottom padding added after it, while the outer Column
 * uses a plain Modifier.
 */
@Composable
fun BrowseCourseRow(
    modifier: Modifier = Modifier,
    courses: List<Course>,
    title: String,
    courseTileSize: Shape,
    onCourseClick: (Course) -> Unit,
    onSeeAllClick: () -> Unit,
) {
    Column(
        modifier = Modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {

        // The 20dp horizontal padding matches the LazyRow's contentPadding, so the title lines up
        // with the first tile.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 20.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // With Arrangement.Start and no spacer, the "See all" text sits directly after the
            // title.
            Text(
                text = title,
                color = titleColor(),
                fontSize = 18.sp,
                fontWeight = FontWeight.Bold,
                fontFamily = appFontFamily(),
            )

            // "See all" is only offered once the row holds at least ten courses
            if (courses.size >= 10) {
                // Tapping calls onSeeAllClick with no arguments, so the caller decides what the
                // full list shows.
                Text(
                    text = stringResource(R.string.see_all),
                    modifier = Modifier
                        .clickable(onClick = { onSeeAllClick() }),
                    color = seeAllColor(),
                    style = MaterialTheme.typography.labelLarge
                )
            }
        }

        // This 12dp gap between header and tiles equals the spacing between tiles.
        Spacer(modifier = Modifier.height(12.dp))

        // The same remembered list state goes to both the snap fling behavior and the LazyRow, so
        // snapping works from the row's real scroll position.
        val snapLayoutInfoProvider = rememberLazyListState()
        // A fling comes to rest aligned to an item instead of stopping between tiles.
        val flingBehavior = rememberSnapFlingBehavior(snapLayoutInfoProvider)

        // contentPadding insets the first and last tiles by 20dp while scrolled tiles can still
        // reach the screen edges.
        LazyRow(
            modifier = modifier.padding(bottom = 28.dp),
            state = snapLayoutInfoProvider,
            reverseLayout = false,
            contentPadding = PaddingValues(horizontal = 20.dp),
            horizontalArrangement = Arrangement.spacedBy(12.dp),
            flingBehavior = flingBehavior,
        ) {
            // The index is ignored and no key is given, so items are tracked by position. Each
            // tile gets the same shape and reports its own course on click.
            itemsIndexed(courses) { _, course ->
                CourseTile(
                    shape = courseTileSize,
                    modifier = Modifier,
                    course = course,
                    onClick = {
                        onCourseClick(course)
                    }
                )
            }
        }
    }
}
