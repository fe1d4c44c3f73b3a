/*
 * Renders one tappable profile metric tile, with a tinted icon and a one-line title on top and the
 * metric value below. The MetricType alone picks the tint, the icon and the title through three
 * when expressions. The caller supplies the formatted value string and the click callback. The
 * card holds no state of its own, so each recomposition shows whatever value the caller passes in.
 */
package com.sydalin.garrotec.shared.home.meTab.profile

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.sydalin.garrotec.shared.ui.theme.metricBreathColor
import com.sydalin.garrotec.shared.ui.theme.metricCardBackground
import com.sydalin.garrotec.shared.ui.theme.metricTimeColor
import com.sydalin.garrotec.shared.ui.theme.metricVoiceColor
import com.sydalin.garrotec.shared.ui.theme.primaryFontFamily
import com.sydalin.garrotec.shared.ui.theme.secondaryFontFamily
import com.sydalin.garrotec.shared.ui.theme.primaryTextColor
import org.jetbrains.compose.resources.painterResource
import garrotec.shared.generated.resources.Res
import garrotec.shared.generated.resources.ic_breath_capacity
import garrotec.shared.generated.resources.ic_natural_speaking_pitch
import garrotec.shared.generated.resources.ic_total_time
import garrotec.shared.generated.resources.ic_vocal_range

@Composable
fun MetricCard(
    value: String,
    type: MetricType,
    onClick: () -> Unit
){
    // VOCAL_RANGE and NATURAL_SPEAKING_PITCH share one tint, so the two voice metrics differ only
    // by icon and title. None of the three when expressions has an else branch, so a new
    // MetricType must be handled in each of them before this compiles.
    val color = when (type){
        MetricType.TIME -> metricTimeColor
        MetricType.BREATH_CAPACITY -> metricBreathColor
        MetricType.VOCAL_RANGE, MetricType.NATURAL_SPEAKING_PITCH -> metricVoiceColor
    }
    val icon = when (type) {
        MetricType.TIME -> Res.drawable.ic_total_time
        MetricType.BREATH_CAPACITY -> Res.drawable.ic_breath_capacity
        MetricType.VOCAL_RANGE -> Res.drawable.ic_vocal_range
        MetricType.NATURAL_SPEAKING_PITCH -> Res.drawable.ic_natural_speaking_pitch
    }

    val title = when (type) {
        MetricType.TIME -> "Total Time"
        MetricType.BREATH_CAPACITY -> "Breath Capacity"
        MetricType.VOCAL_RANGE -> "Vocal Range"
        MetricType.NATURAL_SPEAKING_PITCH -> "Natural Speaking Pitch"
    }

    // The clip comes before the background, so the background is cut to the 8dp rounded corners
    // even though it is drawn as a RectangleShape. Swapping these two modifiers would give the
    // card square corners.
    Column(
        horizontalAlignment = Alignment.Start,
        modifier = Modifier
            .wrapContentHeight()
            .clip(RoundedCornerShape(8.dp))   // automatically applies clipping
            .background(metricCardBackground, shape = RectangleShape)
            .fillMaxWidth()
            .padding(16.dp)
            .clickable { onClick() }
    ) {
        Row(
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The icon has no content description. The title text next to it names the metric.
            Icon(
                painter = painterResource(icon),
                contentDescription = null,
                tint = color,
                modifier = Modifier.size(20.dp)
            )
            Spacer(modifier = Modifier.width(12.dp))
            // The title stays on a single line and ends in an ellipsis when it is wider than the
            // row, for example the longest title on a narrow card.
            Text(
                text = title,
                color = color,
                fontFamily = secondaryFontFamily(),
                fontSize = 12.sp,
                textAlign = TextAlign.Start,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                )
        }

        Spacer(modifier = Modifier.height(8.dp))

        // A value that is empty or only whitespace shows as a dash, so "" and "  " both render
        // "-". Unlike the title, this text sets no line limit, so a long value can wrap.
        Text(
            text = if (value.isBlank()) "-" else value,
            color = primaryTextColor,
            fontFamily = primaryFontFamily(),
            fontWeight = FontWeight.Medium,
            fontSize = 18.sp,
        )
    }
}
