/*
 * Returns a cold flow that does nothing until collected, then emits Loading followed by either
 * Success with the popular search terms or Error. The request carries the POPULAR_TERMS mode, and
 * both a failed call and a missing payload become exceptions that are emitted from the single
 * catch block.
 */
package com.sydalin.garrotec.shared.search.repo

import com.sydalin.garrotec.shared.search.SearchContentService
import com.sydalin.garrotec.shared.search.request.GlobalSearchRequest
import com.sydalin.garrotec.shared.utils.DataState
import kotlinx.coroutines.flow.flow

fun getPopularKeyWords(searchTerm: String) = flow<DataState<List<String>>> {

    emit(DataState.Loading)

    try {
        val request =
            GlobalSearchRequest(searchTerm, GlobalSearchRepositoryImpl.Companion.SearchMode.POPULAR_TERMS.mode)
        // A failure that is a Throwable but not an Exception is wrapped below, so the Exception
        // catch still receives it.
        val result = SearchContentService.getInstance().popularSearchTerm(request)
        // A failed result is rethrown and emitted as Error.
        result.onFailure { throw it as? Exception ?: Exception(it) }
        result.onSuccess { response ->
            val data = response.globalSearchNetworkData ?: throw Exception("Data not found.")
            emit(DataState.Success(data.popularSearchTerms))
        }
    } catch (e: Exception) {
        emit(DataState.Error(e))
    }

}
