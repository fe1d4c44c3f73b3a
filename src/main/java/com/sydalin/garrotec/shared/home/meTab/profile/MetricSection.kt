/*
 * Shows the profile's vocal metrics panel, driven by the view model's voiceResume state. Each new
 * state re-renders the panel, and a successful state also logs an analytics event. An error shows
 * a retry view that calls loadAllData, and loading shows a shimmer placeholder. Success shows a
 * heading and a message, chosen by whether the resume has any tile metric, followed by MetricBox,
 * whose taps go to the optional bottom-sheet handler.
 */
package com.sydalin.garrotec.shared.home.meTab.profile

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.sydalin.garrotec.shared.firebase.analytics.MeTabAnalytics
import com.sydalin.garrotec.shared.home.meTab.MeTabViewModel
import com.sydalin.garrotec.shared.ui.common.SomethingWentWrongView
import com.sydalin.garrotec.shared.ui.theme.metricSectionBackground
import com.sydalin.garrotec.shared.ui.theme.primaryFontFamily
import com.sydalin.garrotec.shared.ui.theme.secondaryFontFamily
import com.sydalin.garrotec.shared.ui.theme.primaryTextColor
import com.sydalin.garrotec.shared.utils.DataState
import com.sydalin.garrotec.ui.features.home.BottomSheetMetricAction
import org.jetbrains.compose.resources.stringResource
import garrotec.shared.generated.resources.Res
import garrotec.shared.generated.resources.indicator_your_vocal_metrics
import garrotec.shared.generated.resources.start_practicing_today_to_see_your_stats
import garrotec.shared.generated.resources.the_vocal_edge
import garrotec.shared.generated.resources.you_are_in_the_top_volume_of_professional_singers

/**
 * bottomSheetHandler may be null. In that case metric taps reach the safe call in the MetricBox
 * callback and do nothing.
 */
@Composable
fun MetricSection(
    meTabViewModel: MeTabViewModel,
    bottomSheetHandler: BottomSheetMetricAction?
){
    // Collecting the flow as state makes this composable recompose each time voiceResume emits a
    // new value.
    val voiceResume = meTabViewModel.voiceResume.collectAsState()

    // Logs the shown metrics each time a new voice resume value arrives.
    LaunchedEffect(voiceResume.value) {
        // The effect is keyed on the state value, so it restarts and logs again whenever a
        // different value arrives. Loading and error values return at once without logging.
        if (voiceResume.value !is DataState.Success) return@LaunchedEffect
        val resume = (voiceResume.value as DataState.Success).data
        // Only the octave count of dalteZa is sent, and it is null when dalteZa itself is null.
        // The origin is always the fixed "Profile Screen" label.
        MeTabAnalytics.logVoiceResumeShown(
            breathControl = resume.breathControl,
            breathCapacity = resume.breathCapacity,
            dalteZa = resume.dalteZa?.octaves,
            voiceAgility = resume.voiceAgility,
            naturalSpeakingPitch = resume.naturalSpeakingPitch,
            pitchAccuracy = resume.pitchAccuracy,
            voiceMetricOrigin = "Profile Screen"
        )
    }

    Column(
        modifier = Modifier
            .background(metricSectionBackground, RectangleShape)
            .padding(20.dp)
    ) {
        when (val it = voiceResume.value){
            is DataState.Error -> {
                // Tapping the error view calls loadAllData. The panel then follows whatever state
                // voiceResume emits next.
                SomethingWentWrongView(onClick = {meTabViewModel.loadAllData()})
            }
            is DataState.Loading -> {
                ShimmerMetricBox()
            }
            is DataState.Success -> {
                // Inside this branch, voiceResume names the loaded data and shadows the outer
                // State of the same name.
                val voiceResume = it.data
                // The resume counts as empty only if all four tile metrics are null. A null
                // dalteZa and a dalteZa with null octaves both count as missing. Other
                // fields such as breathControl don't affect this.
                val isEmptyMetrics = voiceResume.practiceTime == null
                                && voiceResume.breathCapacity == null
                                && voiceResume.dalteZa?.octaves == null
                                && voiceResume.naturalSpeakingPitch == null
                // The same flag picks both the heading and the message, so the two always change
                // together. For example, a resume with only naturalSpeakingPitch set is not empty,
                // so it gets the the_vocal_edge heading and the top-professional message.
                val title = if (isEmptyMetrics){
                    stringResource(Res.string.indicator_your_vocal_metrics)
                } else {
                    stringResource(Res.string.the_vocal_edge)
                }

                Text(
                    text = title,
                    fontFamily = primaryFontFamily(),
                    fontWeight = FontWeight.Bold,
                    fontSize = 18.sp,
                    modifier = Modifier.alpha(0.86f),
                    color = primaryTextColor
                )

                val message = if (isEmptyMetrics){
                    stringResource(Res.string.start_practicing_today_to_see_your_stats)
                } else {
                    stringResource(Res.string.you_are_in_the_top_volume_of_professional_singers)
                }

                Text(
                    text = message,
                    fontFamily = secondaryFontFamily(),
                    fontSize = 12.sp,
                    color = primaryTextColor,
                    modifier = Modifier.padding(top = 4.dp, bottom = 16.dp)
                )

                // The handler gets the tapped metric type and opens that metric's sheet.
                MetricBox(voiceResume) { metricType -> bottomSheetHandler?.invoke(metricType) }
                // This adds a small fixed gap below MetricBox, inside the section's 20dp padding.
                Spacer(Modifier.height(4.dp))
            }
        }
    }

}
