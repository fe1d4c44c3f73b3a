package app.lambdas.session

import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontListFontFamily
import com.sydalin.garrotec.ui.features.record.compose.MetronomeSection

/**
 * Composable function object for MetronomeSection. Tempo is shown as an Int and metronomeVolume
 * as that section's volume. Both are fixed per instance.
 */
class TempoVolumeLambda(
    private val tempo: Int,
    private val metronomeVolume: Float,
    private val onTempoChange: (Float) -> Unit,
    private val onMetronomeVolumeChange: (Float) -> Unit,
    private val enabled: Boolean,
    private val fontFamily: FontListFontFamily,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        MetronomeSection(
            tempo = tempo,
            volume = metronomeVolume,
            onTempoChange = onTempoChange,
            onMetronomeVolumeChange = onMetronomeVolumeChange,
            enabled = enabled,
            fontFamily = fontFamily,
        )
    }
}
