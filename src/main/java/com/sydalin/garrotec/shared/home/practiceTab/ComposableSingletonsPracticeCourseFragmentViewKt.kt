/*
 * Supplies the fixed items of the practice course lazy list. These are a bold heading, a 12.dp
 * spacer and two shimmer placeholders shown while data loads. Each item is a composable lambda
 * with LazyItemScope as its receiver. The row placeholder also takes an Int, so it fits indexed
 * item builders.
 */
package com.sydalin.garrotec.shared.home.practiceTab

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.sydalin.garrotec.shared.course.ui.courseTile.CourseTileDefaults
import com.sydalin.garrotec.shared.course.ui.shimmer.ShimmerBrowseCourseRow
import com.sydalin.garrotec.shared.home.common.ShimmerMyCourses
import com.sydalin.garrotec.shared.ui.theme.headingTextColor
import com.sydalin.garrotec.shared.ui.theme.primaryFontFamily

import org.jetbrains.compose.resources.stringResource

import garrotec.shared.generated.resources.Res
import garrotec.shared.generated.resources.practice_header

/**
 * Each member is a val on a singleton object, so each lambda is created once. Every list that uses
 * it gets that same instance.
 */
object ComposableSingletonsPracticeCourseFragmentViewKt {

    // Heading shown at the top of the practice course list
    val headerItem: @Composable LazyItemScope.() -> Unit = {
        Text(
            text = stringResource(Res.string.practice_header),
            modifier = Modifier.padding(start = 20.dp, top = 20.dp),
            color = headingTextColor,
            fontSize = 18.sp,
            fontWeight = FontWeight.ExtraBold,
            fontFamily = primaryFontFamily()
        )
    }

    /**
     * Modifier.size sets both width and height to 12.dp, so the gap is the same whichever way the
     * list scrolls.
     */
    val headerSpacerItem: @Composable LazyItemScope.() -> Unit = {
        Spacer(Modifier.size(12.dp))
    }

    // Placeholder while the user's courses are loading
    val myCoursesShimmerItem: @Composable LazyItemScope.() -> Unit = {
        ShimmerMyCourses()
    }

    // Placeholder row while the section courses are loading
    val courseRowShimmerItem: @Composable LazyItemScope.(Int) -> Unit = {
        ShimmerBrowseCourseRow(courseTileSize = CourseTileDefaults.Shape.SquareLarge)
    }
}
