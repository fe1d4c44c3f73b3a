/*
 * Lays out the support part of the settings screen as a 32 dp gap, a small contact label, a
 * contact row and a clickable how-to line. Neither tap is handled here: the row calls
 * contactAction and the line calls addSongAction.
 */
package com.sydalin.garrotec.ui.features.settingsscreen

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.sydalin.garrotec.R
import com.sydalin.garrotec.shared.appSettings.ui.IconTextRow
import com.sydalin.garrotec.ui.compose.designsystem.theme.bodyFontFamily
import com.sydalin.garrotec.ui.compose.designsystem.theme.primaryTextColor
import app.common.functions.SupportAction

/**
 * These children have no container of their own, so the calling layout decides how they stack.
 */
@Composable
fun SupportSection(addSongAction: SupportAction, contactAction: SettingsItemAction) {
    Spacer(Modifier.height(32.dp))

    Text(
        text = stringResource(R.string.contact_us),
        color = primaryTextColor.copy(alpha = 0.87f),
        fontFamily = bodyFontFamily,
        fontSize = 12.sp
    )

    Spacer(Modifier.height(18.dp))

    IconTextRow(
        onClick = { contactAction() }
    )

    Spacer(Modifier.height(18.dp))

    // fillMaxWidth makes the whole width tappable, and alpha 0.6 dims this line below the 0.87
    // label.
    Text(
        modifier = Modifier
            .fillMaxWidth()
            .clickable { addSongAction() },
        text = stringResource(R.string.how_do_i_add_my_song_to_garrotec),
        fontFamily = bodyFontFamily,
        fontSize = 12.sp,
        color = primaryTextColor.copy(alpha = 0.6f)
    )
}
