package com.sydalin.garrotec.domain.repository

import com.sydalin.garrotec.domain.common.utils.DataState
import com.sydalin.garrotec.domain.model.search.GlobalSearchResponseModel
import kotlinx.coroutines.flow.Flow

/**
 * Results come wrapped in DataState and delivered through a Flow, not returned as plain values.
 */
interface GlobalSearchRepository {
    suspend fun getSearchSuggestions(query: String): Flow<DataState<List<String>>>
    suspend fun getSearchHistory(query: String): Flow<DataState<List<String>>>
    suspend fun globalSearch(query: String): Flow<DataState<GlobalSearchResponseModel>>
}
