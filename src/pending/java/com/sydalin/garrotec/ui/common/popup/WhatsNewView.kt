package com.sydalin.garrotec.ui.common.popup

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import com.sydalin.garrotec.ui.compose.designsystem.theme.appFontFamily
import com.sydalin.garrotec.ui.compose.designsystem.theme.buttonTextColor

/**
 * RowScope receiver matches the content slot type of Material3 buttons; label text and 15sp size
 * are fixed here.
 */
val gotItLambda: @Composable RowScope.() -> Unit = {
    androidx.compose.material3.Text(
        text = "Got it!",
        color = buttonTextColor,
        fontSize = 15.sp,
        fontWeight = FontWeight.b.a(),
        fontFamily = appFontFamily
    )
}
