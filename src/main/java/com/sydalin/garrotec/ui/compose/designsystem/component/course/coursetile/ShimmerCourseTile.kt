/*
 * Draws a loading placeholder for a course tile: a rounded block sized by the chosen shape, a 4 dp
 * gap, then a 16 dp caption bar of the same width. One shimmer animation is created once and
 * shared by both boxes, so their highlights sweep in step. The caller's modifier reaches only the
 * top block.
 */
package com.sydalin.garrotec.ui.compose.designsystem.component.course.coursetile

import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.valentinilk.shimmer.ShimmerBounds
import com.valentinilk.shimmer.defaultShimmerTheme
import com.valentinilk.shimmer.rememberShimmer
import com.valentinilk.shimmer.shimmer

@Composable
fun ShimmerCourseTile(
    modifier: Modifier = Modifier,
    shape: CourseTileDefaults.Shape
) {
    // Each shape maps to a fixed size, for example SquareSmall to 101×101 dp, SquareLarge to
    // 148×148 dp and RectangleMedium to 210×119 dp. A new shape needs a branch in both whens.
    val width = when (shape) {
        CourseTileDefaults.Shape.SquareSmall -> 101.dp
        CourseTileDefaults.Shape.SquareLarge -> 148.dp
        CourseTileDefaults.Shape.RectangleMedium -> 210.dp
    }
    val height = when (shape) {
        CourseTileDefaults.Shape.SquareSmall -> 101.dp
        CourseTileDefaults.Shape.SquareLarge -> 148.dp
        CourseTileDefaults.Shape.RectangleMedium -> 119.dp
    }
    val boxColor = Color(0xFF2E2C41)
    // Each sweep runs 1500 ms linearly after a 10 ms delay and then restarts. The band is 200 dp
    // wide and tilted 5 degrees. The colours are used at alpha 1, 0.2 and 1, so the middle of the
    // band fades the box. ShimmerBounds.View sets the sweep against the view's bounds, not against
    // each box.
    val shimmer = rememberShimmer(
        shimmerBounds = ShimmerBounds.View,
        theme = defaultShimmerTheme.copy(
            animationSpec = infiniteRepeatable(
                animation = tween(
                    durationMillis = 1500,
                    delayMillis = 10,
                    easing = LinearEasing,
                ),
                repeatMode = RepeatMode.Restart,
            ),
            rotation = 5f,
            shaderColors = listOf(
                Color.Black.copy(alpha = 1f),
                Color.Black.copy(alpha = 0.2f),
                Color.Black.copy(alpha = 1f)
            ),
            shaderColorStops = null,
            shimmerWidth = 200.dp
        )
    )
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // In the chain, shimmer comes before background, so the shimmer's masked drawing includes
        // the coloured fill.
        Box(
            modifier = modifier
                .width(width)
                .height(height)
                .shimmer(shimmer)
                .background(boxColor, RoundedCornerShape(12.dp))
        )
        Spacer(modifier = Modifier.height(4.dp))
        // This box uses a fresh Modifier, so padding or clicks passed by the caller do not reach
        // the caption bar.
        Box(
            modifier = Modifier
                .width(width)
                .height(16.dp)
                .shimmer(shimmer)
                .background(boxColor, RoundedCornerShape(4.dp))
        )
    }
}
