/*
 * Caches mentor lessons fetched page by page from a server into a local DAO, and checks several
 * kinds of deeplink against a remote service. Paging state (last entry timestamp, page number and
 * end-of-page flag) lives in shared preferences. It is read to build each fetch request and
 * written back only after a successful response, so retreiveMentorLessonsFromServer resumes where
 * the previous call stopped until clearLessons resets it. Cached rows are read back through the
 * cache mapper as lists or LiveData, and updateMentorLesson pushes a single lesson through
 * currentLesson. Each deeplink method returns a cold Flow that emits Loading, then at most one
 * Success or Error.
 */
package com.sydalin.garrotec.data.repository.mentor

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import com.sydalin.garrotec.R
import com.sydalin.garrotec.GarrotecApplication
import com.sydalin.garrotec.data.database.mentor.mentorlesson.MentorLessonCacheEntityMapper
import com.sydalin.garrotec.data.database.mentor.mentorlesson.MentorLessonDao
import com.sydalin.garrotec.data.network.mentor.mentordeeplink.CheckMentorDeeplinkResponse
import com.sydalin.garrotec.data.network.mentor.mentordeeplink.MentorDeeplinkEvaluationRequest
import com.sydalin.garrotec.data.network.mentor.mentordeeplink.MentorDeeplinkRestClient
import com.sydalin.garrotec.data.network.mentor.mentorlesson.MentorLessonNetworkEntityMapper
import com.sydalin.garrotec.data.network.mentor.mentorlesson.MentorLessonRestClient
import com.sydalin.garrotec.data.network.mentor.mentorlesson.MentorLessonsRecordingNetworkEntity
import com.sydalin.garrotec.data.network.mentor.mentorlesson.MentorLessonsRequest
import com.sydalin.garrotec.data.network.mypractices.ByocDeeplinkEvaluationRequest
import com.sydalin.garrotec.data.network.parentonboarding.OnboardingCodeEvaluationRequest
import com.sydalin.garrotec.data.network.parentonboarding.OnboardingCodeEvaluationResponse
import com.sydalin.garrotec.data.network.tag_deeplink.TagDeeplinkEvaluationRequest
import com.sydalin.garrotec.data.sharedpreferences.SharedPreferenceHelper
import com.sydalin.garrotec.domain.common.utils.DataState
import com.sydalin.garrotec.domain.model.mentor.MentorLessonModel
import com.sydalin.garrotec.domain.repository.mentor.MentorLessonRepository
import com.sydalin.garrotec.legacy.data.AppDataRepositoryImpl
import com.sydalin.garrotec.legacy.data.FirebaseUserAuth
import com.sydalin.garrotec.legacy.exceptions.GarrotecException
import com.sydalin.garrotec.legacy.data.UserDataRepository
import com.sydalin.garrotec.legacy.exceptions.UserDataException
import com.sydalin.garrotec.legacy.utils.Utils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.launch
import timber.log.Timber

/**
 * Lessons move from network entity to model through the network mapper, then from model to cache
 * entity through the cache mapper before they reach the DAO; reads go the other way through
 * mapFromEntity.
 */
internal class MentorLessonsRepositoryImpl(
    context: Context,
    val mentorLessonCacheEntityMapper: MentorLessonCacheEntityMapper,
    val mentorLessonNetworkEntityMapper: MentorLessonNetworkEntityMapper,
    val mentorLessonDao: MentorLessonDao,
    val auth: FirebaseUserAuth,
    val mentorLessonsRestClient: MentorLessonRestClient,
    val mentorDeeplinksRestClient: MentorDeeplinkRestClient,
    val sharePrefHelper: SharedPreferenceHelper,
) : MentorLessonRepository {

    /**
     * Writes the featured flag straight through the DAO on the caller's thread, since this method
     * does not suspend.
     */
    override fun updateLessonState(isFeatured: Boolean, lessonuid: String) {
        mentorLessonDao.setFeatured(isFeatured, lessonuid)
    }

    /**
     * Holds the last lesson pushed by updateMentorLesson and is exposed read-only through
     * currentLesson.
     */
    private var lessonLiveData : MutableLiveData<MentorLessonModel> = MutableLiveData()
    /**
     * Page number sent with the next fetch; it is 0 when nothing is stored, as on first run or
     * after clearLessons.
     */
    val lastRequestedPageNum: Int
        get() = sharePrefHelper.get(lastRequestedPageNumKey, 0).toInt()

    /**
     * Newest entry timestamp the server reported; it is null before the first successful fetch and
     * is passed as-is into the request.
     */
    val lastUpdatedTimestamp: String?
        get() = sharePrefHelper.getString(lastUpdatedTimestampKey)

    /**
     * Records whether the server marked the last page; this class writes the flag but never reads
     * it.
     */
    fun setEopFlag(eop: Boolean) {
        sharePrefHelper.put(eopKey, eop, true)
    }

    fun setLastRequestedPageNum(index: Int) {
        sharePrefHelper.put(lastRequestedPageNumKey, index, true)
    }

    fun setLastUpdatedTimestamp(lastTimeStamp: String) {
        sharePrefHelper.put(lastUpdatedTimestampKey, lastTimeStamp, true)
    }

    /**
     * Removes both paging keys along with the rows, so the next fetch starts at page 0 with no
     * timestamp; the end-of-page flag is left in place.
     */
    override suspend fun clearLessons() {
        mentorLessonDao.deleteAll()
        sharePrefHelper.remove(lastUpdatedTimestampKey, true)
        sharePrefHelper.remove(lastRequestedPageNumKey, true)
    }

    override suspend fun retreiveMentorLessonsFromServer(): List<MentorLessonModel>? {
        return try {
            // Paging values come from preferences; after a response carrying pageNumber 3 and
            // timestamp T, the next request sends page 3 and T.
            val mentorLessonsRequest = MentorLessonsRequest(
                auth.userId,
                platform = "android",
                lastRequestTimestamp = lastUpdatedTimestamp,
                pageNumber = lastRequestedPageNum
            )
            val lessonsResponse =
                mentorLessonsRestClient.getMentorSharedLessons(mentorLessonsRequest)
            Timber.d(
                "MENTOR_LESSON_UPDATE_ISSUE :=> response: %s",
                lessonsResponse.toString()
            )
            // A null or unsuccessful response yields null without touching the cache or the
            // preferences.
            if (lessonsResponse?.isSuccessful() != true) null
            else {
                Timber.d("MENTOR_LESSON_UPDATE_ISSUE :=> isMentorsDetailsResponseSuccess")
                // The return inside run exits the whole function with null, not just this
                // expression.
                val data = lessonsResponse.data ?: run {
                    return null
                }
                Timber.d("MENTOR_LESSON_UPDATE_ISSUE :=> mentorLessonNetworkEntityMapper")
                // A null recordingList throws here, before anything is inserted; the catch below
                // turns that into null.
                val mentorsRecordingList = data.recordingList!!.map { mentorLessonNetworkEntityMapper.map(it) }
                Timber.d("MENTOR_LESSON_UPDATE_ISSUE :=> insertMultipleItems")
                val mentorLessonsCacheEntities = mentorsRecordingList.map { mentorLessonCacheEntityMapper.toEntity(it) }
                // Rows are inserted before paging state is saved, so if a later step throws, the
                // rows stay cached but the same page is requested again.
                mentorLessonDao.insertAll(mentorLessonsCacheEntities)
                Timber.d("MENTOR_LESSON_UPDATE_ISSUE :=> cachingSUCCESS")
                if (mentorsRecordingList.isNotEmpty()){
                    // Only a non-empty batch triggers this. The callback sets the remote
                    // has_mentor_lesson property and the local preference only when the remote
                    // value is not already true, so repeated fetches do not rewrite it. The
                    // callback runs independently of this function's return value.
                    AppDataRepositoryImpl.getInstance().fetchUserBooleanProperty("has_mentor_lesson", object : UserDataRepository.UserPropertyCallback<Boolean> {
                        override fun onResult(value: Boolean, ex: UserDataException?) {
                        if (value != true){
                            AppDataRepositoryImpl.getInstance().updateUserBooleanProperty("has_mentor_lesson", true, null)
                            GarrotecApplication.sharedPreferences!!.edit()
                                .putBoolean(GarrotecApplication.appContext.getString(R.string.prefs_has_mentor_lessons), true).apply()
                        }
                        }
                    })
                }
                // Each paging field is saved only when the response carries it; a missing field
                // keeps its previously stored value.
                lessonsResponse.latestEntryTimestamp?.let { setLastUpdatedTimestamp(it) }
                data.pageNumber?.let { setLastRequestedPageNum(it.toInt()) }
                data.endOfPage?.let { setEopFlag(it) }
                mentorsRecordingList
            }
        } catch (e: Throwable) {
            // Every failure, from the network call to mapping, collapses into null, so callers
            // cannot tell an error from an unsuccessful response.
            Timber.d("MENTOR_LESSON_UPDATE_ISSUE :=> someExp")
            null
        }
    }



    /**
     * Copies the listed fields from the cached row into the passed-in model in place; if no row
     * matches the uid, the lesson is left unchanged, and fields not listed here are never copied.
     */
    override suspend fun populateMentorLessonDetails(lesson: MentorLessonModel) {
        val cacheLesson = mentorLessonDao.getByUid(lesson.mentorLessonUid)
        cacheLesson?.let {
            val fullLesson = mentorLessonCacheEntityMapper.mapFromEntity(it)
            lesson.audioDuration = fullLesson.audioDuration
            lesson.mentorId = fullLesson.mentorId
            lesson.tags = fullLesson.tags
            lesson.lessonSharedDate = fullLesson.lessonSharedDate
            lesson.score = fullLesson.score
            lesson.isProcessing = fullLesson.isProcessing
            lesson.title = fullLesson.title
        }
    }

    /**
     * Keeps only the highest progress. With 0.6 stored, progress 0.75 is saved as 0.75f, while
     * progress 0.5 causes no write; an unknown uid does nothing.
     */
    override suspend fun storeBestScore(uid: String, progress: Double) {
        val cacheLesson = mentorLessonDao.getByUid(uid)
        cacheLesson?.let {
            if (progress > it.progress) {
                it.progress = progress.toFloat()
                mentorLessonDao.insert(it)
            }
        }
    }

    override val currentLesson: LiveData<MentorLessonModel> get() = lessonLiveData

    override fun getCachedLessons(): List<MentorLessonModel> {
        // A null list becomes empty and null rows are dropped before mapping.
        return mentorLessonDao.getAll().orEmpty().filterNotNull().map { mentorLessonCacheEntityMapper.mapFromEntity(it) }
    }

    override fun getLessonsLiveData(): LiveData<List<MentorLessonModel>> {
        // Each emission of the DAO's LiveData is remapped; LiveData.map runs the transform on the
        // main thread.
        val entities = mentorLessonDao.observeLessons()
        return entities.map {
            it.map { entity -> mentorLessonCacheEntityMapper.mapFromEntity(entity) }
        }
    }

    /**
     * Preference keys are shared by the getters, the setters and clearLessons; renaming one
     * orphans values already stored under the old name.
     */
    companion object {
        var eopKey = "eop_mentorlesson"
        var lastUpdatedTimestampKey = "last_updated_timestamp_mentorlesson"
        val lastRequestedPageNumKey = "last_requested_page_num"
    }

    override suspend fun validateByocDeeplinkParameter(
        sharedLessonId: String,
        sharedLessonName: String,
        sharedBy: String,
        userId: String
    ): Flow<DataState<OnboardingCodeEvaluationResponse>> = flow {
        try {
            // Loading is always emitted first. If the client returns null, the flow completes
            // after Loading with no result. Any non-200 messageCode or exception becomes the same
            // Error carrying code 404.
            emit(DataState.Loading)
            val request = ByocDeeplinkEvaluationRequest(sharedLessonId, sharedLessonName, sharedBy, userId)
            val response = mentorDeeplinksRestClient.checkByocDeeplink(request)
            response?.let {
                if (response.messageCode == 200) {
                    emit(DataState.Success(response))
                } else {
                    emit(DataState.Error(GarrotecException(404, "Could not onboard correctly")))
                }
            }
        } catch (e: Exception) {
            Timber.e(e)
            emit(DataState.Error(GarrotecException(404, "Could not onboard correctly")))
        }
    }

    override suspend fun validateDeeplinkParameter(
        onboardingCode: String, userId: String
    ): Flow<DataState<OnboardingCodeEvaluationResponse>> = flow {
        try {
            emit(DataState.Loading)
            // Sends only the code and the given user id; apart from that, the contract matches the
            // BYOC check above.
            val request = OnboardingCodeEvaluationRequest(onboardingCode, userId)
            val response = mentorDeeplinksRestClient.checkOnboardingCode(request)
            response?.let {
                if (response.messageCode == 200) {
                    emit(DataState.Success(response))
                } else {
                    emit(DataState.Error(GarrotecException(404, "Could not onboard correctly")))
                }
            }
        } catch (e: Exception) {
            Timber.e(e)
            emit(DataState.Error(GarrotecException(404, "Could not onboard correctly")))
        }
    }

    override suspend fun validateTagDeeplinkParameter(
        tagId: String,
        contentType: String
    ): Flow<DataState<OnboardingCodeEvaluationResponse>> = flow {
        try {
            emit(DataState.Loading)
            // The tag check is made for the currently signed-in user rather than a passed-in id. A
            // thrown exception yields a plain Exception, not a GarrotecException.
            val request = TagDeeplinkEvaluationRequest(tagId, contentType, auth.userId)
            val response = mentorDeeplinksRestClient.checkTagDeeplink(request)
            response?.let {
                if (response.messageCode == 200) {
                    emit(DataState.Success(response))
                } else {
                    emit(DataState.Error(GarrotecException(404, "Could not onboard correctly")))
                }
            }
        } catch (e: Exception) {
            Timber.e(e)
            // Failures here are logged first, the same as in the other deeplink checks.
            emit(DataState.Error(Exception("Error in validateTagDeeplinkParameter")))
        }
    }

    override suspend fun evaluateMentorDeeplink(deeplinkKey: String): Flow<DataState<CheckMentorDeeplinkResponse>> =
        flow {
            try {
                emit(DataState.Loading)
                val request = MentorDeeplinkEvaluationRequest(
                    auth.userId,
                    "android",
                    deeplinkKey
                )
                val response = mentorDeeplinksRestClient.checkMentorDeeplink(request)
                response?.let {
                    // Error only when both isCreated and isOk are false; either one being true
                    // counts as success.
                    if (response.isCreated.not() && response.isOk.not()) {
                        emit(DataState.Error(GarrotecException(404, "Could not connect to mentor")))
                    } else {
                        // The login flag is set on the shared auth instance before Success is
                        // emitted, so collectors already see it set.
                        FirebaseUserAuth.getInstance().loginInProgress = true
                        // setting up the music style
                        if (GarrotecApplication.getTraditionId() == null) {
                            // The music style is applied only when no tradition is set yet and the
                            // response carries one. It is written to memory, to local preferences,
                            // and to both the musicStyle and active_musicStyle user properties.
                            response.mentorData?.musicStyle?.let { musicStyle ->
                                GarrotecApplication.traditionId = musicStyle
                                GarrotecApplication.sharedPreferences!!.edit().putString("musicStyle", musicStyle)
                                    .apply()
                                AppDataRepositoryImpl.getInstance().updateUserStringProperty("musicStyle", musicStyle,
                                    ::onTraditionUpdated)
                                AppDataRepositoryImpl.getInstance().updateUserStringProperty(
                                    "active_musicStyle", musicStyle,
                                    ::onActiveTraditionUpdated
                                )
                            }
                        }

                        // These remote writes fire on every successful evaluation, and their
                        // callbacks have no effect on what the flow emits.
                        AppDataRepositoryImpl.getInstance().updateUserBooleanProperty("is_mentor_on_boarded_student", true,
                            ::onMentorOnBoarded)

                        // setting the mentor video shown flag
                        AppDataRepositoryImpl.getInstance().updateUserBooleanProperty("mentor_video_shown", true,
                            ::onMentorVideoShown)

                        emit(DataState.Success(response))
                    }
                }



            } catch (e: Exception) {
                Timber.e(e)
                emit(DataState.Error(GarrotecException(404, "Could not connect to mentor")))
            }
        }

    /**
     * Tradition callbacks only log the outcome; the flag argument is ignored.
     */
    private fun onTraditionUpdated(flag: Boolean, e: UserDataException?) {
        if (e == null) {
            Timber.d("Success in updating tradition")
        } else {
            Timber.d("Error in updating tradition")
        }
    }

    private fun onActiveTraditionUpdated(flag: Boolean, e: UserDataException?) {
        if (e == null) {
            Timber.d("Success in updating active tradition")
        } else {
            Timber.d("Error in updating active tradition")
        }
    }

    private fun onMentorOnBoarded(flag: Boolean, e: UserDataException?) {
    }

    private fun onMentorVideoShown(flag: Boolean, e: UserDataException?) {
    }

    override fun updateMentorLesson(entity: MentorLessonsRecordingNetworkEntity) {
        Utils.doNothingStub()
        // Maps and stores the lesson synchronously through insertNow on the calling thread, then
        // posts it to observers on the main thread.
        val modelFromNetwork = mentorLessonNetworkEntityMapper.map(entity)
        mentorLessonDao.insertNow(mentorLessonCacheEntityMapper.toEntity(modelFromNetwork))
        GlobalScope.launch(Dispatchers.Main) {
            // Setting and then clearing in the same main-thread block gives active observers the
            // lesson followed by null, so an observer that attaches later sees null rather than a
            // stale lesson.
            lessonLiveData.value = modelFromNetwork
            lessonLiveData.value = null
        }
    }
}
