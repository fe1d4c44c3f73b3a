/*
 * Retrofit contract that POSTs a lesson request and suspends until the decoded shared-lessons
 * response arrives.
 */
package com.sydalin.garrotec.data.network.mentor.mentorlesson

import retrofit2.http.Body
import retrofit2.http.POST

interface MentorLessonRestClient {
    @POST("get-mentor-shared-lessons")
    suspend fun getMentorSharedLessons(
        @Body req: MentorLessonsRequest
    ): GetMentorLessonsResponse
}
