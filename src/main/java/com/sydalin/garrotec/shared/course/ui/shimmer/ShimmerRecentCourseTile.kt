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
import com.sydalin.garrotec.shared.utils.getScreenConfiguration
import com.valentinilk.shimmer.ShimmerBounds
import com.valentinilk.shimmer.rememberShimmer
import com.valentinilk.shimmer.shimmer
import com.valentinilk.shimmer.defaultShimmerTheme

/**
 * Shimmer loading placeholder for a recent course tile.
 */
@Composable
fun ShimmerRecentCourseTile(
    modifier: Modifier = Modifier
) {
    val placeholderColor = Color(0xFF2E2C41)
    // Each block sweeps over its own bounds. A cycle is a 10ms delay plus a 1500ms linear pass
    // that then restarts. The alpha stops fade a 200dp band to 20% opacity at its centre and leave
    // its edges fully opaque.
    val shimmerInstance = rememberShimmer(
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
            shaderColors = listOf(
                Color.Unspecified.copy(alpha = 1.0f),
                Color.Unspecified.copy(alpha = 0.2f),
                Color.Unspecified.copy(alpha = 1.0f),
            ),
            shimmerWidth = 200.dp,
        ),
    )
    // getScreenConfiguration is read on every composition. Its width in dp drives the card size
    // below.
    val screenConfiguration = getScreenConfiguration()
    // The card takes 80% of the screen width, e.g. 400dp gives 400 * 0.8 = 320dp. Because padding
    // comes after background, the 12dp inset sits inside the rounded card fill.
    Row(
        modifier = Modifier
            .width((screenConfiguration.getScreenWidthDp() * 0.8).dp)
            .background(Color(0xFF1E1C2D), shape = RoundedCornerShape(12.dp))
            .padding(12.dp),
        horizontalArrangement = Arrangement.Start,
    ) {
        // The shimmer modifier is placed ahead of background so the rounded placeholder fill is
        // what gets shimmered.
        Box(
            modifier = Modifier
                .width(92.dp)
                .height(92.dp)
                .shimmer(shimmerInstance)
                .background(placeholderColor, RoundedCornerShape(12.dp))
        )
        Spacer(modifier = Modifier.width(12.dp))
        // The column takes the width left after the 92dp thumbnail and the 12dp spacer. Its bars
        // stack to 14 + 4 + 20 + 4 + 16 + 4 + 15 = 77dp, shorter than the 92dp thumbnail.
        Column(
            modifier = modifier,
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            Box(
                modifier = Modifier
                    .width(46.dp)
                    .height(14.dp)
                    .shimmer(shimmerInstance)
                    .background(placeholderColor, RoundedCornerShape(12.dp))
            )

            Spacer(modifier = Modifier.height(4.dp))

            Box(
                modifier = Modifier
                    .width(206.dp)
                    .height(20.dp)
                    .shimmer(shimmerInstance)
                    .background(placeholderColor, RoundedCornerShape(12.dp))
            )

            Spacer(modifier = Modifier.height(4.dp))

            Box(
                modifier = Modifier
                    .width(50.dp)
                    .height(16.dp)
                    .shimmer(shimmerInstance)
                    .background(placeholderColor, RoundedCornerShape(12.dp))
            )
            Spacer(modifier = Modifier.height(4.dp))

            // This last bar ends the column, with no spacer after it.
            Box(
                modifier = Modifier
                    .width(131.dp)
                    .height(15.dp)
                    .shimmer(shimmerInstance)
                    .background(placeholderColor, RoundedCornerShape(12.dp))
            )
        }
    }
}
