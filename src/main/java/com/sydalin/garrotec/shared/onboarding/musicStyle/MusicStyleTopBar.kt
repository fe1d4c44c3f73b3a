/*
 * Draws a full-width header below the status bar that holds one tick icon above a 1dp divider. The
 * caller owns the selected flag, and a tap only reports itself through onClick, so the icon
 * changes only when the caller recomposes with a new value.
 */
package com.sydalin.garrotec.shared.onboarding.musicStyle

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material3.HorizontalDivider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp
import com.sydalin.garrotec.shared.ui.theme.OutlineColor
import org.jetbrains.compose.resources.painterResource
import garrotec.shared.generated.resources.Res
import garrotec.shared.generated.resources.ic_tick_filled
import garrotec.shared.generated.resources.ic_tick_outlined

@Composable
fun MusicStyleTopBar(
    selected: Boolean,
    onClick: () -> Unit
) {
    Column(
        modifier = Modifier.fillMaxWidth().wrapContentHeight().statusBarsPadding()
    ) {
        // Shows the filled tick when selected and the outlined one otherwise. Clickable comes
        // after the padding, so only the icon itself reacts to taps, not its 20dp and 18dp
        // margins.
        Image(
            painter = if (selected) painterResource(resource = Res.drawable.ic_tick_filled)
            else painterResource(resource = Res.drawable.ic_tick_outlined),
            contentDescription = null,
            modifier = Modifier.padding(horizontal = 20.dp, vertical = 18.dp).clickable(onClick = onClick),
            contentScale = ContentScale.Crop
        )
        HorizontalDivider(modifier = Modifier.fillMaxWidth(), thickness = 1.dp, color = OutlineColor)
    }
}
