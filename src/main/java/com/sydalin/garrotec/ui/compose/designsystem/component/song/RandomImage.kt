/*
 * Shows a song thumbnail: one of four disc drawings, cropped and rounded, centred inside a larger
 * rounded square filled with a radial gradient.
 */
package com.sydalin.garrotec.ui.compose.designsystem.component.song

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.sydalin.garrotec.R
import com.sydalin.garrotec.ui.compose.designsystem.theme.gradientEnd
import com.sydalin.garrotec.ui.compose.designsystem.theme.gradientStart

@Composable
fun RandomImage(
    modifier: Modifier = Modifier,
    imageSize: Dp = 44.dp,
    size: Dp = 60.dp,
    contentDescription: String? = null
) {
    val images = listOf(
        R.drawable.song_disc_thumbnail_1,
        R.drawable.song_disc_thumbnail_2,
        R.drawable.song_disc_thumbnail_3,
        R.drawable.song_disc_thumbnail_4
    )
    // remember keeps the random pick across recompositions, so the picture does not flicker. A new
    // pick is made only when this call enters composition again.
    val resourceId = remember { images.random() }

    // The offset and radius use size.value directly as pixels, not converted from dp. With the
    // default 60 dp, the centre is (78, 78) px and the radius is 150 px, so where the centre falls
    // in the box depends on screen density.
    val gradient = Brush.radialGradient(
        colors = listOf(gradientStart, gradientEnd),
        center = Offset(1.3f * size.value, 1.3f * size.value),
        radius = size.value * 2.5f
    )

    Box(
        modifier = modifier
            .size(size)
            .clip(RoundedCornerShape(8.dp))
            .background(brush = gradient),
        contentAlignment = Alignment.Center,
    ) {
        // With the defaults, a 44 dp image inside a 60 dp box leaves an 8 dp gradient border on
        // each side. Crop fills the square and cuts off any overflow.
        Image(
            painter = painterResource(resourceId),
            contentDescription = contentDescription,
            modifier = Modifier
                .size(imageSize)
                .clip(RoundedCornerShape(12.dp)),
            alignment = Alignment.Center,
            contentScale = ContentScale.Crop
        )
    }
}
