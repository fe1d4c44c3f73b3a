/*
 * Builds a two-column grid of cards showing a VoiceResume's metrics, one card per MetricType.
 * MetricBox gets each card's text from metricValueText, which calls describeMetric. On a tap,
 * metricOrder turns the metric into an index, and that index opens MetricBottomSheet through the
 * shared BottomSheetHandler.
 */
package com.sydalin.garrotec.ui.features.profile

import com.sydalin.garrotec.shared.home.meTab.profile.MetricType
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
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
import com.sydalin.garrotec.shared.ui.MetricBottomSheet
import com.sydalin.garrotec.ui.compose.designsystem.theme.metricBoxBackgroundColor

import com.sydalin.garrotec.ui.features.home.BottomSheetHandler

@OptIn(ExperimentalLayoutApi::class)
@Composable
fun MetricBox(
    voiceResume: VoiceResume,
    bottomSheetHandler: BottomSheetHandler,
    onClick : (MetricType) -> Unit,
) {
    // With at most two items per row and weight 1f on each Box, the two cards in a row share the
    // width equally.
    FlowRow (
        modifier = Modifier
            .fillMaxWidth()
            .background(metricBoxBackgroundColor()),
        horizontalArrangement = Arrangement.Center,
        maxItemsInEachRow = 2
    ) {
        // Cards follow the declaration order of MetricType.values().
        MetricType.values().map { metricType ->
            Box(
                modifier = Modifier
                    .weight(1f)
                    .padding(6.dp),
                contentAlignment = Alignment.Center
            ) {
                MetricCard(
                    value = metricValueText(metricType, voiceResume),
                    drawableType = metricType,
                    onClick = {
                        // TIME has no detail sheet
                        if (metricType != MetricType.TIME) {
                            // Within apply, show and dismiss resolve on the handler, so the
                            // sheet's close callback dismisses the sheet this handler showed.
                            bottomSheetHandler.apply {
                                show {
                                    MetricBottomSheet(metricOrder(metricType)){
                                        dismiss()
                                    }
                                }
                            }
                            // The caller is notified after the sheet is requested, and only for
                            // metrics other than TIME.
                            onClick(metricType)
                        }
                    }
                )
            }
        }
    }
}

fun metricValueText(metricType: MetricType, voiceResume: VoiceResume): String {
    return describeMetric(metricType, voiceResume)
}

/**
 * Adding a MetricType requires a branch here, since this when has no else. TIME's -1 is never
 * passed on, because TIME opens no sheet.
 */
fun metricOrder (metricType: MetricType) : Int {
    return when (metricType) {
        MetricType.TIME -> -1
        MetricType.BREATH_CAPACITY -> 0
        MetricType.VOCAL_RANGE -> 1
        MetricType.NATURAL_SPEAKING_PITCH -> 2
    }
}

private fun describeMetric(metricType: MetricType, voiceResume: VoiceResume): String {
    return when (metricType) {
        MetricType.TIME -> {
            voiceResume.practiceTime?.let {
                // "5" gives "5 mins" and "1" gives "1 min". Text that does not parse counts as
                // 0.0, so "abc" gives "abc min".
                if ((it.toDoubleOrNull() ?: 0.0) > 1) "$it mins" else "$it min"
            } ?: " _ " //TODO Does this need to be localised?
        }

        // A missing value shows "_", without the spaces TIME uses.
        MetricType.BREATH_CAPACITY -> voiceResume.breathCapacity?.toString() ?: "_"
        MetricType.VOCAL_RANGE -> voiceResume.dalteZa?.octaves?.toString() ?: "_"
        MetricType.NATURAL_SPEAKING_PITCH -> voiceResume.naturalSpeakingPitch ?: "_"
    }
}
