/*
 * Draws a rounded square filled with a radial gradient, with one of four bundled images chosen at
 * random and centred inside it. The outer box is sized by height and the inner image by width, so
 * with the defaults a 44dp image sits inside a 60dp square.
 */
package com.sydalin.garrotec.shared.song.ui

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
import androidx.compose.ui.unit.dp
import com.sydalin.garrotec.shared.ui.theme.gradientEndColor
import com.sydalin.garrotec.shared.ui.theme.gradientStartColor
import org.jetbrains.compose.resources.painterResource
import garrotec.shared.generated.resources.Res
import garrotec.shared.generated.resources.image_1
import garrotec.shared.generated.resources.image_2
import garrotec.shared.generated.resources.image_3
import garrotec.shared.generated.resources.image_4

@Composable
fun RandomImage(
    modifier: Modifier = Modifier,
    width: Float = 44f,
    height: Float = 60f,
    label: String? = null
) {
    val drawableList = listOf(
        Res.drawable.image_1,
        Res.drawable.image_2,
        Res.drawable.image_3,
        Res.drawable.image_4
    )
    // remember keeps the random pick across recompositions, so the image stays the same while this
    // call remains in the composition instead of changing on every redraw.
    val drawableResource = remember { drawableList.random() }
    // Centre and radius both scale with height: at the default 60 the centre is (78, 78) and the
    // radius is 150. These offsets are in pixels, while the box is sized in dp.
    val gradient = Brush.radialGradient(
        colors = listOf(gradientStartColor, gradientEndColor),
        center = Offset(height * 1.3f, height * 1.3f),
        radius = height * 2.5f
    )
    Box(
        modifier = modifier
            .size(height.dp)
            .clip(RoundedCornerShape(8.dp))
            .background(brush = gradient),
        contentAlignment = androidx.compose.ui.Alignment.Center
    ) {
        // Crop fills the width-sized square by trimming the image rather than letterboxing it, and
        // the tighter 12dp corner clip applies only to the image.
        Image(
            painter = painterResource(drawableResource),
            contentDescription = null,
            modifier = Modifier
                .size(width.dp)
                .clip(RoundedCornerShape(12.dp)),
            alignment = Alignment.Center,
            contentScale = ContentScale.Crop
        )
    }
}
