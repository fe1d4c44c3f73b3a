/*
 * Fetches the current user's subscription and emits Loading, then Success with the full response
 * or Error; on success the subscription details go to the repository's cacheActivePlan first.
 */
package com.sydalin.garrotec.shared.payment.repo

import com.sydalin.garrotec.shared.payment.PaymentService
import com.sydalin.garrotec.shared.payment.request.GetUserSubscriptionRequest
import com.sydalin.garrotec.shared.utils.DataState
import kotlinx.coroutines.flow.FlowCollector

/**
 * Flow handler for getting user subscription.
 */
internal suspend fun FlowCollector<DataState<Any>>.emitUserSubscription(impl: PaymentRepositoryImpl) {
    emit(DataState.Loading)
    try {
        val request = GetUserSubscriptionRequest()
        PaymentService.getInstance().getUserSubscription(request).onSuccess { response ->
            impl.cacheActivePlan(response.subscriptionDetails)
            emit(DataState.Success(response))
        }.onFailure {
            emit(DataState.Error(it as Exception))
        }
    } catch (e: Exception) {
        emit(DataState.Error(e))
    }
}
