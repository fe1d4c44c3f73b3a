/*
 * Registers a new subscription and emits Loading, then either a Success with a RegisterNewUser
 * built from the 200 code or an Error.
 */
package com.sydalin.garrotec.shared.payment.repo

import com.sydalin.garrotec.shared.payment.PaymentService
import com.sydalin.garrotec.shared.payment.domain.RegisterNewUser
import com.sydalin.garrotec.shared.payment.request.RegisterNewUserRequest
import com.sydalin.garrotec.shared.utils.DataState
import kotlinx.coroutines.flow.FlowCollector

internal suspend fun FlowCollector<DataState<RegisterNewUser>>.registerNewSubscriptionFlow(request: RegisterNewUserRequest) {
    emit(DataState.Loading)
    try {
        val result = PaymentService.getInstance().registerNewUser(request)
        result.onSuccess { response ->
            val messageCode = response.messageCode
            if (messageCode != 200) {
                // A Throwable is not caught below, so it reaches the collector
                throw Throwable(messageCode.toString())
            } else {
                // The token is copied from the request, so Success echoes the token the caller
                // sent.
                val data = RegisterNewUser().apply {
                    this.messageCode = messageCode
                    this.purchaseToken = request.token
                }
                emit(DataState.Success(data))
            }
        }.onFailure {
            // A failure that is an Exception reaches the catch below as an Error, while any other
            // Throwable leaves the flow.
            throw it
        }
    } catch (e: Exception) {
        emit(DataState.Error(e))
    }
}
