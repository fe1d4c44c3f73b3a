/*
 * Wraps content-server REST calls in cold Flows of DataState. Each public flow passes its own
 * collector to a private suspend helper. The helper builds a request carrying the signed-in user's
 * uid, calls ContentRestClient, and turns null responses, non-200 codes and thrown exceptions into
 * emissions. Most helpers collect their states first and emit them after the try block.
 * cachedCourses is the only mutable instance state, and each successful course-details load
 * replaces its contents under a lock.
 */
package com.sydalin.garrotec.data.repository

import android.content.Context
import com.sydalin.garrotec.GarrotecApplication
import com.sydalin.garrotec.data.database.course.ModuleEntityMapper
import com.sydalin.garrotec.data.network.content.GetCourseMediaUrlRequest
import com.sydalin.garrotec.data.network.content.GetFileUploadUrlRequest
import com.sydalin.garrotec.data.network.user_uploaded_songs.GetLessonForUserUploadedSongRequest
import com.sydalin.garrotec.data.network.user_uploaded_songs.LessonDetails
import com.sydalin.garrotec.data.network.user_uploaded_songs.MediaDetails
import com.sydalin.garrotec.data.network.user_uploaded_songs.toLessonModel
import com.sydalin.garrotec.domain.common.Constants.RepositoryErrorCodes
import com.sydalin.garrotec.domain.common.utils.DataState
import com.sydalin.garrotec.domain.model.course.CourseModel
import com.sydalin.garrotec.domain.model.course.LessonModel
import com.sydalin.garrotec.domain.repository.CourseDetailsRepository
import com.sydalin.garrotec.legacy.data.retrofit.ContentRestClient
import com.sydalin.garrotec.legacy.data.retrofit.models.content.CourseDetailRequest
import com.sydalin.garrotec.legacy.exceptions.GarrotecException
import com.sydalin.garrotec.shared.firebase.auth.FirebaseUserAuth
import com.sydalin.garrotec.ui.features.courses.adapters.ModuleDataRow
import com.sydalin.garrotec.ui.features.courses.adapters.RowType
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.flow
import timber.log.Timber

/**
 * Fetches course details, course media URLs, file upload URLs and lessons for
 * user-uploaded songs from the content server.
 */
class CourseDetailsRepositoryImpl constructor(
    moduleEntityMapper: ModuleEntityMapper, private val contentRestClient: ContentRestClient,
    private val userAuth: FirebaseUserAuth
) : CourseDetailsRepository {

    // The application graph hands in its context first.
    constructor(
        context: Context, moduleEntityMapper: ModuleEntityMapper, contentRestClient: ContentRestClient,
        userAuth: FirebaseUserAuth
    ) : this(moduleEntityMapper, contentRestClient, userAuth)

    /**
     * Holds at most one course, because a successful load clears the set before adding. All access
     * in the shown code is synchronized on the set itself.
     */
    private val cachedCourses = mutableSetOf<CourseModel>()

    /**
     * Emits Loading first, then at most one Success or Error. Exceptions from the request are
     * emitted as Error.
     */
    override fun loadCourseDetails(
        model: CourseModel
    ): Flow<DataState<Set<CourseModel>>> = flow {
        // The flow is cold, so no request runs until collection, and each new collection sends a
        // fresh request. Loading is emitted before the network call, so a collector sees it at
        // once.
        emit(DataState.Loading)
        retreiveCourseDetailsFromServer(this, model)
    }

    /**
     * Emits no Loading and at most one state. If the response is null, or is a 200 without an
     * uploadUrl, the flow completes empty.
     */
    override fun getFileUploadUrl(
        checkFileUploadUrl: String,
        fileUploadUrlExtention: String
    ): Flow<DataState<String?>> = flow {
        loadFileUploadUrl(this, checkFileUploadUrl, fileUploadUrlExtention)
    }

    /**
     * Emits nothing for an empty key list or for a null response, and Error when the call throws.
     * Success is emitted once for each URL field the body carries.
     */
    override fun loadCourseMediaUrls(urls: ArrayList<String?>) = flow {
        // The element type is inferred from the helper's collector as DataState<List<String>>.
        getCourseMediaUrls(this, urls)
    }

    /**
     * Emits exactly one of: an Error, a Success, or nothing when the response is null or its
     * status is not 200.
     */
    override fun getLessonForUserUploadedSongs(lessonId: String): Flow<DataState<ModuleDataRow>> = flow {
        loadLessonForUserUploadedSongs(
            collector = this,
            lessonId = lessonId
        )
    }

    /**
     * Returns a new cold flow on each call, identical to getLessonForUserUploadedSongs.
     */
    fun observeLessonForUserUpload(lessonId: String) = getLessonForUserUploadedSongs(lessonId)

    private suspend fun getCourseMediaUrls(
        collector: FlowCollector<DataState<List<String>>>,
        fileKeys: ArrayList<String?>
    ) {
        // An empty list sends no request, so the flow completes without any emission.
        if (fileKeys.isEmpty()) {
            return
        }
        // States are buffered here and emitted after the try block. An exception thrown by a
        // downstream collector during emit is therefore not caught below and reported as Error.
        val pending = mutableListOf<DataState<List<String>>>()
        try {
            val userId: String? = userAuth.getUid()

            // A single key is sent on its own, several keys as a list
            var fileKey: String? = null
            var fileKeyList: List<String?>? = null
            // For example, ["a","b"] sets fileKeys to ["a","b"] and leaves fileKey null, while
            // ["a"] sets fileKey "a" and leaves the list null. A single null entry leaves both
            // fields null.
            if (fileKeys.size > 1) {
                fileKeyList = fileKeys
            } else if (fileKeys.size == 1) {
                fileKey = fileKeys[0]
            }

            val getCourseMediaUrlRequest = GetCourseMediaUrlRequest()
            getCourseMediaUrlRequest.userId = userId
            getCourseMediaUrlRequest.fileKey = fileKey
            // Null entries are dropped from the list, so ["a", null] is sent as ["a"].
            getCourseMediaUrlRequest.fileKeys = fileKeyList?.filterNotNull()

            // A null response adds nothing to pending, so no Error is emitted for it.
            val response = contentRestClient.getCourseMediaUrl(getCourseMediaUrlRequest)
            if (response != null) {
                if (response.statusCode == 200) {
                    val body = response.parseBody()
                    val signedUrls = body.signedUrls
                    val signedUrl = body.signedUrl
                    Timber.d("getCourseMediaUrls signedUrls :${body.signedUrls}")
                    Timber.d("getCourseMediaUrls signedUrls response :$response")
                    // If the body carries both fields, two Successes are emitted: the list first,
                    // then the single URL wrapped as a one-element list.
                    if (signedUrls != null) {
                        pending.add(DataState.Success(signedUrls))
                    }
                    signedUrl?.let {
                        pending.add(DataState.Success(listOf(it)))
                    }

                } else {
                    Timber.d("getCourseMediaUrls signedUrls 2:${response.statusCode}")
                    // The Error's message is the numeric status as text; a 403, for instance,
                    // gives "403".
                    pending.add(
                        DataState.Error(
                            GarrotecException(
                                RepositoryErrorCodes.HTTP_ERROR.ordinal,
                                response.statusCode.toString()
                            )
                        )
                    )
                }

            }
        } catch (e: Exception) {
            // The exception is recorded with its cause and emitted as Error.
            GarrotecApplication.crashlytics!!.recordException(Exception("getCourseMediaUrls Exception :=> $fileKeys", e))
            Timber.d("getCourseMediaUrls Exception :=> $e")
            // The original exception is emitted unchanged, after it has been recorded with its
            // file keys.
            pending.add(DataState.Error(e))
        }
        pending.forEach { collector.emit(it) }
    }

    private suspend fun loadFileUploadUrl(
        collector: FlowCollector<DataState<String?>>,
        checkFileUploadUrl: String,
        fileUploadUrlExtention: String
    ) {
        val pending = mutableListOf<DataState<String?>>()
        try {
            val userId: String? = userAuth.getUid()

            val getFileUploadUrlRequest = GetFileUploadUrlRequest()
            getFileUploadUrlRequest.userId = userId
            getFileUploadUrlRequest.title = checkFileUploadUrl
            getFileUploadUrlRequest.fileExtension = fileUploadUrlExtention

            // Null response handling matches getCourseMediaUrls: nothing is emitted.
            val response = contentRestClient.getS3UploadUrl(getFileUploadUrlRequest)
            if (response != null) {
                if (response.statusCode == 200) {
                    val body = response.parseBody()
                    Timber.d("getFileUploadUrls signedUrls :${body.uploadUrl}")
                    Timber.d("getFileUploadUrls signedUrls response :$response")
                    // A 200 whose body has a null uploadUrl emits nothing.
                    body.uploadUrl?.let { pending.add(DataState.Success(it)) }
                }  else {
                    Timber.d("getFileUploadUrls signedUrls 2:${response.statusCode}")
                    pending.add(
                        DataState.Error(
                            GarrotecException(
                                RepositoryErrorCodes.HTTP_ERROR.ordinal,
                                response.statusCode.toString()
                            )
                        )
                    )
                }

            }
        } catch (e: Exception) {
            // Failures are logged, recorded and emitted as Error.
            GarrotecApplication.crashlytics!!.recordException(Exception("getFileUploadUrls Exception :=> " + e))
            Timber.d("getFileUploadUrls Exception :=> " + e)
            // This Error sits in pending, so it is emitted after the try block, like the HTTP
            // error case.
            pending.add(DataState.Error(e))
        }
        pending.forEach { collector.emit(it) }
    }

    private suspend fun loadLessonForUserUploadedSongs(
        collector: FlowCollector<DataState<ModuleDataRow>>,
        lessonId: String
    ) {
        // Assigned only on a 200 response. The Success emission after the try block therefore
        // happens only when parsing finished without throwing.
        var courseModel: ModuleDataRow? = null
        try {
            val userId: String? = userAuth.getUid()

            val request = GetLessonForUserUploadedSongRequest(userId, lessonId)

            val response = contentRestClient.getLessonForUserUpload(request)
            if (response != null) {
                if (response.statusCode == 200) {
                    val body = response.parseLessonDetailsBody()
                    val mediaRecordings: MediaDetails? = body.mediaDetails
                    val lessonRecord: LessonDetails? = body.lessonDetails
                    var lessonModel: LessonModel? = null

                    // lessonModel stays null unless both parts are present, yet the row below is
                    // still built and emitted with a null lesson.
                    if (mediaRecordings != null && lessonRecord != null) {
                        lessonModel =
                            lessonRecord.toLessonModel(mediaDetails = mediaRecordings)
                    }

                    // The header and description are fixed values, not taken from the response.
                    courseModel =
                        ModuleDataRow(
                            type = RowType.LESSON,
                            lesson = lessonModel,
                            header = "Module 1",
                            description = ""
                        )


                }
            }


        } catch (e: Exception) {
            Timber.d("getLessonForUserUploadedSongs Exception :=> " + e)
            // The emitted Error wraps a new Exception built from e.toString(), so collectors
            // receive the message text rather than the original exception object.
            collector.emit(DataState.Error(Exception(e.toString())))
        }
        courseModel?.let { collector.emit(DataState.Success(it)) }
    }
    private suspend fun retreiveCourseDetailsFromServer(
        collector: FlowCollector<DataState<Set<CourseModel>>>,
        course: CourseModel
    ) {

        // The try is used as an expression, so each branch yields one state and only the single
        // emit at the end touches the collector.
        val state: DataState<Set<CourseModel>> = try {
            val req = CourseDetailRequest()
            req.setAndroidPlatform()
            req.courseId = course._id
            req.userId = userAuth.getUid()
            req.clearJourneyId()
            req.totalNumOfLessons = course.numAudioLessons

            val response = contentRestClient.getCourseDetails(req)
            // A null response maps to REST_CALL_FAILURE with no message. Unlike the other helpers,
            // success here is judged by messageCode, not statusCode.
            if (response == null) {
                DataState.Error(
                    GarrotecException(
                        RepositoryErrorCodes.REST_CALL_FAILURE.ordinal,
                        null
                    )
                )
            } else if (response.messageCode != 200) {
                DataState.Error(
                    GarrotecException(
                        RepositoryErrorCodes.HTTP_ERROR.ordinal,
                        response.messageCode.toString()
                    )
                )
            } else {
                // The set is cleared and refilled while the lock is held. Copying it with toSet
                // gives collectors a snapshot that later loads cannot change.
                val snapshot = synchronized(cachedCourses) {
                    cachedCourses.clear()
                    // If courseDetail is null, the !! throws, and the catch below turns that into
                    // an Error state.
                    cachedCourses.add(CourseModel(course, response.courseDetail!!))
                    cachedCourses.toSet()
                }
                DataState.Success(snapshot)
            }
        } catch (e: Exception) {
            // Failures are emitted as Error
            DataState.Error(e)
        }
        // Emitting outside the try keeps exceptions thrown by collectors from being turned into an
        // Error state.
        collector.emit(state)
    }

    /**
     * instance stays null until some caller assigns it, and nothing in this class sets it.
     */
    companion object {

        /**
         * The instance the songs tab keeps for its user-upload lookups; the songs tab sets it.
         */
        @JvmStatic
        var instance: CourseDetailsRepositoryImpl? = null

    }
}
