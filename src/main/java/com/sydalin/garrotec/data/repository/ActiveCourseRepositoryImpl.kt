/*
 * Loads course and lesson metadata from the metadata service and turns it into domain models for
 * the screens, then writes the same response again into the legacy caches, local media storage and
 * the SQLite module table. The course and lesson loads, and loadBestScores, are cold flows that
 * emit Loading and then a result. In fetchCourseMetadata the cache writes run only after Success
 * has been emitted. Practice best scores live in SegmentScoreDao under a lesson-module key:
 * saveBestScores merges new scores into the stored rows, keeping the higher score per segment
 * index, with Int.MAX_VALUE as the row for the lesson average. loadBestScores shows those cached
 * rows first, then the server's scores. Active and completed course lists are read by collecting
 * the shared repositories' fetch flows to refill their caches, and then reading those caches.
 */
package com.sydalin.garrotec.data.repository

import android.content.ContentValues
import android.database.SQLException
import android.database.sqlite.SQLiteDatabase

import com.sydalin.garrotec.GarrotecApplication
import com.sydalin.garrotec.legacy.data.AppDataRepositoryImpl
import com.sydalin.garrotec.data.database.practice.SegmentScoreCacheEntity
import com.sydalin.garrotec.data.database.practice.SegmentScoreCacheMapper
import com.sydalin.garrotec.data.database.practice.SegmentScoreDao
import com.sydalin.garrotec.data.network.metadata.MetadataService
import com.sydalin.garrotec.data.network.metadata.course.CourseMetadataNetworkMapper
import com.sydalin.garrotec.data.network.metadata.course.CourseMetadataRequest
import com.sydalin.garrotec.data.network.metadata.lesson.LessonMetadataNetworkMapper
import com.sydalin.garrotec.data.network.metadata.lesson.LessonMetadataRequest
import com.sydalin.garrotec.data.network.metadata.shruti.ShrutiMetadataNetworkMapper
import com.sydalin.garrotec.data.network.practice.bestscore.BestScoresNetworkMapper
import com.sydalin.garrotec.data.network.practice.bestscore.BestScoresRequest
import com.sydalin.garrotec.data.network.practice.bestscore.BestScoresService
import com.sydalin.garrotec.domain.common.utils.DataState
import com.sydalin.garrotec.domain.model.course.CourseModel
import com.sydalin.garrotec.domain.model.course.LessonModel
import com.sydalin.garrotec.domain.model.course.ModuleModel
import com.sydalin.garrotec.domain.model.course.StepModel
import com.sydalin.garrotec.data.database.course.StepEntityMapper
import com.sydalin.garrotec.legacy.data.UserJourneyFetchCallback
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import com.sydalin.garrotec.domain.repository.ActiveCourseRepository
import com.sydalin.garrotec.data.AppDataCacheRepository
import com.sydalin.garrotec.legacy.data.DynamoDBUtils
import com.sydalin.garrotec.legacy.data.LocalStorageImpl
import com.sydalin.garrotec.legacy.exceptions.GarrotecException
import com.sydalin.garrotec.legacy.internal.Lesson
import com.sydalin.garrotec.legacy.internal.Media
import com.sydalin.garrotec.legacy.internal.Module
import com.sydalin.garrotec.legacy.internal.SongSegmentsInfo
import com.sydalin.garrotec.legacy.internal.Course
import com.sydalin.garrotec.shared.firebase.auth.FirebaseUserAuth

import java.util.regex.Pattern

import com.sydalin.garrotec.legacy.data.user_journey.CoursePojo
import com.sydalin.garrotec.shared.userProgress.activeCourses.ActiveCoursesRepositoryImpl
import com.sydalin.garrotec.shared.userProgress.completedCourses.CompletedCoursesRepositoryImpl
import com.sydalin.garrotec.shared.userProgress.data.UserCourse
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow

import timber.log.Timber

/**
 * shrutiNetworkMapper is a plain constructor parameter without val, so no member of the class
 * keeps or uses it.
 */
class ActiveCourseRepositoryImpl(
    private val auth: FirebaseUserAuth,
    private val bestScoresService: BestScoresService,
    private val bestScoresNetworkMapper: BestScoresNetworkMapper,
    private val bestScoresDao: SegmentScoreDao,
    private val segmentScoreCacheMapper: SegmentScoreCacheMapper,
    private val metadataService: MetadataService,
    private val lessonNetworkMapper: LessonMetadataNetworkMapper,
    private val courseNetworkMapper: CourseMetadataNetworkMapper,
    shrutiNetworkMapper: ShrutiMetadataNetworkMapper
): ActiveCourseRepository {

    /**
     * Each collection repeats the network call and every cache write below. Exceptions from the
     * service call are not caught here and reach the collector, whereas fetchLessonMetadata turns
     * them into an Error.
     */
    override fun fetchCourseMetadata(courseUid: String): Flow<DataState<CourseModel>> = flow {

        emit(DataState.Loading)
        val networkResponse = metadataService.getCourseMetadata(CourseMetadataRequest(courseUid, auth.getUid()))
        val data = networkResponse.data

        // With no data (no such course), the load ends in an Error, as a missing lesson does.
        if (data == null){
            emit(DataState.Error(GarrotecException(404, "Error while loading course")))
            return@flow
        }

        // Only the first entry of courseDetails is used. With a null or empty list, a placeholder
        // CourseModel with empty fields is built, gets no modules, and is still cached and emitted
        // as Success.
        val courseDetails = data.courseDetails?.firstOrNull()
        val courseModules = courseDetails?.modules

        val courseModel = if (courseDetails != null)
            com.sydalin.garrotec.domain.model.course.CourseModel(
                _id = courseDetails.uid,
                courseTitle = courseDetails.title,
                imageUrl = courseDetails.imageurl,
                description = courseDetails.description,
                lastUpdated = courseDetails.lastupdate,
                artists = courseDetails.artists,
                numAudioLessons = courseDetails.numaudiolessons,
                moduleIdsArr = courseDetails.modules.toTypedArray()
            ).apply {
                // A course with content_lock set is for premium users; one with a journey has a
                // practice plan.
                isPremium = courseDetails.content_lock != 0
                // isNullOrBlank is false for null, empty and whitespace-only ids, so journey_id is
                // non-blank whenever the !! on the steps line runs.
                hasJourney = !courseDetails.journey_id.isNullOrBlank()
                // Enrolled: the course is among the user's active courses. Its practice plan is the
                // journey's steps, read from the device and fetched once when the device has none.
                isEnrolled = getActiveCourses().any { it.associated_course_id == courseDetails.uid }
                // isEnrolled and hasJourney are nullable, hence == true. journeySteps suspends the
                // flow until the legacy journey callback answers.
                if (isEnrolled == true && hasJourney == true) steps = journeySteps(courseDetails.journey_id!!)
            }
        else
            CourseModel("", "", "", "", 0, "", 0, null, "", "")

        if (courseDetails != null) {

            // moduleModels holds every module detail in response order. modulesSummaries then
            // rebuilds that list in the order of the course's own modules list.
            val moduleModels = mutableListOf<ModuleModel>()
            val modulesSummaries = mutableListOf<ModuleModel>()

            data.moduleDetails?.forEach {
                val moduleSummary = ModuleModel(it.uid, it.parentuid, it.title, it.description, it.lessons?.toTypedArray())
                moduleModels.add(moduleSummary)
            }

            if (courseModules != null) {
                // For example, course modules ["m2","m1"] with details [m1, m2] give summaries
                // [m2, m1]. A module id with no detail is dropped, and a detail that appears twice
                // in the response is added twice.
                courseModules.forEach { moduleId ->
                    moduleModels.forEach { module ->
                        if (moduleId == module.moduleId){
                            modulesSummaries.add(module)
                        }
                    }
                }
            }

            courseModel.lessonSummaries = ArrayList(modulesSummaries)

            val lessonDetail = data.lessonDetails
            val mediaDetail = data.mediaDetails

            courseModel.lessonSummaries?.forEach { module ->
                val lessonIds = module.lessonIdsArr

                // A fresh list is assigned, so the loop below builds each module's lessons from
                // this response alone.
                module.lessons = ArrayList()

                lessonIds?.forEach { lessonId ->

                    try {

                        val lessonNetworkEntity = lessonDetail!!.first { it.uid == lessonId }
                        val media = mutableListOf<Media>()

                        // Quiz and self-reflection lessons get one blank Media per comma-separated
                        // entry instead of looked-up details. For example, medias "a,b" on a quiz
                        // gives two empty Media objects, and mediaDetails is not consulted.
                        if (lessonNetworkEntity.lessonType != "quiz" && lessonNetworkEntity.lessonType != "self_reflection") {

                            // Entries are not trimmed. Each entry must equal a parseId in
                            // mediaDetails, or the whole lesson is skipped by the catch.
                            lessonNetworkEntity.medias?.split(",")?.forEach { id ->

                                val me = mediaDetail!!.first { id == it.parseId }
                                val newMed = Media()
                                newMed.mediaId = me.parseId
                                newMed.audioLength = me.audioLength
                                newMed.shruti = me.shruti
                                newMed.audioType = me.mediaType
                                media.add(newMed)
                            }

                        }else{
                            lessonNetworkEntity.medias?.split(",")?.forEach {
                                media.add(Media())
                            }
                        }

                        Timber.d("LESSON_TYPE :=> %s", lessonNetworkEntity.lessonType)


                        lessonNetworkEntity.let {
                            val lesson = LessonModel(it.uid, it.parentUID, it.title, it.description,
                                it.lessonType, it.imageurl, it.youtubeUrl, it.thumbnailUrl,
                                it.timestamps, media, it.checklistData)
                            // extraInfo carries the module's parentId, the course uid taken from
                            // the module detail.
                            lesson.extraInfo = module.parentId

                            (module.lessons!!).add(lesson)
                        }

                    }catch (driexp: Exception){
                        Timber.d("EXP_LESSON_MAPPING :=> %s", driexp.message)
                    }
                }
            }
        }


        // The domain model is cached before Success is emitted, so a screen reacting to Success
        // can already read it from AppDataCacheRepository.
        AppDataCacheRepository.cacheCourse(courseModel)
        val lastUpdated = System.currentTimeMillis()
        Timber.d("MUSIC_DEEP_LINK course saved in cache:=> " + courseModel.courseTitle + " " + lastUpdated)

        emit(DataState.Success(courseModel))

        // Everything below runs after the collector has handled Success, and only while collection
        // continues. A collector that stops at the first Success skips these legacy writes.
        val appDataRepository = AppDataRepositoryImpl.getInstance()

        val course = data.courseDetails?.firstOrNull()?.let {
            val courseParse = Course().apply {
                id = it.uid
                title = it.title
                description = it.description
                // The builder leaves a trailing comma: modules ["m1","m2"] give "m1,m2,".
                val builder = StringBuilder()
                val arr: List<String> = it.modules
                for (i in arr.indices) {
                    builder.append(arr[i] + ",")
                }
                setModuleIdsString(builder.toString())
                imageUrl = it.imageurl
                artists = it.artists
                minAppVersion = it.minappversion
                setLastUpdated(it.lastupdate)
                maxAppVersion = it.maxappversion
            }
            courseParse
        }

        if (course != null) {
            // The callback is empty, so the outcome of this write is neither awaited nor checked.
            appDataRepository.cacheCourse(course) { _, _ -> }
        }

        // map is used only for its side effects; the resulting list is discarded.
        data.moduleDetails?.map {
            val module = Module()
            module.moduleType = it.moduletype
            module.youtubeUrl = it.youtubeurl
            module.description = it.description
            module.moduleId = it.uid
            module.title = it.title
            val builder = StringBuilder()
            val arr = it.lessons
            if (arr != null) {
                for (i in arr.indices) builder.append(arr[i] + ",")
            }
            // Lessons ["l1","l2"] give "l1,l2,", which splits to ["l1","l2"]. Null lessons give
            // "", and splitting that yields one empty string.
            val lessonsStr = builder.toString()
            module.lessonIdsString = lessonsStr
            // Java split semantics: trailing empty entries are dropped
            module.lessonIdsArr = Pattern.compile(",").split(lessonsStr)
            module.parentCourseId = it.parentuid
            module.bannerUrl = it.imageurl
            module.lastAttempted = 0
            module.attemptedLessons = HashSet<String>()
            module.avgScore = 0.0

            // Each module is written in its own transaction
            val writableDatabase = GarrotecApplication.instance!!.getMySqlHelper().writableDatabase
            writableDatabase.beginTransaction()
            try {
                val values = ContentValues()
                values.put("module_id", module.moduleId)
                values.put("course_id", module.parentCourseId)
                values.put("title", module.title)
                values.put("description", module.description)
                values.put("youtube_url", module.youtubeUrl)
                values.put("module_type", module.moduleType)
                values.put("lessons", module.lessonIdsString)
                values.put("last_attempted", module.lastAttempted)
                val attemptedLessons = module.attemptedLessons
                if (attemptedLessons != null) {
                    // An empty set is stored as an empty string.
                    values.put("attempted_lessons", attemptedLessons.joinToString(","))
                }
                values.put("num_audio_lessons", module.numAudioLessons)
                values.put("avg_score", module.avgScore)
                values.put("image_url", module.bannerUrl)
                // A conflicting row is replaced whole. Re-fetching a course therefore writes
                // last_attempted 0, an empty attempted_lessons and avg_score 0.0 over the stored
                // values for that module.
                writableDatabase.insertWithOnConflict("module", null, values, SQLiteDatabase.CONFLICT_REPLACE)
            } catch (e: SQLException) {
                Timber.d("saveModulesData :>" + e.printStackTrace())
            } finally {
                writableDatabase.setTransactionSuccessful()
                writableDatabase.endTransaction()
            }
        }


        if (data.quizDetails != null){
            for (quiz in data.quizDetails!!){

                Timber.tag("Rohan").d("quiz :> $quiz")
            }

        }

        // Quiz and self-reflection details share the same cacheQuizzes call.
        data.quizDetails?.let { appDataRepository.cacheQuizzes(it) }
        data.selfReflectionDetails?.let { appDataRepository.cacheQuizzes(it) }

        for (lesson in data.lessonDetails.orEmpty()) {
            // A lesson with no parent but a mentorId takes the mentorId as its parent. This
            // changes the response object itself before it is mapped and cached.
            if (lesson.parentUID.isNullOrBlank() && !lesson.mentorId.isNullOrBlank()) {
                lesson.parentUID = lesson.mentorId
            }
            val mappedLesson = DynamoDBUtils.toLesson(lesson)
            appDataRepository.cacheLesson(mappedLesson) { _, _ -> }
        }

        // With no media details, an empty list is saved.
        LocalStorageImpl.saveMediaList(DynamoDBUtils.toMediaList(data.mediaDetails.orEmpty()))

        Timber.d("OK course loaded ")

    }

    /**
     * Bridges the legacy callback into a suspend call. Null pathways give an empty list. If the
     * callback fired twice, the second resume would throw IllegalStateException, and until it
     * fires the caller stays suspended.
     */
    private suspend fun journeySteps(journeyId: String): List<StepModel> = suspendCoroutine { cont ->
        val repository = AppDataRepositoryImpl.getInstance() as AppDataRepositoryImpl
        repository.fetchUserJourney(journeyId, UserJourneyFetchCallback(repository, journeyId) { pathways, _ ->
            cont.resume(pathways.orEmpty().map { StepEntityMapper().toStepModel(it) })
        })
    }

    /**
     * Returns null only when the response carries no data. Otherwise it returns a Lesson, which is
     * cached together with all media details before it is returned.
     */
    override suspend fun fetchLessonDataFromServer(lessonId: String, moduleId: String?, isCustomContent: Boolean): Lesson? {

        val networkResponse = metadataService.getLessonMetadata(LessonMetadataRequest(lessonId, moduleId.orEmpty(), auth.getUid(), isCustomContent = isCustomContent))
        val data = networkResponse.data

        if (data == null)
            return null

        Timber.d("fetchLessonMetadata " + data)

        val lessonList = data.lessonDetails.orEmpty().map {

            if (it.parentUID.isNullOrBlank() && !it.mentorId.isNullOrBlank()) {
                it.parentUID = it.mentorId
            }

            val mappedLesson = DynamoDBUtils.toLesson(it)
            mappedLesson
        }

        val mediaList = data.mediaDetails.orEmpty().map {
            DynamoDBUtils.toMedia(it)
        }

        // Every lesson in the response is mapped, but only the first is returned. With no lessons,
        // an empty Lesson() still gets the media list and is cached.
        val lesson = lessonList.firstOrNull() ?: Lesson()
        lesson.mediaContent = mediaList

        val appDataRepository = AppDataRepositoryImpl.getInstance()
        appDataRepository.cacheLesson(lesson) { _, _ -> }
        LocalStorageImpl.saveMediaList(DynamoDBUtils.toMediaList(data.mediaDetails.orEmpty()))

        return lesson

    }

    /**
     * A thrown exception becomes an Error with code -404, while a response without data becomes an
     * Error with code 404, so callers can tell the two apart.
     */
    override fun fetchLessonMetadata(lessonId: String, moduleId: String?, isCustomContent: Boolean): Flow<DataState<Lesson>> = flow {
        emit(DataState.Loading)
        val response = try {
            fetchLessonDataFromServer(lessonId, moduleId, isCustomContent)
        } catch (e: Exception) {
            // Exceptions are logged and reported to the collector as an Error.
            Timber.e("fetchLessonMetadata exception $lessonId $isCustomContent")
            emit(DataState.Error(GarrotecException(-404, e.localizedMessage)))
            return@flow
        }
        if (response == null)
            emit(DataState.Error(GarrotecException(404, "Error while loading lesson")))
        else
            emit(DataState.Success(response))


    }


    /**
     * Merges this attempt into the stored best scores for the lesson-module key and writes back
     * the whole merged list.
     */
    override suspend fun saveBestScores(
        lessonId: String,
        moduleId: String,
        avgScore: Double,
        segmentsInfo: ArrayList<SongSegmentsInfo>?
    ) {

        // Null segment info saves nothing, not even a positive avgScore.
        if (segmentsInfo == null)
            return

        val key = SegmentScoreCacheEntity.composeKey(lessonId = lessonId, moduleId = moduleId)
        val scoreCache = bestScoresDao.getSegmentsForLesson(key).toMutableList()
        var maxSegmentEndTime = 0f

        // Only positive scores are merged, matched on segment index, and the higher value is kept.
        // For example, stored 60 and new 75 give 75, while new 50 keeps 60.
        segmentsInfo.forEachIndexed { index, segment ->
            if (segment.segmentScoreOrBest > 0) {

                val existingSegment = scoreCache.firstOrNull { it.segmentIndex == segment.index }

                if (existingSegment != null) {
                    if (existingSegment.score == null || existingSegment.score!! < segment.segmentScoreOrBest)
                        existingSegment.score = segment.segmentScoreOrBest
                } else {
                    // The key is set on the caller's segment object before mapping, so the input
                    // list is modified.
                    segment.lessonModuleId = key
                    scoreCache.add(segmentScoreCacheMapper.toEntity(segment))
                }
            }
            // The last segment's end time is taken whatever its score, and becomes the end time of
            // the average row.
            if (index == segmentsInfo.size - 1) {
                maxSegmentEndTime = segment.segmentEndTime
            }
        }

        if (avgScore > 0) {

            // The lesson average is stored as its own row with segment index Int.MAX_VALUE, 0 and
            // the last end time as its two time values, and the average as its score. For example,
            // avgScore 72.4 replaces a stored 70 but not a stored 80.
            val segmentScore = SegmentScoreCacheEntity(
                key,
                Int.MAX_VALUE,
                0.0f,
                maxSegmentEndTime,
                avgScore.toFloat()
            )

            val existingSegment = scoreCache.firstOrNull { it.segmentIndex == segmentScore.segmentIndex }

            if (existingSegment != null) {
                if (existingSegment.score != null) {
                    if (existingSegment.score!! < segmentScore.score!!)
                        existingSegment.score = segmentScore.score
                } else {
                    existingSegment.score = segmentScore.score
                }
            } else {
                scoreCache.add(segmentScore)
            }
        }

        Timber.d("Saving score cache => $scoreCache")
        bestScoresDao.insertAll(scoreCache)

    }

    /**
     * songId is passed as the key's lessonId and lessonId as its moduleId. This mirrors
     * saveBestScores(lessonId, moduleId), so both methods build the same key.
     */
    override fun loadBestScores(songId: String, lessonId: String): Flow<DataState<Map<Int, Float?>>> = flow {

        emit(DataState.Loading)

        val scoreCache = mutableMapOf<Int, Float?>()

        // This records whether a Success has already gone out. A later failure then emits nothing,
        // rather than an Error after data.
        var cacheDisplayed = false

        try {

            var isSegmentsAvailable = false
            var sum = 0f

            val key = SegmentScoreCacheEntity.composeKey(lessonId = songId, moduleId = lessonId)

            val scoresCache = bestScoresDao.getSegmentsForLesson(key)

            // The Int.MAX_VALUE average row marks the cache as complete, and the other
            // non-negative scores are summed. For example, {0:50, 1:0, MAX:45} is shown at once,
            // while {MAX:45} alone sums to 0 and waits for the server.
            scoresCache.forEach {
                scoreCache[it.segmentIndex] = it.score

                if (it.score != null && it.score!! >= 0) {
                    if (it.segmentIndex == Int.MAX_VALUE){
                        isSegmentsAvailable = true
                    }else {
                        sum += it.score!!
                    }
                }
            }

            if (isSegmentsAvailable && sum > 0){

                cacheDisplayed = true

                Timber.d("Reading scores => $scoreCache")
                // The same mutable map is emitted here and then updated in place by the server
                // loop below. A collector that keeps this map sees the server scores written into
                // it.
                emit(DataState.Success(scoreCache))
            }

            val requestData = BestScoresRequest(auth.getUid(), songId, lessonId)
            val networkResponse = bestScoresService.getBestLessonPractice(requestData)

            val scoresList = bestScoresNetworkMapper.toSongSegmentsInfo(networkResponse)
            val scoreCacheList = mutableListOf<SegmentScoreCacheEntity>()

            // Server scores overwrite cached entries with the same index. Indices the server does
            // not return, such as the average row, keep their cached values.
            scoresList.forEach {
                scoreCache[it.index] = it.segmentScoreOrBest

                it.lessonModuleId = key
                scoreCacheList.add(segmentScoreCacheMapper.toEntity(it))
            }

            // When the cache was already shown, the server result is not emitted; it is only saved
            // for the next load.
            if (!cacheDisplayed){
                Timber.d("Reading scores => $scoreCache")
                // Set first, so a collector failing on this value gets no second emission below.
                cacheDisplayed = true
                emit(DataState.Success(scoreCache))
            }

            // A database failure here is logged and swallowed, so it cannot turn into an Error
            // after a Success.
            try {
                bestScoresDao.insertAll(scoreCacheList)
            }catch (exp: Exception){
                exp.printStackTrace()
            }

        }catch (exp: Exception) {
            // The original stack trace is copied onto the wrapped exception, and the Error is sent
            // only when no scores were shown.
            val code =  -404
            if (!cacheDisplayed)
                emit(DataState.Error(GarrotecException(code, exp.localizedMessage).apply { stackTrace = exp.stackTrace }))
        }

    }

    override suspend fun clearActiveCourses(){
        // Clears every cached segment score; the active-course lists themselves are not touched
        // here.
        bestScoresDao.deleteAll()
    }

    override fun refreshActiveCourses(): Flow<com.sydalin.garrotec.shared.utils.DataState<List<UserCourse>>> = flow {
        // Re-emits the shared repository's flow, so every collection triggers a new fetch there.
        emitAll(ActiveCoursesRepositoryImpl.getInstance().getActivePracticeCourses())
    }

    /**
     * The courses the user practises now, practice and self-paced, fetched again so a course
     * just started or finished shows at once.
     */
    override suspend fun getActiveCourses(): List<CoursePojo> {
        // collect { } runs each fetch flow to completion only to refill the caches, practice first
        // and then self-paced. Practice courses come first in the result.
        val repository = ActiveCoursesRepositoryImpl.getInstance()
        repository.getActivePracticeCourses().collect { }
        repository.getActiveSelfPacedCourses().collect { }
        return (repository.getCachedPracticeCourses() + repository.getCachedSelfPacedCourses()).map { active ->
            CoursePojo().apply {
                associated_course_id = active.courseId
                courseTitle = active.title
                thumbnailUrl = active.thumbnailUrl
            }
        }
    }

    /**
     * Puts a course back into the user's active courses: an "active" course that is not
     * completed is taken again from its start on the journey server, and leaves the completed
     * list.
     */
    override suspend fun updateCourseStatus(courseId: String, status: String, completed: Boolean): Result<Unit> = runCatching {
        // Only status "active" with completed false does any work. Every other combination returns
        // a successful Result without a request.
        if (status == "active" && !completed) {
            val request = com.sydalin.garrotec.legacy.data.ReTakeCourseRequest().apply {
                setUserId(auth.getUserId())
                setCourseId(courseId)
                setPlatform("android")
            }
            // journeyClient is built on first use, so its base URL is read from remote config at
            // that moment and kept afterwards.
            val response = journeyClient.reTakeCourseOnIOThread(request)
            // Any code other than 200, including a null one, fails the Result. A null code is
            // reported as 0.
            if (response.getMessageCode() != 200) throw GarrotecException(response.getMessageCode() ?: 0, "course status not changed")
            // The completed cache is cleared and fetched again, so the retaken course drops out of
            // the completed list.
            CompletedCoursesRepositoryImpl.getInstance().clearCompletedCourses()
            CompletedCoursesRepositoryImpl.getInstance().getCompletedCourses().collect { }
        }
    }

    /** The journey server (base_url_user_journey), which takes a course again. */
    private val journeyClient: com.sydalin.garrotec.legacy.data.retrofit.GarrotecJourneyRestClient by lazy {
        // Gson converts the request and response bodies. The base URL comes from the remote config
        // key base_url_user_journey.
        retrofit2.Retrofit.Builder()
            .baseUrl(com.sydalin.garrotec.data.RemoteConfigRepoImpl.getInstance().getString("base_url_user_journey"))
            .addConverterFactory(retrofit2.converter.gson.GsonConverterFactory.create())
            .build()
            .create(com.sydalin.garrotec.legacy.data.retrofit.GarrotecJourneyRestClient::class.java)
    }

    /**
     * The completed courses as the library lists them, fetched again (as the active courses are)
     * into the cache they are read from.
     */
    override suspend fun getCompletedCourses(): List<CoursePojo> =
        CompletedCoursesRepositoryImpl.getInstance().also { it.getCompletedCourses().collect { } }.getCachedCourses().map { completed ->
            CoursePojo().apply {
                associated_course_id = completed.courseId
                courseTitle = completed.title
                thumbnailUrl = completed.thumbnailUrl
                // Every entry built here is marked completed, unlike the entries returned by
                // getActiveCourses.
                this.completed = true
            }
        }

}
