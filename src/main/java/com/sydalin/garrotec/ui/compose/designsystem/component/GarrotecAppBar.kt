/*
 * Draws a fixed-height top bar as a single Row: a back IconButton that forwards taps to the
 * caller's onBackClick, followed by a bold one-line title. Colours and the title family come from
 * the design system theme values, so the bar follows the shared dark palette. The caller can only
 * change the background and add modifiers.
 */
package com.sydalin.garrotec.ui.compose.designsystem.component

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.sydalin.garrotec.ui.compose.designsystem.theme.primaryTextColor
import com.sydalin.garrotec.ui.compose.designsystem.theme.screenBackgroundColor
import com.sydalin.garrotec.ui.compose.designsystem.theme.titleFontFamily

/**
 * Top bar of the full-screen lists and settings: a back arrow that runs onBackClick, then the
 * title on one line.
 */
@Composable
fun garrotecAppBar(
    modifier: Modifier = Modifier,
    title: String,
    backgroundColor: Color = screenBackgroundColor,
    onBackClick: () -> Unit
) {
    // The caller's modifier comes first in the chain, so anything it adds, such as padding, wraps
    // outside the full width, 56 dp height and background set here.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .height(56.dp)
            .background(backgroundColor),
        verticalAlignment = Alignment.CenterVertically
    ) {
        IconButton(onClick = onBackClick, modifier = Modifier.padding(start = 4.dp)) {
            Icon(
                imageVector = Icons.AutoMirrored.Filled.ArrowBack,
                contentDescription = null,
                tint = primaryTextColor
            )
        }
        // The title gets whatever width the button leaves. One line with an ellipsis keeps a long
        // title from wrapping past the 56 dp height. The text is primaryTextColor at 87% alpha.
        Text(
            text = title,
            color = primaryTextColor.copy(alpha = 0.87f),
            fontFamily = titleFontFamily,
            fontWeight = FontWeight.Bold,
            fontSize = 18.sp,
            maxLines = 1,
            overflow = TextOverflow.Ellipsis,
            modifier = Modifier.padding(end = 20.dp)
        )
    }
}
