/*
 * Shows a titled, horizontally scrolling strip of course tiles with an optional "see all" link. A
 * header row sits above a snapping LazyRow, and each course in the list becomes a CourseTile drawn
 * at the shared size. Course and link clicks go straight to the caller's callbacks. The only state
 * is the remembered list state, which keeps the scroll position and also drives snapping.
 */
package com.sydalin.garrotec.ui.compose.designsystem.component.course

import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.snapping.rememberSnapFlingBehavior
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.Text
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.sydalin.garrotec.R
import com.sydalin.garrotec.shared.course.data.Course
import com.sydalin.garrotec.ui.compose.designsystem.theme.primaryTextColor
import com.sydalin.garrotec.ui.compose.designsystem.theme.linkTextColor

/**
 * Titled horizontal strip of course tiles. The caller's modifier is applied to the LazyRow.
 */
@Composable
fun BrowseCourseRow(
    modifier: Modifier = Modifier,
    courses: List<Course>,
    title: String,
    size: CourseTileSize = CourseTileSize.Small,
    onCourseClick: (Course) -> Unit,
    onSeeAllClick: () -> Unit
) {
    Column {
        // Title row with "See All" button
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 20.dp, end = 20.dp),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.SpaceBetween
        ) {
            Text(
                text = title,
                color = primaryTextColor(),
                style = MaterialTheme.typography.titleLarge,
            )

            // "See All" button
            if(courses.size >= 10) {
                Text(
                    text = stringResource(R.string.see_all),
                    color = linkTextColor(),
                    style = MaterialTheme.typography.titleSmall,
                    modifier = Modifier.clickable(onClick = onSeeAllClick)
                )
            }
        }

        Spacer(modifier = Modifier.height(12.dp))

        // The state is remembered, so the scroll position survives recomposition.
        val lazyListState = rememberLazyListState()
        // The snap behaviour reads the same state as the LazyRow, so a fling settles on an item
        // boundary instead of stopping mid-tile.
        val snapBehaviour = rememberSnapFlingBehavior(lazyListState = lazyListState)

        // The bottom padding is added after the caller's modifier. The 16dp content padding lets
        // the first and last tiles scroll to the screen edge while resting inset.
        LazyRow(
            modifier = modifier.padding(bottom = 24.dp),
            state = lazyListState,
            contentPadding = PaddingValues(horizontal = 16.dp),
            horizontalArrangement = Arrangement.spacedBy(16.dp),
            flingBehavior = snapBehaviour
        ) {
            // The index is ignored. Every tile gets the row's size and click callback.
            itemsIndexed(items = courses) { _, item ->
                CourseTile(
                    modifier = Modifier,
                    size = size,
                    course = item,
                    onClick = onCourseClick
                )
            }
        }
    }
}
