package com.sydalin.garrotec.shared.payment.repo

import com.sydalin.garrotec.shared.utils.DataState
import kotlinx.coroutines.flow.FlowCollector

/**
 * Emits a failure of the header image URL flow as an error state
 **/
internal suspend fun FlowCollector<DataState<String>>.emitHeaderImageUrlError(
    e: Throwable
) {
    // The failure is passed to collectors as an Error state instead of being rethrown.
    emit(DataState.Error(e as? Exception ?: Exception(e.message, e)))
}
