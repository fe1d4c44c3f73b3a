/*
 * Loads the data for the nornelin settings screen once, when the view model is created, and
 * publishes it through a single state flow. The init coroutine reads the saved settings first,
 * then all shrutis, then the scales for the chosen tradition. It writes them to the state in one
 * update. Any exception on the way ends loading and puts an error message in the state instead.
 */
package com.sydalin.garrotec.ui.features.record.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.sydalin.garrotec.domain.model.NornelinSettings
import com.sydalin.garrotec.domain.usecase.GetAllShrutisUseCase
import com.sydalin.garrotec.domain.usecase.GetScalesInTraditionUseCase
import com.sydalin.garrotec.domain.usecase.GetNornelinSettingsUseCase
import com.sydalin.garrotec.domain.usecase.SaveNornelinSettingsUseCase
import com.sydalin.garrotec.ui.features.record.state.NornelinSettingsState
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import timber.log.Timber

class NornelinSettingsViewModel(
    private val getNornelinSettingsUseCase: GetNornelinSettingsUseCase,
    private val saveNornelinSettingsUseCase: SaveNornelinSettingsUseCase,
    private val getAllShrutisUseCase: GetAllShrutisUseCase,
    private val getScalesInTraditionUseCase: GetScalesInTraditionUseCase
) : ViewModel() {

    /**
     * Starts from the state type's defaults. The init block then overlays the loading flag, the
     * loaded data or an error onto it.
     */
    private val mutableState = MutableStateFlow(NornelinSettingsState())
    val state: StateFlow<NornelinSettingsState> = mutableState.asStateFlow()

    init {
        viewModelScope.launch {
            // Sets the loading flag before any use case runs. Either the final update or the catch
            // branch clears it.
            mutableState.update { it.copy(isLoading = true) }
            // All three use-case calls and the final update sit inside this try, so a failure in
            // any call skips the whole data update. When saved settings exist, volume becomes 70,
            // tempo 60 and metronome volume 50. When they are null, the state keeps the values it
            // already had.
            try {
                // 1. Fetch current settings (Shruti ID, Tradition ID) via UseCase
                val currentSettings: NornelinSettings? = getNornelinSettingsUseCase()

                // 2. Fetch all available Shrutis via UseCase
                val allShrutis = getAllShrutisUseCase()

                // 3. Fetch Scales for selected tradition, falling back to the first available tradition
                val selectedTraditionId = currentSettings?.traditionId
                    ?: mutableState.value.availableTraditions.firstOrNull()
                // Scales are fetched only when a tradition id was found. With none, the list is
                // empty, so selectedScaleId in the update becomes null too.
                val scales = selectedTraditionId?.let {
                    getScalesInTraditionUseCase(it)
                } ?: emptyList()

                // 4. Update all fetched data to the state; fixed volumes and tempo apply once settings exist
                mutableState.update { currentState ->
                    currentState.copy(
                        isLoading = false,
                        error = null,
                        currentSettings = currentSettings,
                        allShrutis = allShrutis,
                        availableScales = scales,
                        selectedTradition = selectedTraditionId,
                        selectedShrutiId = currentSettings?.shrutiId,
                        selectedScaleId = scales.firstOrNull()?.id,

                        nornelinVolume = if (currentSettings != null) 70 else currentState.nornelinVolume,
                        tempoBpm = if (currentSettings != null) 60 else currentState.tempoBpm,
                        metronomeVolume = if (currentSettings != null) 50 else currentState.metronomeVolume
                    )
                }
            } catch (e: Exception) {
                // Logs the exception with its stack trace. The text the user sees is set on the
                // next line.
                Timber.e(e, "Error loading initial nornelin settings data")
                // Only isLoading and error change here. Any fields already in the state keep their
                // values.
                mutableState.update { it.copy(isLoading = false, error = "Failed to load settings: ${e.localizedMessage}") }
            }
        }
    }
}
