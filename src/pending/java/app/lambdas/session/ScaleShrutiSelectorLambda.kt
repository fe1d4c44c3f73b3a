package app.lambdas.session

import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontListFontFamily
import com.sydalin.garrotec.ui.features.record.compose.TuningSection

/**
 * Composable function object for TuningSection. The selected shruti and scale strings are passed
 * on as given, with no check that they appear in allShrutis or availableScales.
 */
class ScaleShrutiSelectorLambda(
    private val allShrutis: List<String>,
    private val availableScales: List<String>,
    private val selectedShruti: String,
    private val selectedScale: String,
    private val onShrutiSelected: (String) -> Unit,
    private val onScaleSelected: (String) -> Unit,
    private val fontFamily: FontListFontFamily,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        TuningSection(
            allShrutis = allShrutis,
            availableScales = availableScales,
            selectedShruti = selectedShruti,
            selectedScale = selectedScale,
            onShrutiSelected = onShrutiSelected,
            onScaleSelected = onScaleSelected,
            fontFamily = fontFamily,
        )
    }
}
