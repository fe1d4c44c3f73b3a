/*
 * Declares Retrofit endpoints that all POST to the same /get-metadata path, so only the request
 * body type tells the calls apart. Replies come wrapped in GenericServerResponse. Shruti metadata
 * has both a suspend variant and a Call variant for callers outside coroutines.
 */
package com.sydalin.garrotec.data.network.metadata

import com.sydalin.garrotec.data.network.GenericServerResponse
import com.sydalin.garrotec.data.network.metadata.course.CourseMetadataRequest
import com.sydalin.garrotec.data.network.metadata.course.CourseMetadataResponse
import com.sydalin.garrotec.data.network.metadata.lesson.LessonMetadataRequest
import com.sydalin.garrotec.data.network.metadata.shruti.ShrutiMetadataRequest
import com.sydalin.garrotec.data.network.metadata.shruti.ShrutiMetadataResponse
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST

interface MetadataService {
    /**
     * The leading slash makes Retrofit resolve the path against the host root, dropping any path
     * in the base URL. Lesson requests come back typed as course metadata.
     */
    @POST("/get-metadata")
    suspend fun getLessonMetadata(@Body requestBody:LessonMetadataRequest
    ):GenericServerResponse<CourseMetadataResponse>

    @POST("/get-metadata")
    fun getShrutiMetadataCall(@Body requestBody:ShrutiMetadataRequest
    ):Call<GenericServerResponse<ShrutiMetadataResponse>>

    @POST("/get-metadata")
    suspend fun getShrutiMetadata(@Body requestBody:ShrutiMetadataRequest
    ):GenericServerResponse<ShrutiMetadataResponse>

    @POST("/get-metadata")
    suspend fun getCourseMetadata(@Body request: CourseMetadataRequest): GenericServerResponse<CourseMetadataResponse>
}
