/*
 * Draws a loading placeholder for a metric card: a rounded card with a small square and two short
 * bars. One remembered shimmer, built from a custom theme, is applied to the card and to each
 * inner box, so every part uses the same animation.
 */
package com.sydalin.garrotec.ui.features.profile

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
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.sydalin.garrotec.ui.compose.designsystem.theme.cardBackgroundColor
import com.valentinilk.shimmer.ShimmerBounds
import com.valentinilk.shimmer.defaultShimmerTheme
import com.valentinilk.shimmer.rememberShimmer
import com.valentinilk.shimmer.shimmer

@Composable
fun ShimmerMetricCard(modifier: Modifier = Modifier) {
    // Each sweep runs 1500 ms at constant speed after a 10 ms delay, then restarts rather than
    // reversing; the band is tilted 5 degrees and is 200 dp wide. The colors act as alpha masks
    // (full, then 0.2, then full), so content dims only under the middle of the band.
    val shimmerTheme = defaultShimmerTheme.copy(
        animationSpec = infiniteRepeatable(
            animation = tween(
                durationMillis = 1500,
                delayMillis = 10,
                easing = LinearEasing
            ),
            repeatMode = RepeatMode.Restart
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

    val shimmerTag = ShimmerBounds.View

    val shimmer = rememberShimmer(shimmerBounds = shimmerTag, theme = shimmerTheme)

    // Modifier order matters: clipping before the background rounds its corners, the shimmer
    // follows both so it covers the painted card, and padding comes last so the inner boxes sit 16
    // dp inside while the shimmer spans the whole card.
    Column(
        modifier = modifier
            .wrapContentSize()
            .clip(RoundedCornerShape(8.dp))
            .background(cardBackgroundColor())
            .shimmer(shimmer)
            .fillMaxHeight()
            .padding(16.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Icon + value row
        Row(
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start
        ) {
            // A 20 dp square, then a 12 dp gap, then a 40 by 10 dp bar on the same row.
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

        Spacer(modifier = Modifier.height(8.dp))

        // A 70 by 10 dp bar, 8 dp below the row.
        Box(
            modifier = Modifier
                .width(70.dp)
                .height(10.dp)
                .shimmer(shimmer)
        )
    }
}
