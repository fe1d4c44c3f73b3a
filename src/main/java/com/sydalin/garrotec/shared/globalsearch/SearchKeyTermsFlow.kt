/*
 * Requests query suggestions in QUERY_SUGGEST mode and emits them as Loading, then Success or
 * Error, in the same order as the other search flows.
 */
package com.sydalin.garrotec.shared.globalsearch

import com.sydalin.garrotec.shared.search.repo.GlobalSearchRepositoryImpl.Companion.SearchMode
import com.sydalin.garrotec.shared.globalsearch.request.GlobalSearchRequest
import com.sydalin.garrotec.shared.utils.DataState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

internal fun searchKeyTermsFlow(query: String): Flow<DataState<List<String>>> = flow {
    emit(DataState.Loading)
    try {
        // Only the mode differs from the popular-terms request, and the query is passed through
        // unchanged.
        val request = GlobalSearchRequest(searchTerm = query, searchMode = SearchMode.QUERY_SUGGEST.mode)
        // A failed result is rethrown so the catch below emits it as an error.
        SearchContentService.obtain().searchTerm(request).onSuccess { response ->
            val data = response.globalSearchNetworkData ?: throw Exception("Data not found.")
            emit(DataState.Success(data.searchTerms))
        }.onFailure { throw it }

    } catch (e: Exception) {
        // Failures rethrown from onFailure and missing data both end here as one Error.
        emit(DataState.Error(e))
    }

}
