/*
 * Renders a loading skeleton for a courses section with a title bar, three chip-sized boxes and a
 * recent-course tile placeholder. The title bar and the three boxes use one remembered shimmer
 * instance built from a custom theme, so they animate in step. The placeholder shapes are fixed
 * sizes with a shared fill colour and 12dp rounded corners, and all are inset 20dp from the start.
 */
package com.sydalin.garrotec.shared.home.common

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
import com.sydalin.garrotec.shared.course.ui.shimmer.ShimmerRecentCourseTile
import com.valentinilk.shimmer.ShimmerBounds
import com.valentinilk.shimmer.defaultShimmerTheme
import com.valentinilk.shimmer.rememberShimmer
import com.valentinilk.shimmer.shimmer

@Composable
fun ShimmerMyCourses(
    modifier: Modifier = Modifier
) {
    // This one fill colour is shared by every placeholder box in this composable.
    val shimmerBgColor = Color(0xFF2E2C41)
    // The theme is a 1500ms linear sweep with a 10ms delay that restarts each cycle. The shader
    // runs opaque, then alpha 0.2, then opaque, so a dimmer band passes across each box.
    val shimmerTheme = defaultShimmerTheme.copy(
        animationSpec = infiniteRepeatable(
            animation = tween(durationMillis = 1500, delayMillis = 10, easing = LinearEasing),
            repeatMode = RepeatMode.Restart
        ),
        shaderColors = listOf(
            Color.White.copy(alpha = 1.0f),
            Color.White.copy(alpha = 0.2f),
            Color.White.copy(alpha = 1.0f)
        )
    )

    // rememberShimmer keeps one instance across recompositions, and ShimmerBounds.View measures
    // the sweep against each shimmered element's own bounds.
    val shimmerInstance = rememberShimmer(shimmerBounds = ShimmerBounds.View, theme = shimmerTheme)
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Spacer(modifier = Modifier.height(20.dp))
        // In this chain the shimmer comes before the background, so the rounded background is part
        // of the content the shimmer draws over.
        Box(
            modifier = Modifier
                .padding(start = 20.dp)
                .width(206.dp)
                .height(20.dp)
                .shimmer(shimmerInstance)
                .background(
                    color = shimmerBgColor,
                    shape = RoundedCornerShape(12.dp)
                )
        )
        Spacer(modifier = Modifier.height(12.dp))
        Row(
            modifier = Modifier
                .padding(start = 20.dp),
            horizontalArrangement = Arrangement.spacedBy(12.dp),
            verticalAlignment = Alignment.Top
        ) {
            // The range 0..2 is inclusive, which gives three 92dp boxes. With spacedBy(12.dp) the
            // row spans 3×92 + 2×12 = 300dp after the 20dp start padding.
            for (i in 0..2) {
                Box(
                    modifier = Modifier
                        .width(92.dp)
                        .height(33.dp)
                        .shimmer(shimmerInstance)
                        .background(
                            color = shimmerBgColor,
                            shape = RoundedCornerShape(12.dp)
                        )
                )
            }
        }
        Spacer(modifier = Modifier.height(12.dp))
        // ShimmerRecentCourseTile is called with no arguments, so this Box only adds the same 20dp
        // start inset as the rows above.
        Box(modifier = Modifier.padding(start = 20.dp), contentAlignment = Alignment.TopStart) {
            ShimmerRecentCourseTile()
        }
    }
}
