/*
 * Offers two cold flows that each emit Loading, then call ObnoRaService with a new ObnoRaRequest
 * and emit either Success or Error. A failed response becomes Error directly. An exception thrown
 * during the call or while handling a success is logged with Napier and also emitted as Error. The
 * repository is reached through one shared instance held in the companion.
 */
package com.sydalin.garrotec.shared.obnora

import com.sydalin.garrotec.shared.obnoRa.ObnoRaService
import com.sydalin.garrotec.shared.obnora.data.toObnoRaList
import com.sydalin.garrotec.shared.obnoRa.domain.ObnoRaList
import com.sydalin.garrotec.shared.obnoRa.request.ObnoRaRequest
import com.sydalin.garrotec.shared.utils.DataState
import io.github.aakira.napier.Napier
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class ObnoRaRepositoryImpl {
    /**
     * The service call runs only when the flow is collected, and every collection starts again
     * from Loading.
     */
    suspend fun getObnoRa(): Flow<DataState<ObnoRaList>> = flow {
        emit(DataState.Loading)
        try {
            val response = ObnoRaService.getInstance().getObnoRa(
                ObnoRaRequest()
            )
            response.onFailure {
                emit(DataState.Error(it as Exception))

            }.onSuccess {
                emit(DataState.Success(
                    it.obnoRaList?.toObnoRaList()?:run {
                    throw Exception("Data not found.")
                }
                ))
            }

        } catch (exception: Exception){
            // A null message is logged as the text "null".
            Napier.e(tag = "getObnoRa", message = exception.message.toString())
            emit(DataState.Error(exception))
        }
    }
    suspend fun getUserClaps(): Flow<DataState<String>> = flow {
        emit(DataState.Loading)
        try {
            val response = ObnoRaService.getInstance().getUserClaps(
                ObnoRaRequest()
            )
            response.onFailure {
                emit(DataState.Error(it as Exception))

            }.onSuccess {
                // A null claps value throws, and the catch below emits it as Error.
                val count = it.clapsCount ?: throw Exception("Data not found.")
                emit(DataState.Success(count))

            }

        } catch (exception: Exception){
            Napier.e(tag = "getUserClaps", message = exception.message.toString())
            emit(DataState.Error(exception))
        }
    }
companion object{
    /**
     * Created on the first getInstance call and returned on every later call.
     */
    private var instance: ObnoRaRepositoryImpl? = null
    fun getInstance(): ObnoRaRepositoryImpl {
        if(instance==null){
            instance = ObnoRaRepositoryImpl()
        }
        return  instance!!

    }
}


}
