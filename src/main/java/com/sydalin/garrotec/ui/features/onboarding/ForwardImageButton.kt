/*
 * Draws a full-width footer strip on the surface colour, topped by a faint one-pixel-style
 * divider, with a round 54dp forward icon pushed to the end edge. The single `enabled` flag drives
 * both which drawable is shown and whether taps reach the caller's `onClick`.
 */
package com.sydalin.garrotec.ui.features.onboarding

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Divider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.sydalin.garrotec.R
import com.sydalin.garrotec.ui.compose.designsystem.theme.primaryTextColor
import com.sydalin.garrotec.ui.compose.designsystem.theme.surfaceColor

/**
 * Stateless: it holds no state of its own, so the caller must recompose it with a new `enabled`
 * value to change its look or behaviour.
 */
@Composable
fun ForwardImageButton(
    enabled: Boolean,
    onClick: () -> Unit,
) {
    // `Alignment.End` follows layout direction, so the icon sits at the right in left-to-right
    // layouts and at the left in right-to-left ones.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .wrapContentHeight()
            .background(surfaceColor()),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.End
    ) {
        // The Column fills the width, so the divider spans the whole footer at 20% of the primary
        // text colour.
        Divider(
            color = primaryTextColor().copy(alpha = 0.2f),
            thickness = 1.dp,
        )
        // enabled picks the icon and gates the click; onClick fires only when enabled.
        val drawableRes = if (enabled) {
            R.drawable.ic_go_ahead
        } else {
            R.drawable.ic_go_ahead_disable
        }
        // Padding comes before size and clickable, so the footprint is 86dp wide (54 + 2×16) and
        // 102dp tall (54 + 2×24), but only the inner 54dp box takes taps. Clipping before
        // clickable keeps the ripple round.
        Image(
            painter = painterResource(id = drawableRes),
            contentDescription = null,
            modifier = Modifier
                .padding(horizontal = 16.dp, vertical = 24.dp)
                .size(54.dp)
                .clip(CircleShape)
                .clickable(enabled = enabled, onClick = onClick),
            contentScale = ContentScale.FillBounds
        )
    }
}
