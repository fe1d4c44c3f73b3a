/*
 * Maps the result of registering a new subscription onto the view model's payment status. A
 * successful response counts as paid only when its messageCode is 200. Any other code, or a flow
 * error, goes to setPaymentStatusFailure, and Loading is ignored.
 */
package com.sydalin.garrotec.shared.payment.viewmodel

import androidx.lifecycle.viewModelScope
import com.sydalin.garrotec.shared.payment.domain.RegisterNewUser
import com.sydalin.garrotec.shared.utils.DataState
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch

internal class RegisterNewSubscriptionCollector(
    val viewModel: GetPremiumViewModel
) : FlowCollector<DataState<RegisterNewUser>> {
    override suspend fun emit(value: DataState<RegisterNewUser>) {
        when (value) {
            is DataState.Success -> {
                value.data.let {
                    if (it.messageCode == 200) {
                        // Launched in viewModelScope rather than called inline, so collection
                        // continues without waiting and the work is tied to the view model's
                        // lifetime.
                        viewModel.viewModelScope.launch {
                            viewModel.setPaymentStatusSuccess()
                        }
                    } else {
                        viewModel.setPaymentStatusFailure(
                            errorMsg = it.toString(),
                            code = it.messageCode
                        )
                    }
                }
            }

            is DataState.Error -> {
                // No response code exists in this case, so code is null; an exception without a
                // message gives the text "null".
                viewModel.setPaymentStatusFailure(
                    errorMsg = value.exception.message.toString(),
                    code = null
                )
            }

            is DataState.Loading -> {
            }
        }
    }
}
