/*
 * Draws the featured-courses strip: a fixed heading from resources with an optional see-all link,
 * above a lazy row that scrolls sideways and draws a featuredTile per course. All content is
 * composed inside AppTheme with darkTheme fixed to false, whatever theme the caller uses. Course
 * taps and the see-all tap go straight to the caller's callbacks. The heading, spacing and see-all
 * rule follow the same layout as the browse row.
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
import com.sydalin.garrotec.shared.course.ui.courseTile.featuredTile
import com.sydalin.garrotec.shared.ui.theme.AppTheme
import com.sydalin.garrotec.shared.ui.theme.headingTextColor
import com.sydalin.garrotec.shared.ui.theme.linkTextColor
import com.sydalin.garrotec.shared.ui.theme.primaryFontFamily
import garrotec.shared.generated.resources.Res
import garrotec.shared.generated.resources.featured_heading
import garrotec.shared.generated.resources.see_all
import org.jetbrains.compose.resources.stringResource

@Composable
fun FeaturedCourseRow(
  modifier: Modifier,
  courses: List<Course>,
  onCourseClick: (Course) -> Unit,
  onSeeAllClicked: () -> Unit
){
  // darkTheme is hard-coded to false, so this block never takes a dark setting from its caller.
  AppTheme(darkTheme = false) {
    Column(
      modifier = modifier) {
        Row(
          modifier = Modifier
            .fillMaxWidth()
            .padding(start = 20.dp, end = 20.dp),
          horizontalArrangement = Arrangement.SpaceBetween,
          verticalAlignment = Alignment.CenterVertically) {
          Text(
            text = stringResource(Res.string.featured_heading),
            color = headingTextColor,
            fontSize = 18.sp,
            fontWeight = FontWeight.Bold,
            fontFamily = primaryFontFamily()
          )
          // Uses the same 10-course threshold: 10 or more featured courses show the link, and
          // fewer hide it. The link's bodySmall style is read inside the AppTheme block.
          if(courses.size >= 10) {
            Text(
              text = stringResource(Res.string.see_all),
              modifier = Modifier
                .clickable { onSeeAllClicked() },
              color = linkTextColor,
              style = MaterialTheme.typography.bodySmall
            )
          }
        }
        Spacer(modifier = Modifier.height(12.dp))

        // Keeps the scroll offset across recompositions, so refreshed course data does not reset
        // the strip to its start.
        val listState = rememberLazyListState()
        // The 20dp side content padding lines the first tile up with the heading's 20dp inset. The
        // 24dp bottom padding sets the gap below this strip.
        LazyRow(
          state = listState,
          modifier = Modifier.padding(bottom = 24.dp),
          horizontalArrangement = Arrangement.spacedBy(12.dp),
          contentPadding = PaddingValues(vertical = 20.dp, horizontal = 20.dp)
        ) {
          // Each featuredTile gets the course at its index, and its click lambda captures that
          // course, so onCourseClick receives the tapped course.
          items(courses.size) {
            val course = courses[it]
            featuredTile(
              course = course,
              onClick = { onCourseClick(course) })
          }
        }
      }
  }
}
