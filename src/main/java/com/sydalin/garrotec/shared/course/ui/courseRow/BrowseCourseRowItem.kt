package com.sydalin.garrotec.shared.course.ui.courseRow

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.sydalin.garrotec.shared.course.data.Course
import com.sydalin.garrotec.shared.course.ui.courseTile.CourseTile
import com.sydalin.garrotec.shared.course.ui.courseTile.CourseTileDefaults

/**
 * One tile of a course row, as BrowseCourseRow draws it: a tap hands the tapped course on.
 */
fun BrowseCourseRowItem(
    courses: List<*>,
    courseTileSize: CourseTileDefaults.Shape,
    modifier: Modifier,
    onCourseClick: (Course) -> Unit
): @Composable LazyItemScope.(Int) -> Unit = { index ->
    val course = courses[index] as Course
    CourseTile(
        shape = courseTileSize,
        modifier = modifier,
        course = course,
        onClick = { onCourseClick(course) })
}

/** The content type of each tile of a course row: none, every item is a course tile. */
class BrowseCourseRowKey(private val courses: List<*>) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = null
}
