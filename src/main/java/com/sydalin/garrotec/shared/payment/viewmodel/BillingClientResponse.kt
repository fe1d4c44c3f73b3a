/*
 * Routes billing-client results into the premium view model: Error and Loading are copied into
 * premiumPlansState, while Success triggers loadPremiumPlans.
 */
package com.sydalin.garrotec.shared.payment.viewmodel

import androidx.lifecycle.viewModelScope

import com.sydalin.garrotec.shared.payment.repo.BillingResponse
import com.sydalin.garrotec.shared.utils.DataState

import kotlinx.coroutines.launch

class BillingClientResponse(private val viewModel: GetPremiumViewModel) : BillingResponse<DataState<Boolean>> {
    override fun onResponse(response: DataState<Boolean>) {
        when (response) {
            is DataState.Error -> {
                // onResponse is not a suspend function, so the emit runs in a coroutine launched
                // in the view model's scope.
                viewModel.viewModelScope.launch {
                    viewModel.premiumPlansState.emit(DataState.Error(response.exception))
                }
            }

            DataState.Loading -> {
                viewModel.viewModelScope.launch {
                    viewModel.premiumPlansState.emit(DataState.Loading)
                }
            }
            is DataState.Success -> {
                // Success emits nothing here and hands over to loadPremiumPlans.
                viewModel.loadPremiumPlans()
            }
        }
    }
}
