/*
 * Contract for downloading a Transferable to a destination path, either as one suspend call
 * returning a Boolean or as a Flow of DataState updates.
 */
package com.sydalin.garrotec.data.network.common

import com.sydalin.garrotec.domain.common.utils.DataState
import com.sydalin.garrotec.domain.model.Transferable
import kotlinx.coroutines.flow.Flow

interface DownloadService {
    suspend fun download(transferable: Transferable, destinationPath: String):Boolean
    suspend fun observeDownload(transferable: Transferable, destinationPath: String): Flow<DataState<Transferable>>
}
