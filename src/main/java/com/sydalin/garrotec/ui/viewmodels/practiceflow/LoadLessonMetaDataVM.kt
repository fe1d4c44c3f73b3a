/*
 * A ViewModel that loads a lesson's metadata, the media to play for it, and the module and course
 * around it. A lesson can come from rows the caller already holds, from the repository's
 * loadLesson callback, or from ActiveCourseRepository's flow, and each result is posted to
 * lessonLiveData. loadMedia reads the lessonId and moduleId properties rather than parameters, so
 * callers must set them before calling it. fetchModuleDetails starts a chain of callbacks: the
 * loaded module supplies courseId, which then drives the course lookups that fill currentCourse
 * and course.
 */
package com.sydalin.garrotec.ui.viewmodels.practiceflow

import android.content.Context

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.amazonaws.AmazonClientException
import com.sydalin.garrotec.GarrotecApplication
import com.sydalin.garrotec.data.AppDataRepository
import com.sydalin.garrotec.legacy.data.AppDataRepositoryImpl
import com.sydalin.garrotec.domain.common.utils.DataState
import com.sydalin.garrotec.domain.repository.ActiveCourseRepository
import com.sydalin.garrotec.domain.repository.PracticeRepository
import com.sydalin.garrotec.legacy.data.CourseDataRepository
import com.sydalin.garrotec.legacy.data.user_journey.StepDetails
import com.sydalin.garrotec.legacy.exceptions.GarrotecException
import com.sydalin.garrotec.legacy.internal.Lesson
import com.sydalin.garrotec.legacy.internal.Media
import com.sydalin.garrotec.legacy.internal.Module
import com.sydalin.garrotec.legacy.internal.Shruti
import com.sydalin.garrotec.legacy.utils.Utils
import com.sydalin.garrotec.shared.course.data.Course
import com.sydalin.garrotec.ui.features.courses.adapters.ModuleDataRow
import com.sydalin.garrotec.ui.features.practice.PracticeActivity
import com.sydalin.garrotec.ui.features.practice.PracticeTransitionUtils

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

import timber.log.Timber

/**
 * Holds mutable screen state in public properties, which callers set directly between calls.
 */
class LoadLessonMetaDataVM(
    private val context: Context,
    private val activeCourseRepository: ActiveCourseRepository,
    private val practiceRepository: PracticeRepository
) : ViewModel() {

    /**
     * The module and course loaders below run only when this instance is a CourseDataRepository;
     * otherwise the safe cast yields null and nothing is loaded or logged.
     */
    val appDataRepository: AppDataRepository = AppDataRepositoryImpl.getInstance()

    /**
     * lessonId and moduleId are the inputs for loadMedia; fetchLessonMetadata takes its ids as
     * parameters and does not change these.
     */
    var lessonId: String? = null
    var moduleId: String? = null
    /**
     * Set from the loaded module's parentCourseId in onModuleLoaded, then read by
     * fetchCourseDetails.
     */
    var courseId: String?= null
    var module: Module? = null
    var media: Media? = null
        private set
    var stepDetails: StepDetails? = null
    /**
     * Replaced with an exception whose message is "Media load failed" whenever getMedia returns no
     * media.
     */
    var mediaException = AmazonClientException("")
        private set

    /**
     * Receives Success or Error from the local rows, the loadLesson cache callback, postLesson and
     * the remote flow, so the latest writer wins.
     */
    private val _lessonLiveData = MutableLiveData<DataState<Lesson>>()
    val lessonLiveData: LiveData<DataState<Lesson>>
        get() = _lessonLiveData

    private val _mediaStateLiveData = MutableLiveData<LoadMediaState>()
    val mediaStateLiveData: LiveData<LoadMediaState>
        get() = _mediaStateLiveData

    /**
     * Collects the repository flow on the IO dispatcher and posts every emitted DataState, loading
     * states included, to lessonLiveData.
     */
    fun fetchLessonMetadata(lessonId: String, moduleId: String?, isGoodRecordingsFetchNeeded: Boolean) {
        Timber.d("LESSON_PRE_LOAD_TIME :=> moduleId: %s", moduleId)

        viewModelScope.launch(Dispatchers.IO) {
            activeCourseRepository.getLessonMetadata(
                lessonId,
                moduleId,
                isGoodRecordingsFetchNeeded
            )
                .onEach {
                    if (it is DataState.Success<Lesson>) {
                        // Fill in the requested lesson id when the loaded lesson has none
                        if (it.data.lessonId == null) {
                            it.data.lessonId = lessonId
                        }
                    }
                    withContext(Dispatchers.Main) {
                        _lessonLiveData.postValue(it)
                    }
                }
                .catch {
                    Timber.d("fetchLessonMetadata exception $it")
                    withContext(Dispatchers.Main) {
                        // Any upstream failure becomes an Error with code 404 and the throwable's
                        // message, and the flow stops after it.
                        _lessonLiveData.postValue(DataState.Error(GarrotecException(404, it.message)))
                    }
                }
                .launchIn(this)
        }
    }

    /**
     * Wraps an already built lesson as Success; postValue lets this be called from any thread.
     */
    fun postLesson(lesson: Lesson) {
        Timber.d(" postLesson :$lesson")
        _lessonLiveData.postValue(DataState.Success(data = lesson))
    }

    /**
     * Fetch Course Metadata
     * Making an assumption that the appDataRepository is of type CourseDataRepository
     */
    private fun fetchCourse(courseId: String?) {
        // On success the result is stored in course; on failure storeLoadedCourse leaves the
        // previous value in place.
        if (courseId != null) {
            (appDataRepository as? CourseDataRepository)?.loadCourse(
                courseId,
                onCourseLoaded(this)
            )
        } else {
            Timber.d("Course id : Not found")
        }
    }

    /**
     * Filled by fetchCourse using pendingCourseId, whereas currentCourse is filled by
     * fetchCourseDetails using courseId.
     */
    var course: Course? = null

    /**
     * onModuleLoaded passes this to fetchCourse; when it is null, only "Course id : Not found" is
     * logged.
     */
    var pendingCourseId: String? = null

    private var currentCourse: Course? = null

    /**
     * Fetch Course Details
     */
    fun fetchCourseDetails() {
        // courseId normally comes from the module's parentCourseId after fetchModuleDetails
        // completes.
        if (courseId != null) {
            (appDataRepository as? CourseDataRepository)?.loadCourse(
                courseId!!,
                onCurrentCourseLoaded(this)
            )
        } else {
            Timber.d("Course id : Not found")
        }
    }

    /**
     * Fetch Module Metadata
     * Making an assumption that the appDataRepository is of type CourseDataRepository
     */
    fun fetchModuleDetails(moduleId: String?) {
        // Runs on IO, and the module callback then starts both course fetches from that thread.
        viewModelScope.launch(Dispatchers.IO) {
            if (moduleId != null) {
                (appDataRepository as? CourseDataRepository)?.loadModule(
                    moduleId,
                    onModuleLoaded(this@LoadLessonMetaDataVM)
                )
            } else {
                Timber.d("Module id : Not found")
            }
        }
    }

    fun loadLessonMetadataFromLocalStorage(
        lessonId: String?,
        moduleId: String?,
        practiceType: PracticeActivity.PracticeType,
        lstModuleDataRow: List<ModuleDataRow>,
        isValidLessonDetails: Boolean
    ) {


        Timber.d("LESSON_PRE_LOAD_TIME :=> loadLessonMetadataFromLocalStorage: %s", System.currentTimeMillis())
        // When the caller vouches for its rows, the lesson is built locally and no repository call
        // is made.
        if (isValidLessonDetails) {

            // With no rows, or no row whose lesson matches, the method returns without posting, so
            // lessonLiveData keeps its old value.
            if (lstModuleDataRow.isEmpty()) {
                return
            }
            // Takes the first row whose lesson id equals lessonId; for rows holding "a" and "b"
            // and a lessonId of "c", nothing is found.
            val moduleDataRow =  lstModuleDataRow.find { it.lesson?.lessonId == lessonId }
            val lessonModel = moduleDataRow?.lesson
            lessonModel?.let{
                val lesson = Lesson()
                lesson.lessonId = it.lessonId
                lesson.title = it.title
                lesson.imageUrl = it.imageUrl
                lesson.lessonType = it.lessonType
                lesson.subtitle = it.subtitle
                lesson.level = it.level
                lesson.moduleId = it.moduleId
                lesson.thumbnailUrl = it.thumbnailUrl

                // Id arrays are flattened to comma-separated text, so ["s1","s2"] becomes "s1,
                // s2"; a null array leaves the lesson's field untouched.
                val shrutiString = it.shrutiIdsIdsArr?.joinToString (", ") ?: null
                if (shrutiString != null) {
                    Timber.d("loadLessonMetadataFromLocalStorage shrutiString:$shrutiString")
                    lesson.shrutiIdsString = shrutiString
                }
                Timber.d("loadLessonMetadataFromLocalStorage parentShrutiString:${lessonModel.parentShrutisIdsArr}")
                val parentShrutiString = it.parentShrutisIdsArr?.joinToString (", ") ?: null
                if (parentShrutiString != null) {
                    Timber.d("loadLessonMetadataFromLocalStorage parentShrutiString:$parentShrutiString")
                    lesson.parentShrutisString = parentShrutiString
                }

                lesson.duration = it.duration.toInt()

                Timber.d("loadLessonMetadataFromLocalStorage shrutiString 2:$shrutiString")
                postLesson(lesson)
                return
            }
            return
        }

        Timber.d(" @UUS loadLessonMetadataFromLocalStorage lessonId:$lessonId moduleId:$moduleId practiceType:$practiceType")

        // Otherwise the repository's loadLesson is used with LessonMetadataCallback; a null
        // lessonId launches a coroutine that does nothing.
        viewModelScope.launch(Dispatchers.IO) {
            lessonId?.let {
                appDataRepository.loadLesson(
                    it,
                    LessonMetadataCallback(this@LoadLessonMetaDataVM, it, moduleId, practiceType)
                )
            }
        }
    }

    /**
     * Resolves the media to play and records its id, duration, file key and shruti in
     * GarrotecApplication.
     */
    suspend fun loadMedia(
        shruti: Shruti?,
        practiceType: PracticeActivity.PracticeType?,
        media: Media?,
        isValidMediaDetails: Boolean
    ): LoadMediaState {

        // The supplied media is used without fetching. A null media still returns
        // POST_LOADING_MEDIAS and leaves the application's current-media values unchanged.
        if (isValidMediaDetails) {
            // The given media details are used as they are, without fetching
            this.media = media
            media?.let { nonNullableMedia ->
                GarrotecApplication.apply {
                    this.setCurrentMediaId(nonNullableMedia.mediaId)
                    this.setCurrentMediaDuration(nonNullableMedia.audioLength.toString())
                    this.setCurrentMediaFileKey(nonNullableMedia.s3M4aFileKey)
                    GarrotecApplication.currentMediaShruti = nonNullableMedia.shruti
                }

            }
            return LoadMediaState.POST_LOADING_MEDIAS
        }

        // These local copies come from the properties and are checked below before use.
        val _lessonId: String? = lessonId
        val _moduleId: String? = moduleId
        val _shrutiUrl: String? = shruti?.audioFileURL
        if (Utils.isNetworkAvailable(context).not()) {
            return LoadMediaState.NO_INTERNET
        }

        // Missing ids or a missing shruti audio URL are also reported as NO_INTERNET, so callers
        // see the same state as a lost connection.
        if (_lessonId == null || _moduleId == null || _shrutiUrl == null) {
            return LoadMediaState.NO_INTERNET
        }

        // The same mentor-lesson-or-BYOC test decides isGoodRecordingsFetchNeeded in
        // onLessonFetched.
        val isMentorLessonOrBYOC =
            practiceType == PracticeActivity.PracticeType.MENTOR_LESSON || practiceType == PracticeActivity.PracticeType.BYOC_SONG
        var _media = practiceRepository.getMedia(
            _lessonId,
            _moduleId,
            _shrutiUrl,
            isMentorLessonOrBYOC
        )

        Timber.d("LESSON_PRE_LOAD_TIME :=> loadMedia: %s", System.currentTimeMillis())
        this.media = _media
        // Logging the lesson start only happens when Utils.getLessonForLogging returns a lesson
        // for the current stepDetails and lessonId.
        when {
            _media != null -> {
                GarrotecApplication.apply {
                    this.setCurrentMediaId(_media.mediaId)
                    this.setCurrentMediaDuration(_media.audioLength.toString())
                    this.setCurrentMediaFileKey(_media.s3M4aFileKey)
                    GarrotecApplication.currentMediaShruti = _media.shruti
                }
                // Log the lesson start for the current step
                Utils.getLessonForLogging(stepDetails, lessonId)?.let { lessonForLogging ->
                    PracticeTransitionUtils.logLessonStart(stepDetails, lessonForLogging)
                }
            }
        }
        // A null result is reported as AMAZON_CLIENT_EXCEPTION, and callers can read
        // mediaException for the message.
        return if (_media == null) {
            mediaException = AmazonClientException("Media load failed")
            LoadMediaState.AMAZON_CLIENT_EXCEPTION
        } else {
            LoadMediaState.POST_LOADING_MEDIAS
        }
    }

    companion object {
        /**
         * Writes the course only when no exception was passed; a failure keeps the last stored
         * course.
         */
        private fun storeLoadedCourse(
            loadLessonMetaDataVM: LoadLessonMetaDataVM,
            course: Course?,
            exception: java.lang.Exception?
        ) {
            if (exception == null) {
                loadLessonMetaDataVM.course = course
            }
        }

        /**
         * On success it also sets the application-wide title. Because toString is applied to a
         * possibly null title, a null course or title stores the text "null".
         */
        private fun storeCurrentCourse(
            loadLessonMetaDataVM: LoadLessonMetaDataVM,
            course: Course?, exception: java.lang.Exception?
        ) {
            if (exception == null) {
                loadLessonMetaDataVM.currentCourse = course
                GarrotecApplication.apply {
                    GarrotecApplication.currentCourseTitle = course?.title.toString()
                }
            }
        }

        /**
         * These factories return lambdas that capture the ViewModel, so repository callbacks can
         * write its private state from the companion.
         */
        private fun onCourseLoaded(loadLessonMetaDataVM: LoadLessonMetaDataVM): (
            course: Course?,
            exception: java.lang.Exception?
        ) -> Unit = { course, exception ->
            storeLoadedCourse(loadLessonMetaDataVM, course, exception)
        }

        private fun onCurrentCourseLoaded(loadLessonMetaDataVM: LoadLessonMetaDataVM): (
            course: Course?,
            exception: java.lang.Exception?
        ) -> Unit = { course, exception ->
            storeCurrentCourse(loadLessonMetaDataVM, course, exception)
        }

        private fun onModuleLoaded(loadLessonMetaDataVM: LoadLessonMetaDataVM): (
            module: Module?,
            exception: java.lang.Exception?
        ) -> Unit = fun(module: Module?, exception: java.lang.Exception?) {
            // A failed module load is dropped silently. On success the module's parent course id
            // becomes courseId, and both course loads start in turn, so pendingCourseId must be
            // set before the module arrives.
            if(exception == null) {
                try {
                    //just captured Module information to fetch Course Metadata.
                    loadLessonMetaDataVM.module = module
                    loadLessonMetaDataVM.courseId = loadLessonMetaDataVM.module?.parentCourseId
                    loadLessonMetaDataVM.fetchCourseDetails()
                    loadLessonMetaDataVM.fetchCourse(loadLessonMetaDataVM.pendingCourseId)
                } catch (e: Exception) {
                    // Exceptions thrown while handling the callback are printed and swallowed, so
                    // a later step failing leaves the earlier assignments in place.
                    e.printStackTrace()
                }
            }
        }

        private fun onLessonFetched(
            loadLessonMetaDataVM: LoadLessonMetaDataVM,
            lessonId: String,
            moduleId: String?, practiceType: PracticeActivity.PracticeType
        ): (
            lesson: Lesson?, exception: java.lang.Exception?
        ) -> Unit = fun(lesson: Lesson?, exception: java.lang.Exception?) {
            // A cached lesson is posted directly; a null lesson, with or without an exception,
            // falls back to fetchLessonMetadata.
            if(lesson != null) {
                Timber.d("CACHE lesson metadata from cache")
                Timber.d("LESSON_LOADING :=> lesson metadata from cache")
                loadLessonMetaDataVM._lessonLiveData.postValue(DataState.Success(data = lesson))
            } else {
                Timber.d("LESSON_PRE_LOAD_TIME :=> lesson metadata from api")
                // The good-recordings flag is true only for MENTOR_LESSON and BYOC_SONG practice
                // types.
                loadLessonMetaDataVM. fetchLessonMetadata(lessonId,moduleId,practiceType == PracticeActivity.PracticeType.MENTOR_LESSON || practiceType == PracticeActivity.PracticeType.BYOC_SONG)
            }
        }
    }

    /**
     * Results of loadMedia: NO_INTERNET also covers missing ids or shruti URL, and
     * AMAZON_CLIENT_EXCEPTION covers a null media from the repository.
     */
    enum class LoadMediaState {
        AMAZON_CLIENT_EXCEPTION,
        MEDIA_LOADING_FAILED,
        POST_LOADING_MEDIAS,
        NO_INTERNET
    }


    /**
     * Event wrapper for onStateEvent; FetchLessonMetadata is its only subclass.
     */
    sealed class StateEvent {
        class FetchLessonMetadata(
            val lessonId: String,
            val moduleId: String?,
            val isForceRefresh: Boolean
        ) : StateEvent()
    }

    /**
     * The event's isForceRefresh value is passed on as isGoodRecordingsFetchNeeded, so it controls
     * the remote fetch rather than bypassing a cache here.
     */
    fun onStateEvent(stateEvent: StateEvent) {
        when (stateEvent) {
            is StateEvent.FetchLessonMetadata -> {
                fetchLessonMetadata(
                    lessonId = stateEvent.lessonId,
                    moduleId = stateEvent.moduleId,
                    isGoodRecordingsFetchNeeded = stateEvent.isForceRefresh
                )
            }
        }
    }

}
