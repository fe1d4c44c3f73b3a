/*
 * UI state for the survey's motive list, built with defaults before any load.
 */
package com.sydalin.garrotec.ui.features.learning_singing_survey

import com.sydalin.garrotec.data.network.singing_survey.Category

data class MotivesListState(
    private val _isLoading: Boolean = false,
    val motivesList: List<Category> = emptyList(),
    var error: String = ""
) {
    /**
     * Read-only view of the private constructor flag.
     */
    val isLoading: Boolean
        get() = _isLoading
}
