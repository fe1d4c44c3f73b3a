/*
 * Draws a row with an accent-coloured plus icon and a bold prompt to bring your own song, inset 12
 * dp at each side. It has no click handling of its own.
 */
package com.sydalin.garrotec.ui.features.songs

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.sydalin.garrotec.ui.compose.designsystem.theme.accentColor
import com.sydalin.garrotec.ui.compose.designsystem.theme.titleFontFamily

@Composable
fun SongsFragmentBringOwnSong() {
    // CenterVertically lines the 16 sp text up with the middle of the icon.
    Row(
        modifier = Modifier.padding(horizontal = 12.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The content description gives screen readers a spoken label for the icon, and its text
        // is fixed here instead of read from resources.
        Icon(
            imageVector = Icons.Default.Add,
            contentDescription = "Add",
            tint = accentColor
        )
        Spacer(modifier = Modifier.width(8.dp))
        Text(
            text = "Bring your own song",
            color = accentColor,
            fontFamily = titleFontFamily,
            fontWeight = FontWeight.ExtraBold,
            fontSize = 16.sp
        )
    }
}
