/*
 * Fetches joy-day data for a month offset as a cold flow of DataState values: Loading first, then
 * a Success or an Error. On each collection the service URL is read from the remote config key
 * "social_api_url", the request carries monthDelta as its month, and the returned network data is
 * mapped to the domain GalveLor. A single lazily created instance is shared through getInstance.
 */
package com.sydalin.garrotec.shared.galvelor

import com.sydalin.garrotec.shared.firebase.remoteConfig.RemoteConfigRepoImpl
import com.sydalin.garrotec.shared.galveLor.JoyDaysService
import com.sydalin.garrotec.shared.galvelor.data.toGalveLor
import com.sydalin.garrotec.shared.galveLor.domain.GalveLor
import com.sydalin.garrotec.shared.galveLor.request.GalveLorRequest
import com.sydalin.garrotec.shared.utils.DataState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class JoyDaysRepositoryImpl private constructor() {
    /**
     * Nothing runs until the returned flow is collected, and each collection issues a fresh
     * request.
     */
    suspend fun getJoyDays(monthDelta: Int): Flow<DataState<GalveLor>> {
        return flow {
            // Loading goes out before the config lookup and the request, so collectors always see
            // it first.
            emit(DataState.Loading)
            try {
                val galveLorResponse = JoyDaysService.getInstance(RemoteConfigRepoImpl.getInstance().getConfigString("social_api_url")).getJoyDays(
                    GalveLorRequest(
                        month = monthDelta
                    )
                )
                // A failed request is rethrown and emitted as Error below
                galveLorResponse.getOrThrow().let { response ->
                    response.galveLorData?.let { galveLorNetworkData ->
                        emit(DataState.Success(galveLorNetworkData.toGalveLor()))
                    } ?: run {
                        // This reaches the catch below and is
                        // emitted as Error.
                        throw Exception("Data not found.")
                    }
                }
            } catch (e: Exception) {
                // Covers thrown request errors and missing galveLorData, which arrives as "Data not
                // found."
                emit(DataState.Error(e))
            }
        }
    }
    companion object {
        private var INSTANCE: JoyDaysRepositoryImpl? = null
        fun getInstance(): JoyDaysRepositoryImpl {
            if (INSTANCE == null) {
                INSTANCE = JoyDaysRepositoryImpl()
            }
            // The cast cannot fail because INSTANCE was assigned just above whenever it was null.
            return INSTANCE as JoyDaysRepositoryImpl
        }
    }
}
