/*
 * Holds a fixed set of composable lambdas for a lazy list: a "Voice Tools" heading, a vertical
 * gap, a shimmer section and shimmer rows. Each lambda is created once as a property of this
 * object and then reused. Each has a LazyItemScope receiver, so it fits an item or items content
 * slot; the row lambda also takes an Int index.
 */
package com.sydalin.garrotec.ui.features.learn

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.sydalin.garrotec.ui.compose.designsystem.component.course.courseRow.ShimmerBrowseCourseRow
import com.sydalin.garrotec.ui.compose.designsystem.component.course.coursetile.CourseTileDefaults.Shape
import com.sydalin.garrotec.ui.compose.designsystem.theme.sectionTitleColor
import com.sydalin.garrotec.ui.compose.designsystem.theme.appFontFamily

internal object ComposableSingletonsPracticeCourseFragmentView {
    /**
     * Heading text with 20 dp start and top padding, at 18 sp and medium weight, colored and set
     * in type from the shared design-system theme values.
     */
    val practiceTitleLambda: @Composable() (LazyItemScope.() -> Unit) = @Composable {
        Text(
            text = "Voice Tools",
            modifier = Modifier.padding(start = 20.dp, top = 20.dp),
            color = sectionTitleColor,
            fontSize = 18.sp,
            fontWeight = FontWeight.Medium,
            fontFamily = appFontFamily
        )
    }
    /**
     * Fixed 12 dp vertical gap; the self-paced view uses 20 dp and 28 dp gaps instead.
     */
    val practiceSpacerLambda: @Composable() (LazyItemScope.() -> Unit) = @Composable { Spacer(Modifier.height(12.dp)) }
    val practiceShimmerSectionLambda: @Composable() (LazyItemScope.() -> Unit) = 
        @Composable { ShimmerMyCoursesSection() }
    /**
     * The Int parameter matches the content lambda of items(count); each row uses the SquareLarge
     * tile shape, while the self-paced rows use RectangleMedium.
     */
    val practiceShimmerRowLambda: @Composable() (LazyItemScope.(Int) -> Unit) =
        @Composable { index -> ShimmerBrowseCourseRow(courseTileSize = Shape.SquareLarge) }
}
