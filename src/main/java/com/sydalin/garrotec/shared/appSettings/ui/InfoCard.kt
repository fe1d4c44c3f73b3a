/*
 * Stateless composable card laid out as one padded column on a rounded background. It only
 * forwards the button click to the caller.
 */
package com.sydalin.garrotec.shared.appSettings.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.sydalin.garrotec.shared.ui.theme.bodyFontFamily
import com.sydalin.garrotec.shared.ui.theme.cardBackgroundColor
import com.sydalin.garrotec.shared.ui.theme.textColor

/**
 * A settings card: a title, up to two optional lines under it and, when showButton is true, a
 * button with buttonText that calls onButtonClick.
 */
@Composable
fun InfoCard(
    title: String,
    subtitle: String? = null,
    subtitle2: String? = null,
    buttonText: String,
    showButton: Boolean = true,
    onButtonClick: () -> Unit
) {
    // Clip comes before background, so the card colour is cut to the 8 dp rounded corners. The
    // padding is applied last, so it sits inside the coloured area.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(8.dp))
            .background(cardBackgroundColor())
            .padding(16.dp)
    ) {
        Text(
            text = title,
            color = textColor,
            fontSize = 16.sp,
            fontWeight = FontWeight.SemiBold,
            fontFamily = bodyFontFamily()
        )
        // Null subtitles are dropped, so a card with only subtitle2 shows that line directly under
        // the title. Each line that is shown gets its own 4 dp gap above it.
        listOfNotNull(subtitle, subtitle2).forEach {
            Spacer(modifier = Modifier.height(4.dp))
            Text(text = it, color = textColor.copy(alpha = 0.6f), fontSize = 14.sp, fontFamily = bodyFontFamily())
        }
        // The 12 dp gap sits inside this check, so a card without a button ends right after its
        // last text line.
        if (showButton) {
            Spacer(modifier = Modifier.height(12.dp))
            Button(onClick = onButtonClick) {
                Text(text = buttonText, fontFamily = bodyFontFamily())
            }
        }
    }
}
