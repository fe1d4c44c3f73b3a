/*
 * Provides search calls against a course service whose base URL comes from remote config, shared
 * through one cached instance. obtain() creates that instance on its first call, and later calls
 * return it. Each search method posts the given request as JSON to the same search-all-entity
 * endpoint. Inside runCatching, it decodes the reply into its own response type, logs any failure
 * together with the URL, and passes the Result to KtorUtil.execute.
 */
package com.sydalin.garrotec.shared.globalsearch

import com.sydalin.garrotec.shared.firebase.remoteConfig.RemoteConfigRepoImpl
import com.sydalin.garrotec.shared.globalsearch.request.GlobalSearchRequest
import com.sydalin.garrotec.shared.globalsearch.response.GlobalSearchCoursesResponse
import com.sydalin.garrotec.shared.globalsearch.response.PopularSearchTermsResponse
import com.sydalin.garrotec.shared.globalsearch.response.SearchTermsResponse
import com.sydalin.garrotec.shared.utils.KtorUtil
import io.github.aakira.napier.Napier
import io.ktor.client.call.body
import io.ktor.client.request.post
import io.ktor.client.request.setBody
import io.ktor.client.statement.HttpResponse
import io.ktor.http.ContentType
import io.ktor.http.contentType

class SearchContentService(
    private val baseUrl: String
) {
    companion object {
        /**
         * Stays null until the first obtain() call; after that, every caller gets the same
         * instance and base URL.
         */
        private var instance: SearchContentService? = null
        fun obtain():SearchContentService{
            // Read on every call but used only when no instance exists yet, so a later change to
            // this value never reaches the cached service.
            val courseBaseUrl = RemoteConfigRepoImpl.getInstance().getString("course_base_url")
            if (instance == null){
                instance = SearchContentService(courseBaseUrl)
            }
            return instance as SearchContentService
        }
    }

    /**
     * Decodes the reply as course results; network and decoding errors both end up as a failed
     * Result instead of being thrown.
     */
    suspend fun globalSearchCourse(request: GlobalSearchRequest?):Result<GlobalSearchCoursesResponse> {
        val url = "${baseUrl}/search-all-entity"
        return KtorUtil.execute {
            val client = KtorUtil.getHttpClient()
            kotlin.runCatching {
                val response: HttpResponse = client.post(url) {
                    contentType(ContentType.Application.Json)
                    setBody(request)
                }
                // Decoding sits inside runCatching, so a reply that doesn't match the expected
                // shape also becomes a failure.
                response.body<GlobalSearchCoursesResponse>()
            }.onFailure {
                Napier.e("Error occurred while making POST request to $url", it)
            }
        }
    }
    /**
     * Same URL and body as globalSearchCourse; only the decoded type differs.
     */
    suspend fun popularSearchTerm(request: GlobalSearchRequest?):Result<PopularSearchTermsResponse> {
        val url = "${baseUrl}/search-all-entity"
        return KtorUtil.execute {
            val client = KtorUtil.getHttpClient()
            kotlin.runCatching {
                val response: HttpResponse = client.post(url) {
                    contentType(ContentType.Application.Json)
                    setBody(request)
                }
                response.body<PopularSearchTermsResponse>()
            }.onFailure {
                Napier.e("Error occurred while making POST request to $url", it)
            }
        }
    }
    /**
     * Same URL and body again, decoded as search terms.
     */
    suspend fun searchTerm(request: GlobalSearchRequest?):Result<SearchTermsResponse> {
        val url = "${baseUrl}/search-all-entity"
        return KtorUtil.execute {
            val client = KtorUtil.getHttpClient()
            kotlin.runCatching {
                val response: HttpResponse = client.post(url) {
                    contentType(ContentType.Application.Json)
                    setBody(request)
                }
                response.body<SearchTermsResponse>()
            }.onFailure {
                Napier.e("Error occurred while making POST request to $url", it)
            }
        }
    }

}
