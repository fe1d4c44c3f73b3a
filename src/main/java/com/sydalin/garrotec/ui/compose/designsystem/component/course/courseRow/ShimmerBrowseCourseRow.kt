/*
 * Draws a loading placeholder for a browse course row: a title bar above a row of four course tile
 * placeholders, each sized by the caller's CourseTileDefaults.Shape. A shimmer theme is built and
 * remembered here, then applied only to the title bar through the shimmer modifier. The tiles come
 * from ShimmerCourseTile.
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
import com.sydalin.garrotec.ui.compose.designsystem.component.course.coursetile.CourseTileDefaults
import com.sydalin.garrotec.ui.compose.designsystem.component.course.coursetile.ShimmerCourseTile
import com.valentinilk.shimmer.ShimmerBounds
import com.valentinilk.shimmer.defaultShimmerTheme
import com.valentinilk.shimmer.rememberShimmer
import com.valentinilk.shimmer.shimmer

@Composable
fun ShimmerBrowseCourseRow(
    modifier: Modifier = Modifier,
    courseTileSize: CourseTileDefaults.Shape
) {
    // The sweep is linear, lasts 1500 ms after a 10 ms delay and restarts from the start edge
    // rather than reversing. It is tilted 5 degrees across a 200 dp band. The alphas 1.0, 0.2, 1.0
    // fade covered content to 20 percent at the band's centre and back, and a null stop list
    // spaces them evenly.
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
    // View bounds tie the sweep to the element that carries the shimmer modifier.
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
            // Always four tiles, 12 dp apart, whatever courseTileSize is passed.
            repeat(4){
                ShimmerCourseTile(
                    shape = courseTileSize
                )
            }
        }
    }

}
