/*
 * Draws a loading placeholder for a recent-course tile: a dark rounded card holding a 92dp square
 * block on the left and four stacked bars of differing widths on the right. One shimmer instance,
 * built from the library's default theme with a custom timing, tilt, gradient and band width, is
 * applied to every block so they all animate with the same settings.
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
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.unit.dp
import com.valentinilk.shimmer.ShimmerBounds
import com.valentinilk.shimmer.defaultShimmerTheme
import com.valentinilk.shimmer.rememberShimmer
import com.valentinilk.shimmer.shimmer

/**
 * Takes only a modifier, which is applied to the outer row ahead of its fixed width, background
 * and padding.
 */
@Composable
fun ShimmerRecentCourseTile(modifier: Modifier = Modifier) {
    val shimmerColor = Color(0xFF2E2C41)
    val theme = defaultShimmerTheme
    // Each sweep lasts 1500 ms at constant speed after a 10 ms delay, then jumps back to the start
    // rather than reversing.
    val animationSpec = infiniteRepeatable<Float>(
        animation = tween(1500, easing = LinearEasing, delayMillis = 10),
        repeatMode = RepeatMode.Restart
    )

    // Gradient stops are fully opaque white at both edges and 0.2 alpha in the middle.
    val color = listOf(
        Color.White.copy(alpha = 1f),
        Color.White.copy(alpha = 0.2f),
        Color.White.copy(alpha = 1f)
    )

    // Remembered, so the same instance and its running animation survive recomposition.
    val shimmerInstance = rememberShimmer(
        shimmerBounds = ShimmerBounds.View,
        theme = theme.copy(
            animationSpec = animationSpec,
            rotation = 5f,
            shaderColors = color,
            shaderColorStops = null,
            shimmerWidth = 200.dp
        )
    )

    Row(
        modifier = modifier
            .width((LocalConfiguration.current.screenWidthDp * 0.8).dp)
            .background(Color(0xFF1E1C2D), shape = RoundedCornerShape(12.dp))
            .padding(12.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Box(
            modifier = Modifier
                .width(92.dp)
                .height(92.dp)
                .shimmer(shimmerInstance)
                .background(shimmerColor, shape = RoundedCornerShape(12.dp))
        )
        Spacer(modifier = Modifier.width(12.dp))
        Column(
            horizontalAlignment = Alignment.Start,
            verticalArrangement = Arrangement.Top
        ){
            // The four bars repeat the square's pattern with a 4dp gap between each and a 12dp
            // corner radius, which rounds these short bars into pill shapes.
            Box( modifier = Modifier
                .width(46.dp)
                .height(14.dp)
                .shimmer(shimmerInstance)
                .background(shimmerColor, shape = RoundedCornerShape(12.dp)))
            Spacer(modifier = Modifier.height(4.dp))
            Box( modifier = Modifier
                .width(206.dp)
                .height(20.dp)
                .shimmer(shimmerInstance)
                .background(shimmerColor, shape = RoundedCornerShape(12.dp)))
            Spacer(modifier = Modifier.height(4.dp))
            Box( modifier = Modifier
                .width(50.dp)
                .height(16.dp)
                .shimmer(shimmerInstance)
                .background(shimmerColor, shape = RoundedCornerShape(12.dp)))
            Spacer(modifier = Modifier.height(4.dp))
            Box( modifier = Modifier
                .width(131.dp)
                .height(15.dp)
                .shimmer(shimmerInstance)
                .background(shimmerColor, shape = RoundedCornerShape(12.dp)))
        }
    }
}
