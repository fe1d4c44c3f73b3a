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
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.valentinilk.shimmer.ShimmerBounds
import com.valentinilk.shimmer.rememberShimmer
import com.valentinilk.shimmer.shimmer
import com.valentinilk.shimmer.defaultShimmerTheme

/**
 * Shimmer loading placeholder for a featured course tile.
 */
@Composable
fun ShimmerFeaturedTile(
    modifier: Modifier = Modifier,
) {
    val placeholderColor = Color(0xFF2E2C41)
    // ShimmerBounds.View makes each block run the sweep across its own bounds rather than the
    // window's. Each cycle is a 10ms delay then a 1500ms linear sweep, so it restarts from the
    // start every 1.51s. The three alpha stops dim a 200dp band to 20% opacity in its middle while
    // its edges stay fully opaque.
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
    Column(
        modifier = modifier
            .width(372.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // The shimmer modifier comes before background, so the rounded fill is the content the
        // shimmer draws over.
        Box(
            modifier = Modifier
                .width(372.dp)
                .height(200.dp)
                .shimmer(shimmerInstance)
                .background(placeholderColor, RoundedCornerShape(12.dp))
        )

        Spacer(modifier = Modifier.height(8.dp))

        // SpaceBetween pushes the 61dp block to the right edge, and the weighted column on the
        // left takes the rest: 372 - 61 = 311dp.
        Row(
            modifier = Modifier.fillMaxWidth(1.0f),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The stacked bars are 20 + 4 + 16 = 40dp tall, and the right block is 34dp, so
            // CenterVertically shifts that block down by 3dp.
            Column(
                modifier = Modifier
                    .weight(1f)
                    .wrapContentHeight(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                Box(
                    modifier = Modifier
                        .width(200.dp)
                        .height(20.dp)
                        .shimmer(shimmerInstance)
                        .background(placeholderColor, RoundedCornerShape(12.dp))
                )

                Spacer(modifier = Modifier.height(4.dp))

                Box(
                    modifier = Modifier
                        .width(34.dp)
                        .height(16.dp)
                        .shimmer(shimmerInstance)
                        .background(placeholderColor, RoundedCornerShape(12.dp))
                )
            }

            Box(
                modifier = Modifier
                    .width(61.dp)
                    .height(34.dp)
                    .shimmer(shimmerInstance)
                    .background(placeholderColor, RoundedCornerShape(12.dp))
            )
        }
    }
}
