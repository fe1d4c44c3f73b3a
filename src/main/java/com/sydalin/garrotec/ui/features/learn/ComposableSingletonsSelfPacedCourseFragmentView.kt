/*
 * Holds composable lambdas for a self-paced lazy list: two spacer heights, a shimmer section, a
 * featured shimmer row and indexed browse shimmer rows. Each is built once as a property of this
 * object and reused. All of them take a LazyItemScope receiver, so they fit item or items content.
 */
package com.sydalin.garrotec.ui.features.learn

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.sydalin.garrotec.ui.compose.designsystem.component.course.courseRow.ShimmerBrowseCourseRow
import com.sydalin.garrotec.ui.compose.designsystem.component.course.courseRow.ShimmerFeaturedCourseRow
import com.sydalin.garrotec.ui.compose.designsystem.component.course.coursetile.CourseTileDefaults.Shape

internal object ComposableSingletonsSelfPacedCourseFragmentView {
    /**
     * A 20 dp gap; the 28 dp gap below is the larger one, so the two heights are kept as separate
     * lambdas.
     */
    val selfPacedSpacerLambda: @Composable() (LazyItemScope.() -> Unit) = @Composable { Spacer(Modifier.height(20.dp)) }
    val selfPacedShimmerSectionLambda: @Composable() (LazyItemScope.() -> Unit) = 
        @Composable { ShimmerMyCoursesSection() }
    val selfPacedLargeSpacerLambda: @Composable() (LazyItemScope.() -> Unit) = @Composable { Spacer(Modifier.height(28.dp)) }
    val selfPacedShimmerFeaturedRowLambda: @Composable() (LazyItemScope.() -> Unit) = 
        @Composable { ShimmerFeaturedCourseRow() }
    /**
     * The Int parameter matches items(count) content; rows use RectangleMedium tiles rather than
     * the practice view's SquareLarge.
     */
    val selfPacedShimmerBrowseRowLambda: @Composable() (LazyItemScope.(Int) -> Unit) =
        @Composable { index -> ShimmerBrowseCourseRow(courseTileSize = Shape.RectangleMedium) }
}
