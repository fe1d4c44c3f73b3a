/*
 * Draws a loading placeholder for a course row: a short title bar above a horizontal line of four
 * ShimmerCourseTile placeholders, each sized by the caller's CourseTileDefaults.Shape. The
 * composable builds a shimmer theme with a linear, restarting sweep and a white alpha gradient,
 * and remembers one shimmer instance from it. That instance is applied only to the title bar. Each
 * tile builds its own instance with the same settings.
 */
package com.sydalin.garrotec.shared.course.ui.shimmer

import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.sydalin.garrotec.shared.course.ui.courseTile.CourseTileDefaults
import com.valentinilk.shimmer.ShimmerBounds
import com.valentinilk.shimmer.defaultShimmerTheme
import com.valentinilk.shimmer.rememberShimmer
import com.valentinilk.shimmer.shimmer

@Composable
fun ShimmerBrowseCourseRow(
    modifier: Modifier = Modifier,
    courseTileSize: CourseTileDefaults.Shape,
) {
    val baseColor = Color.White
    val shimmerTileColor = Color(0xFF2E2C41)

    // Each cycle waits 10 ms and then sweeps for 1500 ms at constant speed. Restart jumps back to
    // the start instead of reversing, so one pass takes about 1510 ms.
    val shimmerAnimationSpec = infiniteRepeatable<Float>(
        animation = tween(durationMillis = 1500, delayMillis = 10, easing = LinearEasing),
        repeatMode = RepeatMode.Restart,
    )

    // The three colors are white at alphas 1.0, 0.2 and 1.0, and with null stops they are spread
    // evenly, so the band dims most at its centre and only opacity changes.
    val theme = defaultShimmerTheme.copy(
        animationSpec = shimmerAnimationSpec,
        shaderColors = listOf(
            baseColor.copy(alpha = 1.0f),
            baseColor.copy(alpha = 0.2f),
            baseColor.copy(alpha = 1.0f),
        ),
        shaderColorStops = null,
        rotation = defaultShimmerTheme.rotation
    )
    // ShimmerBounds.View sizes the sweep to the bounds of each shimmered composable rather than to
    // the window.
    val shimmerInstance = rememberShimmer(
        shimmerBounds = ShimmerBounds.View,
        theme = theme,
    )


    Column(
        modifier = modifier.padding(horizontal = 20.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // shimmer comes before background in the chain, so the sweep passes over the filled
        // rounded rectangle drawn inside it; the Box has no children.
        Box(
            contentAlignment = Alignment.TopStart,
            modifier = Modifier
                .width(152.dp)
                .height(24.dp)
                .shimmer(shimmerInstance)
                .background(
                    shimmerTileColor,
                    RoundedCornerShape(4.dp),
                )
        ) {}
        Spacer(Modifier.height(12.dp))
        // For SquareSmall, four tiles with 12 dp gaps need 4 × 101 + 3 × 12 = 440 dp inside the
        // column's 20 dp side padding, and the 28 dp bottom padding adds space below the tiles.
        Row(
            modifier = Modifier.padding(bottom = 28.dp),
            horizontalArrangement = Arrangement.spacedBy(12.dp),
            verticalAlignment = Alignment.Top,
        ) {
            repeat(4) {
                ShimmerCourseTile(
                    shape = courseTileSize,
                )
            }

        }
    }
}
