package com.sydalin.garrotec.domain.repository.mentor

import androidx.lifecycle.LiveData
import com.sydalin.garrotec.data.network.mentor.mentordeeplink.CheckMentorDeeplinkResponse
import com.sydalin.garrotec.data.network.mentor.mentorlesson.MentorLessonsRecordingNetworkEntity
import com.sydalin.garrotec.data.network.parentonboarding.OnboardingCodeEvaluationResponse
import com.sydalin.garrotec.domain.common.utils.DataState
import com.sydalin.garrotec.domain.model.mentor.MentorLessonModel
import kotlinx.coroutines.flow.Flow

/**
 * The mentor lessons (the recordings a mentor shares) and the deep links that lead to them. The
 * screens call some of these under a second name too (saveRecording, fetchLessons, saveLesson,
 * updateProgress, checkDeeplink and the three code checks), each handing on to the one that does
 * the work.
 */
interface MentorLessonRepository {
    /**
     * Caches a lesson a mentor just recorded and posts it as the current lesson.
     */
    fun updateMentorLesson(entity: MentorLessonsRecordingNetworkEntity)

    /**
     * Lesson list and current lesson are exposed as LiveData for observers.
     */
    fun getLessonsLiveData(): LiveData<List<MentorLessonModel>>
    val currentLesson: LiveData<MentorLessonModel>

    /**
     * The lessons added since the last sync, or null when the fetch fails.
     */
    suspend fun retreiveMentorLessonsFromServer(): List<MentorLessonModel>?

    /**
     * The shared-song (BYOC) link, the onboarding code and the tag link checks; all three return
     * the same response type.
     */
    suspend fun validateByocDeeplinkParameter(
        sharedLessonId: String,
        sharedLessonName: String,
        sharedBy: String,
        userId: String
    ): Flow<DataState<OnboardingCodeEvaluationResponse>>

    suspend fun validateDeeplinkParameter(onboardingCode: String, userId: String): Flow<DataState<OnboardingCodeEvaluationResponse>>

    suspend fun validateTagDeeplinkParameter(tagId: String, contentType: String): Flow<DataState<OnboardingCodeEvaluationResponse>>

    fun getCachedLessons(): List<MentorLessonModel>

    suspend fun clearLessons()

    /**
     * Fills the lesson in place from its cached row.
     */
    suspend fun populateMentorLessonDetails(lesson: MentorLessonModel)

    suspend fun evaluateMentorDeeplink(deeplinkKey: String): Flow<DataState<CheckMentorDeeplinkResponse>>

    /**
     * Progress is a Double per lesson id; only a higher one is kept.
     */
    suspend fun storeBestScore(uid: String, progress: Double)

    /**
     * Not suspending: marks the lesson featured or not.
     */
    fun updateLessonState(isFeatured: Boolean, lessonuid: String)

    fun saveRecording(recording: MentorLessonsRecordingNetworkEntity) = updateMentorLesson(recording)

    /**
     * isParent is passed as a String, not a Boolean.
     */
    suspend fun evaluateOnboardingCode(
        phoneNumber: String,
        token: String,
        code: String,
        isParent: String
    ): Flow<DataState<OnboardingCodeEvaluationResponse>> = validateDeeplinkParameter(code, phoneNumber)

    suspend fun fetchLessons(): List<MentorLessonModel> = retreiveMentorLessonsFromServer().orEmpty()

    suspend fun evaluateCode(phoneNumber: String, code: String): Flow<DataState<OnboardingCodeEvaluationResponse>> =
        validateDeeplinkParameter(code, phoneNumber)

    suspend fun redeemOnboardingCode(phoneNumber: String, code: String): Flow<DataState<OnboardingCodeEvaluationResponse>> =
        validateDeeplinkParameter(code, phoneNumber)

    suspend fun saveLesson(lesson: MentorLessonModel) = populateMentorLessonDetails(lesson)

    suspend fun checkDeeplink(deeplink: String): Flow<DataState<CheckMentorDeeplinkResponse>> = evaluateMentorDeeplink(deeplink)

    suspend fun updateProgress(lessonId: String, progress: Double) = storeBestScore(lessonId, progress)
}
