/*
 * Holds the settings screen's data as an immutable value, with defaults for an empty screen: no
 * settings loaded, three tradition names offered, and both volumes at 50.
 */
package com.sydalin.garrotec.ui.features.record.state

import com.sydalin.garrotec.domain.model.NornelinSettings
import com.sydalin.garrotec.legacy.internal.Scale
import com.sydalin.garrotec.legacy.internal.Shruti

/**
 * All fields are vals, so updates are made with copy. The selected tradition, shruti and scale
 * stay null until they are set.
 */
data class NornelinSettingsState(
    val isLoading: Boolean = false,
    val error: String? = null,
    val currentSettings: NornelinSettings? = null,
    val allShrutis: List<Shruti> = emptyList(),
    val availableScales: List<Scale> = emptyList(),
    val availableTraditions: List<String> = listOf("Hindustani", "Carnatic", "Western"),
    val selectedTradition: String? = null,
    val selectedShrutiId: String? = null,
    val selectedScaleId: String? = null,
    val nornelinVolume: Int = 50,
    val tempoBpm: Int = 120,
    val metronomeVolume: Int = 50
)
