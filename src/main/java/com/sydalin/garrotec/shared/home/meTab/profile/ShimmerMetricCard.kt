/*
 * Draws one animated loading placeholder: a rounded card with an icon-sized square and a short bar
 * on one line, and a longer bar beneath. A single shimmer from rememberShimmer drives the card and
 * all three bars, so they animate together.
 */
package com.sydalin.garrotec.shared.home.meTab.profile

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
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.unit.dp
import com.sydalin.garrotec.shared.ui.theme.shimmerCardBackground
import com.valentinilk.shimmer.ShimmerBounds
import com.valentinilk.shimmer.defaultShimmerTheme
import com.valentinilk.shimmer.rememberShimmer
import com.valentinilk.shimmer.shimmer

@Composable
fun ShimmerMetricCard(modifier: Modifier = Modifier) {
    // The copied default theme overrides only the animation spec and the shader colors.
    val shimmer = rememberShimmer(
        shimmerBounds = ShimmerBounds.View,
        theme = defaultShimmerTheme.copy(
            animationSpec = infiniteRepeatable(
                animation = tween(
                    durationMillis = 1500,
                    delayMillis = 10,
                    easing = LinearEasing,
                ),
                repeatMode = RepeatMode.Restart
            ),
            shaderColors = listOf(
                Color.White.copy(alpha = 1f),
                Color.White.copy(alpha = 0.2f),
                Color.White.copy(alpha = 1f)
            ),
        )
    )

    // Clip precedes background, so the fill gets the 8dp rounded corners. Padding comes last, so
    // the 16dp inset lies inside the background and the shimmer.
    Column(
        modifier = modifier
            .wrapContentHeight()
            .clip(RoundedCornerShape(8.dp))
            .background(shimmerCardBackground, shape = RectangleShape)
            .shimmer(shimmer)
            .fillMaxWidth()
            .padding(16.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // Lays out a 20dp square, a 12dp gap and a 40x10dp bar, centred vertically so the bar sits
        // at the square's midline.
        Row(
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Box(
                modifier = Modifier
                    .size(20.dp)
                    .shimmer(shimmer)
            )

            Spacer(modifier = Modifier.width(12.dp))

            Box(
                modifier = Modifier
                    .width(40.dp)
                    .height(10.dp)
                    .shimmer(shimmer)
            )
        }

        // 8dp below the row sits a 70dp bar, wider than the 40dp one above.
        Spacer(modifier = Modifier.height(8.dp))

        Box(
            modifier = Modifier
                .width(70.dp)
                .height(10.dp)
                .shimmer(shimmer)
        )
    }
}
