/*
 * Declares the Retrofit endpoints for imported lessons and favourites; each call POSTs its request
 * object as the serialized body to a path relative to the client's base URL and suspends until the
 * parsed reply arrives.
 */
package com.sydalin.garrotec.data.network.mypractices

import com.sydalin.garrotec.data.network.courses.fav_course.FavouriteCoursesRequest
import com.sydalin.garrotec.data.network.courses.fav_course.GetFavouriteCoursesResponse
import retrofit2.http.Body
import retrofit2.http.POST

interface MyPracticesRestClient {
    /**
     * The return type is declared nullable, so callers must handle a reply with no body.
     */
    @POST("get-byoc-favorites")
    suspend fun getImportedLessons(@Body request: MyPracticesRequest): GetMyPracticesResponse?

    @POST("get-favorites")
    suspend fun getFavoriteCourses(@Body request: FavouriteCoursesRequest): GetFavouriteCoursesResponse?

    @POST("modify-favorites")
    suspend fun modifyFavouriteStatus(@Body request: ModifyFavouriteRequest): ModifyFavouriteResponse?

}
