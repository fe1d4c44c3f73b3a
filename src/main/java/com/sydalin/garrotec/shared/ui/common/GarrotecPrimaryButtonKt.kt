/*
 * Draws a tappable row with rounded corners and centered content: an optional leading icon
 * followed by a text label. The caller supplies the label, the click handler and, optionally, an
 * icon painter and an enabled flag. The enabled flag only turns the click on or off, because the
 * colors are the same either way.
 */
package com.sydalin.garrotec.shared.ui.common

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.unit.dp
import com.sydalin.garrotec.shared.ui.theme.primaryButtonBackgroundColor
import com.sydalin.garrotec.shared.ui.theme.primaryButtonTextColor

@Composable
fun PrimaryButton(
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    text: String,
    painter: Painter? = null,
    onClick: () -> Unit,
) {
    // The modifier order matters here. The caller's modifier comes first. The clip comes before
    // the background, so the rectangle background and the click ripple get the 8dp rounded
    // corners. The padding comes after clickable, so the padded area is part of the tap target.
    Row(
        modifier = modifier
            .clip(RoundedCornerShape(8.dp))
            .background(primaryButtonBackgroundColor, RectangleShape)
            .clickable(enabled = enabled, onClick = onClick)
            .padding(vertical = 10.dp, horizontal = 16.dp)
            .wrapContentSize(),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The icon and its 8dp gap are added only when a painter is given, so a button with only
        // text has no leading space.
        if (painter != null) {
            // With no content description, the icon is treated as decoration and the label carries
            // the meaning.
            Icon(painter = painter, contentDescription = null, modifier = Modifier.size(18.dp))
            Spacer(modifier = Modifier.width(8.dp))
        }
        Text(
            text = text, color = primaryButtonTextColor, style = MaterialTheme.typography.labelLarge
        )
    }
}
