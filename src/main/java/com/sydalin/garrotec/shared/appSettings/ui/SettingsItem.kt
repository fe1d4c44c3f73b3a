package com.sydalin.garrotec.shared.appSettings.ui

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.sydalin.garrotec.shared.ui.theme.bodyFontFamily
import com.sydalin.garrotec.shared.ui.theme.textColor

/**
 * One tappable settings line, such as log out or sign up; the whole row is the click target.
 */
@Composable
fun SettingsItem(text: String, onClick: () -> Unit) {
    Text(
        text = text,
        modifier = Modifier
            .fillMaxWidth()
            .clickable { onClick() }
            .padding(vertical = 12.dp),
        color = textColor,
        fontSize = 16.sp,
        fontFamily = bodyFontFamily()
    )
}
