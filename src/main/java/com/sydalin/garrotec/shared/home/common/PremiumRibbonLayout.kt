/*
 * Draws a tappable premium ribbon: a crown icon, a bold premium label and a line showing the
 * remaining time, with a thin divider underneath. The caller supplies the time pair and the click
 * handler, and this composable keeps no state of its own. The pair is used twice:
 * Utils.formatTimeLeft turns it into the value text, and a zero check on it picks the suffix
 * label. Because both read the same parameter, they stay in step on each recomposition.
 */
package com.sydalin.garrotec.shared.home.common

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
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
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.sydalin.garrotec.shared.ui.theme.ribbonDividerColor
import com.sydalin.garrotec.shared.ui.theme.ribbonTextColor
import com.sydalin.garrotec.shared.ui.theme.primaryFontFamily
import com.sydalin.garrotec.shared.ui.theme.secondaryFontFamily
import com.sydalin.garrotec.shared.utils.Utils
import org.jetbrains.compose.resources.painterResource
import org.jetbrains.compose.resources.stringResource
import garrotec.shared.generated.resources.Res
import garrotec.shared.generated.resources.ic_crown_filled
import garrotec.shared.generated.resources.label_premium_ad_1
import garrotec.shared.generated.resources.label_time_left
import garrotec.shared.generated.resources.label_time_over

@Composable
fun PremiumRibbon(
    timeLeft: Pair<Long, Long>,
    onRibbonClick: () -> Unit
) {
    // The clickable modifier is on the outer Column, so the whole ribbon is one tap target that
    // calls onRibbonClick. That includes the Row's vertical padding and the divider.
    Column(
        modifier = Modifier.clickable {
            onRibbonClick()
        },
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(vertical = 10.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The 20dp leading inset plus the 8dp gap after the icon set where the text column
            // starts.
            Spacer(modifier = Modifier.width(20.dp))
            // The null contentDescription marks the crown as decorative, so accessibility services
            // skip it and rely on the text beside it.
            Image(
                painter = painterResource(Res.drawable.ic_crown_filled),
                contentDescription = null
            )
            Spacer(modifier = Modifier.width(8.dp))
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // The title and the time value share ribbonTextColor at alpha 0.86. The suffix
                // label below uses alpha 0.6, so it reads as secondary.
                Text(
                    text = stringResource(Res.string.label_premium_ad_1),
                    color = ribbonTextColor.copy(alpha = 0.86f),
                    fontSize = 14.sp,
                    fontWeight = FontWeight.Bold,
                    fontFamily = primaryFontFamily()
                )
                Spacer(modifier = Modifier.height(3.dp))
                Row(
                    modifier = Modifier,
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top
                ) {
                    // Utils.formatTimeLeft receives the whole pair unchanged. This value text sits
                    // beside the suffix chosen below, with a 4dp gap between them.
                    Text(
                        text = Utils.formatTimeLeft(timeLeft),
                        color = ribbonTextColor.copy(alpha = 0.86f),
                        fontSize = 12.sp,
                        fontFamily = secondaryFontFamily()
                    )
                    Spacer(modifier = Modifier.width(4.dp))
                    Text(
                        text = if(timeLeft.first == 0L && timeLeft.second == 0L) {
                            stringResource(Res.string.label_time_over)
                        } else {
                            stringResource(Res.string.label_time_left)
                        },
                        color = ribbonTextColor.copy(alpha = 0.6f),
                        fontSize = 12.sp,
                        fontFamily = secondaryFontFamily()
                    )
                }
            }
        }
        // The Divider is placed outside the Row, so it spans the full width without the Row's 10dp
        // vertical padding. It is still inside the clickable Column.
        Divider(modifier = Modifier.fillMaxWidth().height(1.dp), color = ribbonDividerColor)
    }
}
