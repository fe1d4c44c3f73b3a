/*
 * Declares the Retrofit contract for journey and course endpoints. Each method POSTs its single
 * argument as the request body, serialized by the converter the Retrofit instance was built with,
 * and the response is decoded into the declared return type. Methods returning Call send nothing
 * until the caller executes or enqueues the Call. The suspend methods run when awaited and throw
 * on a non-2xx status instead of returning it. Several paths are declared in both styles, so both
 * call patterns reach the same endpoint with the same body type. Every path starts with a slash,
 * so it resolves against the host root of the base URL and drops any path segment the base URL
 * carries.
 */
package com.sydalin.garrotec.legacy.data.retrofit

import com.sydalin.garrotec.legacy.data.ReTakeCourseRequest
import com.sydalin.garrotec.legacy.data.ReTakeCourseResponse
import com.sydalin.garrotec.legacy.data.RemoveCourseRequest
import com.sydalin.garrotec.legacy.data.RemoveCourseResponse
import com.sydalin.garrotec.legacy.data.user_journey.ComapreTargetSongRequest
import com.sydalin.garrotec.legacy.data.user_journey.CompareTargetSongResponse
import com.sydalin.garrotec.legacy.data.user_journey.CourseJourneyRequestPojo
import com.sydalin.garrotec.legacy.data.user_journey.GetCourseProgressRequest
import com.sydalin.garrotec.legacy.data.user_journey.GetCourseProgressResponse
import com.sydalin.garrotec.legacy.data.user_journey.GetJourneyStepRequest
import com.sydalin.garrotec.legacy.data.user_journey.GetJourneyStepResponse
import com.sydalin.garrotec.legacy.data.user_journey.GetStepDetailsRequest
import com.sydalin.garrotec.legacy.data.user_journey.GetStepProgressRequest
import com.sydalin.garrotec.legacy.data.user_journey.GetStepResponse
import com.sydalin.garrotec.legacy.data.user_journey.GetUserJourneyRequest
import com.sydalin.garrotec.legacy.data.user_journey.GetUserJourneyTestsRequest
import com.sydalin.garrotec.legacy.data.user_journey.JourneyProgressRequest
import com.sydalin.garrotec.legacy.data.user_journey.SkipLessonDetails

import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST

interface GarrotecJourneyRestClient {
    /**
     * The path does not match the method name. The Call<Any> return type leaves the body untyped,
     * so callers must inspect its decoded structure themselves.
     */
    @POST("/get-tradition")
    fun getJourneys(@Body getMyJourneyRequest: GetUserJourneyRequest): Call<Any>

    @POST("/get-journey-progress")
    fun getJourneyProgress(@Body progressRequest: JourneyProgressRequest): Call<Any>

    @POST("/get-journey-for-course")
    fun getJourneyForCourse(@Body courseJourneyRequestPojo: CourseJourneyRequestPojo): Call<Any>

    /**
     * This is the same endpoint and body as getJourneyForCourse. The suspend form returns the
     * decoded body directly and reports an unsuccessful status as an exception rather than a
     * Response.
     */
    @POST("/get-journey-for-course")
    suspend fun getJourneyForCourseOnIOThread(@Body courseJourneyRequestPojo: CourseJourneyRequestPojo): Any

    @POST("/get-journey-step")
    fun getJourneyStep(@Body getStepRequest: GetStepDetailsRequest): Call<GetStepResponse>

    @POST("/get-journey-step")
    suspend fun getJourneyStepOnIOThread(@Body getStepRequest: GetStepDetailsRequest): GetStepResponse

    @POST("/get-journey-test")
    fun getJourneyTests(@Body getUserJourneyTests: GetUserJourneyTestsRequest): Call<Any>

    @POST("/get-journey-step-progress")
    fun getStepProgress(@Body getStepProgress: GetStepProgressRequest): Call<Any>

    /**
     * This reuses the step-details request and step response types of getJourneyStep, though it
     * targets the course migration path.
     */
    @POST("/migrate-user-course")
    fun migrateUSerCourse(@Body getStepProgress: GetStepDetailsRequest): Call<GetStepResponse>

    @POST("/compare-target-lesson-progress")
    fun compareTargetSong(@Body comapreTargetSongRequest: ComapreTargetSongRequest): Call<CompareTargetSongResponse>

    @POST("/get-journey-details")
    fun getJourneyDetails(@Body getJourneyStepRequest: GetJourneyStepRequest): Call<GetJourneyStepResponse>

    @POST("/get-journey-details")
    suspend fun getJourneyDetailsOnIOThread(@Body getJourneyStepRequest: GetJourneyStepRequest): GetJourneyStepResponse

    /**
     * This path has only a suspend form, so callers must invoke it from a coroutine.
     */
    @POST("/get-user-courses-progress")
    suspend fun getActiveCoursesProgress(@Body getCourseProgressRequest: GetCourseProgressRequest): GetCourseProgressResponse

    @POST("/remove-course")
    fun removeUserCourse(@Body removeCourseRequest: RemoveCourseRequest): Call<RemoveCourseResponse>

    @POST("/retake-course-journey")
    fun reTakeCourse(@Body reTakeCourseRequest: ReTakeCourseRequest): Call<ReTakeCourseResponse>

    @POST("/retake-course-journey")
    suspend fun reTakeCourseOnIOThread(@Body reTakeCourseRequest: ReTakeCourseRequest): ReTakeCourseResponse

    @POST("/skip-step-lesson")
    fun skipLeson(@Body skipLessonDetails: SkipLessonDetails): Call<GetStepResponse>
}
