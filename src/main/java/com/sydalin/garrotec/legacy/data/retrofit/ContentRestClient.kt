/*
 * Declares the Retrofit endpoints for course content: course details, an upload URL, a course
 * media URL and a lesson for a user-uploaded song. Each is a POST whose request object the
 * configured converter writes as the JSON body. Every method is a suspend function, so Retrofit
 * runs the call and returns the decoded body, or throws an HttpException on a non-2xx reply.
 */
package com.sydalin.garrotec.legacy.data.retrofit

import com.sydalin.garrotec.data.network.content.CourseMediaUrlResponse
import com.sydalin.garrotec.data.network.content.FileUploadUrlResponse
import com.sydalin.garrotec.data.network.content.GetCourseMediaUrlRequest
import com.sydalin.garrotec.data.network.content.GetFileUploadUrlRequest
import com.sydalin.garrotec.data.network.user_uploaded_songs.GetLessonForUserUploadedSongRequest
import com.sydalin.garrotec.data.network.user_uploaded_songs.GetLessonForUserUploadedSongResponse
import com.sydalin.garrotec.legacy.data.retrofit.models.content.CourseDetailRequest
import com.sydalin.garrotec.legacy.data.retrofit.models.content.CourseDetailResponse

import retrofit2.http.Body
import retrofit2.http.POST

interface ContentRestClient {
    /**
     * The leading slash makes each path resolve from the host root, so any path segment in the
     * base URL is dropped.
     */
    @POST("/get-course-details")
    suspend fun getCourseDetails(
        @Body courseDetailRequest: CourseDetailRequest
    ): CourseDetailResponse

    @POST("/get-s3upload-url")
    suspend fun getS3UploadUrl(
        @Body request: GetFileUploadUrlRequest
    ): FileUploadUrlResponse

    @POST("/get-course-media-url")
    suspend fun getCourseMediaUrl(
        @Body request: GetCourseMediaUrlRequest
    ): CourseMediaUrlResponse

    @POST("/get-lesson-for-user-upload")
    suspend fun getLessonForUserUpload(
        @Body request: GetLessonForUserUploadedSongRequest
    ): GetLessonForUserUploadedSongResponse

}
