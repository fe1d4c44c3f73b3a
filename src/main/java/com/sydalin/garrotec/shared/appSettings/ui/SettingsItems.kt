/*
 * Holds a composable lambda that draws the localised settings hint as italic text in the secondary
 * font family. The text colour is set to 0.38 alpha, so it reads as muted hint text.
 */
package com.sydalin.garrotec.shared.appSettings.ui

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontStyle
import com.sydalin.garrotec.shared.ui.theme.secondaryFontFamily
import com.sydalin.garrotec.shared.ui.theme.textColor
import org.jetbrains.compose.resources.stringResource
import garrotec.shared.generated.resources.getStringResourceSettingsHint

internal val textLambda = @Composable {
    Text(
        text = stringResource(getStringResourceSettingsHint()),
        fontStyle = FontStyle.Italic,
        fontFamily = secondaryFontFamily(),
        color = textColor.copy(alpha = 0.38f)
    )
}
