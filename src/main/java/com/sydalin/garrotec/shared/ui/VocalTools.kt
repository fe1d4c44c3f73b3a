/*
 * Renders a selectable card for one vocal tool, pairing a localized title with its icon. ToolCard
 * asks toolTitle and toolIcon for the resources that match the tool type and selection flag, then
 * lays them out side by side in a rounded, clickable row. Selection changes only what is looked
 * up. The card does not track or toggle it, so the caller owns isSelected and must pass the new
 * value after onClick for the SMART_NORNELIN label and icon to flip.
 */
package com.sydalin.garrotec.shared.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.sydalin.garrotec.shared.ui.theme.bodyFontFamily
import com.sydalin.garrotec.shared.ui.theme.cardBackgroundColor
import com.sydalin.garrotec.shared.ui.theme.primaryTextColor

import org.jetbrains.compose.resources.DrawableResource
import org.jetbrains.compose.resources.StringResource
import org.jetbrains.compose.resources.painterResource
import org.jetbrains.compose.resources.stringResource

import garrotec.shared.generated.resources.Res
import garrotec.shared.generated.resources.breath_monitor_icon
import garrotec.shared.generated.resources.breath_monitor_title
import garrotec.shared.generated.resources.smart_nornelin_off_icon
import garrotec.shared.generated.resources.smart_nornelin_off_title
import garrotec.shared.generated.resources.smart_nornelin_on_icon
import garrotec.shared.generated.resources.smart_nornelin_on_title
import garrotec.shared.generated.resources.vocal_range_icon
import garrotec.shared.generated.resources.vocal_range_title
import garrotec.shared.generated.resources.warmup_icon
import garrotec.shared.generated.resources.warmup_title

/**
 * isSelected defaults to false, so a caller that omits it always gets the off title and icon for
 * SMART_NORNELIN.
 */
@Composable
fun ToolCard(
    toolType: VocalToolType,
    isSelected: Boolean = false,
    onClick: () -> Unit
) {
    // Modifier order matters: clip comes before background so the fill takes the 8dp rounded
    // corners, and clickable sits before padding so the whole padded card, not just its content,
    // reacts to taps. widthIn sets only a 171dp floor, so a longer title can still widen the card.
    Row(
        modifier = Modifier
            .clip(RoundedCornerShape(8.dp))
            .background(cardBackgroundColor())
            .widthIn(min = 171.dp)
            .clickable { onClick() }
            .padding(horizontal = 12.dp, vertical = 14.dp),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Text comes first in the Row, so the title sits left of the icon; it is capped at two
        // lines of 16sp line height, so a long title wraps but the card grows no taller than that.
        Text(
            text = stringResource(toolTitle(toolType, isSelected)),
            color = primaryTextColor().copy(alpha = 0.87f),
            fontSize = 14.sp,
            fontWeight = FontWeight.Medium,
            fontFamily = bodyFontFamily(),
            textAlign = TextAlign.Center,
            lineHeight = 16.sp,
            maxLines = 2
        )
        Spacer(Modifier.width(12.dp))
        // contentDescription is null, which leaves the title beside it as the only label
        // accessibility services announce for the card.
        Image(
            painter = painterResource(toolIcon(toolType, isSelected)),
            contentDescription = null,
            modifier = Modifier.size(40.dp)
        )
        
    }
}

/**
 * The when has no else branch, so a new VocalToolType value will not compile until it gets a
 * branch here and in toolTitle. Only SMART_NORNELIN has separate on and off icons; the other tools
 * ignore isSelected.
 */
fun toolIcon(drawableType: VocalToolType, isSelected: Boolean): DrawableResource {
    return when (drawableType) {
        VocalToolType.SMART_NORNELIN -> if(isSelected) Res.drawable.smart_nornelin_on_icon else Res.drawable.smart_nornelin_off_icon
        VocalToolType.VOCAL_RANGE -> Res.drawable.vocal_range_icon
        VocalToolType.WARMUP -> Res.drawable.warmup_icon
        VocalToolType.BREATH_MONITOR -> Res.drawable.breath_monitor_icon
    }
}

/**
 * Keep this in step with toolIcon: SMART_NORNELIN switches its title with isSelected exactly as its
 * icon does.
 */
fun toolTitle(drawableType: VocalToolType, isSelected: Boolean): StringResource {
    return when (drawableType) {
        VocalToolType.SMART_NORNELIN ->  if(isSelected) Res.string.smart_nornelin_on_title else Res.string.smart_nornelin_off_title
        VocalToolType.VOCAL_RANGE -> Res.string.vocal_range_title
        VocalToolType.WARMUP -> Res.string.warmup_title
        VocalToolType.BREATH_MONITOR -> Res.string.breath_monitor_title
    }
}
