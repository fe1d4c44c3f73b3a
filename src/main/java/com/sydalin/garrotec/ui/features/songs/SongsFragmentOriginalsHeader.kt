/*
 * Draws the Originals section title as a lazy-list item, in full-width, 24 sp extra-bold text at
 * 87 percent opacity.
 */
package com.sydalin.garrotec.ui.features.songs

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.sydalin.garrotec.ui.compose.designsystem.theme.primaryTextColor
import com.sydalin.garrotec.ui.compose.designsystem.theme.titleFontFamily

@Composable
fun LazyItemScope.SongsFragmentOriginalsHeader() {
    // Padding comes before fillMaxWidth, so the text fills the width left inside a 16 dp inset on
    // every side, and its height wraps the text.
    Text(
        text = "Garrotec Originals",
        modifier = Modifier.padding(16.dp)
            .fillMaxWidth()
            .wrapContentHeight(),
        color = primaryTextColor.copy(alpha = 0.87f),
        fontFamily = titleFontFamily,
        fontWeight = FontWeight.ExtraBold,
        fontSize = 24.sp
    )
}
