/*
 * Shows a full-width, tappable ribbon with a premium icon, a subscription prompt and a line of
 * remaining time, followed by a divider. The caller supplies hours and minutes. Two private
 * helpers turn them into the time text and the label after it. Both helpers treat exactly 0 hours
 * and 0 minutes as the case where the free time is used up. In that case the time text is empty
 * and the "consumed" label is shown; for any other pair, a zero-padded time and the "mins left"
 * label are shown.
 */
package com.sydalin.garrotec.ui.compose.designsystem.component

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Divider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.sydalin.garrotec.R
import com.sydalin.garrotec.ui.compose.designsystem.theme.dividerColor
import com.sydalin.garrotec.ui.compose.designsystem.theme.primaryFontFamily
import com.sydalin.garrotec.ui.compose.designsystem.theme.ribbonTextColor
import com.sydalin.garrotec.ui.compose.designsystem.theme.secondaryFontFamily

@Composable
fun PremiumRibbonLayout(
    onRibbonClick: () -> Unit, hours: Int, minutes: Int
) {
    // The clickable sits on the outer column, so taps anywhere on the ribbon, including the
    // divider row, call onRibbonClick.
    Column(modifier = Modifier.clickable { onRibbonClick() }) {
        Row(
            modifier = Modifier.fillMaxWidth().padding(vertical = 10.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Spacer(Modifier.width(20.dp))
            // The image has no contentDescription, so screen readers skip it and the prompt text
            // carries the meaning.
            Image(
                painter = painterResource(R.drawable.ic_premium_icon_ribbon_fullscreen),
                contentDescription = null
            )

            Spacer(Modifier.width(8.dp))

            Column {
                Text(
                    text = stringResource(R.string.subscribe_for_unlimited_practice_time),
                    color = ribbonTextColor.copy(alpha = 0.86f),
                    fontSize = 14.sp,
                    fontWeight = FontWeight.SemiBold,
                    fontFamily = primaryFontFamily
                )
                Spacer(Modifier.height(3.dp))
                // When time is used up, the first Text is empty but the 4dp spacer still comes
                // before the consumed label.
                Row {
                    Text(
                        text = formatTime(hours, minutes),
                        color = ribbonTextColor.copy(alpha = 0.86f),
                        fontSize = 12.sp,
                        fontFamily = secondaryFontFamily,
                    )
                    Spacer(Modifier.width(4.dp))
                    Text(
                        text = chooseLabel(
                            hours = hours, minutes = minutes,
                            consumedLabel = stringResource(R.string.youve_consumed_todays_free_tier),
                            remainingLabel = stringResource(R.string.mins_left_today)
                        ),
                        color = ribbonTextColor.copy(alpha = 0.6f),
                        fontSize = 12.sp,
                        fontFamily = secondaryFontFamily
                    )
                }
            }
        }
        Divider(
            modifier = Modifier.fillMaxWidth().height(1.dp),
            color = dividerColor,
        )
    }
}

/**
 * Only the exact pair 0 and 0 picks consumedLabel. For example, (0, 0) gives consumedLabel, while
 * (0, 5) and negative values give remainingLabel.
 */
private fun chooseLabel(hours: Int, minutes: Int, consumedLabel: String, remainingLabel: String): String {
    return if (hours == 0 && minutes == 0) consumedLabel else remainingLabel
}

private fun formatTime(hours: Int, minutes: Int): String {
    // An empty string matches the consumed label chosen by chooseLabel for the same pair.
    if (hours == 0 && minutes == 0) return ""
    // Each value is zero-padded to at least two digits, for example (1, 5) gives "01:05". Larger
    // values are not cut short. The default locale is used.
    return String.format("%02d:%02d", hours, minutes)
}
