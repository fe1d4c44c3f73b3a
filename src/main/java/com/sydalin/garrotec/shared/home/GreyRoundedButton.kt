/*
 * Draws a compact pill-shaped text button in the theme's grey background, border and text colors,
 * and calls onClick when it is tapped.
 */
package com.sydalin.garrotec.shared.home

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.sydalin.garrotec.shared.ui.theme.GreyButtonBackground
import com.sydalin.garrotec.shared.ui.theme.GreyButtonBorder
import com.sydalin.garrotec.shared.ui.theme.textColor as TextColor
import com.sydalin.garrotec.shared.ui.theme.primaryFontFamily

@Composable
fun GreyRoundedButton(
    modifier: Modifier = Modifier,
    text: String,
    onClick: () -> Unit
) {
    // Small text button for genre switcher
    val backgorundColor = GreyButtonBackground
    val borderColor = GreyButtonBorder
    val textColor = TextColor
    // Clip comes first so the background and the click ripple stay inside the rounded shape. The
    // border reuses the same 20dp shape, and because 20dp is more than half this small pill's
    // height, the ends render as semicircles.
    Box(
        modifier = modifier
            .clip(RoundedCornerShape(20.dp))
            .background(backgorundColor)
            .border(BorderStroke(1.dp, borderColor), RoundedCornerShape(20.dp))
            .clickable { onClick()}
            .padding(horizontal = 6.dp, vertical = 4.dp),
        contentAlignment = Alignment.Center
    ) {
        // The 7sp text plus 4dp of vertical padding sets the pill's height, and because clickable
        // comes before padding, the padding also counts toward the tap target.
        Text(
            text = text,
            color = textColor.copy(alpha = 0.87f),
            fontSize = 7.sp,
            fontFamily = primaryFontFamily()
        )
    }
}
