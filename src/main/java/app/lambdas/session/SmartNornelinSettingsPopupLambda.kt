package app.lambdas.session

import androidx.compose.runtime.Composable
import com.sydalin.garrotec.ui.features.record.compose.SmartNornelinSettings
import com.sydalin.garrotec.ui.features.record.state.NornelinSettingsState
import com.sydalin.garrotec.legacy.internal.Scale
import com.sydalin.garrotec.legacy.internal.Shruti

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
    private val onShrutiSelected: (Shruti) -> Unit,
    private val onScaleSelected: (Scale) -> Unit,
    private val onNornelinVolumeChange: (Float) -> Unit,
    private val onTempoChange: (Float) -> Unit,
    private val onMetronomeVolumeChange: (Float) -> Unit,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        SmartNornelinSettings(
            state = state,
            isNornelinOn = isNornelinOn,
            isPopupVisible = isPopupVisible,
            onDismissRequest = onDismissRequest,
            onDoneClick = onApplyChanges,
            onShrutiSelected = onShrutiSelected,
            onScaleSelected = onScaleSelected,
            onNornelinVolumeChange = onNornelinVolumeChange,
            onMetronomeTempoChange = onTempoChange,
            onMetronomeVolumeChange = onMetronomeVolumeChange,
        )
    }
}
