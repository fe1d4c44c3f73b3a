/*
 * Shows the profile's voice resume metrics section by observing the practice view model's voice
 * resume state and drawing a different body for success, error and loading. The same observed
 * value drives two paths: a keyed effect that sends summary analytics on success, and the UI,
 * whose metric box reports per-metric events back through a callback. Retry on error goes back to
 * the view model, which is expected to push a new state into the same LiveData.
 */
package com.sydalin.garrotec.ui.features.profile

import com.sydalin.garrotec.shared.home.meTab.profile.MetricType
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.sydalin.garrotec.R
import com.sydalin.garrotec.shared.firebase.analytics.MeTabAnalytics
import com.sydalin.garrotec.shared.utils.DataState
import com.sydalin.garrotec.shared.voiceResume.domain.VoiceResume
import com.sydalin.garrotec.ui.compose.designsystem.component.SomethingWentWrong
import com.sydalin.garrotec.ui.compose.designsystem.theme.captionFontFamily
import com.sydalin.garrotec.ui.compose.designsystem.theme.primaryTextColor
import com.sydalin.garrotec.ui.compose.designsystem.theme.screenBackgroundColor
import com.sydalin.garrotec.ui.compose.designsystem.theme.titleFontFamily
import com.sydalin.garrotec.ui.features.home.BottomSheetHandlerImpl
import com.sydalin.garrotec.ui.viewmodels.PracticeViewModel

@Composable
fun MetricSection(
    practiceViewModel: PracticeViewModel,
    bottomSheetHandler: BottomSheetHandlerImpl,
) {
    // Starts as Loading, so the shimmer placeholder shows until the LiveData emits its first
    // value.
    val voiceResumeResult = practiceViewModel.voiceResumeData.observeAsState(DataState.Loading)

    // Log metrics once data is available — no side-effect inside composable body
    LaunchedEffect(voiceResumeResult.value) {
        // The effect restarts only when the key changes, so each new Success value is logged once,
        // while recompositions with an equal value do not log again.
        val currentResult = voiceResumeResult.value
        if (currentResult is DataState.Success) {
            logVoiceResumeMetrics(currentResult.data)
        }
    }

    Column(
        modifier = Modifier
            .background(screenBackgroundColor())
            .padding(20.dp),
    ) {
        when (val r = voiceResumeResult.value) {
            is DataState.Success -> {
                val voiceResume = r.data
                // An empty resume swaps both the title and the caption for the activation texts,
                // so a user with no data sees a prompt rather than metric labels.
                val title = if (voiceResume.isEmpty()) R.string.activate_voice_resume
                else R.string.voice_resume
                Text(
                    text = stringResource(title),
                    modifier = Modifier.alpha(0.86f),
                    color = primaryTextColor(),
                    fontSize = 18.sp,
                    fontWeight = FontWeight.Medium,
                    fontFamily = titleFontFamily(),
                )
                val caption = if (voiceResume.isEmpty()) R.string.activate_voice_resume_screen_caption
                else R.string.voice_resume_screen_caption
                Text(
                    text = stringResource(caption),
                    modifier = Modifier.padding(top = 4.dp, bottom = 16.dp),
                    color = primaryTextColor(),
                    fontSize = 12.sp,
                    fontFamily = captionFontFamily(),
                )
                // The callback receives a metric type from MetricBox and tracks only TIME,
                // VOCAL_RANGE and NATURAL_SPEAKING_PITCH; any other type is ignored.
                MetricBox(voiceResume, bottomSheetHandler) { metricType ->
                    when (metricType) {
                        MetricType.TIME -> {
                            val time = voiceResume.practiceTime?.let {
                                // Values that cannot be parsed count as 0.0, so they get the
                                // singular suffix: "1" gives "1 min", "abc" gives "abc min", and
                                // "3" takes the plural form.
                                if ((it.toDoubleOrNull() ?: 0.0) <= 1) "$it min"
                                else "$it mins "
                            } ?: " _ "
                            MeTabAnalytics.trackMetric("Total Time", time, "Profile Screen")
                        }
                        // When voiceRange is null, the Kotlin toString on the nullable span sends
                        // the text "null" rather than skipping the event.
                        MetricType.VOCAL_RANGE -> MeTabAnalytics.trackMetric(
                            "Vocal Range",
                            voiceResume.voiceRange?.span.toString(),
                            "Profile Screen",
                        )
                        MetricType.NATURAL_SPEAKING_PITCH -> MeTabAnalytics.trackMetric(
                            "Natural Speaking Pitch",
                            voiceResume.naturalSpeakingPitch.toString(),
                            "Profile Screen",
                        )
                        else -> {}
                    }
                }
            }
            is DataState.Error -> {
                // The retry lambda only asks the view model to reload; the screen recovers when
                // that reload pushes a new state into the observed LiveData.
                SomethingWentWrong { practiceViewModel.retry() }
            }
            DataState.Loading -> {
                ShimmerMetricBox()
            }
            else -> {}
        }
        // The spacer sits outside the when, so it follows every state, including states that draw
        // nothing.
        Spacer(Modifier.height(4.dp))
    }
}

/**
 * The range in octaves is passed as-is and is null when dalteZa is absent.
 */
private fun logVoiceResumeMetrics(voiceResume: VoiceResume) {
    // The arguments are positional and must follow the order trackResumeMetrics expects, ending
    // with the screen label.
    MeTabAnalytics.trackResumeMetrics(
        voiceResume.breathControl,
        voiceResume.breathCapacity,
        voiceResume.dalteZa?.octaves,
        voiceResume.voiceAgility,

        voiceResume.naturalSpeakingPitch,
        voiceResume.pitchAccuracy,
        "Profile Screen",
    )
}
