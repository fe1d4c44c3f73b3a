/*
 * Renders a header with a "featured courses" title and an optional "see all" link, followed by a
 * horizontally scrolling strip with one FeaturedTile per course. The course list flows in
 * unchanged and each tile forwards its tap to onCourseClick with that tile's course, while the
 * link calls onSeeAllClick with no argument. A single remembered list state is shared by the
 * LazyRow and its snap fling behavior.
 */
package com.sydalin.garrotec.ui.compose.designsystem.component.course.courseRow

import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.snapping.rememberSnapFlingBehavior
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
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
import com.sydalin.garrotec.shared.ui.theme.titleColor
import com.sydalin.garrotec.ui.compose.designsystem.component.course.FeaturedTile
import com.sydalin.garrotec.ui.compose.designsystem.theme.seeAllColor
import com.sydalin.garrotec.ui.compose.designsystem.theme.titleFont

/**
 * With an empty list the header still shows, without the link, and the empty LazyRow still adds
 * its 24dp bottom padding below the 12dp spacer. For example, 9 courses hide "see all" and 10 show
 * it.
 */
@Composable
fun FeaturedCourseRow(
    modifier: Modifier = Modifier,
    courses: List<Course>,
    onCourseClick: (Course) -> Unit,
    onSeeAllClick: () -> Unit
) {
    // The header's 20dp side padding matches the LazyRow's 20dp content padding, so the first tile
    // lines up with the title when the list is at its start.
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Top text row with START and END alignment
        Row(
            modifier = modifier
                .fillMaxWidth() // Row occupies full width
                .padding(start = 20.dp, end = 20.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Top start text
            Text(
                text = stringResource(id = R.string.featured_courses),
                color = titleColor(),
                fontSize = 18.sp,
                fontWeight = FontWeight.Bold,
                fontFamily = titleFont()
            )
            // "See all" is only offered once there are at least 10 courses
            if (courses.size >= 10) {
                // Top end button
                Text(
                    text = stringResource(R.string.see_all),
                    modifier = Modifier.clickable(onClick = { onSeeAllClick() }),
                    color = seeAllColor(),
                    style = MaterialTheme.typography.labelLarge,
                )
            }
        }

        // The caller's modifier is applied here, to the header row and to the LazyRow, not to
        // the outer Column.
        Spacer(modifier = Modifier.size(12.dp))

        // The state keeps the scroll position across recompositions, and the same object goes to
        // both the snap behavior and the LazyRow, so snapping is computed from the list it
        // actually scrolls.
        val lazyListState = rememberLazyListState()
        // After a fling, the scroll settles with an item snapped into position instead of stopping
        // at an arbitrary offset.
        val flingBehavior = rememberSnapFlingBehavior(lazyListState = lazyListState)
        // LazyRow with horizontal scroll
        LazyRow(
            modifier = modifier.padding(bottom = 24.dp), // Padding below the row
            horizontalArrangement = Arrangement.spacedBy(12.dp),
            state = lazyListState,
            flingBehavior = flingBehavior,
            contentPadding = PaddingValues(start = 20.dp, end = 20.dp)
        ) {
            // The index is unused and no key is given, so items are identified by position. Each
            // onClick lambda captures its own course.
            itemsIndexed(courses) { _, course ->
                FeaturedTile(
                    course = course,
                    onClick = { onCourseClick(course) }
                )
            }
        }
    }
}
