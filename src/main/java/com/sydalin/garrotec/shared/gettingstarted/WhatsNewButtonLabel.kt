package com.sydalin.garrotec.shared.gettingstarted

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

import com.sydalin.garrotec.shared.ui.theme.appFontFamily
import com.sydalin.garrotec.shared.ui.theme.primaryTextColor

import org.jetbrains.compose.resources.stringResource

import garrotec.shared.generated.resources.Res
import garrotec.shared.generated.resources.whats_new_button

/**
 * Label shown inside the button of the "What's new" view.
 */
internal val whatsNewButtonLabel: @Composable RowScope.() -> Unit = {
    Text(
        text = stringResource(Res.string.whats_new_button),
        color = primaryTextColor,
        fontSize = 15.sp,
        fontWeight = FontWeight.Bold,
        fontFamily = appFontFamily()
    )
}
