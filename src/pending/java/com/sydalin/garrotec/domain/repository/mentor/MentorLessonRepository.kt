package com.sydalin.garrotec.domain.repository.mentor

import androidx.lifecycle.LiveData
import com.sydalin.garrotec.data.network.mentor.mentordeeplink.CheckMentorDeeplinkResponse
import com.sydalin.garrotec.data.network.mentor.mentorlesson.MentorLessonsRecordingNetworkEntity
import com.sydalin.garrotec.data.network.parentonboarding.OnboardingCodeEvaluationResponse
import com.sydalin.garrotec.domain.common.utils.DataState
import com.sydalin.garrotec.domain.model.mentor.MentorLessonModel
import kotlinx.coroutines.flow.Flow

interface MentorLessonRepository {
    fun saveRecording(recording: MentorLessonsRecordingNetworkEntity)
    /**
     * isParent is passed as a String, not a Boolean.
     */
    suspend fun evaluateOnboardingCode(
        phoneNumber: String,
        token: String,
        code: String,
        isParent: String
    ): Flow<DataState<OnboardingCodeEvaluationResponse>>

    /**
     * Lesson list and current lesson are exposed as LiveData for observers.
     */
    fun getLessonsLiveData(): LiveData<List<MentorLessonModel>>
    fun getCurrentLesson(): LiveData<MentorLessonModel>
    suspend fun fetchLessons(): List<MentorLessonModel>


    /**
     * Both evaluating and redeeming a code return the same response type.
     */
    suspend fun evaluateCode(
        phoneNumber: String,
        code: String
    ): Flow<DataState<OnboardingCodeEvaluationResponse>>

    suspend fun redeemOnboardingCode(
        phoneNumber: String,
        code: String,
    ): Flow<DataState<OnboardingCodeEvaluationResponse>>


    fun getCachedLessons(): List<MentorLessonModel>


    suspend fun clearLessons()

    suspend fun saveLesson(lesson: MentorLessonModel)
    
    suspend fun checkDeeplink(
        deeplink: String
    ): Flow<DataState<CheckMentorDeeplinkResponse>>

    /**
     * Progress is a Double per lesson id.
     */
    suspend fun updateProgress(
        lessonId: String,
        progress: Double
    )

    /**
     * Not suspending. progressMessage may be null.
     */
    fun updateLessonState(
        ready: Boolean,
        progressMessage: String?
    )
}
