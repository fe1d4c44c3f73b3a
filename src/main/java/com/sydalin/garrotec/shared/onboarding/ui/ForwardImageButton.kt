/*
 * Draws a full-width bottom bar with a circular forward image that invokes the given action when
 * tapped. A faint divider runs across the top of the bar. The column aligns its children to the
 * end, so the button sits at the trailing edge. What the tap does is decided entirely by the
 * ForwardButtonAction passed in, which is called with no arguments.
 */
package com.sydalin.garrotec.shared.onboarding.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Divider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp
import com.sydalin.garrotec.shared.ui.theme.BottomBarBackgroundColor
import com.sydalin.garrotec.shared.ui.theme.PrimaryContentColor
import org.jetbrains.compose.resources.painterResource
import garrotec.shared.generated.resources.forwardButtonImage

@Composable
fun ForwardImageButton(action: ForwardButtonAction) {
    Column(
        modifier = Modifier.fillMaxWidth().wrapContentHeight().background(BottomBarBackgroundColor, RectangleShape),
        horizontalAlignment = Alignment.End
    ) {
        // Primary content color at 20% alpha gives a subdued line between the screen content and
        // the bar.
        Divider(thickness = 1.dp, color = PrimaryContentColor.copy(alpha = 0.2f))
        // Clip comes before clickable so the press ripple is drawn inside the circle; the padding
        // is 16dp horizontally and 24dp vertically around a 54dp image.
        Image(
            painter = painterResource(
                forwardButtonImage()
            ),
            modifier = Modifier.padding(16.dp, 24.dp).size(54.dp)
                .clip(CircleShape)
                .clickable { action() },
            contentDescription = null,
            contentScale = ContentScale.Fit
        )

    }
}
