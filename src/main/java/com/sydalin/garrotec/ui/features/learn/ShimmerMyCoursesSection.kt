/*
 * Draws a loading placeholder for a courses section: a title bar, a row of three chip-sized boxes
 * and a recent-course tile, stacked in a column with a 20 dp start inset on each. The boxes in
 * this file share one remembered shimmer, so their highlights move in step. The tile comes from
 * ShimmerRecentCourseTile, which is not passed that instance.
 */
package com.sydalin.garrotec.ui.features.learn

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
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.sydalin.garrotec.ui.compose.designsystem.component.course.ShimmerRecentCourseTile
import com.valentinilk.shimmer.ShimmerBounds
import com.valentinilk.shimmer.defaultShimmerTheme
import com.valentinilk.shimmer.rememberShimmer
import com.valentinilk.shimmer.shimmer

/**
 * The shimmer theme sweeps a 200 dp band, tilted 5 degrees, every 1510 ms (a 1500 ms tween plus a
 * 10 ms delay), restarting from the same side each cycle. The middle colour at 0.2 alpha fades
 * whatever lies under the band, and null stops spread the three colours evenly.
 */
@Composable
fun ShimmerMyCoursesSection(
    modifier: Modifier = Modifier
) {
    // One shimmer instance shared by all placeholders of this section.
    val shimmer = rememberShimmer(
        shimmerBounds = ShimmerBounds.View,
        theme = defaultShimmerTheme.copy(
            animationSpec = infiniteRepeatable(
                animation = tween(durationMillis = 1500, delayMillis = 10, easing = LinearEasing),
                repeatMode = RepeatMode.Restart
            ),
            rotation = 5f,
            shaderColors = listOf(
                Color.White.copy(alpha = 1.0f),
                Color.White.copy(alpha = 0.2f),
                Color.White.copy(alpha = 1.0f)
            ),
            shaderColorStops = null,
            shimmerWidth = 200.dp
        )
    )
    Column(modifier = modifier) {
        Spacer(modifier = Modifier.height(20.dp))
        // shimmer comes before background in the chain, so the fill drawn by background is the
        // content that the band fades.
        Box(
            modifier = Modifier
                .padding(start = 20.dp)
                .width(206.dp)
                .height(20.dp)
                .shimmer(shimmer)
                .background(Color(0xFF2E2C41), RoundedCornerShape(12.dp))
        )
        
        Spacer(modifier = Modifier.height(12.dp))
        Row(
            horizontalArrangement = Arrangement.spacedBy(12.dp),
            modifier = Modifier.padding(start = 20.dp)
        ) {
            // There are always three placeholders, each 92 by 33 dp with 12 dp gaps, so the row is
            // 300 dp wide, or 320 dp with the start padding.
            repeat(3) {
                Box(
                    modifier = Modifier
                        .width(92.dp)
                        .height(33.dp)
                        .shimmer(shimmer)
                        .background(Color(0xFF2E2C41), RoundedCornerShape(12.dp))
                )
            }
        }
        Spacer(modifier = Modifier.height(12.dp))
        Box(modifier = Modifier.padding(start = 20.dp)) {
            ShimmerRecentCourseTile()
        }
    }
}
