// Piece of BrowseViewModel.kt (not compiled): what the browse screens call on it (the search over all
// categories, recommended songs and courses, tag content, categories, course packs), to join into
// BrowseViewModel.kt once AppContainer.coursesRepository, TopicModel, RecommendedContentDataModel,
// the legacy AppDataRepositoryImpl and the CoursesRepository members it calls compile. It is kept as
// line comments so that it declares nothing until then. Joining: add the imports, take the
// constructor as written here, and append the members to the class body.
package com.sydalin.garrotec.ui.viewmodels

// import android.database.Cursor
// import androidx.lifecycle.LiveData
// import androidx.lifecycle.MutableLiveData
// import androidx.lifecycle.viewModelScope
// import com.sydalin.garrotec.data.network.courses.pack.CoursePack
// import com.sydalin.garrotec.di.manual.AppContainer
// import com.sydalin.garrotec.domain.common.utils.DataState
// import com.sydalin.garrotec.domain.model.course.TopicModel
// import com.sydalin.garrotec.domain.model.recommended_content.RecommendedContentDataModel
// import com.sydalin.garrotec.domain.repository.CoursesRepository
// import com.sydalin.garrotec.legacy.data.AppDataRepositoryImpl
// import com.sydalin.garrotec.legacy.internal.Course
// import com.sydalin.garrotec.ui.common.viewmodel.Event
// import kotlinx.coroutines.Dispatchers
// import kotlinx.coroutines.Job
// import kotlinx.coroutines.launch
//
// class BrowseViewModel @JvmOverloads constructor(
//     mAuthApi: FirebaseUserAuth,
//     private val coursesRepository: CoursesRepository = AppContainer.coursesRepository
// ) : ViewModel() {
//
//
//     /*
//      * Browse: recommended songs and courses, categories, course packs, the content of a tag and
//      * the search over all categories.
//      */
//     sealed class StateEvent {
//         class SearchCourses(val query: String) : StateEvent()
//     }
//
//     private val searchCursorState = MutableLiveData<Cursor?>()
//     val searchCursor: LiveData<Cursor?> get() = searchCursorState
//     fun searchCursor(): LiveData<Cursor?> = searchCursorState
//     private var searchJob: Job? = null
//
//     fun setStateEvent(event: StateEvent) {
//         when (event) {
//             is StateEvent.SearchCourses -> {
//                 // A new query cancels the one still running, so only the latest one publishes.
//                 searchJob?.cancel()
//                 searchJob = viewModelScope.launch(Dispatchers.IO) {
//                     coursesRepository.searchAllCategories(event.query).collect { state ->
//                         if (state is DataState.Success) searchCursorState.postValue(state.data)
//                     }
//                 }
//             }
//         }
//     }
//
//     fun onEvent(event: StateEvent) = setStateEvent(event)
//
//     private val closeSearchState = MutableLiveData<Event<Unit>?>()
//     fun closeSearchEvent(): LiveData<Event<Unit>?> = closeSearchState
//
//     fun closeSearch() {
//         closeSearchState.value = Event(Unit)
//     }
//
//     private val recommendedSongsState = MutableLiveData<RecommendedContentDataModel?>()
//     private val recommendedCoursesState = MutableLiveData<RecommendedContentDataModel?>()
//     fun recommendedSongs(): LiveData<RecommendedContentDataModel?> = recommendedSongsState
//     fun recommendedCourses(): LiveData<RecommendedContentDataModel?> = recommendedCoursesState
//
//     /** "song..." content types fill the songs, any other the courses. */
//     fun loadRecommendedContent(contentType: String?) {
//         val target = if (contentType.orEmpty().startsWith("song")) recommendedSongsState else recommendedCoursesState
//         viewModelScope.launch(Dispatchers.IO) {
//             coursesRepository.getRecommendedContent(contentType).collect { state ->
//                 if (state is DataState.Success) target.postValue(state.data)
//             }
//         }
//     }
//
//     val recommendedContent: LiveData<RecommendedContentDataModel?> get() = recommendedContentState
//     private val recommendedContentState = MutableLiveData<RecommendedContentDataModel?>()
//
//     fun loadContent(contentType: String) {
//         viewModelScope.launch(Dispatchers.IO) {
//             coursesRepository.getRecommendedContent(contentType).collect { state ->
//                 if (state is DataState.Success) recommendedContentState.postValue(state.data)
//             }
//         }
//     }
//
//     private val browseDataState = MutableLiveData<DataState<RecommendedContentDataModel>>()
//     val browseData: LiveData<DataState<RecommendedContentDataModel>> get() = browseDataState
//
//     fun getContentById(tagId: String?, contentType: String?) {
//         viewModelScope.launch(Dispatchers.IO) {
//             coursesRepository.getTagBasedContent(tagId, contentType).collect { browseDataState.postValue(it) }
//         }
//     }
//
//     private val courseCategories = MutableLiveData<DataState<Map<TopicModel, List<Course>>>>()
//     fun courseCategoriesState(): LiveData<DataState<Map<TopicModel, List<Course>>>> = courseCategories
//
//     fun loadCourseCategories() {
//         viewModelScope.launch(Dispatchers.IO) {
//             coursesRepository.getCourseCategories().collect { courseCategories.postValue(it) }
//         }
//     }
//
//     private val packsState = MutableLiveData<List<CoursePack>?>()
//     val packs: LiveData<List<CoursePack>?> get() = packsState
//     fun coursePacks(): LiveData<List<CoursePack>?> = packsState
//
//     /** A null pack id loads every pack (the banners), an id only that pack. */
//     fun loadCoursePack(coursePackId: String?, origin: String?) {
//         viewModelScope.launch(Dispatchers.IO) {
//             coursesRepository.getCoursePacks(coursePackId).collect { state ->
//                 if (state is DataState.Success) packsState.postValue(state.data)
//             }
//         }
//     }
//
//     private val courseDataState = MutableLiveData<Any?>()
//     val courseDataUpdates: LiveData<Any?> get() = courseDataState
//
//     /** The full data of one course of a pack, for its row. */
//     fun loadCourseData(course: Course) {
//         AppDataRepositoryImpl.getInstance().fetchCourse(course.id) { loaded, error ->
//             if (error == null) courseDataState.postValue(loaded)
//         }
//     }
//
//     fun refreshCourses() = coursesRepository.refreshCourses()
