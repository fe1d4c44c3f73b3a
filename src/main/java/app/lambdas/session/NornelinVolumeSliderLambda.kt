package app.lambdas.session

import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontListFontFamily
import com.sydalin.garrotec.ui.features.record.compose.NornelinSection

/**
 * Composable function object for NornelinSection. The volume and enabled values are captured once,
 * so a new instance is needed when either changes.
 */
class NornelinVolumeSliderLambda(
    private val volume: Float,
    private val onNornelinVolumeChange: (Float) -> Unit,
    private val enabled: Boolean,
    private val fontFamily: FontListFontFamily,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        NornelinSection(
            volume = volume,
            onNornelinVolumeChange = onNornelinVolumeChange,
            enabled = enabled,
            fontFamily = fontFamily,
        )
    }
}
