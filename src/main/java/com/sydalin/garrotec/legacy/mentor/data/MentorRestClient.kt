/*
 * Declares the Retrofit contract for mentor-related endpoints, each a POST whose single parameter
 * becomes the serialized request body. Call-returning methods send nothing until executed or
 * enqueued, whereas the suspend methods run when awaited and throw on an unsuccessful status.
 * Paths begin with a slash, so they resolve from the host root of the base URL.
 */
package com.sydalin.garrotec.legacy.mentor.data

import com.sydalin.garrotec.data.network.mentor.mentor_details.GetMentorChatDetailsRequest
import com.sydalin.garrotec.data.network.mentor.mentor_details.GetMentorChatDetailsResponse
import com.sydalin.garrotec.data.network.mentor.mentor_details.JoinWaitlistRequest
import com.sydalin.garrotec.data.network.mentor.mentor_details.JoinWaitlistResponse

import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST

interface MentorRestClient {
    /**
     * This posts to the metadata path despite the method name. Its counterpart on the
     * save-addition-metadata path is saveSelectedLanguages below.
     */
    @POST("/get-addition-metadata")
    fun getSupportedLanguages(@Body supportedLanguagesRequest: SupportedLanguagesRequest): Call<SupportedLanguagesResponse>

    @POST("/save-addition-metadata")
    fun saveSelectedLanguages(@Body selectedLanguagesRequest: SelectedLanguagesRequest): Call<SelectedLanguagesResponse>

    /**
     * Call<Any> leaves the response untyped, so the caller must read the submission list from the
     * raw decoded structure. getSubmissionDetailsFromId and registerUserSatisfactionForReview work
     * the same way.
     */
    @POST("/get-recent-submission-list")
    fun getRecentSubmissionList(@Body recentSubmissionRequest: RecentSubmissionRequest): Call<Any>

    @POST("/get-mentor-chat")
    suspend fun getMentorChatDetails(@Body request: GetMentorChatDetailsRequest): GetMentorChatDetailsResponse

    @POST("/join-waitlist-for-mentor")
    suspend fun joinWaitListForMentor(@Body request: JoinWaitlistRequest): JoinWaitlistResponse

    @POST("/get-recent-practice-list")
    suspend fun getRecentPractices(@Body request: RecentPracticeRequest): RecentPracticeResponse

    @POST("/submit-for-review")
    fun submitForReview(@Body submitReviewRequest: SubmitForReviewRequest): Call<SubmitForReviewResponse>

    @POST("/register-user-satisfaction-for-review")
    fun registerUserSatisfactionForReview(@Body request: RegisterUserSatisfactionForReviewRequest): Call<Any>

    @POST("/get-submission-details")
    fun getSubmissionDetailsFromId(@Body submissionDetailsRequest: SubmissionDetailsRequest): Call<Any>

    @POST("/general-chat-handling")
    fun generalChatHandling(@Body request: GeneralChatHandlingRequest): Call<GeneralChatHandlingResponse>

    @POST("/audio-handling")
    fun audioHandling(@Body request: AudioHandlingRequest): Call<AudioHandlingResponse>
}
