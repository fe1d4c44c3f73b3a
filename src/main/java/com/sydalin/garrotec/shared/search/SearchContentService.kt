/*
 * Sends search requests to one remote endpoint and decodes the reply into one of three response
 * shapes. A shared instance is built lazily with a base URL read from remote config. Each method
 * posts the request as JSON inside runCatching, so errors become a failed Result and are logged,
 * and hands that block to KtorUtil.retry.
 */
package com.sydalin.garrotec.shared.search

import com.sydalin.garrotec.shared.firebase.remoteConfig.RemoteConfigRepoImpl
import com.sydalin.garrotec.shared.search.request.GlobalSearchRequest
import com.sydalin.garrotec.shared.search.response.GlobalSearchCoursesResponse
import com.sydalin.garrotec.shared.search.response.PopularSearchTermsResponse
import com.sydalin.garrotec.shared.search.response.SearchTermsResponse
import com.sydalin.garrotec.shared.utils.KtorUtil
import io.github.aakira.napier.Napier
import io.ktor.client.call.body
import io.ktor.client.request.post
import io.ktor.client.request.setBody
import io.ktor.http.ContentType
import io.ktor.http.contentType

class SearchContentService(private val baseUrl:String) {
    companion object {
        private var instance: SearchContentService? = null
        fun getInstance(): SearchContentService {
            // The config value is read on every call, but only the first call uses it; later calls
            // return the existing instance with its first base URL.
            val baseUrl = RemoteConfigRepoImpl.getInstance().getConfigString("course_base_url")
            if (instance == null)
                instance = SearchContentService(baseUrl)
            return instance!!
        }
    }

    /**
     * All three methods post the same request to the same path and differ only in the type the
     * reply is decoded into, so the caller picks one by the response shape it expects.
     */
    suspend fun globalSearchCourse(
        requestObj: GlobalSearchRequest?,
    ): Result<GlobalSearchCoursesResponse> {
        val url = "$baseUrl/search-all-entity"
        return KtorUtil.retry{
            kotlin.runCatching {
                val response = KtorUtil.getClient().post(url) {
                    contentType(ContentType.Application.Json)
                    setBody(requestObj)
                }
                // A body that does not fit this type also throws inside runCatching, so it ends as
                // a failed Result rather than an escaping exception.
                response.body<GlobalSearchCoursesResponse>()
            }.onFailure {
                Napier.e("Error occurred while making POST request to $url", it)
            }
        }
    }

    suspend fun popularSearchTerm(
        requestObj: GlobalSearchRequest?,
    ): Result<PopularSearchTermsResponse> {
        val url = "$baseUrl/search-all-entity"
        return KtorUtil.retry{
            kotlin.runCatching {
                val response = KtorUtil.getClient().post(url) {
                    contentType(ContentType.Application.Json)
                    setBody(requestObj)
                }
                // Same call as globalSearchCourse, decoded as popular search terms.
                response.body<PopularSearchTermsResponse>()
            }.onFailure {
                Napier.e("Error occurred while making POST request to $url", it)
            }
        }
    }


    suspend fun searchTerm(
        requestObj: GlobalSearchRequest?,
    ): Result<SearchTermsResponse> {
        val url = "$baseUrl/search-all-entity"
        return KtorUtil.retry{
            kotlin.runCatching {
                val response = KtorUtil.getClient().post(url) {
                    contentType(ContentType.Application.Json)
                    setBody(requestObj)
                }
                // Same call again, decoded as plain search terms.
                response.body<SearchTermsResponse>()
            }.onFailure {
                Napier.e("Error occurred while making POST request to $url", it)
            }
        }
    }
}
