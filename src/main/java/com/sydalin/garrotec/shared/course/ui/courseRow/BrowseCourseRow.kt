/*
 * Draws a titled strip of course tiles that scrolls sideways. A header row puts the caller's title
 * on the left and, for longer lists, a see-all link on the right. Below it, a lazy row draws one
 * CourseTile per course, in list order. This code handles no taps itself; it passes them to the
 * caller's two callbacks.
 */
package com.sydalin.garrotec.shared.course.ui.courseRow

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.sydalin.garrotec.shared.course.data.Course
import com.sydalin.garrotec.shared.course.ui.courseTile.CourseTile
import com.sydalin.garrotec.shared.course.ui.courseTile.CourseTileDefaults
import com.sydalin.garrotec.shared.ui.theme.headingTextColor
import com.sydalin.garrotec.shared.ui.theme.linkTextColor
import com.sydalin.garrotec.shared.ui.theme.primaryFontFamily
import garrotec.shared.generated.resources.Res
import garrotec.shared.generated.resources.see_all
import org.jetbrains.compose.resources.stringResource

/**
 * The caller's modifier goes only on the outer column. The header and tiles use fresh modifiers,
 * so anything passed in sizes or places the whole block at once.
 */
@Composable
fun BrowseCourseRow(
    modifier: Modifier,
    list: ArrayList<Course>,
    title: String,
    courseTileSize: CourseTileDefaults.Shape,
    onCourseClick: (Course) -> Unit,
    onSeeAllClicked: () -> Unit
) {
    Column(modifier = modifier) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 20.dp, end = 20.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically) {
            Text(
                modifier = Modifier,
                text = title,
                color = headingTextColor,
                fontSize = 18.sp,
                fontWeight = FontWeight.Bold,
                fontFamily = primaryFontFamily()
            )
            // The see-all link shows only when there are at least 10 courses. With 9 courses only
            // the title shows; with 10 the link shows too. An empty list still shows the title,
            // with no tiles below it.
            if(list.size >= 10) {
                Text(
                    text = stringResource(Res.string.see_all),
                    modifier = Modifier
                        .clickable(onClick = onSeeAllClicked),
                    color = linkTextColor,
                    style = MaterialTheme.typography.labelLarge
                )
            }
        }
        Spacer(modifier = Modifier.height(12.dp))

        // Remembered so the sideways scroll position survives recomposition instead of jumping
        // back to the first tile.
        val listState = rememberLazyListState()

        // The 20dp side content padding matches the header's 20dp side padding, so the first tile
        // lines up under the title. Tiles can still scroll into that padding toward the row's
        // edges.
        LazyRow(
            state = listState,
            modifier = Modifier.padding(bottom = 28.dp),
            horizontalArrangement = Arrangement.spacedBy(12.dp),
            contentPadding = PaddingValues(vertical = 20.dp, horizontal = 20.dp)
        ) {
            // Tiles are found by position in the list. Each click lambda captures its own course,
            // so a tap reports that tile's course to onCourseClick.
            items(list.size) {
                val course = list[it]
                CourseTile(
                    shape = courseTileSize,
                    modifier = Modifier,
                    course = course,
                    onClick = { onCourseClick(course) })
            }
        }
    }
}
