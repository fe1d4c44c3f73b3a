/*
 * Draws a loading placeholder for a featured course row: a title bar followed by two
 * ShimmerFeaturedTile placeholders side by side. It uses the same spacing as the browse
 * placeholder row, with 20 dp side padding, 12 dp gaps and 28 dp bottom padding. Unlike that row,
 * the tile count is fixed and there is no shape parameter. The shimmer instance built here is
 * applied only to the title bar.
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
import com.valentinilk.shimmer.ShimmerBounds
import com.valentinilk.shimmer.defaultShimmerTheme
import com.valentinilk.shimmer.rememberShimmer
import com.valentinilk.shimmer.shimmer

@Composable
fun ShimmerFeaturedCourseRow(
    modifier: Modifier = Modifier
){
    val shimmerTileColor = Color(0xFF2E2C41)
    
    val baseColor = Color.White

    // A 10 ms delay is followed by a 1500 ms linear sweep, and the sweep restarts from the start
    // on each cycle.
    val shimmerAnimationSpec = infiniteRepeatable<Float>(
        animation = tween(durationMillis = 1500, delayMillis = 10, easing = LinearEasing),
        repeatMode = RepeatMode.Restart,
    )

    // The colors are white at alphas 1.0, 0.2 and 1.0, spread evenly because the stops are null,
    // so only opacity changes as the band passes.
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
    // ShimmerBounds.View keeps the sweep within the box it is applied to.
    val shimmerInstance = rememberShimmer(
        shimmerBounds = ShimmerBounds.View,
        theme = theme,
    )

    Column(
        modifier = modifier.padding(horizontal = 20.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // This is the 152 × 24 dp title placeholder, and the shimmer modifier wraps the rounded
        // background so the fill is what animates.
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
        // spacedBy puts 12 dp between the two tiles only, not at the ends of the row.
        Row(
            modifier = Modifier.padding(bottom = 28.dp),
            horizontalArrangement = Arrangement.spacedBy(12.dp),
            verticalAlignment = Alignment.Top,
        ) {
            // ShimmerFeaturedTile is called without arguments, so its size is not set from here.
            repeat(2) {
                ShimmerFeaturedTile()
            }

        }
    }
}
