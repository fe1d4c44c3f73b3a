/*
 * Turns the result of an available-practice-time lookup into shared free-tier minutes and a verify
 * state that the view model publishes.
 */
package com.sydalin.garrotec.ui.viewmodels

import com.sydalin.garrotec.domain.common.utils.DataState
import timber.log.Timber

private class AvailablePracticeTimeHandler(
    private val viewModel: GetPremiumViewModel,
) {
    operator fun invoke(state: DataState<Double>) {
        // An error posts a generic failure without its cause, and any state other than Error or
        // Success is ignored.
        when (state) {
            is DataState.Error -> {
                viewModel.verifyState.postValue(
                    DataState.Error(Exception("Error getting available time"))
                )
            }
            is DataState.Success -> {
                val availableMinutes = state.data
                Timber.d("getAvailablePracticeTime availablePracticeTime: $availableMinutes")
                // The minutes are stored on the companion, so every view model instance shares
                // them, and this happens before the timers are normalized.
                GetPremiumViewModel.freeTierMinutes = availableMinutes
                GetPremiumViewModel.normalizeFreeTierTimers()
                viewModel.verifyState.postValue(DataState.Success(true))
            }
            else -> {}
        }
    }
}
