/*
 * Declares Retrofit POST endpoints for course discovery, each taking a Gson-serialized request
 * body. Every call except the share call suspends and returns the decoded body. Some wrap that
 * body in GenericServerResponse and others do not, so callers unwrap them differently. The share
 * call returns a Call that the caller must execute or enqueue.
 */
package com.sydalin.garrotec.data.network.courses.suggested

import com.sydalin.garrotec.data.network.GenericServerResponse
import com.sydalin.garrotec.data.network.courses.add_song.AddByocSongFromUrlRequest
import com.sydalin.garrotec.data.network.courses.add_song.AddByocSongFromUrlResponse
import com.sydalin.garrotec.data.network.courses.byoc_songs.GetRecentByocSongsRequest
import com.sydalin.garrotec.data.network.courses.byoc_songs.GetRecentByocSongsResponse
import com.sydalin.garrotec.data.network.courses.pack.CoursesPackBannerRequest
import com.sydalin.garrotec.data.network.courses.pack.GetCoursePackDataResponse
import com.sydalin.garrotec.data.network.courses.recommended.GetRecommendedContentRequest
import com.sydalin.garrotec.data.network.courses.recommended.GetRecommendedContentResponse
import com.sydalin.garrotec.data.network.courses.suggested.search.SearchCourseRequest
import com.sydalin.garrotec.data.network.courses.suggested.search.SearchCourseResponse
import com.sydalin.garrotec.data.network.mypractices.ByocGetShareLinkRequest
import com.sydalin.garrotec.data.network.mypractices.ByocGetShareLinkResponse
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST

interface SuggestedCourseService {

    /**
     * A path that starts with a slash resolves from the host root of the Retrofit base URL,
     * dropping any path the base URL carries.
     */
    @POST("/get-suggested-courses")
    suspend fun getSuggestedCourses(
        @Body request: SuggestedCourseRequest
    ): GenericServerResponse<SuggestedCoursesResponse>

    /**
     * Takes the search request, so its category uid, search term and page number decide which
     * slice of courses comes back.
     */
    @POST("/get-home-courses")
    suspend fun getCoursesInCategory(
        @Body request: SearchCourseRequest
    ): GenericServerResponse<SearchCourseResponse>

    @POST("/get-recent-byoc-songs")
    suspend fun getRecentByocSongs(
        @Body request: GetRecentByocSongsRequest
    ): GetRecentByocSongsResponse

    @POST("/process-custom-lesson")
    suspend fun addByocSongFromUrl(
        @Body request: AddByocSongFromUrlRequest
    ): AddByocSongFromUrlResponse

    @POST("/get-recommended-content")
    suspend fun getRecommendedContent(
        @Body request: GetRecommendedContentRequest
    ): GenericServerResponse<GetRecommendedContentResponse>

    @POST("/get-course-packs")
    suspend fun getCoursePacks(
        @Body request: CoursesPackBannerRequest
    ): GetCoursePackDataResponse

    /**
     * Uses the same request and response types as getRecommendedContent; only the endpoint
     * differs.
     */
    @POST("/get-content-from-tag")
    suspend fun getTagBasedContent(
        @Body request: GetRecommendedContentRequest
    ): GenericServerResponse<GetRecommendedContentResponse>

    /**
     * Without a leading slash, this path resolves relative to the base URL's own path, unlike the
     * other endpoints.
     */
    @POST("share-custom-lesson")
    fun shareCustomLesson(
        @Body request: ByocGetShareLinkRequest
    ): Call<ByocGetShareLinkResponse>

}
