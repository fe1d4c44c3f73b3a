/*
 * Draws a loading placeholder shaped like a featured course tile. It has a 372x200dp image block,
 * then a row with a wide title bar and a short level bar on the left and a button block on the
 * right. One shimmer, built from the library's default theme with its own timing, colours and band
 * width, is remembered once and applied to all four blocks, so they share a single animation.
 * ShimmerBounds.View makes the gradient measure itself against each block's own bounds instead of
 * the whole window. The tile is a fixed 372dp wide whatever the screen size.
 */
package com.sydalin.garrotec.ui.compose.designsystem.component.course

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
import androidx.compose.foundation.layout.wrapContentWidth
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
fun ShimmerFeaturedTile(modifier: Modifier = Modifier) {
    // This is the solid fill of every placeholder block, drawn under the moving shimmer band.
    val shimmerColor = Color(0xFF2E2C41)

    // Each sweep takes 1500ms after a 10ms delay, moving at constant speed. RepeatMode.Restart
    // sends the band back to its start instead of reversing it. The colours run opaque, then 0.2
    // alpha, then opaque, so a translucent 200dp band passes over each block. With
    // shaderColorStops set to null, the three colours are spread evenly across the band.
    val shimmerTheme = defaultShimmerTheme.copy(
        animationSpec = infiniteRepeatable(
            animation = tween(
                durationMillis = 1500,
                delayMillis = 10,
                easing = LinearEasing
            ),
            repeatMode = RepeatMode.Restart,
        ),
        rotation = 5f, // Fine-tune gradient direction
        shaderColors = listOf(
            Color.White.copy(alpha = 1f),
            Color.White.copy(alpha = 0.2f),
            Color.White.copy(alpha = 1f),
        ),
        shaderColorStops = null,
        shimmerWidth = 200.dp,
    )

    // Remembering the shimmer keeps its running animation across recompositions. Sharing it among
    // the blocks keeps their sweeps in step.
    val shimmer = rememberShimmer(shimmerBounds = ShimmerBounds.View, theme = shimmerTheme)

    // The outer width and the image block width are both 372dp, so the image fills the tile edge
    // to edge.
    Column(
        modifier = modifier.width(372.dp),
        horizontalAlignment = Alignment.Start,
        verticalArrangement = Arrangement.Top
    ) {
        // Image Placeholder
        Box(
            modifier = Modifier
                .width(372.dp)
                .height(200.dp)
                .shimmer(shimmer)
                .background(shimmerColor, RoundedCornerShape(12.dp))
        )

        Spacer(modifier = Modifier.height(8.dp))

        // The 61dp button block keeps its size, and the weighted column takes the rest: 372 - 61 =
        // 311dp. wrapContentWidth lets that column measure at its widest child, the 200dp title
        // bar, and place it inside the 311dp slot instead of stretching it.
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Column(
                modifier = Modifier
                    .weight(1f)
                    .wrapContentWidth(),
                horizontalAlignment = Alignment.Start,
                verticalArrangement = Arrangement.Top
            ) {
                // Title Placeholder
                Box(
                    modifier = Modifier
                        .width(200.dp)
                        .height(20.dp)
                        .shimmer(shimmer)
                        .background(shimmerColor, RoundedCornerShape(12.dp))
                )

                // This 4dp gap separates the 20dp title bar from the 16dp level bar, so the left
                // column is 40dp tall. The row centres it vertically against the 34dp button
                // block.
                Spacer(modifier = Modifier.height(4.dp))

                // Level Info Placeholder
                Box(
                    modifier = Modifier
                        .width(34.dp)
                        .height(16.dp)
                        .shimmer(shimmer)
                        .background(shimmerColor, RoundedCornerShape(12.dp))
                )
            }

            // Button Placeholder
            Box(
                modifier = Modifier
                    .width(61.dp)
                    .height(34.dp)
                    .shimmer(shimmer)
                    .background(shimmerColor, RoundedCornerShape(12.dp)),
            )
        }
    }
}
