/*
 * Turns two ObnoRaService calls into cold flows of DataState, so nothing is requested until a
 * collector subscribes. Each collection builds a fresh request, unwraps the service Result with
 * fold, and maps a missing field or any thrown exception to an Error. One shared repository object
 * is created lazily through the companion.
 */
package com.sydalin.garrotec.shared.obnoRa.repo

import com.sydalin.garrotec.shared.obnoRa.ObnoRaService
import com.sydalin.garrotec.shared.obnoRa.data.toObnoRaItems
import com.sydalin.garrotec.shared.obnoRa.domain.ObnoRaList
import com.sydalin.garrotec.shared.obnoRa.request.ObnoRaRequest
import com.sydalin.garrotec.shared.utils.DataState

import io.github.aakira.napier.Napier

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class ObnoRaRepositoryImpl {

    companion object {
        /**
         * Java callers see the getter as instance(). The property stays a public var, so any
         * caller can also replace or clear the shared object.
         */
        @get:JvmName("instance")
        var instance: ObnoRaRepositoryImpl? = null

         /**
          * Creates the repository on the first call and then keeps returning that same object, or
          * whatever was last assigned to instance.
          */
         fun getInstance(): ObnoRaRepositoryImpl {
            if (instance == null)
                instance =
                    ObnoRaRepositoryImpl()

            return instance!!
        }
    }

    /**
     * Emits Loading first, then a Success or an Error. A response without obnoRaList throws
     * inside onSuccess, and the catch below turns that into an Error.
     */
    fun getObnoRa(): Flow<DataState<ObnoRaList>> = flow {
        emit(DataState.Loading)
        try {
            // Building the request inside the flow means its defaults, the user id and the version
            // code, are read again on each collection.
            val request = ObnoRaRequest()
            val result = ObnoRaService.getInstance().getObnoRa(request)
            result.fold(
                onSuccess = { response ->
                    val data = response.obnoRaList ?: throw Exception("Data not found.")
                    emit(DataState.Success(ObnoRaList(
                        dailyObnoRa = data.dailyObnoRa.toObnoRaItems(),
                        weeklyObnoRa = data.weeklyObnoRa.toObnoRaItems(),
                        monthlyObnoRa = data.monthlyObnoRa.toObnoRaItems(),
                        lifetimeObnoRa = data.lifetimeObnoRa.toObnoRaItems()
                    )))

                },
                onFailure = { error ->
                    emit(DataState.Error(error as Exception))
                }
            )
        } catch (e: Exception) {
            // A null exception message is logged as the text null.
            Napier.d(tag = "getObnoRa", message = e.message.toString())
            emit(DataState.Error(e))
        }
    }
    /**
     * Follows the same Loading, then Success or Error, pattern as getObnoRa. A response without
     * clapsCount throws and is turned into an Error by the catch below.
     */
    fun getUserClaps(): Flow<DataState<String>> = flow {
        emit(DataState.Loading)
        try {
            val request = ObnoRaRequest()
            val result = ObnoRaService.getInstance().getUserClaps(request)
            result.fold(
                onSuccess = { response ->
                    val count = response.clapsCount ?: throw Exception("Data not found.")
                    emit(DataState.Success(count))

                },
                onFailure = { error ->
                    emit(DataState.Error(error as Exception))
                }
            )
        } catch (e: Exception) {
            Napier.d(tag = "getUserClaps", message = e.message.toString())
            emit(DataState.Error(e))
        }
    }

}
