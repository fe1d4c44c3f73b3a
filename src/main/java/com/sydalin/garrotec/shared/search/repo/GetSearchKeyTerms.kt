/*
 * Returns a cold flow that emits Loading, then Success with the query suggestions or Error, for a
 * request in QUERY_SUGGEST mode.
 */
package com.sydalin.garrotec.shared.search.repo

import com.sydalin.garrotec.shared.search.SearchContentService
import com.sydalin.garrotec.shared.search.request.GlobalSearchRequest
import com.sydalin.garrotec.shared.utils.DataState
import kotlinx.coroutines.flow.flow

fun getSearchKeyTerms(searchTerm: String) = flow<DataState<List<String>>> {

    emit(DataState.Loading)

    try {
        val request =
            GlobalSearchRequest(searchTerm, GlobalSearchRepositoryImpl.Companion.SearchMode.QUERY_SUGGEST.mode)
        // A null payload throws inside onSuccess, which stops the chain before onFailure runs, so
        // that case is emitted by the catch instead.
        val result = SearchContentService.getInstance().searchTerm(request)
        // A failed result emits Error.
        result.onSuccess { response ->
            val data = response.globalSearchNetworkData ?: throw Exception("Data not found.")
            emit(DataState.Success(data.searchTerms))
        }.onFailure {
            // Throwables that are not Exceptions are wrapped, so Error always receives an
            // Exception.
            emit(DataState.Error(it as? Exception ?: Exception(it)))
        }
    } catch (e: Exception) {
        emit(DataState.Error(e))
    }

}
