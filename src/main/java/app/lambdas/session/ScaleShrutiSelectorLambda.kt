package app.lambdas.session

import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontListFontFamily
import com.sydalin.garrotec.legacy.internal.Scale
import com.sydalin.garrotec.legacy.internal.Shruti
import com.sydalin.garrotec.ui.features.record.compose.TuningSection

/**
 * Composable function object for TuningSection. The selected shruti and scale ids are passed on
 * as given, with no check that they appear in allShrutis or availableScales.
 */
class ScaleShrutiSelectorLambda(
    private val allShrutis: List<Shruti>,
    private val availableScales: List<Scale>,
    private val selectedShruti: String?,
    private val selectedScale: String?,
    private val onShrutiSelected: (Shruti) -> Unit,
    private val onScaleSelected: (Scale) -> Unit,
    private val fontFamily: FontListFontFamily,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        TuningSection(
            allShrutis = allShrutis,
            availableScales = availableScales,
            selectedShrutiId = selectedShruti,
            selectedScaleId = selectedScale,
            onShrutiSelected = onShrutiSelected,
            onScaleSelected = onScaleSelected,
            fontFamily = fontFamily,
        )
    }
}
