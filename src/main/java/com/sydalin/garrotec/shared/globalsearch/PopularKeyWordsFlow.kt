/*
 * Emits Loading, then the popular search terms for the query as Success, using a
 * POPULAR_TERMS-mode request. Missing response data and failed results both end as a single Error.
 */
package com.sydalin.garrotec.shared.globalsearch

import com.sydalin.garrotec.shared.search.repo.GlobalSearchRepositoryImpl.Companion.SearchMode
import com.sydalin.garrotec.shared.globalsearch.request.GlobalSearchRequest
import com.sydalin.garrotec.shared.utils.DataState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

internal fun popularKeyWordsFlow(query: String): Flow<DataState<List<String>>> = flow {
    emit(DataState.Loading)
    try {
        val request = GlobalSearchRequest(
            searchTerm = query,
            searchMode = SearchMode.POPULAR_TERMS.mode
        )
        // A failed result is rethrown so the catch below emits it as an error.
        SearchContentService.obtain().popularSearchTerm(
            request
        ).onSuccess { response ->
            val data = response.globalSearchNetworkData ?: throw Exception("Data not found.")
            // The term list is emitted as returned, with no mapping or filtering.
            emit(DataState.Success(data.popularSearchTerms))
        }.onFailure { throw it }
    } catch (e: Exception) {
        // Rethrown failures and the missing-data exception both become Error here.
        emit(DataState.Error(e))
    }
}
