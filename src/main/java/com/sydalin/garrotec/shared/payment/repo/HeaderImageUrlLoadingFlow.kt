package com.sydalin.garrotec.shared.payment.repo

import com.sydalin.garrotec.shared.utils.DataState
import kotlinx.coroutines.flow.FlowCollector

/**
 * Emits the loading state for the header image URL
 **/
internal suspend fun FlowCollector<DataState<String>>.emitHeaderImageUrlLoading(
) {
    // Only Loading is emitted here; the URL comes from emitHeaderImageUrl.
    emit(DataState.Loading)
}
