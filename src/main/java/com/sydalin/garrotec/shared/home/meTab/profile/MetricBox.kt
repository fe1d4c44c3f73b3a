/*
 * Composable grid of metric cards, one per MetricType entry in declaration order. Each card gets
 * its text from metricValueText.
 */
package com.sydalin.garrotec.shared.home.meTab.profile

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.sydalin.garrotec.shared.voiceResume.domain.VoiceResume

/**
 * The four metric cards of the voice resume, two to a row; a tap hands the card's metric type
 * to onClick.
 */
@OptIn(ExperimentalLayoutApi::class)
@Composable
fun MetricBox(voiceResume: VoiceResume, onClick: (MetricType) -> Unit) {
    // With at most two items per row and weight(1f) on each box, a full row splits into two equal
    // halves.
    FlowRow(modifier = Modifier.fillMaxWidth(), maxItemsInEachRow = 2) {
        MetricType.entries.forEach { metricType ->
            Box(modifier = Modifier.weight(1f).padding(6.dp), contentAlignment = Alignment.Center) {
                MetricCard(
                    value = metricValueText(metricType, voiceResume),
                    type = metricType,
                    onClick = { onClick(metricType) }
                )
            }
        }
    }
}

/** A missing value shows as "_". */
fun metricValueText(metricType: MetricType, voiceResume: VoiceResume): String = when (metricType) {
    // The when covers every MetricType, so a new entry needs its own branch here. Practice time
    // gets a unit suffix: 12 becomes "12 min".
    MetricType.TIME -> voiceResume.practiceTime?.let { "$it min" } ?: "_"
    MetricType.BREATH_CAPACITY -> voiceResume.breathCapacity?.toString() ?: "_"
    // Shows the octave count. A missing dalteZa and missing octaves both give "_".
    MetricType.VOCAL_RANGE -> voiceResume.dalteZa?.octaves?.toString() ?: "_"
    // Already text, so it is shown as is.
    MetricType.NATURAL_SPEAKING_PITCH -> voiceResume.naturalSpeakingPitch ?: "_"
}
