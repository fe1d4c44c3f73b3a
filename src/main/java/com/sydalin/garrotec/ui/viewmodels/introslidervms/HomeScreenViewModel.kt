/*
 * Backs the home area's screens with shared state. Most methods that load data start one coroutine
 * on viewModelScope with Dispatchers.IO and the crash-reporting handler, call a repository, and
 * post the result into a private MutableLiveData. Screens observe that data through one or more
 * read-only aliases. Many public members are only aliases that forward to the same fetch or the
 * same LiveData, so changing one backing field changes every name bound to it. Navigation requests
 * travel as Event-wrapped HomeStateEvent values through setStateEvent. loadHomeScreen starts the
 * home fetches and hides the loading overlay once they finish, and two companion flags let any
 * instance ask onHomeResumed to reload.
 */
package com.sydalin.garrotec.ui.viewmodels.introslidervms

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.sydalin.garrotec.GarrotecApplication
import com.sydalin.garrotec.data.AppDataRepository
import com.sydalin.garrotec.legacy.data.AppDataRepositoryImpl
import com.sydalin.garrotec.data.network.mentor.mentor_details.GetMentorChatDetailsResponse
import com.sydalin.garrotec.data.sharedpreferences.SharedPreferenceHelper
import com.sydalin.garrotec.di.manual.AppContainer
import com.sydalin.garrotec.domain.common.utils.DataState
import com.sydalin.garrotec.domain.model.banners.BannerDataModel
import com.sydalin.garrotec.domain.model.byoc_songs.RecentSongModel
import com.sydalin.garrotec.domain.model.mentor.MentorLessonModel
import com.sydalin.garrotec.domain.model.mypractices.MyPracticesModel
import com.sydalin.garrotec.domain.model.recommended_content.RecommendedContentDataModel
import com.sydalin.garrotec.domain.model.recommended_content.SongModel
import com.sydalin.garrotec.domain.repository.ActiveCourseRepository
import com.sydalin.garrotec.domain.repository.CoursesRepository
import com.sydalin.garrotec.domain.repository.MyPracticesRepository
import com.sydalin.garrotec.domain.repository.RewardsRepository
import com.sydalin.garrotec.domain.repository.mentor.ChatRepository
import com.sydalin.garrotec.domain.repository.mentor.MentorLessonRepository
import com.sydalin.garrotec.legacy.data.RewardDataRepository
import com.sydalin.garrotec.legacy.data.RewardDataRepositoryImpl
import com.sydalin.garrotec.legacy.data.retrofit.models.reward.GenericRewardResponse
import com.sydalin.garrotec.legacy.data.user_journey.CoursePojo
import com.sydalin.garrotec.legacy.internal.Course
import com.sydalin.garrotec.shared.userProgress.data.UserCourse
import com.sydalin.garrotec.shared.userProgress.UserProgressRepositoryImpl
import com.sydalin.garrotec.shared.utils.CountryCodeManager
import com.sydalin.garrotec.shared.utils.getCountryCode
import com.sydalin.garrotec.ui.common.viewmodel.Event
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.joinAll
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch

/**
 * The home, library, browse and mentor tabs share this view model (activityViewModels). Hilt
 * builds it with the context and the course repositories; the chat, favourites, mentor lesson and
 * rewards repositories and the preferences come from the app container.
 */
class HomeScreenViewModel @JvmOverloads constructor(
    private val context: Context,
    private val activeCourseRepository: ActiveCourseRepository,
    private val coursesRepository: CoursesRepository,
    private val chatRepository: ChatRepository = AppContainer.chatRepository,
    private val myPracticesRepository: MyPracticesRepository = AppContainer.myPracticesRepository,
    private val mentorLessonRepository: MentorLessonRepository = AppContainer.mentorLessonRepository,
    private val rewardsRepository: RewardsRepository = AppContainer.rewardsRepository,
    private val sharedPreferenceHelper: SharedPreferenceHelper = AppContainer.sharedPreferenceHelper
) : ViewModel() {

    private val repository : AppDataRepository = AppDataRepositoryImpl.getInstance()
    private val scope = CoroutineScope(SupervisorJob())

    private val liveData = MutableLiveData<Any>()

    /**
     * Every background launch in this class adds this handler, so an uncaught failure in a fetch
     * is recorded with a "coursesBackground:" prefix instead of reaching the thread. The LiveData
     * that the fetch would have updated then keeps its previous value. Because viewModelScope runs
     * on a SupervisorJob, one failed fetch does not cancel the others.
     */
    private val exceptionHandler = CoroutineExceptionHandler { _, e ->
        GarrotecApplication.crashlytics!!.recordException(Exception("coursesBackground: ${e.localizedMessage}"))
    }

    var ready : Boolean = false
        get() = field
        private set

    fun selectTradition(traditionId : String){
        // Stored app-wide on GarrotecApplication, so the selection outlives this view model.
        GarrotecApplication.traditionId = traditionId
    }

    /**
     * What the hosting screen is asked to show next (a tab, a course pack, the see-all list of a
     * search, rewards or settings).
     */
    sealed class HomeStateEvent {
        object ShowBrowse : HomeStateEvent()
        object ShowProfile : HomeStateEvent()
        object ShowChats : HomeStateEvent()
        object ShowRewardScreenEvent : HomeStateEvent()
        object ShowRewardScreenOnBackEvent : HomeStateEvent()
        object ShowRedeemScreenEvent : HomeStateEvent()
        object ShowSettingsEvent : HomeStateEvent()
        /**
         * Carries the pack id, which may be null, and a source string for the screen that opens
         * the pack.
         */
        class ShowCoursePack(val coursePackId: String?, val source: String) : HomeStateEvent()
        /**
         * item is left untyped, and seeAllType tells the receiving screen how to read it.
         */
        class ShowSearchSeeAllEvent(val item: Any?, val seeAllType: Int) : HomeStateEvent()
    }

    /**
     * These members live on the class, not on an instance, so every HomeScreenViewModel reads and
     * writes the same homeMessage and the same two reload flags.
     */
    companion object {
        /** A message for the home screen to show once, e.g. after a purchase. */
        @JvmStatic
        val homeMessage = MutableLiveData<String?>()

        /**
         * Set by markHomeScreenReloadRequired and cleared, together with myLibraryReloadRequired,
         * by onHomeResumed.
         */
        private var homeScreenReloadRequired = false
        private var myLibraryReloadRequired = false
    }

    private val _stateEvent = MutableLiveData<Event<HomeStateEvent>>()
    val stateEvent: LiveData<Event<HomeStateEvent>> get() = _stateEvent

    /**
     * Uses setValue, so callers must be on the main thread; every alias below that forwards here
     * inherits that rule.
     */
    fun setStateEvent(event: HomeStateEvent) {
        _stateEvent.value = Event(event)
    }

    /**
     * onStateEvent, onEvent, navigateToRewards and navigateToSettings differ only in name, and
     * each of them ends in setStateEvent.
     */
    fun onStateEvent(event: HomeStateEvent) = setStateEvent(event)

    fun onEvent(event: HomeStateEvent) = setStateEvent(event)

    fun navigateToRewards() = setStateEvent(HomeStateEvent.ShowRewardScreenEvent)

    fun navigateToSettings() = setStateEvent(HomeStateEvent.ShowSettingsEvent)

    /*
     * Courses the user is learning (the journey) and has finished.
     */
    val activeCourses = MutableLiveData<List<CoursePojo>>()
    /**
     * coursesProgress, userCourses and userCourses() all return activeCourses itself, so a post to
     * activeCourses reaches observers of any of these names.
     */
    val coursesProgress: LiveData<List<CoursePojo>> get() = activeCourses
    val userCourses: LiveData<List<CoursePojo>> get() = activeCourses
    fun userCourses(): LiveData<List<CoursePojo>> = activeCourses

    private val _completedCoursesApiDone = MutableLiveData<Boolean>()
    /**
     * Turns true only when fetchUserJourney has returned from both course calls; nothing here ever
     * sets it back to false.
     */
    val completedCoursesApiDone: LiveData<Boolean> get() = _completedCoursesApiDone

    fun fetchActiveCourses() {
        // postValue is needed because this runs on an IO thread. If getActiveCourses throws, the
        // handler records it and observers keep the old list.
        viewModelScope.launch(Dispatchers.IO + exceptionHandler) {
            activeCourses.postValue(activeCourseRepository.getActiveCourses())
        }
    }

    /**
     * fetchUserCourses and loadCoursesProgress start exactly the same work as fetchActiveCourses.
     */
    fun fetchUserCourses() = fetchActiveCourses()

    fun loadCoursesProgress() = fetchActiveCourses()

    /** The active courses, then the completed ones; the home screen waits for both. */
    fun fetchUserJourney() {
        // Both calls run one after the other in a single coroutine. The flag is therefore posted
        // only after getCompletedCourses returns, and it is never posted if either call throws.
        viewModelScope.launch(Dispatchers.IO + exceptionHandler) {
            activeCourses.postValue(activeCourseRepository.getActiveCourses())
            activeCourseRepository.getCompletedCourses()
            _completedCoursesApiDone.postValue(true)
        }
    }

    /** A course the user left is taken off the list at once. */
    fun onCourseRemoved(courseId: String?) {
        // Runs on the main thread and edits the current list at once: [A, B] with B removed shows
        // [A] immediately, and a null list stays null. The fetch that follows later replaces this
        // list with the server's version.
        activeCourses.value = activeCourses.value?.filter { it.associated_course_id != courseId }
        fetchActiveCourses()
    }

    /*
     * Courses of the practice and self-paced tabs the user has started.
     */
    private val _practiceCourses = MutableLiveData<List<UserCourse>>()
    val practiceCourses: LiveData<List<UserCourse>> get() = _practiceCourses

    private val _selfPacedCourses = MutableLiveData<List<UserCourse>>()
    val selfPacedCourses: LiveData<List<UserCourse>> get() = _selfPacedCourses

    /**
     * Builds a UserCourse from the progress data, with totalModules stored in the field named
     * totalLessons.
     */
    private fun userCourse(courseId: String, title: String?, thumbnailUrl: String?, totalModules: Int?) =
        UserCourse(courseId).also {
            it.title = title
            it.thumbnailUrl = thumbnailUrl
            it.totalLessons = totalModules
        }

    /**
     * The second collect starts only after the first flow completes, so self-paced courses load
     * strictly after practice courses. Any state other than Success is ignored, which leaves the
     * previous list in place. The DataState here is the shared.utils class, not the domain
     * DataState imported at the top of the file.
     */
    fun fetchPracticeAndSelfPacedCourses() {
        viewModelScope.launch(Dispatchers.IO + exceptionHandler) {
            UserProgressRepositoryImpl.getInstance().getPracticeUserCourses().collect { state ->
                if (state is com.sydalin.garrotec.shared.utils.DataState.Success) {
                    _practiceCourses.postValue(state.data.activeCourses.map { userCourse(it.courseId, it.courseTitle, it.thumbnailUrl, it.totalModules) })
                }
            }
            UserProgressRepositoryImpl.getInstance().getSelfPacedUserCourses().collect { state ->
                if (state is com.sydalin.garrotec.shared.utils.DataState.Success) {
                    _selfPacedCourses.postValue(state.data.activeCourses.map { userCourse(it.courseId, it.courseTitle, it.thumbnailUrl, it.totalModules) })
                }
            }
        }
    }

    /*
     * Favourite courses and songs
     */
    private val _favouriteCourses = MutableLiveData<List<Course>>()
    /**
     * homeCourses and favourites() expose the same LiveData as favouriteCourses.
     */
    val favouriteCourses: LiveData<List<Course>> get() = _favouriteCourses
    val homeCourses: LiveData<List<Course>> get() = _favouriteCourses
    fun favourites(): LiveData<List<Course>> = _favouriteCourses
    /** The app's course records as the course cache holds them, for the lists that show some of them. */
    fun courseListUpdates(): LiveData<List<Course>> = com.sydalin.garrotec.data.AppDataCacheRepository.courses

    fun fetchFavourites() {
        viewModelScope.launch(Dispatchers.IO + exceptionHandler) {
            // A null result posts nothing and keeps the old list, while an empty list is posted
            // and clears it.
            myPracticesRepository.fetchCourses()?.let { _favouriteCourses.postValue(it) }
        }
    }

    /**
     * refreshFavourites, reloadFavourites and refreshHomeCourses each start a new fetchFavourites.
     */
    fun refreshFavourites() = fetchFavourites()

    fun reloadFavourites() = fetchFavourites()

    fun refreshHomeCourses() = fetchFavourites()

    /**
     * The two fetches run concurrently, so their lists can arrive in either order.
     */
    fun fetchData() {
        fetchFavourites()
        fetchActiveCourses()
    }

    private val _myPractices = MutableLiveData<List<MyPracticesModel>>()
    val myPractices: LiveData<List<MyPracticesModel>> get() = _myPractices
    fun favouriteSongs(): LiveData<List<MyPracticesModel>> = _myPractices

    fun fetchMyPractices() {
        viewModelScope.launch(Dispatchers.IO + exceptionHandler) {
            // Follows the same rule as fetchFavourites: a null result leaves the previous
            // practices showing.
            myPracticesRepository.fetchPractices()?.let { _myPractices.postValue(it) }
        }
    }

    fun fetchFavouriteSongs() = fetchMyPractices()

    /** The repository keeps the page it reached, so this fetches the next page. */
    fun fetchMoreFavouriteSongs() = fetchMyPractices()

    /**
     * Saves a song to the favourites: content id, song id, content type, title, thumbnail,
     * overlay, the chapter the song belongs to and whether it has a course variant.
     */
    fun addToFavourites(
        contentId: String?, songId: String?, contentType: String, title: String, thumbnailUrl: String?,
        overlayUrl: String?, chapterId: String?, hasCourseTypeVariant: Boolean
    ) {
        // contentId wins over songId; if both are null the call does nothing. With contentId null
        // and songId "s1", both the stored id and the song id are "s1". A null thumbnail, overlay
        // or chapter is saved as an empty string.
        val id = contentId ?: songId ?: return
        viewModelScope.launch(Dispatchers.IO + exceptionHandler) {
            val saved = myPracticesRepository.savePractice(
                id, songId ?: id, contentType, title, thumbnailUrl ?: "", overlayUrl ?: "",
                chapterId ?: "", hasCourseTypeVariant
            )
            // After a successful save, the whole list is read back from the repository instead of
            // adding one item locally. A failed save leaves the list as it was.
            if (saved) {
                _myPractices.postValue(myPracticesRepository.getPractices())
            }
        }
    }

    /**
     * addFavourite and insertFav pass every argument unchanged to addToFavourites.
     */
    fun addFavourite(
        contentId: String?, songId: String?, contentType: String, title: String, thumbnailUrl: String?,
        overlayUrl: String?, chapterId: String?, hasCourseTypeVariant: Boolean
    ) = addToFavourites(contentId, songId, contentType, title, thumbnailUrl, overlayUrl, chapterId, hasCourseTypeVariant)

    fun insertFav(
        contentId: String?, songId: String?, contentType: String, title: String, thumbnailUrl: String?,
        overlayUrl: String?, chapterId: String?, hasCourseTypeVariant: Boolean
    ) = addToFavourites(contentId, songId, contentType, title, thumbnailUrl, overlayUrl, chapterId, hasCourseTypeVariant)

    /** Takes a song or course off the favourites; the song id and content type name it. */
    fun removeFromFavourites(contentId: String?, songId: String?, contentType: String, hasCourseTypeVariant: Boolean) {
        // Removal looks for songId first and falls back to contentId, the reverse of
        // addToFavourites' order. If both are null, nothing happens.
        val id = songId ?: contentId ?: return
        viewModelScope.launch(Dispatchers.IO + exceptionHandler) {
            if (myPracticesRepository.removePractice(id, contentType)) {
                _myPractices.postValue(myPracticesRepository.getPractices())
            }
        }
    }

    /**
     * removeFavourite and removeFav are plain aliases of removeFromFavourites.
     */
    fun removeFavourite(contentId: String?, songId: String?, contentType: String, hasCourseTypeVariant: Boolean) =
        removeFromFavourites(contentId, songId, contentType, hasCourseTypeVariant)

    fun removeFav(contentId: String?, songId: String?, contentType: String, hasCourseTypeVariant: Boolean) =
        removeFromFavourites(contentId, songId, contentType, hasCourseTypeVariant)

    /**
     * The id goes in as the song id under content type "song", so removeFromFavourites uses it
     * directly.
     */
    fun removeFavouriteSong(courseId: String) = removeFromFavourites(null, courseId, "song", true)

    fun removeFavouriteCourse(courseId: String) {
        viewModelScope.launch(Dispatchers.IO + exceptionHandler) {
            // On success, the cached favourite courses are filtered locally instead of being
            // fetched again. The value is read from the IO thread, and a null list is posted back
            // as null.
            if (myPracticesRepository.removePractice(courseId, "course")) {
                _favouriteCourses.postValue(_favouriteCourses.value?.filter { it.id != courseId })
            }
        }
    }

    /**
     * A like tapped on a song of the favourites takes it off them (every song listed there is
     * liked).
     */
    fun toggleFavourite(contentId: String?, songId: String?, contentType: String, isShared: Boolean) =
        removeFromFavourites(contentId, songId, contentType, isShared)

    /**
     * Like toggleFavourite, this always removes; it never adds. isShared is passed on in the
     * hasCourseTypeVariant position.
     */
    fun toggleLike(contentId: String?, songId: String?, contentType: String, isShared: Boolean) =
        removeFromFavourites(contentId, songId, contentType, isShared)

    /*
     * Sharing: the server makes a short link for the song, which the screen then shares.
     */
    private val _shareSongEvent = MutableLiveData<Event<SongModel>>()
    /**
     * The function and the three properties all hand out the same LiveData, so one share produces
     * one emission seen under every name.
     */
    val shareSongEvent: LiveData<Event<SongModel>> get() = _shareSongEvent
    fun shareSongEvent(): LiveData<Event<SongModel>> = _shareSongEvent
    val shareEvent: LiveData<Event<SongModel>> get() = _shareSongEvent
    val shareEvents: LiveData<Event<SongModel>> get() = _shareSongEvent

    fun shareSong(song: SongModel) {
        viewModelScope.launch(Dispatchers.IO + exceptionHandler) {
            // Writes the returned link into the caller's own SongModel, then posts that same
            // object. If the link call throws, no event is posted.
            song.shareUrl = coursesRepository.shareCustomLesson(song.contentId, song.title, song.hasCourseTypeVariant)
            _shareSongEvent.postValue(Event(song))
        }
    }

    fun share(song: SongModel) = shareSong(song)

    private val _shareLessonEvent = MutableLiveData<Event<MyPracticesModel>>()
    fun shareLessonEvent(): LiveData<Event<MyPracticesModel>> = _shareLessonEvent

    fun shareLesson(model: MyPracticesModel) {
        viewModelScope.launch(Dispatchers.IO + exceptionHandler) {
            // The lesson is shared under its mentorLessonUid, with a null title sent as an empty
            // string and the course variant flag always false.
            model.shareUrl = coursesRepository.shareCustomLesson(model.mentorLessonUid, model.title ?: "", false)
            _shareLessonEvent.postValue(Event(model))
        }
    }

    fun shareMyPractice(model: MyPracticesModel) = shareLesson(model)

    private val _shareRecentSongEvent = MutableLiveData<Event<RecentSongModel>>()
    /**
     * shareLinkEvent is the same LiveData under another name, which generateShareLink feeds
     * through shareRecentSong.
     */
    val shareRecentSongEvent: LiveData<Event<RecentSongModel>> get() = _shareRecentSongEvent
    val shareLinkEvent: LiveData<Event<RecentSongModel>> get() = _shareRecentSongEvent

    fun shareRecentSong(model: RecentSongModel) {
        // lessonId is preferred over contentId. With neither present, no link is requested and no
        // event fires.
        val lessonId = model.lessonId ?: model.contentId ?: return
        viewModelScope.launch(Dispatchers.IO + exceptionHandler) {
            model.shareUrl = coursesRepository.shareCustomLesson(lessonId, model.title ?: "", model.hasCourseTypeVariant)
            _shareRecentSongEvent.postValue(Event(model))
        }
    }

    fun generateShareLink(model: RecentSongModel) = shareRecentSong(model)

    /*
     * Home sections: recommended content, course pack banners, the user's recent songs.
     */
    private val _recommendedContentState = MutableLiveData<DataState<RecommendedContentDataModel>>()
    val recommendedContentState: LiveData<DataState<RecommendedContentDataModel>> get() = _recommendedContentState

    fun fetchRecommendedContent() {
        viewModelScope.launch(Dispatchers.IO + exceptionHandler) {
            // Each state the flow emits is posted in turn. postValue keeps only the latest value
            // not yet delivered, so a fast Loading followed by Success can reach observers as the
            // Success alone.
            coursesRepository.getRecommendedContent(null).collect { _recommendedContentState.postValue(it) }
        }
    }

    private val _bannersState = MutableLiveData<DataState<List<BannerDataModel>>>()
    val bannersState: LiveData<DataState<List<BannerDataModel>>> get() = _bannersState

    fun fetchBanners() {
        viewModelScope.launch(Dispatchers.IO + exceptionHandler) {
            // Follows the same emit-and-post pattern as the recommended content, with the same
            // coalescing of quick successive states.
            rewardsRepository.fetchBanners().collect { _bannersState.postValue(it) }
        }
    }

    private val _recentSongsState = MutableLiveData<DataState<List<RecentSongModel?>>>()
    val recentSongsState: LiveData<DataState<List<RecentSongModel?>>> get() = _recentSongsState

    fun fetchRecentSongs() {
        viewModelScope.launch(Dispatchers.IO + exceptionHandler) {
            // Recent songs are not part of refreshHomeSections; loadHomeScreen starts this fetch
            // separately.
            coursesRepository.fetchRecentByocSongs(false).collect { _recentSongsState.postValue(it) }
        }
    }

    /**
     * Starts the two fetches in parallel, with no order between their results.
     */
    fun refreshHomeSections() {
        fetchRecommendedContent()
        fetchBanners()
    }

    /*
     * Country: the plans and the recommended content depend on it.
     */
    private val _countryCode = MutableLiveData<String>()
    val countryCode: LiveData<String> get() = _countryCode
    /**
     * countryCodeChanged is the same LiveData as countryCode.
     */
    val countryCodeChanged: LiveData<String> get() = _countryCode

    /**
     * The network country of the device; without one, the country manager looks it up in the
     * background and its result is used.
     */
    fun fetchCountryCode() {
        viewModelScope.launch(Dispatchers.IO + exceptionHandler) {
            // The manager is fetched every time, but it is only consulted when the device lookup
            // gives null or an empty string.
            val manager = CountryCodeManager.getInstance()
            // In the fallback path, findCountryCode is called first and locale is read straight
            // after it returns. If both sources give nothing,
            // GarrotecApplication.currentCountryCode stays unchanged and nothing is posted.
            val code = getCountryCode()?.takeIf { it.isNotEmpty() }
                ?: manager.also { it.findCountryCode() }.locale
            if (!code.isNullOrEmpty()) {
                GarrotecApplication.currentCountryCode = code
                _countryCode.postValue(code)
            }
        }
    }

    /*
     * Mentor: chat details, lessons and the waitlist.
     */
    private val _mentorChatDetails = MutableLiveData<DataState<GetMentorChatDetailsResponse>>()
    val mentorChatDetails: LiveData<DataState<GetMentorChatDetailsResponse>> get() = _mentorChatDetails
    val mentorChatDetailsState: LiveData<DataState<GetMentorChatDetailsResponse>> get() = _mentorChatDetails
    val mentorDetails: LiveData<DataState<GetMentorChatDetailsResponse>> get() = _mentorChatDetails
    fun getMentorChatDetailsLiveData(): LiveData<DataState<GetMentorChatDetailsResponse>> = _mentorChatDetails
    @JvmName("getMentorDetailsFunction")
    fun getMentorDetails(): LiveData<DataState<GetMentorChatDetailsResponse>> = _mentorChatDetails
    fun mentorStatus(): LiveData<DataState<GetMentorChatDetailsResponse>> = _mentorChatDetails

    private val _mentorDetailsError = MutableLiveData<String?>()
    fun getMentorDetailsError(): LiveData<String?> = _mentorDetailsError

    @JvmOverloads
    fun fetchMentorChatDetails(freshFetch: Boolean = false) {
        viewModelScope.launch(Dispatchers.IO + exceptionHandler) {
            // Every state is forwarded as it comes. An Error additionally posts its message, which
            // may be null, to the separate error LiveData.
            chatRepository.fetchChatDetails(freshFetch).collect { state ->
                _mentorChatDetails.postValue(state)
                if (state is DataState.Error) {
                    _mentorDetailsError.postValue(state.exception.message)
                }
            }
        }
    }

    /**
     * Same as fetchMentorChatDetails, but the freshFetch flag must be given.
     */
    fun fetchMentorDetails(freshFetch: Boolean) = fetchMentorChatDetails(freshFetch)

    private val _mentorLessons = MutableLiveData<List<MentorLessonModel>>()
    val mentorLessons: LiveData<List<MentorLessonModel>> get() = _mentorLessons

    fun fetchMentorLessons() {
        viewModelScope.launch(Dispatchers.IO + exceptionHandler) {
            _mentorLessons.postValue(mentorLessonRepository.fetchLessons())
        }
    }

    private val _joinWaitListError = MutableLiveData<Int?>()
    val joinWaitListError: LiveData<Int?> get() = _joinWaitListError

    /**
     * Puts the user on the mentor waitlist; a failure posts its message code, then the chat
     * details are fetched again to show the new state.
     */
    fun joinWaitList() {
        viewModelScope.launch(Dispatchers.IO + exceptionHandler) {
            // Success refreshes the chat details with freshFetch true and also posts messageCode
            // whenever it differs from 200. Error posts -1 and skips the refresh. Loading and any
            // other states are ignored.
            chatRepository.joinWaitlist("mentor_tab").collect { state ->
                when (state) {
                    is DataState.Success -> {
                        if (state.data.messageCode != 200) _joinWaitListError.postValue(state.data.messageCode)
                        // Starts a separate coroutine on viewModelScope, so this collect does not
                        // wait for the details to arrive.
                        fetchMentorChatDetails(true)
                    }
                    is DataState.Error -> _joinWaitListError.postValue(-1)
                    else -> {}
                }
            }
        }
    }

    private val _mentorExperimentTag = MutableLiveData<String?>()
    val mentorExperimentTag: LiveData<String?> get() = _mentorExperimentTag

    /** The mentor experiment group the user is in, kept where Utils.getMentorExperimentGroup reads it. */
    fun fetchMentorTrack() {
        viewModelScope.launch(Dispatchers.IO + exceptionHandler) {
            val track = rewardsRepository.fetchMentorTrack().requestedTrack
            // apply writes to disk asynchronously, and the new value is readable from prefs at
            // once. Under SharedPreferences rules, a null track removes the key.
            GarrotecApplication.prefs.edit().putString("clever_tap_mentor_tag", track).apply()
            _mentorExperimentTag.postValue(track)
        }
    }

    /*
     * Primary music genre
     */
    private val _rewardResponse = MutableLiveData<GenericRewardResponse?>()
    val rewardResponse: LiveData<GenericRewardResponse?> get() = _rewardResponse
    fun getSavePrimaryGenreLiveData(): LiveData<GenericRewardResponse?> = _rewardResponse

    private val _mDataState = MutableLiveData<DataState<GenericRewardResponse>?>()
    val mDataState: LiveData<DataState<GenericRewardResponse>?> get() = _mDataState

    /** Saves the genre on the user's profile. */
    fun savePrimaryGenre(traditionId: String) {
        // Uses setValue, so this must be called on the main thread. The callback may come from any
        // thread, which is why it posts.
        _mDataState.value = DataState.Loading
        RewardDataRepositoryImpl.getInstance().saveCurrentUserData(traditionId,
            RewardDataRepository.SaveUserDataCallBack { response, e ->
                if (e == null && response != null) {
                    _rewardResponse.postValue(response)
                    _mDataState.postValue(DataState.Success(response))
                } else {
                    _mDataState.postValue(DataState.Error(e ?: Exception("saveCurrentUserData")))
                }
            })
    }

    /** The genre is the app's tradition from now on; the mentor chat follows it. */
    fun syncPrimaryGenre(traditionId: String) {
        // Stores the tradition app-wide first, so the fresh chat-details fetch that follows runs
        // after the new tradition is in place.
        selectTradition(traditionId)
        fetchMentorChatDetails(true)
    }

    /*
     * Screen state
     */
    private val _isBlurLoading = MutableLiveData<Boolean>()
    val isBlurLoading: LiveData<Boolean> get() = _isBlurLoading

    fun updateLoadingState(loading: Boolean) {
        // postValue makes this callable from any thread. When true and false are posted in quick
        // succession, observers may see only false.
        _isBlurLoading.postValue(loading)
    }

    /**
     * updateHomeScreenState is an alias, and resetLoadingState always posts false.
     */
    fun updateHomeScreenState(loading: Boolean) = updateLoadingState(loading)

    fun resetLoadingState() = updateLoadingState(false)

    private val _isFirstPractice = MutableLiveData<Boolean>()
    val isFirstPractice: LiveData<Boolean> get() = _isFirstPractice
    fun firstPracticeEvent(): LiveData<Boolean> = _isFirstPractice

    private val _refreshData = MutableLiveData<Boolean>()
    /**
     * Receives true from refreshData once its fetches have been started, not once they have
     * finished.
     */
    fun userPlanState(): LiveData<Boolean> = _refreshData

    private val _searchCancelEvent = MutableLiveData<Event<Unit>?>()
    val searchCancelEvent: LiveData<Event<Unit>?> get() = _searchCancelEvent

    /** Everything the home and library tabs show. */
    fun fetchHomeData() {
        // A missing preference counts as a first practice. The seven fetches below each start
        // their own coroutine and run with no order between them.
        _isFirstPractice.postValue(GarrotecApplication.prefs.getBoolean("is_first_practice", true))
        fetchActiveCourses()
        fetchFavourites()
        fetchMyPractices()
        fetchMentorLessons()
        fetchMentorChatDetails()
        fetchMentorTrack()
        fetchPracticeAndSelfPacedCourses()
    }

    fun refreshData() {
        fetchFavourites()
        fetchActiveCourses()
        _refreshData.postValue(true)
    }

    fun loadHomeScreen() {
        updateLoadingState(true)
        // Takes a snapshot of the scope's running children so that only jobs started by the calls
        // below are awaited. With 2 jobs already running, those 2 are excluded and the 10 new ones
        // are collected: 7 from fetchHomeData, 2 from refreshHomeSections and 1 from
        // fetchRecentSongs.
        val running = viewModelScope.coroutineContext[Job]?.children?.toSet().orEmpty()
        fetchHomeData()
        refreshHomeSections()
        fetchRecentSongs()
        // A job that finished before this second snapshot is no longer a child and is simply not
        // awaited. Coroutines that these jobs launch later are not included.
        val started = viewModelScope.coroutineContext[Job]?.children?.filterNot { it in running }?.toList().orEmpty()
        // join does not rethrow a child's failure, so failed fetches still let the overlay clear.
        // Flow collections count as finished only when their flows complete.
        viewModelScope.launch {
            started.joinAll()
            updateLoadingState(false)
        }
    }

    fun markHomeScreenReloadRequired() {
        // Stored on the companion, so a mark made through any instance is picked up by whichever
        // instance next runs onHomeResumed.
        homeScreenReloadRequired = true
    }

    fun markMyLibraryReloadRequired() {
        myLibraryReloadRequired = true
    }

    /** Back on the home screen: a search left open is closed, and a reload asked for runs. */
    fun onHomeResumed() {
        // Fires on every resume, whether or not a reload is pending, and uses setValue, so it must
        // run on the main thread.
        _searchCancelEvent.value = Event(Unit)
        // Either flag alone triggers a single fetchHomeData, and both flags are cleared together.
        // This reload shows no overlay and skips the home sections and recent songs.
        if (homeScreenReloadRequired || myLibraryReloadRequired) {
            homeScreenReloadRequired = false
            myLibraryReloadRequired = false
            fetchHomeData()
        }
    }

    fun resetHomeState() {
        // Observers of searchCancelEvent must accept null, which this posts in place of an Event.
        _searchCancelEvent.value = null
    }

    fun clearMessage() {
        // Clears the message for every instance at once, because homeMessage sits on the
        // companion. This runs on the main thread because it uses setValue.
        homeMessage.value = null
    }
}
