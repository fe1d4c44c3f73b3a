/*
 * Collecting a flow with this object runs the flow to its end, matching each DataState against
 * Success, Error and Loading, and no branch does anything.
 */
package com.sydalin.garrotec.shared.payment.viewmodel

import com.sydalin.garrotec.shared.utils.DataState

import kotlinx.coroutines.flow.FlowCollector

internal object CouponCodeStateCollector : FlowCollector<DataState<*>> {
    override suspend fun emit(value: DataState<*>) {
        when (value) {
            is DataState.Success -> {

            }

            is DataState.Error -> {

            }

            is DataState.Loading -> {

            }
        }
    }
}
