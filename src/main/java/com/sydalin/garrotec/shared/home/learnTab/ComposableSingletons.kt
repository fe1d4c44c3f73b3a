package com.sydalin.garrotec.shared.home.learnTab

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.sydalin.garrotec.shared.course.ui.courseTile.CourseTileDefaults.Shape
import com.sydalin.garrotec.shared.course.ui.shimmer.ShimmerBrowseCourseRow
import com.sydalin.garrotec.shared.course.ui.shimmer.ShimmerFeaturedCourseRow
import com.sydalin.garrotec.shared.home.common.ShimmerMyCourses

/**
 * Object vals are created once, when the object is first used, so every caller shares one instance
 * of each lambda.
 */
internal object ComposableSingletons {
    /**
     * The browse-row lambda takes an item index but ignores it, so every row renders the same
     * medium rectangle tile shimmer.
     */
    object SelfPacedCourseFragmentViewKt {
        /** Shimmer placeholder for the my-courses section. */
        @JvmField
        val `shimmerMyCoursesSectionLambda`: @Composable (LazyItemScope.() -> Unit) = {
            ShimmerMyCourses()
        }

        /** Spacer of 28dp height. */
        @JvmField
        val `spacerItemLambda`: @Composable (LazyItemScope.() -> Unit) = {
            Spacer(modifier = Modifier.height(28.dp))
        }

        /** Shimmer for featured courses */
        @JvmField
        val `shimmerFeaturedCourseRowLambda`: @Composable (LazyItemScope.() -> Unit) = {
            ShimmerFeaturedCourseRow()
        }

        /** Shimmer for each browse course row item */
        @JvmField
        val `shimmerBrowseCourseRowLambda`: @Composable (LazyItemScope.(Int) -> Unit) = {
            ShimmerBrowseCourseRow(courseTileSize = Shape.RectangleMedium)
        }
    }
}
