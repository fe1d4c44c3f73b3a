/*
 * Draws one placeholder course tile: a rounded block sized by the given CourseTileDefaults.Shape
 * with a thinner bar beneath it, and both are swept by the same remembered shimmer. Two when
 * expressions map the shape to a width and height in dp. The shimmer theme is built here with the
 * same settings as the row placeholders, so each tile runs its own animation instance.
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
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.sydalin.garrotec.shared.course.ui.courseTile.CourseTileDefaults
import com.sydalin.garrotec.shared.course.ui.courseTile.CourseTileDefaults.Shape
import com.valentinilk.shimmer.ShimmerBounds
import com.valentinilk.shimmer.defaultShimmerTheme
import com.valentinilk.shimmer.rememberShimmer
import com.valentinilk.shimmer.shimmer

@Composable
fun ShimmerCourseTile(
    modifier: Modifier = Modifier,
    shape: CourseTileDefaults.Shape,
) {
    // Both whens are expressions that name every Shape value without an else. A new Shape entry
    // therefore fails to compile here until sizes are added for it.
    val width = when (shape) {
        Shape.SquareSmall -> 101f
        Shape.SquareLarge -> 148f
        Shape.RectangleMedium -> 210f
    }

    // Only RectangleMedium has a height that differs from its width, at 210 × 119 dp, while the
    // squares are 101 × 101 and 148 × 148.
    val height = when (shape) {
        Shape.SquareSmall -> 101f
        Shape.SquareLarge -> 148f
        Shape.RectangleMedium -> 119f
    }

    val shimmerTileColor = Color(0xFF2E2C41)

    val baseColor = Color.White

    // Each cycle is a 10 ms delay plus a 1500 ms linear pass, and it restarts from the beginning
    // every time.
    val shimmerAnimationSpec = infiniteRepeatable<Float>(
        animation = tween(durationMillis = 1500, delayMillis = 10, easing = LinearEasing),
        repeatMode = RepeatMode.Restart,
    )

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
    // The shimmer is remembered so its animation state survives recomposition, and
    // ShimmerBounds.View keeps the gradient within each shimmered box.
    val shimmerInstance = rememberShimmer(
        shimmerBounds = ShimmerBounds.View,
        theme = theme,
    )

    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // The float sizes from above are converted with .dp, and because shimmer precedes
        // background, the 12 dp rounded fill is what the sweep passes over.
        Box(
            contentAlignment = Alignment.TopStart,
            modifier = Modifier
                .width(width.dp)
                .height(height.dp)
                .shimmer(shimmerInstance)
                .background(
                    shimmerTileColor,
                    RoundedCornerShape(12.dp),
                )
        ) {}
        // For SquareSmall the total height is 101 + 4 + 16 = 121 dp.
        Spacer(Modifier.height(4.dp))
        // The caption bar uses the same width as the block, so both left and right edges line up.
        Box(
            contentAlignment = Alignment.TopStart,
            modifier = Modifier
                .width(width.dp)
                .height(16.dp)
                .shimmer(shimmerInstance)
                .background(
                    shimmerTileColor,
                    RoundedCornerShape(4.dp),
                )
        ) {}
    }
}
