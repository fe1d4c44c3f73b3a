package app.lambdas.session

import androidx.compose.runtime.Composable
import com.sydalin.garrotec.ui.features.record.compose.SmartNornelinSettings
import com.sydalin.garrotec.ui.features.record.state.NornelinSettingsState

/**
 * Wraps SmartNornelinSettings as a composable function object. Every value and callback is fixed
 * when the object is built, so a changed state, nornelin flag or popup visibility needs a new
 * instance to reach the popup.
 */
class SmartNornelinSettingsPopupLambda(
    private val state: NornelinSettingsState,
    private val isNornelinOn: Boolean,
    private val isPopupVisible: Boolean,
    private val onDismissRequest: () -> Unit,
    private val onApplyChanges: () -> Unit,
    private val onShrutiSelected: (String) -> Unit,
    private val onScaleSelected: (String) -> Unit,
    private val onNornelinVolumeChange: (Float) -> Unit,
    private val onTempoChange: (Int) -> Unit,
    private val onMetronomeVolumeChange: (Float) -> Unit,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        SmartNornelinSettings(
            state = state,
            isNornelinOn = isNornelinOn,
            isPopupVisible = isPopupVisible,
            onDismissRequest = onDismissRequest,
            onApplyChanges = onApplyChanges,
            onShrutiSelected = onShrutiSelected,
            onScaleSelected = onScaleSelected,
            onNornelinVolumeChange = onNornelinVolumeChange,
            onTempoChange = onTempoChange,
            onMetronomeVolumeChange = onMetronomeVolumeChange,
        )
    }
}
