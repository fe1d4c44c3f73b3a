/*
 * Draws one card per call for a VocalToolType, mapping the type to a label string and to an icon
 * drawable in two separate when expressions. Neither when has an else branch, so a new
 * VocalToolType stops compilation until each gains a branch, which keeps the label and icon
 * choices in step.
 */
package com.sydalin.garrotec.shared.home.common

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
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
import com.sydalin.garrotec.shared.ui.theme.ToolCardBackground
import com.sydalin.garrotec.shared.ui.theme.ToolTextColor
import com.sydalin.garrotec.shared.ui.theme.secondaryFontFamily
import org.jetbrains.compose.resources.painterResource
import org.jetbrains.compose.resources.stringResource
import garrotec.shared.generated.resources.Res
import garrotec.shared.generated.resources.breath_monitor
import garrotec.shared.generated.resources.smart_nornelin
import garrotec.shared.generated.resources.smart_nornelin_off
import garrotec.shared.generated.resources.vocal_range
import garrotec.shared.generated.resources.warm_up
import garrotec.shared.generated.resources.warmup

/**
 * Tool card: a label on the left and a 40dp icon on the right. enabled only changes SMART_NORNELIN,
 * which switches both its label and its icon to the off variants. Other tools look the same either
 * way.
 */
@Composable
fun VocalToolItem(
    toolType: VocalToolType,
    enabled: Boolean,
    onClick: () -> Unit
) {
    // Order matters here. Clip comes before background, so the fill gets rounded corners, and
    // clickable comes before padding, so taps inside the padding still count. widthIn only sets a
    // 171dp minimum, so long labels can widen the card.
    Row(
        modifier = Modifier
            .clip(RoundedCornerShape(8.dp))
            .background(ToolCardBackground)
            .widthIn(min = 171.dp)
            .clickable(onClick = onClick)
            .padding(horizontal = 12.dp, vertical = 14.dp),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        val label = when (toolType) {
            VocalToolType.VOCAL_RANGE -> Res.string.vocal_range
            VocalToolType.WARMUP -> Res.string.warm_up
            VocalToolType.BREATH_MONITOR -> Res.string.breath_monitor
            VocalToolType.SMART_NORNELIN -> if (enabled) Res.string.smart_nornelin else Res.string.smart_nornelin_off
        }

        // The label color is ToolTextColor at 87 percent alpha. Text past two lines is clipped,
        // since no overflow style is set.
        Text(
            text = stringResource(label),
            color = ToolTextColor.copy(alpha = 0.87f),
            fontSize = 14.sp,
            fontWeight = FontWeight.Bold,
            fontFamily = secondaryFontFamily(),
            textAlign = TextAlign.Start,
            lineHeight = 16.sp,
            maxLines = 2
        )

        // SpaceBetween adds no gap once the label fills the row, so this spacer keeps at least
        // 12dp between the label and the icon.
        Spacer(modifier = Modifier.width(12.dp))
        val icon = when (toolType) {
            VocalToolType.VOCAL_RANGE -> Res.drawable.vocal_range
            VocalToolType.WARMUP -> Res.drawable.warmup
            VocalToolType.BREATH_MONITOR -> Res.drawable.breath_monitor
            VocalToolType.SMART_NORNELIN -> if (enabled) Res.drawable.smart_nornelin else Res.drawable.smart_nornelin_off
        }
        // The icon has a null content description, so accessibility services treat it as
        // decorative. It stays fixed at 40dp regardless of the label's height.
        Image(
            painter = painterResource(icon),
            contentDescription = null,
            modifier = Modifier.size(40.dp)
        )
    }
}
