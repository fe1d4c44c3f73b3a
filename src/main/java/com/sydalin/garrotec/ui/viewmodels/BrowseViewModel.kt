/*
 * Holds the browse screen's state: Compose state for email, password and phone fields, and
 * LiveData streams for recommended content, tag content, course categories, course packs, a single
 * course's update and search results. Each load method launches a coroutine on Dispatchers.IO in
 * viewModelScope, collects a flow from CoursesRepository and posts what arrives with postValue,
 * because the collection runs off the main thread. Most loaders post only DataState.Success data,
 * so their observers never see loading or error states, while getContentById and
 * loadCourseCategories pass every DataState through. Searches share one job field, so a new query
 * stops the previous collection. Every launched load is cancelled when the ViewModel is cleared.
 */
package com.sydalin.garrotec.ui.viewmodels

import android.database.Cursor
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.sydalin.garrotec.data.network.courses.pack.CoursePack
import com.sydalin.garrotec.domain.common.utils.DataState
import com.sydalin.garrotec.domain.model.course.TopicModel
import com.sydalin.garrotec.domain.model.recommended_content.RecommendedContentDataModel
import com.sydalin.garrotec.legacy.internal.Course
import com.sydalin.garrotec.domain.repository.CoursesRepository
import com.sydalin.garrotec.shared.firebase.auth.FirebaseUserAuth
import com.sydalin.garrotec.ui.common.viewmodel.Event
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch

/**
 * mAuthApi is a plain constructor parameter, not a property, so nothing in the class keeps it; the
 * secondary constructor fills it from FirebaseUserAuth.getInstance().
 */
class BrowseViewModel(
    mAuthApi: FirebaseUserAuth,
    private val coursesRepository: CoursesRepository
) : ViewModel() {

    /** As the Hilt factory makes it: with the courses repository alone. */
    constructor(coursesRepository: CoursesRepository) : this(FirebaseUserAuth.getInstance(), coursesRepository)

    // Shared flow and state
    val eventFlow = MutableSharedFlow<String>()
    private val _eventFlow = MutableSharedFlow<String>()
    val email = mutableStateOf("")
    val password = mutableStateOf("")
    val countryCode = mutableStateOf("+91")
    private val displayName = mutableStateOf("")
    private val verificationId = mutableStateOf("")

    /**
     * Recomputed whenever countryCode or phoneNumber changes. It reads phoneNumber, which is
     * declared below, only on first access, so the order of declarations does not matter. With
     * "+91" and "9876543210" it yields "+919876543210".
     */
    val fullPhoneNumber by derivedStateOf { countryCode.value + phoneNumber.value }

    val phoneNumber = mutableStateOf("")

    val isFormValid by derivedStateOf {
        val emailPattern = Regex("""[a-zA-Z0-9+._%\-]{1,256}@[a-zA-Z0-9][a-zA-Z0-9\-]+\.[a-zA-Z0-9][a-zA-Z0-9\-]+""")
        email.value.isNotEmpty() &&
                emailPattern.containsMatchIn(email.value) &&
                password.value.isNotEmpty()
    }
    /**
     * phoneNumber is checked by length, not by digits, so exactly ten characters of any kind pass.
     * isLoading is derived from a constant false, so only the length and the non-empty countryCode
     * decide.
     */
    val isLoginEnabled by derivedStateOf {
        phoneNumber.value.length == 10 && countryCode.value.isNotEmpty() && !isLoading
    }
    val isLoading by derivedStateOf { false }
    val isError by derivedStateOf { false }

    /*
     * Browse: recommended songs and courses, the content of a tag and the course packs.
     */
    private val closeSearchState = MutableLiveData<Event<Unit>?>()
    /**
     * Each closeSearch call sets a fresh Event(Unit), so observers can tell repeated requests
     * apart. It assigns value rather than posting, so closeSearch must be called on the main
     * thread.
     */
    fun closeSearchEvent(): LiveData<Event<Unit>?> = closeSearchState

    fun closeSearch() {
        closeSearchState.value = Event(Unit)
    }

    private val recommendedSongsState = MutableLiveData<RecommendedContentDataModel?>()
    private val recommendedCoursesState = MutableLiveData<RecommendedContentDataModel?>()
    fun recommendedSongs(): LiveData<RecommendedContentDataModel?> = recommendedSongsState
    fun recommendedCourses(): LiveData<RecommendedContentDataModel?> = recommendedCoursesState

    /** "song..." content types fill the songs, any other the courses. */
    fun loadRecommendedContent(contentType: String?) {
        // The prefix test is case-sensitive. "song_list" fills the songs, "Songs" fills the
        // courses, and null becomes "" through orEmpty, so it also fills the courses.
        val target = if (contentType.orEmpty().startsWith("song")) recommendedSongsState else recommendedCoursesState
        viewModelScope.launch(Dispatchers.IO) {
            // Loading and Error states are dropped, so the target keeps its last successful value.
            coursesRepository.getRecommendedContent(contentType).collect { state ->
                if (state is DataState.Success) target.postValue(state.data)
            }
        }
    }

    private val recommendedContentState = MutableLiveData<RecommendedContentDataModel?>()
    val recommendedContent: LiveData<RecommendedContentDataModel?> get() = recommendedContentState

    /**
     * Makes the same repository call as loadRecommendedContent but always fills
     * recommendedContent, whatever the content type.
     */
    fun loadContent(contentType: String?) {
        viewModelScope.launch(Dispatchers.IO) {
            coursesRepository.getRecommendedContent(contentType).collect { state ->
                if (state is DataState.Success) recommendedContentState.postValue(state.data)
            }
        }
    }

    private val browseDataState = MutableLiveData<DataState<RecommendedContentDataModel>>()
    val browseData: LiveData<DataState<RecommendedContentDataModel>> get() = browseDataState

    /** The content of a tag; nextPage loads the page after the last one shown. */
    fun getContentById(tagId: String?, contentType: String?, nextPage: Boolean = false) {
        viewModelScope.launch(Dispatchers.IO) {
            // Every DataState is posted, including Loading and Error. postValue keeps only the
            // latest value until the main thread runs, so states emitted in quick succession can
            // reach observers as just the last one.
            coursesRepository.getTagBasedContent(tagId, contentType, nextPage).collect { browseDataState.postValue(it) }
        }
    }

    private val courseCategories = MutableLiveData<DataState<Map<TopicModel, List<Course>>>>()
    fun courseCategoriesState(): LiveData<DataState<Map<TopicModel, List<Course>>>> = courseCategories

    fun loadCourseCategories() {
        // Each state of the topic-to-courses map is posted as it comes, including Loading and
        // Error.
        viewModelScope.launch(Dispatchers.IO) {
            coursesRepository.getCourseCategories().collect { courseCategories.postValue(it) }
        }
    }

    /** Empties the local course table, as the courses repository does (off the main thread, which Room requires). */
    fun refreshCourses() {
        viewModelScope.launch(Dispatchers.IO) { coursesRepository.refreshCourses() }
    }

    private val packsState = MutableLiveData<List<CoursePack>>()
    val packs: LiveData<List<CoursePack>> get() = packsState
    /**
     * packs and coursePacks() return the same LiveData object.
     */
    fun coursePacks(): LiveData<List<CoursePack>> = packsState

    /** A null pack id loads every pack (the banners), an id only that pack. */
    fun loadCoursePack(coursePackId: String?, origin: String?) {
        viewModelScope.launch(Dispatchers.IO) {
            coursesRepository.getCoursePacks(coursePackId).collect { state ->
                if (state is DataState.Success) packsState.postValue(state.data)
            }
        }
    }

    /** A pack's course as the server has it now (its progress after the course screen), for its row. */
    private val courseDataState = MutableLiveData<com.sydalin.garrotec.data.network.courses.pack.CourseData>()
    val courseDataUpdates: LiveData<com.sydalin.garrotec.data.network.courses.pack.CourseData> get() = courseDataState

    fun loadCourseData(course: com.sydalin.garrotec.data.network.courses.pack.CourseData) {
        viewModelScope.launch(Dispatchers.IO) {
            // Loads every pack (null id), flattens all their courseData lists and posts the first
            // course whose courseId matches. If packs A [c1, c2] and B [c2'] both hold id 2, c2
            // from A is posted. Nothing is posted when no course matches or the state is not
            // Success.
            coursesRepository.getCoursePacks(null).collect { state ->
                if (state is DataState.Success) state.data.flatMap { it.courseData }
                    .firstOrNull { it.courseId == course.courseId }?.let { courseDataState.postValue(it) }
            }
        }
    }

    /** The results of the last search; a new search replaces them. */
    private val searchCursorState = MutableLiveData<Cursor?>()
    /**
     * The property and the function of the same name expose the same LiveData.
     */
    val searchCursor: LiveData<Cursor?> get() = searchCursorState
    fun searchCursor(): LiveData<Cursor?> = searchCursorState

    /**
     * Each subclass needs its own branch in setStateEvent's when to have any effect.
     */
    sealed class StateEvent {
        class SearchCourses(val query: String) : StateEvent()
    }

    /**
     * Null until the first search, then the job of the latest search.
     */
    private var searchJob: kotlinx.coroutines.Job? = null

    /** A new search cancels the one still running, so only the latest query shows. */
    fun setStateEvent(stateEvent: StateEvent) {
        when (stateEvent) {
            is StateEvent.SearchCourses -> {
                searchJob?.cancel()
                searchJob = viewModelScope.launch(Dispatchers.IO) {
                    coursesRepository.searchAllCategories(stateEvent.query).collect { state ->
                        if (state is DataState.Success) searchCursorState.postValue(state.data)
                    }
                }
            }
        }
    }

    /**
     * Same as setStateEvent.
     */
    fun onEvent(stateEvent: StateEvent) = setStateEvent(stateEvent)
}
