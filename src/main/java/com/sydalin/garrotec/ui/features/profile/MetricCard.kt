/*
 * Renders one tappable profile statistic card, with a header row of icon and title tinted by the
 * metric kind above the value in bold. MetricCard asks three private `when` mappers for the
 * colour, drawable and label of its MetricType, so each metric's look is set in one place. The
 * mappers have no else branch, so adding a MetricType constant stops compilation until every
 * mapper handles it.
 */
package com.sydalin.garrotec.ui.features.profile

import com.sydalin.garrotec.shared.home.meTab.profile.MetricType
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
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
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.sydalin.garrotec.R
import com.sydalin.garrotec.ui.compose.designsystem.theme.breathCapacityColor
import com.sydalin.garrotec.ui.compose.designsystem.theme.cardBackgroundColor
import com.sydalin.garrotec.ui.compose.designsystem.theme.labelFontFamily
import com.sydalin.garrotec.ui.compose.designsystem.theme.primaryTextColor
import com.sydalin.garrotec.ui.compose.designsystem.theme.totalTimeColor
import com.sydalin.garrotec.ui.compose.designsystem.theme.valueFontFamily
import com.sydalin.garrotec.ui.compose.designsystem.theme.dalteZaColor

@Composable
fun MetricCard(
    value: String,
    drawableType: MetricType,
    onClick: () -> Unit
) {
    // Computed once and passed to both the icon and the title, so the two always share the same
    // colour.
    val tint = metricColor(drawableType)

    // Clip comes before background so the card fill takes the 8dp rounded corners. The card fills
    // the parent's width and grows only as tall as its two rows.
    Column(
        modifier = Modifier
            .wrapContentHeight()
            .clip(RoundedCornerShape(8.dp))
            .background(cardBackgroundColor())
            .fillMaxWidth()
            .padding(16.dp)
            .clickable { onClick() },
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Row(
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The content description is null because the title text beside the icon already names
            // the metric.
            Icon(
                painter = painterResource(id = metricIcon(drawableType)),
                contentDescription = null,
                modifier = Modifier.size(20.dp),
                tint = tint
            )
            Spacer(modifier = Modifier.width(12.dp))
            // The title is limited to a single line with an ellipsis, so a long label such as
            // "Natural Speaking Pitch" is cut short on a narrow card instead of wrapping.
            Text(
                text = metricTitle(drawableType),
                color = tint,
                fontSize = 12.sp,
                fontFamily = labelFontFamily(),
                textAlign = TextAlign.Center,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1
            )
        }
        Spacer(modifier = Modifier.height(8.dp))
        // A blank value is shown as a dash
        Text(
            text = value.ifBlank { "-" },
            color = primaryTextColor(),
            fontSize = 18.sp,
            fontWeight = FontWeight.Bold,
            fontFamily = valueFontFamily()
        )
    }
}

/**
 * VOCAL_RANGE and NATURAL_SPEAKING_PITCH get the same colour, so only their icons and titles tell
 * them apart.
 */
private fun metricColor(type: MetricType): Color = when (type) {
    MetricType.TIME -> totalTimeColor()
    MetricType.BREATH_CAPACITY -> breathCapacityColor()
    MetricType.VOCAL_RANGE -> dalteZaColor()
    MetricType.NATURAL_SPEAKING_PITCH -> dalteZaColor()
}

/**
 * Returns a drawable resource id, which MetricCard loads through painterResource.
 */
private fun metricIcon(type: MetricType): Int = when (type) {
    MetricType.TIME -> R.drawable.ic_total_time_voice_tracker
    MetricType.BREATH_CAPACITY -> R.drawable.ic_breath_capacity_sessions
    MetricType.VOCAL_RANGE -> R.drawable.ic_vocal_range_sessions
    MetricType.NATURAL_SPEAKING_PITCH -> R.drawable.ic_natural_speaking_pitch_voicetracker
}

/**
 * The titles are fixed English strings rather than string resources, so they are not localised.
 */
private fun metricTitle(type: MetricType): String = when (type) {
    MetricType.TIME -> "Total Time"
    MetricType.BREATH_CAPACITY -> "Breath Capacity"
    MetricType.VOCAL_RANGE -> "Vocal Range"
    MetricType.NATURAL_SPEAKING_PITCH -> "Natural Speaking Pitch"
}
