/*
 * Draws a small pill-shaped grey button: a centered text label on a grey fill with a thin border,
 * calling onClick when tapped. The caller's modifier comes first, so its size and placement apply
 * outside the clip, fill and border.
 */
package com.sydalin.garrotec.ui.compose.designsystem.component

import androidx.compose.foundation.background
import androidx.compose.foundation.border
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
import androidx.compose.foundation.BorderStroke

import com.sydalin.garrotec.ui.compose.designsystem.theme.buttonFontFamily
import com.sydalin.garrotec.ui.compose.designsystem.theme.greyBackgroundColor
import com.sydalin.garrotec.ui.compose.designsystem.theme.greyBorderColor
import com.sydalin.garrotec.ui.compose.designsystem.theme.primaryTextColor

@Composable
fun GreyRoundedButton(
    modifier: Modifier = Modifier,
    text: String,
    onClick: () -> Unit
) {
    // Clip comes before background and clickable, so both the fill and the press ripple follow the
    // 20dp corners. Padding comes last, so the 6dp by 4dp inset lies inside the tappable, bordered
    // area.
    Box(
        modifier = modifier
            .clip(RoundedCornerShape(20.dp))
            .background(greyBackgroundColor)
            .border(BorderStroke(1.dp, color = greyBorderColor), RoundedCornerShape(20.dp))
            .clickable { onClick() }
            .padding(horizontal = 6.dp, vertical = 4.dp),
        contentAlignment = Alignment.Center
    ) {
        Text(text = text,
            color = primaryTextColor.copy(0.87f),
            fontSize = 7.sp,
            fontFamily = buttonFontFamily)
    }
}
