package com.sydalin.garrotec.shared.payment.viewmodel

import com.sydalin.garrotec.shared.utils.DataState

import kotlinx.coroutines.flow.FlowCollector

/**
 * Collecting with this object runs the subscription refresh, and every emitted state is ignored.
 */
internal object SetPaymentStatusSuccessCollector : FlowCollector<DataState<*>> {
    override suspend fun emit(value: DataState<*>) {
        // The refreshed subscription state is not used here
    }

}
