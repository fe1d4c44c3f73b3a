/*
 * Draws a loading placeholder for a featured course row: a shimmering title bar above a row of two
 * ShimmerFeaturedTile placeholders. The shimmer theme, title bar and spacing repeat those of the
 * browse row placeholder, so the two look alike while loading. Only the tile type and count
 * differ, and this row takes no tile size.
 */
package com.sydalin.garrotec.ui.compose.designsystem.component.course.courseRow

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
import com.sydalin.garrotec.ui.compose.designsystem.component.course.ShimmerFeaturedTile
import com.valentinilk.shimmer.ShimmerBounds
import com.valentinilk.shimmer.defaultShimmerTheme
import com.valentinilk.shimmer.rememberShimmer
import com.valentinilk.shimmer.shimmer

@Composable
fun ShimmerFeaturedCourseRow(
    modifier: Modifier = Modifier
) {
    // This is the same theme as the browse row: a linear 1500 ms sweep that restarts each cycle
    // after a 10 ms delay. It is tilted 5 degrees and 200 dp wide, and dims covered pixels to 20
    // percent alpha at the band's centre.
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
            Color.Unspecified.copy(alpha = 1.0f),
            Color.Unspecified.copy(alpha = 0.2f),
            Color.Unspecified.copy(alpha = 1.0f)
        ),
        shaderColorStops = null,
        shimmerWidth = 200.dp
    )
    // Remembered so the animation state persists across recomposition; View bounds scope the sweep
    // to the shimmering element.
    val shimmer = rememberShimmer(
        shimmerBounds = ShimmerBounds.View, theme = shimmerTheme
    )
    Column(
        modifier = modifier
            .padding(horizontal = 20.dp),
        horizontalAlignment = Alignment.Start
    ) {
        Box(
            modifier = modifier
                .width(152.dp)
                .height(24.dp)
                .shimmer(shimmer)
                .background(
                    color = Color(0xFF2E2C41),
                    shape = RoundedCornerShape(4.dp)
                ),
            contentAlignment = Alignment.TopStart
        ) { }
        Spacer(modifier = Modifier.height(12.dp))
        Row(
            modifier = modifier
                .padding(bottom = 28.dp),
            horizontalArrangement = Arrangement.spacedBy(12.dp),
            verticalAlignment = Alignment.Top
        ) {
            // Two featured tiles, 12 dp apart, with 28 dp of bottom padding on the row.
            repeat(2){
                ShimmerFeaturedTile()
            }
        }
    }

}
