/*
 * View-model for the library screen that exposes course searches, completed courses and the lesson
 * of an uploaded song as observable streams. Callers either invoke the public methods directly or
 * send a StateEvent through setStateEvent, which dispatches to the same methods. Repository calls
 * run on the IO dispatcher, and LiveData values are set on the main thread. Both searches share
 * searchJob, so starting either search cancels whichever one is still running. Only the latest
 * query's results reach _searchResults.
 */
package com.sydalin.garrotec.ui.viewmodels

import android.database.Cursor
import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.sydalin.garrotec.domain.common.utils.DataState
import com.sydalin.garrotec.domain.repository.ActiveCourseRepository
import com.sydalin.garrotec.domain.repository.CoursesRepository
import com.sydalin.garrotec.legacy.data.user_journey.CoursePojo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

import com.sydalin.garrotec.di.manual.AppContainer
import com.sydalin.garrotec.domain.repository.CourseDetailsRepository
import com.sydalin.garrotec.ui.features.courses.adapters.ModuleDataRow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow

class MyLibraryViewModel(
    suggestedCoursesRepository: CoursesRepository,
    private val activeCourseRepository: ActiveCourseRepository
) : ViewModel() {

    /**
     * This is the same repository that the primary constructor received.
     */
    private val coursesRepository: CoursesRepository = suggestedCoursesRepository

    /** Loads the lesson of a song the user uploaded. */
    private var courseDetailsRepositoryGiven: CourseDetailsRepository? = null
    /**
     * The getter is re-evaluated on every access. When only the primary constructor ran, the field
     * stays null and the app container's instance is used.
     */
    private val courseDetailsRepository: CourseDetailsRepository
        get() = courseDetailsRepositoryGiven ?: AppContainer.courseDetailsRepository

    /** The form Hilt calls: the course details repository, and the course list from the app container. */
    constructor(
        courseDetailsRepository: CourseDetailsRepository,
        activeCourseRepository: ActiveCourseRepository
    ) : this(AppContainer.coursesRepository, activeCourseRepository) {
        // This assignment runs after the primary constructor and the property initializers, so the
        // given repository takes over from then on.
        courseDetailsRepositoryGiven = courseDetailsRepository
    }

    private val _searchResults: MutableLiveData<Cursor> = MutableLiveData()
    private val _completedCourses: MutableLiveData<List<CoursePojo>> = MutableLiveData()
    private val _loading: MutableLiveData<Boolean> = MutableLiveData()
    var searchJob: Job? = null


    fun showLoading() {
        _loading.value = true
    }

    fun fetchCompletedCourses() {
        // The repository call runs off the main thread. setValue must then be called on Main,
        // which is why the code switches context.
        viewModelScope.launch(Dispatchers.IO) {
            val course = activeCourseRepository.getCompletedCourses()
            Log.e("COMPLETEDCOURSES", course.toString())
            withContext(Dispatchers.Main) {
                _completedCourses.value = course
            }
        }
    }

    fun getActiveCourseRepository(): ActiveCourseRepository {
        return activeCourseRepository
    }
    val loading: LiveData<Boolean>
        get() = _loading
    val completedCourses: LiveData<List<CoursePojo>>
        get() = _completedCourses

    val searchResults : LiveData<Cursor> get() = _searchResults

    val coursesRepo get() = coursesRepository



    fun searchInAllCategories(searchQuery: String) {
        searchJob?.cancel()
        // The new job is a child of the view-model's job, so clearing the view-model also cancels
        // any running search.
        searchJob = Job(viewModelScope.coroutineContext[Job])
        viewModelScope.launch(Dispatchers.IO + searchJob!!) {
            coursesRepository
                .searchAllCategories(searchQuery)
                .onEach {  res ->
                    withContext(Dispatchers.Main) {
                        when(res) {
                            is DataState.Loading -> {}
                            is DataState.Error -> {}
                            is DataState.Success -> {
                                // setValue notifies active observers synchronously, so they see
                                // the data, then null, then the data again. The data is the last
                                // value and is the one kept.
                                _searchResults.value = res.data
                                _searchResults.value = null
                                _searchResults.value = res.data
                            }
                        }
                    }
                }.launchIn(this)
        }
    }

    /**
    Search in my library
     **/
    fun searchMyLibrary(searchQuery: String) {
        searchJob?.cancel()
        searchJob = Job(viewModelScope.coroutineContext[Job])
        viewModelScope.launch(Dispatchers.IO + searchJob!!) {
            val res = coursesRepository.searchMyLibrary(searchQuery)
            withContext(Dispatchers.Main) {
                // Hack to set live data to res and then to null
                _searchResults.value = res
                // Because null is left as the stored value, an observer that attaches later is not
                // replayed the old cursor. Observers must therefore skip null.
                _searchResults.value = null
            }
        }
    }

    fun handleStateEvent(stateEvent: StateEvent) {
        when(stateEvent) {
            is StateEvent.SearchMyLibrary -> {
                searchMyLibrary(searchQuery = stateEvent.query)
            }

            is StateEvent.SearchAllCategories -> {
                searchInAllCategories(searchQuery = stateEvent.query)
            }

            is StateEvent.FetchCompletedCourses -> {
                fetchCompletedCourses()
            }
        }
    }

    sealed class StateEvent {
        class SearchMyLibrary: StateEvent() {
            /**
             * This must be set before the event is handled. Otherwise reading it in
             * handleStateEvent throws UninitializedPropertyAccessException.
             */
            lateinit var query: String
        }

        class SearchAllCategories(val query: String): StateEvent()

        object FetchCompletedCourses : StateEvent()
    }

    fun setStateEvent(stateEvent: StateEvent) = handleStateEvent(stateEvent)

    /** Any non-null value asks the library tab to close its search. */
    private val _hideSearch = MutableLiveData<Boolean?>()
    val hideSearch: LiveData<Boolean?> get() = _hideSearch

    fun closeSearch() {
        // Setting true again still notifies observers, because setValue dispatches even when the
        // value is unchanged.
        _hideSearch.value = true
    }

    /**
     * There is no replay or buffer, so emit waits for the current collectors. With none
     * collecting, an emitted state is dropped and late collectors never see it.
     */
    private val _lessonsFlow = MutableSharedFlow<DataState<ModuleDataRow>>()
    val lessonsFlow: SharedFlow<DataState<ModuleDataRow>> get() = _lessonsFlow

    /** The lesson of a song the user uploaded, ready to open in practice. */
    fun selectUserUploadedSong(songId: String) {
        viewModelScope.launch(Dispatchers.IO) {
            // Every state the repository produces, loading and errors included, is forwarded
            // unchanged.
            courseDetailsRepository.getLessonForUserUploadedSongs(songId).collect { _lessonsFlow.emit(it) }
        }
    }
}
