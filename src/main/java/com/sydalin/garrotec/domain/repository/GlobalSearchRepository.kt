package com.sydalin.garrotec.domain.repository

import com.sydalin.garrotec.domain.common.utils.DataState
import com.sydalin.garrotec.domain.model.search.GlobalSearchResponseModel
import kotlinx.coroutines.flow.Flow

/**
 * Results come wrapped in DataState and delivered through a Flow, not returned as plain values.
 * The suggestions are the server's query_suggest terms, the history its popular terms.
 */
interface GlobalSearchRepository {
    suspend fun getPopularKeyWords(query: String): Flow<DataState<List<String>>>
    suspend fun getSearchKeyTerms(query: String): Flow<DataState<List<String>>>
    suspend fun searchGlobal(query: String): Flow<DataState<GlobalSearchResponseModel>>

    suspend fun getSearchSuggestions(query: String): Flow<DataState<List<String>>> = getSearchKeyTerms(query)
    suspend fun getSearchHistory(query: String): Flow<DataState<List<String>>> = getPopularKeyWords(query)
    suspend fun globalSearch(query: String): Flow<DataState<GlobalSearchResponseModel>> = searchGlobal(query)
}
