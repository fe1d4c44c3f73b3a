/*
 * Holds the course details screen's state in LiveData and fills it through repositories.
 * loadCourse takes the course from the course cache or fetches its metadata with retries, then
 * publishes it in courseLive and its progress in courseLoadState. Most other loaders read
 * courseLive.value and quietly do nothing until it holds a course: module rows, stars,
 * re-enrolment and the practice plan. loadModuleRows builds header and lesson rows and then starts
 * loadCourseContentsStars, which copies fetched star counts and rating into that same course
 * object and into rows already posted. Favourites, the practice plan and concept-card logging go
 * through their own repositories. The companion's openLesson starts the screen that suits a
 * lesson's type.
 */
package com.sydalin.garrotec.ui.viewmodels

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.sydalin.garrotec.R
import com.sydalin.garrotec.GarrotecApplication
import com.sydalin.garrotec.data.RemoteConfigRepoImpl
import com.sydalin.garrotec.di.manual.AppContainer
import com.sydalin.garrotec.domain.common.utils.DataState
import com.sydalin.garrotec.domain.model.course.CourseModel
import com.sydalin.garrotec.domain.model.course.LessonModel
import com.sydalin.garrotec.domain.repository.ActiveCourseRepository
import com.sydalin.garrotec.domain.repository.CourseDetailsRepository
import com.sydalin.garrotec.legacy.data.AppDataCacheRepository
import com.sydalin.garrotec.legacy.utils.AnalyticsUtils
import com.sydalin.garrotec.shared.userProgress.savedCourses.SavedCoursesRepositoryImpl
import com.sydalin.garrotec.shared.utils.CustomBundle
import com.sydalin.garrotec.ui.Utils
import com.sydalin.garrotec.ui.common.activities.MediaLoaderActivity
import com.sydalin.garrotec.ui.features.breath_monitor.AlraVanActivity
import com.sydalin.garrotec.ui.features.courses.activities.CourseDetailsActivity
import com.sydalin.garrotec.ui.features.courses.adapters.ModuleDataRow
import com.sydalin.garrotec.ui.features.courses.adapters.RowType
import com.sydalin.garrotec.ui.features.practice.LessonsChecklistActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.retry
import timber.log.Timber
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.map
import com.sydalin.garrotec.data.database.course.StepEntityMapper
import com.sydalin.garrotec.domain.model.course.StepModel
import com.sydalin.garrotec.legacy.data.AppDataRepositoryImpl
import com.sydalin.garrotec.legacy.data.UserJourneyFetchCallback
import com.sydalin.garrotec.legacy.data.UserPractiseDataRepositoryImpl
import com.sydalin.garrotec.legacy.data.retrofit.models.userData.PsdsData
import com.sydalin.garrotec.legacy.data.retrofit.models.userData.UserPsdsBodyRequest
import com.sydalin.garrotec.shared.firebase.auth.FirebaseUserAuth
import com.sydalin.garrotec.ui.features.courses.adapters.RowTypeStep
import com.sydalin.garrotec.ui.features.courses.adapters.StepDataRow

class CourseDetailsViewModel @JvmOverloads constructor(
    context: Context,
    val courseRepository: CourseDetailsRepository,
    val activeCourseRepository: ActiveCourseRepository,
    handle: SavedStateHandle? = null

) : ViewModel(){

    //region view-model LiveData declarations
    val courseLoadState = MutableLiveData<DataState<Int>>()
    val lessonLoadState = MutableLiveData<DataState<Int>>()
    /**
     * This is the course the other loaders read. loadCourse sets it. loadCourseContentsStars
     * changes the held object in place rather than posting a new one.
     */
    val courseLive = MutableLiveData<CourseModel?>()
    val courseTitleLive = MutableLiveData<String?>()
    /**
     * Set true while the stars and progress load runs and false when it ends either way. It is
     * also exposed as isModulesLoading and isLoading().
     */
    val starsLoadingLive = MutableLiveData<Boolean>()
    val isLockedLive = MutableLiveData<Boolean>()
    val progressLoadingLive = MutableLiveData<Boolean>()
    /**
     * Rows for the module list. loadCourseContentsStars edits their lessons' flags in place
     * without posting the list again.
     */
    val moduleRowsLive = MutableLiveData<List<ModuleDataRow>?>()
    val courseImageLive = MutableLiveData<String?>()
    /**
     * Tells whether the course is a favourite after the last change, not whether the change
     * succeeded. Each add and remove path maps its result onto that meaning.
     */
    val favouriteUpdateLive = MutableLiveData<Boolean>()
    val courseSummaryLive = MutableLiveData<CourseModel?>()
    //endregion

    fun addCourseToFavCourse(courseId: String, courseTitle: String) {
        // The saved_course event is logged before the repository call, so it is sent whatever the
        // update returns.
        val bundle = CustomBundle()
        bundle.putString("title", courseTitle)
        com.sydalin.garrotec.shared.firebase.analytics.AnalyticsUtils.logEvent(bundle, "saved_course")

        viewModelScope.launch(Dispatchers.IO) {
            // Creates the shared saved-courses repository on first use. Later calls reuse the
            // instance.
            if (SavedCoursesRepositoryImpl.instance == null) {
                SavedCoursesRepositoryImpl.instance = SavedCoursesRepositoryImpl()
            }
            val repository = SavedCoursesRepositoryImpl.instance as SavedCoursesRepositoryImpl

            val updateResult = repository.modifySavedCourse(courseId, "add")
            // The add result is posted as it is: a true result means the course is now saved.
            favouriteUpdateLive.postValue(updateResult)
        }
    }

    fun removeCourseFromFavCourse(courseId: String) {
        viewModelScope.launch(Dispatchers.IO) {
            if (SavedCoursesRepositoryImpl.instance == null) {
                SavedCoursesRepositoryImpl.instance = SavedCoursesRepositoryImpl()
            }
            val repository = SavedCoursesRepositoryImpl.instance as SavedCoursesRepositoryImpl

            val updateResult = repository.modifySavedCourse(courseId, "remove")
            // Posts the negation of the remove result. A true result from the remove posts false,
            // meaning the course is no longer saved.
            favouriteUpdateLive.postValue(!updateResult)
        }
    }

    //region Course Loading

    // Loads the course from the cache, falling back to the network
    fun loadCourse(courseId: String) {
        Timber.tag("Alex").d("courseId - " + courseId)
        val courseCacheLive = AppDataCacheRepository.coursesById
        // Null both when the cache map is not filled yet and when it has no entry for this id. A
        // cached course not known to be enrolled is loaded again: enrolment begins with a practice
        // of it, and the stars load below caches a copy that does not carry it.
        val course = if (courseCacheLive.value != null) courseCacheLive.value!![courseId]?.takeIf { it.isEnrolled == true } else null

        // Not cached: fetch from the network with retries
        if (course == null) {
            // Read from remote config on each call. retry re-collects the metadata flow up to this
            // many times after an exception, waiting 500 ms before each attempt.
            val retryCount = RemoteConfigRepoImpl.getInstance().getLong("api_retry_count")
            viewModelScope.launch(Dispatchers.IO) {
                activeCourseRepository.fetchCourseMetadata(courseId)
                    .retry(retryCount) {
                        delay(500)
                        return@retry true
                    }
                    .catch {
                        // This runs only once the retries are used up. It needs
                        // GarrotecApplication.crashlytics to be set, and it replaces the real
                        // message with a fixed one for the screen.
                        GarrotecApplication.crashlytics!!.recordException(IllegalStateException(it.message))
                        courseLoadState.postValue(DataState.Error(Exception("Please try again")))
                    }
                    .onEach {
                        when (it) {
                            is DataState.Loading -> {
                                courseLoadState.postValue(it)// wait for network response
                            }
                            is DataState.Error -> {
                                courseLoadState.postValue(it)
                            }
                            is DataState.Success -> {
                                // A network load caches the course, then posts it and Success(0).
                                // Success(1) is used only for the cache path below.
                                val courseModel = it.data
                                AppDataCacheRepository.addCourse(courseModel)
                                courseLive.postValue(courseModel)
                                courseLoadState.postValue(DataState.Success(0))
                            }
                        }
                    }.launchIn(this)
            }
        } else {
            // Success(1) is posted at once for a cached, enrolled course. A rating above zero
            // shows the stars load has already merged into it, so it is posted without writing it
            // back. For example, rating 4.5 is posted as is. A rating of 0.0 or null is cached
            // again and followed by Success(0).
            courseLoadState.postValue(DataState.Success(1))
            if ((course.rating ?: 0.0) > 0.0) {
                Timber.d("courseDataLive: fetchCourseJourney")
                // courseLive is posted from a background caller here and on IO elsewhere. Readers
                // of courseLive.value see the course only after the post reaches the main thread.
                courseLive.postValue(course)
            } else{
                viewModelScope.launch(Dispatchers.IO) {
                    AppDataCacheRepository.addCourse(course)
                    courseLive.postValue(course)
                    courseLoadState.postValue(DataState.Success(0))
                }
            }

        }
    }
    //endregion

    //region Course contents img | stars | lock
    fun loadCourseContentsStars(courseModel: CourseModel){
        // Runs on IO and collects the repository's flow until the coroutine ends. Loading, Error
        // and Success each drive the two loading flags.
        Timber.d("Stars: loadingCourseContentsStars()")
        viewModelScope.launch(Dispatchers.IO) {
            courseRepository.loadCourseDetails(courseModel)
                .onEach {
                    when (it) {
                        is DataState.Loading -> {
                            starsLoadingLive.postValue(true)
                            progressLoadingLive.postValue(true)
                        }
                        is DataState.Error -> {
                            starsLoadingLive.postValue(false)
                            progressLoadingLive.postValue(false)
                        }
                        is DataState.Success -> {
                            // Only the first element of the success data is used, so that data
                            // must hold at least one course.
                            val fetchedCourse = it.data.toList()[0]

                            // A null image URL leaves the image already shown in place.
                            if(fetchedCourse.imageUrl!=null) {
                                courseImageLive.postValue(fetchedCourse.imageUrl)
                            }

                            courseSummaryLive.postValue(fetchedCourse)

                            // The merge needs a course already in courseLive. Without one, only
                            // the image and summary are posted, and nothing is cached.
                            courseLive.value?.let { currentCourseModel ->

                                //  updating lesson progress in the current state of course model
                                val lessonProgressList = fetchedCourse.lessonProgress
                                // The held course takes the fetched progress list, even a null
                                // one.
                                currentCourseModel.lessonProgress = lessonProgressList
                                if (lessonProgressList != null) {
                                    // Set `numOfStars` into `lessonSummaries.lessons` array
                                    progressLoop@ for (lessonProgress in lessonProgressList) {
                                        val lessonSummaries = currentCourseModel.lessonSummaries ?: continue
                                        for (lessonSummary in lessonSummaries) {
                                            val lessons = lessonSummary.lessons ?: continue
                                            for (lesson in lessons) {
                                                if (lesson.lessonId == lessonProgress.lessonId) {
                                                    lesson.flags = lessonProgress.numOfStars
                                                    continue@progressLoop
                                                }
                                            }
                                        }
                                    }
                                }
                                // Copying the rating matters because loadCourse treats a cached
                                // course with a rating above zero as already merged.
                                currentCourseModel.rating = fetchedCourse.rating


                                //upating live data
                                val moduleRows = moduleRowsLive.value
                                if (moduleRows != null) {
                                    // Only LESSON rows are matched. Header rows carry no lesson. A
                                    // row takes the flags of the first course lesson with its
                                    // lessonId.
                                    rowLoop@ for (row in moduleRows) {
                                        if (row.type == RowType.LESSON) {
                                            for (lessonStats in currentCourseModel.lessonSummaries!!) {
                                                val lessons = lessonStats.lessons ?: continue
                                                for (lesson in lessons) {
                                                    if (lesson.lessonId == row.lesson?.lessonId) {
                                                        row.lesson?.flags = lesson.flags
                                                        continue@rowLoop
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                                Timber.d(
                                    "fetchCourseProgressFromCache id:=> %s",
                                    currentCourseModel.documentId
                                )

                                // The fetched copy is what gets cached, not the merged current
                                // course.
                                AppDataCacheRepository.addCourse(fetchedCourse)
                            }

                            // Both flags are cleared after a success, even when no course was held
                            // to merge into.
                            starsLoadingLive.postValue(false)
                            progressLoadingLive.postValue(false)
                        }
                    }
                }.launchIn(this)
        }
    }
    //endregion

    //region Lesson Loading
    fun loadModuleRows(moduleId:String){
        // Runs on the main dispatcher and reads courseLive.value. If the course has not arrived
        // yet, no rows are built or posted.
        viewModelScope.launch {
            courseLive.value?.also { course ->
                val moduleRowList = mutableListOf<ModuleDataRow>()

                // Modules with null or empty lessons add no header and no rows. The list is always
                // headers, each followed by its lessons, in module order.
                course.lessonSummaries?.forEach { module ->
                    if (!module.lessons.isNullOrEmpty()) {
                        Timber.d("Scroll: processing this module: $module")

                        val header = ModuleDataRow(
                            RowType.HEADER,
                            null,
                            module.title,
                            module.description
                        )
                        Timber.d("Scroll: to module._id = $moduleId")
                        // The module whose id equals the requested one is marked as currently
                        // practised and selected. Its lesson rows copy selected from the header
                        // below.
                        if (module.moduleId == moduleId) {
                            header.isCurrentlyPracticing = true
                            header.selected = true
                        }
                        moduleRowList.add(header)

                        module.lessons?.forEach { lesson ->
                            moduleRowList.add(ModuleDataRow(RowType.LESSON,
                                lesson,
                                header.header,
                                header.description
                            ).apply {
                                selected = header.selected
                            })
                        }


                    }
                }
                // The stars load runs on IO and reads moduleRowsLive.value. Rows posted on the
                // next line reach it only once the post is delivered. If they have not, only the
                // course is updated.
                loadCourseContentsStars(course)
                moduleRowsLive.postValue(moduleRowList)
            }
        }
    }

    //endregion

    //region names the course screens read
    /** The course screen's extras: the course, and the module to open at. */
    private val courseId: String? = handle?.get<String>("course_id")
    /**
     * Read once at construction from the screen's extras. They stay null without a handle.
     */
    private val moduleId: String? = handle?.get<String>("current_module_id")

    /**
     * These properties, and the functions that follow, expose the same mutable holders under
     * read-only types and under the several names the screens use.
     */
    val course: LiveData<CourseModel?> get() = courseLive
    val courseImageUrl: LiveData<String?> get() = courseImageLive
    val modules: LiveData<List<ModuleDataRow>?> get() = moduleRowsLive
    val favouritesUpdated: LiveData<Boolean> get() = favouriteUpdateLive
    fun favouriteUpdated(): LiveData<Boolean> = favouriteUpdateLive
    val isModulesLoading: LiveData<Boolean> get() = starsLoadingLive
    /**
     * True only while the last state posted to courseLoadState is Loading.
     */
    val isCourseLoading: LiveData<Boolean> = courseLoadState.map { it is DataState.Loading }

    /** The message of a failed course load, for the screen's load error. */
    val errorMessage: LiveData<String> = MediatorLiveData<String>().apply {
        // Changes only on an Error state, so the last message stays after a later success. An
        // error without a message becomes an empty string.
        addSource(courseLoadState) { state ->
            if (state is DataState.Error) value = state.exception.message ?: ""
        }
    }

    /**
     * Rows of the practice plan, set by loadPracticePlan only when the journey fetch succeeds.
     */
    val steps = MutableLiveData<List<StepDataRow>?>()
    val isStepsLoading = MutableLiveData<Boolean>()
    /**
     * Set by reEnroll together with reEnrollState, with the same outcome in each.
     */
    val enrollState = MutableLiveData<DataState<CourseModel?>>()
    val reEnrollState = MutableLiveData<DataState<CourseModel>>()
    /**
     * Set by loadFavouriteStatus from the favourites list on the server.
     */
    private val favouriteSongLive = MutableLiveData<Boolean>()
    val isFavouriteSong: LiveData<Boolean> = favouriteSongLive

    /**
     * Both start collapsed. onCourseShown expands the modules; onStepsLoaded and onStepsCollapsed
     * toggle the steps.
     */
    private val modulesExpandedLive = MutableLiveData(false)
    private val stepsExpandedLive = MutableLiveData(false)
    fun modulesExpanded(): LiveData<Boolean> = modulesExpandedLive
    fun stepsExpanded(): LiveData<Boolean> = stepsExpandedLive
    fun enrollResult(): LiveData<DataState<CourseModel?>> = enrollState
    fun reEnrollState(): LiveData<DataState<CourseModel>> = reEnrollState
    fun course(): LiveData<CourseModel?> = courseLive
    fun message(): LiveData<String> = errorMessage
    fun courseImageUrl(): LiveData<String?> = courseImageLive
    fun moduleRows(): LiveData<List<ModuleDataRow>?> = moduleRowsLive
    fun stepRows(): LiveData<List<StepDataRow>?> = steps
    fun isLoading(): LiveData<Boolean> = starsLoadingLive
    /**
     * The isFavouriteSong property's getter would take the same JVM name as this function, so the
     * function is renamed for Java.
     */
    @JvmName("isFavouriteSongFunction")
    fun isFavouriteSong(): LiveData<Boolean> = isFavouriteSong

    /** The lesson and step the user opened last, for the screens that come back to this one. */
    var currentLesson: LessonModel? = null
        private set
    var currentStep: StepModel? = null
        private set
    //endregion

    fun loadCourse() {
        // Does nothing when the screen's extras carried no course id.
        courseId?.let { loadCourse(it) }
    }

    fun fetchCourseDetails() = loadCourse()

    fun fetchSongCourseDetails(courseId: String) {
        loadCourse(courseId)
        // The favourite status loads alongside the course and does not wait for it.
        loadFavouriteStatus(courseId)
    }

    fun preloadCourse(courseId: String) = loadCourse(courseId)

    /** The stars of the course's lessons and its rating, once the course is loaded. */
    fun loadCourseProgress() {
        // Does nothing until a course has been posted to courseLive.
        courseLive.value?.let { loadCourseContentsStars(it) }
    }

    fun fetchCourseProgress() = loadCourseProgress()

    fun fetchModules() {
        loadModuleRows(moduleId ?: "")
    }

    fun onCourseShown() {
        // The modules are marked expanded first, then the rows are built from the course already
        // loaded.
        modulesExpandedLive.value = true
        fetchModules()
    }

    fun onStepsLoaded() {
        stepsExpandedLive.value = true
    }

    fun onStepsCollapsed() {
        stepsExpandedLive.value = false
    }

    fun setCurrentLesson(lesson: LessonModel) {
        currentLesson = lesson
    }

    fun onLessonOpened(lesson: LessonModel) = setCurrentLesson(lesson)

    fun setCurrentStep(step: StepModel) {
        currentStep = step
    }

    fun onStepOpened(step: StepModel) = setCurrentStep(step)

    /**
     * The practice plan: the steps of the user's journey through the course.
     */
    fun loadPracticePlan() {
        // The journey id comes from the course's first step, else from the app's current journey.
        // When neither exists, the method returns without setting isStepsLoading.
        val journeyId = courseLive.value?.steps?.firstOrNull()?.journeyId ?: GarrotecApplication.getCurrentJourneyId() ?: return
        // Set with value, not postValue, so this must be called on the main thread.
        isStepsLoading.value = true
        // From the device, or from the server when the device has none (a step clears them as it reports progress).
        val repository = AppDataRepositoryImpl.getInstance() as AppDataRepositoryImpl
        // On an error or null pathways, steps keeps its previous list. isStepsLoading is cleared
        // in every case.
        repository.fetchUserJourney(journeyId, UserJourneyFetchCallback(repository, journeyId) { pathways, error ->
            if (error == null && pathways != null) {
                val mapper = StepEntityMapper()
                val models = pathways.map { mapper.toStepModel(it) }
                // The step to do next, the first open one (status 1) not yet done, offers its Start (2).
                models.firstOrNull { it.status == 1 }?.isCompleted = 2
                // Each step becomes a STEP row, in the order the journey returned them.
                steps.postValue(models.map { StepDataRow(RowTypeStep.STEP, it, null) })
            }
            isStepsLoading.postValue(false)
        })
    }

    fun fetchPracticePlan() = loadPracticePlan()

    /**
     * Enrols the user again in a course finished before: its status goes back to active and
     * the course is loaded afresh.
     */
    fun reEnroll() {
        // Does nothing until a course is loaded. Both states are set to Loading synchronously, so
        // this must run on the main thread.
        val course = courseLive.value ?: return
        reEnrollState.value = DataState.Loading
        enrollState.value = DataState.Loading
        viewModelScope.launch(Dispatchers.IO) {
            // updateCourseStatus returns a Result. Success posts the course object already held in
            // courseLive; failure wraps only the message.
            activeCourseRepository.updateCourseStatus(course._id, "active", false)
                .onSuccess {
                    reEnrollState.postValue(DataState.Success(course))
                    enrollState.postValue(DataState.Success(course))
                }
                .onFailure {
                    val e = Exception(it.message)
                    reEnrollState.postValue(DataState.Error(e))
                    enrollState.postValue(DataState.Error(e))
                }
        }
    }

    /** A song course is a favourite when it is among the favourite songs the server lists. */
    fun loadFavouriteStatus(courseId: String) {
        viewModelScope.launch(Dispatchers.IO) {
            // A null list from the repository counts as not a favourite.
            favouriteSongLive.postValue(AppContainer.myPracticesRepository.fetchPractices().orEmpty().any { it.thumbnailUrl == courseId })
        }
    }

    fun addToFavourites(courseId: String, contentType: String) = modifyFavourite(courseId, "add", contentType)

    fun removeFromFavourites(courseId: String, contentType: String) = modifyFavourite(courseId, "remove", contentType)

    /**
     * Adds the course (or song) to the user's favourites, or takes it off, under its content type;
     * favouriteUpdateLive then tells whether it is a favourite.
     */
    private fun modifyFavourite(courseId: String, status: String, contentType: String) {
        viewModelScope.launch(Dispatchers.IO) {
            val updated = AppContainer.myPracticesRepository.modifyCourseFavourite(courseId, status, contentType)
            // Posts whether the course ends up a favourite. Add with a true result gives true.
            // Remove with a true result gives false. Remove with a false result gives true.
            favouriteUpdateLive.postValue(updated == (status == "add"))
        }
    }

    fun logCourseViewed(courseId: String?, courseTitle: String?, origin: String?) {
        // Only the origin and course id are sent. The title is not part of the event.
        AnalyticsUtils.logCourseDetailsOpened(origin, courseId)
    }

    /**
     * Opening a concept card counts as a full practice of it, scored 1.0.
     */
    fun logPsdForConceptCard(lesson: LessonModel) {
        // Builds a practice record for the current Firebase user. The course id is taken from the
        // lesson's extraInfo.
        val request = UserPsdsBodyRequest()
        val psdsData = PsdsData()
        request.userId = FirebaseUserAuth.getInstance().uid
        psdsData.lessonId = lesson.lessonId
        psdsData.moduleId = lesson.moduleId
        psdsData.courseId = lesson.extraInfo
        psdsData.score = 1.0
        psdsData.lessonType = lesson.lessonType
        psdsData.practiceType = "concept_card"
        psdsData.isFullPracticeDone = true
        request.psdData = psdsData
        request.psdCategory = "practise"
        // The outcome goes only to LogPsdForConceptCardCallback, so nothing reaches the screen's
        // LiveData.
        UserPractiseDataRepositoryImpl.getInstance().saveUserPsds(request, LogPsdForConceptCardCallback())
    }

    // Open an individual lesson based on the type of lesson
    companion object{
        @JvmStatic
        fun openLesson(
            currentLesson: LessonModel,
            currentPosition: Int,
            courseContent: ArrayList<LessonModel>,
            context: Context,
            partnerLock: Boolean
        ) {

            // Remember the lesson title for analytics
            val lessonTitle = currentLesson.title
            // The lesson title is stored before the screen starts, for the analytics event that
            // follows.
            AnalyticsUtils.pendingEventName = lessonTitle
            // Dispatches on the lessonType string, first match wins. The video, quiz, concept,
            // self-reflection and default branches cast context to Activity, so those need an
            // Activity context.
            when {

                //region Breath Monitor
                (currentLesson.lessonType == "breath_monitor") -> {
                    // launch breath monitor
                    AlraVanActivity.launch(
                        context,
                        courseContent.map { ModuleDataRow(RowType.LESSON, it, null, null) },
                        currentPosition,
                        hasCourseTypeVariant = false
                    )

                }
                //endregion
                //region video test steps
                (currentLesson.lessonType == "video") -> {
                    val activity = context as Activity
                    val intent = Utils.createVideoLessonIntent(
                        activity,
                        currentLesson.extraInfo,
                        currentLesson.moduleId,
                        currentLesson.lessonId,
                        0,
                        courseContent,
                        currentPosition
                    )
                    // Passes on whether the partner course is locked, to the video screen only.
                    intent.putExtra("YoutubeLessonFragment.ARG_IS_PARTNER_COURSE_LOCKED", partnerLock)
                    activity.startActivity(intent)
                }
                //endregion
                //region Lessons CheckList
                (currentLesson.lessonType == "checklist") -> {
                    // A checklist lesson without a checkList opens nothing.
                    currentLesson.checkList?.let {
                        LessonsChecklistActivity.start( context, it, courseContent, lessonTitle, currentPosition )
                    }

                }
                //endregion
                //region Quiz
                (currentLesson.lessonType == "quiz") -> {

                    // For analytics
                    val bundle = Bundle()
                    // The quiz_opened event carries the lesson title and this collection name.
                    val collectionName: String? = GarrotecApplication.mCrashlanayticsData
                    bundle.putString("title", lessonTitle)
                    bundle.putString("collection", collectionName)
                    AnalyticsUtils.sendAnalytics(bundle, "quiz_opened")
                    val activity = context as Activity
                    val intent = Utils.createQuizIntent(
                        activity,
                        currentLesson.extraInfo,
                        currentLesson.moduleId,
                        currentLesson.lessonId,
                        "QuizModuleActivty_QUIZ_TYPE_LESSON",
                        courseContent,
                        currentPosition
                    )
                    // Request code 101 is used while CourseDetailsActivity.pendingLessonResult is
                    // non-empty, otherwise 0. The concept and default branches follow the same
                    // rule.
                    if (CourseDetailsActivity.pendingLessonResult!=null && CourseDetailsActivity.pendingLessonResult!!.isNotEmpty()) {
                        activity.startActivityForResult(intent, 101)
                    } else activity.startActivityForResult(intent, 0)

                }
                //endregion
                //region concept image | concept_video
                currentLesson.lessonType == "concept_image" || currentLesson.lessonType == "concept_video" -> {
                    val intent = Intent(
                        context,
                        MediaLoaderActivity::class.java
                    )
                    intent.putExtra(
                        "concept_card_content",
                        currentLesson
                    )
                    // The whole lesson list and the position go along, so the media screen can
                    // move to the next and previous lessons.
                    intent.putExtra("course_lesson_list", courseContent) // lesson list, for next and previous functionality
                    intent.putExtra("current_selected_lesson_position", currentPosition) // current module lesson
                    if (CourseDetailsActivity.pendingLessonResult!=null && CourseDetailsActivity.pendingLessonResult!!.isNotEmpty()) {
                        (context as Activity).startActivityForResult(intent, 101)
                    } else (context as Activity).startActivityForResult(intent, 0)

                    (context as Activity).overridePendingTransition(R.anim.fade_in_2, R.anim.no_anim)
                }
                //endregion
                //region self reflection
                currentLesson.lessonType == "self_reflection" -> {
                    Timber.d("LESSON_TYPE :=> LESSON_TYPE_SELF_REFLECTION")
                    // Unlike the other branches, this one finishes the calling activity after
                    // starting self reflection.
                    com.sydalin.garrotec.ui.Utils.startSelfReflection(
                        context = context,
                        url = currentLesson.extraInfo,
                        moduleId = currentLesson.moduleId,
                        lessonId = currentLesson.lessonId,
                        courseContent = courseContent,
                        position = currentPosition
                    )
                    (context as Activity).finish()
                }
                //endregion
                else -> {
                    //region Lesson model -> provider based on Garrotec open video
                    val activity = context as Activity
                    // Any other lesson type reaches here. The lesson's flags, which hold its stars
                    // after a merge, are passed along.
                    val intent = Utils.createLessonIntent(
                        activity,
                        currentLesson.lessonId,
                        currentLesson.moduleId,
                        currentLesson.extraInfo,
                        currentLesson.flags,
                        courseContent,
                        currentPosition,
                        false
                    )

                    if (CourseDetailsActivity.pendingLessonResult!=null && CourseDetailsActivity.pendingLessonResult!!.isNotEmpty()) {
                        activity.startActivityForResult(intent, 101)
                    } else activity.startActivityForResult(intent, 0)
                    //endregion
                }
            }
            // Cleared after every branch, so the 101 request code applies to one launch only.
            CourseDetailsActivity.pendingLessonResult = null
        }
    }

}
