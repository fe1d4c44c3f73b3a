/*
 * Draws the body of the metronome card: a tempo row with a slider over tempoRange and a BPM
 * readout under it, then a volume row with a 0..1 slider. Both sliders share one colour scheme and
 * one enabled flag. Each slider reports moves through its own callback and holds no value itself.
 * What it shows changes only when the caller passes new values in on the next recomposition.
 */
package com.sydalin.garrotec.ui.features.record.compose

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.ContentAlpha
import androidx.compose.material.Slider
import androidx.compose.material.SliderDefaults
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.sydalin.garrotec.R

/**
 * sliderValue and tempo both carry the tempo. The first positions the thumb and the second is
 * printed as text, so a caller can clamp one without the other.
 */
internal class MetronomeSectionLambda(
    private val textColor: Color,
    private val fontFamily: FontFamily,
    private val sliderColor: Color,
    private val sliderValue: Float,
    private val onTempoChange: (Float) -> Unit,
    private val tempoRange: ClosedFloatingPointRange<Float>,

    private val enabled: Boolean,
    private val tempo: Int,
    private val volume: Float,
    private val onVolumeChange: (Float) -> Unit) {
    @Composable
    operator fun invoke(scope: ColumnScope) {
        /* ---------- Tempo ---------- */
        Row(
            modifier = Modifier.fillMaxWidth().padding(top = 4.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.Top
        ) {
            Text(
                text = stringResource(R.string.bpm),
                color = textColor,
                fontFamily = fontFamily
            )
            // Stacks the slider over its readout with both centred, so the BPM text sits under the
            // middle of the slider.
            Column(horizontalAlignment = Alignment.CenterHorizontally) {
                // The slider has no steps, so moves produce fractional tempos such as 96.4. Any
                // value outside tempoRange is clamped before the callback; with 40..200, a value
                // of 205 arrives as 200.
                Slider(
                    value = sliderValue,
                    onValueChange = { onTempoChange(it.coerceIn(tempoRange)) },
                    modifier = Modifier.width(137.dp),
                    enabled = enabled,
                    valueRange = tempoRange,
                    colors = SliderDefaults.colors(
                        thumbColor = sliderColor,
                        disabledThumbColor = sliderColor.copy(alpha = ContentAlpha.disabled),
                        activeTrackColor = sliderColor,
                        disabledActiveTrackColor = sliderColor.copy(alpha = ContentAlpha.disabled)
                    )
                )
                Spacer(Modifier.height(4.dp))
                // The readout uses tempo, not sliderValue. With a tempo of 250 and a sliderValue
                // clamped to 200, the text reads 250 BPM while the thumb sits at the right end.
                Text(
                    text = "$tempo BPM",
                    color = textColor,
                    fontSize = 12.sp,
                    fontWeight = FontWeight.Normal,
                    fontFamily = fontFamily
                )
            }
        }

        // Gap between the tempo row and the volume row.
        Spacer(Modifier.height(dimensionResource(R.dimen.dimen_8dp)))

        /* ---------- Volume ---------- */
        Row(
            modifier = Modifier.fillMaxWidth().padding(bottom = 4.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                text = stringResource(R.string.volume),
                color = textColor,
                fontFamily = fontFamily
            )
            // Uses the same colours as the tempo slider. When disabled, the thumb and active track
            // keep sliderColor at ContentAlpha.disabled. onVolumeChange gets the raw 0..1
            // position, so any scaling is left to the caller.
            Slider(
                value = volume,
                onValueChange = onVolumeChange,
                modifier = Modifier.width(137.dp).padding(start = 8.dp),
                enabled = enabled,
                valueRange = 0f..1f,
                colors = SliderDefaults.colors(
                    thumbColor = sliderColor,
                    disabledThumbColor = sliderColor.copy(alpha = ContentAlpha.disabled),
                    activeTrackColor = sliderColor,
                    disabledActiveTrackColor = sliderColor.copy(alpha = ContentAlpha.disabled)
                )
            )
        }
    }
}
