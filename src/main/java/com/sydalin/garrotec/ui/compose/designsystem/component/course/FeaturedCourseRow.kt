/*
 * Renders a titled, horizontally scrolling strip of course tiles. A header row shows the title
 * and, for long enough lists, a link that calls onSeeAllClick. Below it, a snapping LazyRow draws
 * one FeaturedTile per course and reports taps through onCourseClick with that tile's course. The
 * only state is the remembered scroll position, which the row and its snap behavior share.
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
import androidx.compose.ui.unit.dp

import com.sydalin.garrotec.R
import com.sydalin.garrotec.shared.course.data.Course
import com.sydalin.garrotec.ui.compose.designsystem.theme.headingTextColor
import com.sydalin.garrotec.ui.compose.designsystem.theme.linkTextColor

import androidx.compose.ui.res.stringResource

@Composable
fun FeaturedCourseRow(
    modifier: Modifier = Modifier,
    courses: List<Course>,
    onCourseClick: (Course) -> Unit,
    onSeeAllClick: () -> Unit,
) {
    Column(
        modifier =  Modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    )
    {

    // The caller's modifier is applied here and again to the LazyRow, so a size or padding passed
    // in affects both.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .padding(start = 20.dp, top = 0.dp, end = 20.dp, bottom = 0.dp),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically

    ) {
        Text(
            text = stringResource(R.string.featured_courses),
            style = MaterialTheme.typography.titleMedium,
            color = headingTextColor()
        )

        // "See all" is only offered once there are at least 10 courses
        if(courses.size >= 10) {
            // With 9 courses this link is absent, so only the title remains at the start of the
            // SpaceBetween row.
            Text(
                text = stringResource(R.string.see_all),
                modifier = Modifier
                    .clickable {
                        onSeeAllClick()
                    },
                style = MaterialTheme.typography.labelLarge,
                color = linkTextColor()
            )
        }
    }
        Spacer(modifier =Modifier.height(12.dp))

    // Remembered so the scroll position survives recomposition; the snap behavior below reads this
    // same state.
    val lazyRowState = rememberLazyListState()

    // Built from the LazyRow's own state so a fling settles with a tile aligned instead of
    // stopping mid-tile.
    val snapFlingBehavior = rememberSnapFlingBehavior(lazyListState = lazyRowState)

    // A 16 dp content inset places the first tile 4 dp left of the header's 20 dp inset.
    LazyRow(
        modifier = modifier.padding(bottom = 24.dp),
        state = lazyRowState,
        contentPadding = PaddingValues(
            start = 16.dp, top = 0.dp, end = 16.dp, bottom = 0.dp
        ),
        reverseLayout = false,
        horizontalArrangement = Arrangement.spacedBy(16.dp),
        flingBehavior = snapFlingBehavior

    ) {
        // An empty list leaves the header and spacer above a row with no tiles; each click lambda
        // captures its own course.
        itemsIndexed(courses) { _, course ->
            FeaturedTile(course = course, onClick = { onCourseClick(course) })
        }
    }
    }

}
