/*
 * Declares a contract for sending a Transferable to a URL and reporting its state as a DataState
 * flow.
 */
package com.sydalin.garrotec.data.network.common

import com.sydalin.garrotec.domain.common.utils.DataState
import com.sydalin.garrotec.domain.model.Transferable
import kotlinx.coroutines.flow.Flow

interface UploadService {
    suspend fun upload(
        transferable: Transferable,
        url: String,
    ): Flow<DataState<Transferable>>
}
