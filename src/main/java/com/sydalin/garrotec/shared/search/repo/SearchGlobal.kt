package com.sydalin.garrotec.shared.search.repo

import com.sydalin.garrotec.shared.search.SearchContentService
import com.sydalin.garrotec.shared.search.data.toSearchResults
import com.sydalin.garrotec.shared.search.domain.GlobalSearchCourse
import com.sydalin.garrotec.shared.search.request.GlobalSearchRequest
import com.sydalin.garrotec.shared.utils.DataState
import kotlinx.coroutines.flow.flow

/**
 * Returns a cold flow that emits Loading, then wraps the SEARCH-mode results in a
 * GlobalSearchCourse and emits it as Success, or emits Error. A null payload throws inside
 * onSuccess and is emitted by the catch. A failed call is emitted from onFailure.
 */
fun searchGlobal(query: String) = flow<DataState<GlobalSearchCourse>> {

    emit(DataState.Loading)

    try {
        val request =
            GlobalSearchRequest(query, GlobalSearchRepositoryImpl.Companion.SearchMode.SEARCH.mode)
        val result = SearchContentService.getInstance().globalSearchCourse(request)
        // As in the keyword flows, a failed result emits Error.
        result.onSuccess { response ->
            val data = response.globalSearchNetworkData ?: throw Exception("Data not found.")
            // The course is created empty and then filled, so Success carries a course whose
            // results come from this response.
            val course = GlobalSearchCourse()
            // The network course entries are converted with toSearchResults before being wrapped.
            course.results = data.courses.toSearchResults()
            emit(DataState.Success(course))
        }.onFailure {
            emit(DataState.Error(it as Exception))
        }
    } catch (e: Exception) {
        emit(DataState.Error(e))
    }

}
