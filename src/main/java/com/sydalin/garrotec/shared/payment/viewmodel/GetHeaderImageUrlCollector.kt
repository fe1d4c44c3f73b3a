/*
 * Mirrors the header image URL flow into headerImageState, re-wrapping each Loading, Error or
 * Success as a new DataState.
 */
package com.sydalin.garrotec.shared.payment.viewmodel

import com.sydalin.garrotec.shared.utils.DataState
import io.github.aakira.napier.Napier
import kotlinx.coroutines.flow.FlowCollector

/**
 * Collector for getHeaderImageUrl flow in getHeaderImageUrl.
 */
internal class GetHeaderImageUrlCollector(
    private val model: GetPremiumViewModel
) : FlowCollector<DataState<Any>> {
    override suspend fun emit(value: DataState<Any>) {
        when (value) {
            is DataState.Error -> model.headerImageState.emit(DataState.Error(value.exception))
            is DataState.Loading -> model.headerImageState.emit(DataState.Loading)
            is DataState.Success -> {
                Napier.d("Header image url: ${value.data}", tag = "Alex")
                // The cast requires the Success payload to be a String; any other type throws
                // ClassCastException in the collecting coroutine.
                model.headerImageState.emit(DataState.Success(value.data as String))
            }
        }
    }
}
