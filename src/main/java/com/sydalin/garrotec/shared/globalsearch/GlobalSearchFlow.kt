/*
 * Wraps a course search in a cold flow that reports progress as DataState. Each collection sends
 * one SEARCH-mode request and emits Loading first, then either Success with the mapped courses or
 * Error.
 */
package com.sydalin.garrotec.shared.globalsearch

import com.sydalin.garrotec.shared.search.repo.GlobalSearchRepositoryImpl.Companion.SearchMode
import com.sydalin.garrotec.shared.globalsearch.data.toSearchResults
import com.sydalin.garrotec.shared.globalsearch.domain.GlobalSearchCourse
import com.sydalin.garrotec.shared.globalsearch.request.GlobalSearchRequest
import com.sydalin.garrotec.shared.utils.DataState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

internal fun globalSearchFlow(query: String): Flow<DataState<GlobalSearchCourse>> = flow {
    emit(DataState.Loading)
    try {
        val request = GlobalSearchRequest(
            searchTerm = query,
            searchMode = SearchMode.SEARCH.mode
        )
        // A failed result is emitted as Error instead of leaving collectors at Loading.
        SearchContentService.obtain().globalSearchCourse(request).onSuccess { response ->
            val data = response.globalSearchNetworkData ?: throw Exception("Data not found.")
            // Only the courses list of the response data is used: it is converted to search
            // results and wrapped in GlobalSearchCourse.
            val results = data.courses.toSearchResults()
            val courses = GlobalSearchCourse(results)
            emit(DataState.Success(courses))
        }.onFailure { error ->
            emit(DataState.Error(error as Exception))
        }
    } catch (e: Exception) {
        // This also catches the missing-data exception thrown inside onSuccess, not just
        // exceptions thrown by the request call itself.
        emit(DataState.Error(e))
    }
}
