/*
 * Wraps the search service in cold flows of DataState for three lookups: popular terms, query
 * suggestions and a full search. Each one builds a GlobalSearchRequest from the id given by auth,
 * the query text and a type string. It then calls searchAllEntity once per collection and emits a
 * Success with the part of the response it needs, or an Error carrying the thrown exception.
 */
package com.sydalin.garrotec.data.repository

import android.content.Context
import com.sydalin.garrotec.data.network.globalsearch.CoursesResultNetworkEntity
import com.sydalin.garrotec.data.network.globalsearch.GlobalSearchRequest
import com.sydalin.garrotec.data.network.globalsearch.SearchContentService
import com.sydalin.garrotec.domain.common.utils.DataState
import com.sydalin.garrotec.domain.model.search.GlobalSearchResponseModel
import com.sydalin.garrotec.domain.repository.GlobalSearchRepository
import com.sydalin.garrotec.shared.firebase.auth.FirebaseUserAuth
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.flow
import timber.log.Timber

class GlobalSearchRepositoryImpl constructor(
    private val context: Context,
    private val auth: FirebaseUserAuth,
    private val searchContentService: SearchContentService
): GlobalSearchRepository{
    /**
     * These strings are passed as the third argument of GlobalSearchRequest and are the only thing
     * that differs between the three requests.
     */
    private val searchType = "search"
    private val querySuggestType = "query_suggest"
    private val popularTermsType = "popular_terms"

    /**
     * No request is sent until the flow is collected; the extension helper emits on this builder's
     * collector.
     */
    override suspend fun getPopularKeyWords(query: String): Flow<DataState<List<String>>> {
        return flow {
            queryPopularKeyWords(query)
        }
    }

    override suspend fun getSearchKeyTerms(query: String): Flow<DataState<List<String>>> {
        return flow {
            try {
                val searchHistoryRequest = GlobalSearchRequest(auth.getUserId(), query, querySuggestType)
                val response =
                    searchContentService.searchAllEntity(searchHistoryRequest)
                // When data or searchTerms is null nothing is emitted and the flow completes
                // empty, unlike searchGlobal.
                response.data?.searchTerms
                    ?.let {
                        emit(DataState.Success(it))
                    }
            } catch (exception: Exception) {
                emit(DataState.Error(exception))
            }
        }    }

    override suspend fun searchGlobal(query: String): Flow<DataState<GlobalSearchResponseModel>> {
        return flow {
            try{
                val globalSearchRequest = GlobalSearchRequest(auth.getUserId(),query,searchType)
                val response =  searchContentService.searchAllEntity(globalSearchRequest)
                // Each missing list falls back to an empty one, so a successful call always emits
                // exactly one Success.
                val globalSearchResponseModel = GlobalSearchResponseModel( response.data?.courses ?: ArrayList<CoursesResultNetworkEntity>(),
                    response.data?.popularSearchTerms  ?: ArrayList<String>(),
                    response.data?.searchTerms  ?: ArrayList<String>()
                    )
                emit(DataState.Success(globalSearchResponseModel))
            }catch (exception:Exception){
                // Only this method logs the failure before emitting Error.
                Timber.e(exception.toString())
                emit(DataState.Error(exception))
            }
        }
    }

    //Sends a request to the search API for popular search keywords matching the term and emits them
    private  suspend fun FlowCollector<DataState<List<String>>>.queryPopularKeyWords(
        searchTerm: String
    ) {
        try {
            val searchHistoryRequest = GlobalSearchRequest(auth.getUserId(), searchTerm, popularTermsType)
            val globalSearchResponse =
                searchContentService.searchAllEntity(searchHistoryRequest)
            // As with suggestions, a null data or list ends the flow with no emission.
            globalSearchResponse.data?.popularSearchTerms
                ?.let {
                    emit(DataState.Success(it))
                }
        } catch (exception: Exception) {
            emit(DataState.Error(exception))
        }
    }
}
