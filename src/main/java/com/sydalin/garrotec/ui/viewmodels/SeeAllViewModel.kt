/*
 * Holds the state behind a see-all list screen. Course and topic lists, title and category
 * identifiers live in a SavedStateHandle, so values written through them are kept in saved state,
 * while the loading flag is not. The screen passes StateEvents to handleEvent. UpdateLiveData
 * fills a list and the title from a Bundle. The fetch events ask the repository for a category's
 * courses, and each result is applied on the main thread.
 */
package com.sydalin.garrotec.ui.viewmodels

import android.os.Bundle
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.sydalin.garrotec.GarrotecApplication
import com.sydalin.garrotec.domain.common.utils.DataState
import com.sydalin.garrotec.domain.model.course.TopicModel
import com.sydalin.garrotec.domain.repository.CoursesRepository
import com.sydalin.garrotec.legacy.data.user_journey.CoursePojo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

class SeeAllViewModel(val coursesRepository: CoursesRepository, private val savedStateHandle: SavedStateHandle) : ViewModel() {
    sealed class StateEvent {
        class UpdateLiveData(val bundle: Bundle): StateEvent()
        object FetchCourses : StateEvent()
        object LoadMoreCourses : StateEvent()
    }

    enum class SeeAllType {
        VALUE_TYPE_SUGGESTED_COURSES,
        VALUE_TYPE_COURSES,
        VALUE_TYPE_TOPICS,
        VALUE_TYPE_SEARCH_RESULTS
    }

    var type = SeeAllType.VALUE_TYPE_SUGGESTED_COURSES

    /**
     * Writing value on any of these LiveData also stores it in the handle under the given key.
     */
    val courses = savedStateHandle.getLiveData<List<CoursePojo>>("courses")
    val topics = savedStateHandle.getLiveData<List<TopicModel>>("topics")
    val title = savedStateHandle.getLiveData<String>("title")
    val categoryName = savedStateHandle.getLiveData<String>("category_name")
    val categoryId = savedStateHandle.getLiveData<String>("category_id")
    val traditionId = savedStateHandle.getLiveData<String>("tradition_id")

    /**
     * Null until the first repository emission, then tracks Loading versus Error or Success.
     */
    val loading = MutableLiveData<Boolean>()

    fun fetchCourses(fetchAll: Boolean = false) {
        // Without both category id and name the call does nothing; updateLiveData sets neither, so
        // they must already be in the saved state.
        if (this.categoryId.value != null && this.categoryName.value != null) {
            // A category that names no tradition is the user's.
            val tradition = traditionId.value ?: GarrotecApplication.getTraditionId().orEmpty()
            viewModelScope.launch(Dispatchers.Default) {
                // fetchAll is false for FetchCourses and true for LoadMoreCourses; launchIn(this)
                // collects in the launched coroutine, so collection is cancelled with
                // viewModelScope.
                coursesRepository.getCoursesOfCategory(tradition, categoryId.value!!, categoryName.value!!, fetchAll).onEach {
                    // LiveData.setValue must run on the main thread, so results collected on
                    // Default are switched back before assignment.
                    withContext(Dispatchers.Main) {
                        when (it) {
                            is DataState.Error -> {
                                loading.value = false
                            }
                            DataState.Loading -> {
                                loading.value = true
                            }
                            is DataState.Success -> {
                                loading.value = false
                                // Each domain item is wrapped in a CoursePojo and the whole list
                                // is replaced, not appended to.
                                courses.value = it.data.map { CoursePojo(it) }
                            }
                        }
                    }
                }.launchIn(this)
            }
        }
    }

    fun handleEvent(stateEvent: StateEvent) {
        when(stateEvent) {
            is StateEvent.UpdateLiveData -> updateLiveData(stateEvent)
            StateEvent.FetchCourses -> fetchCourses()
            StateEvent.LoadMoreCourses -> fetchCourses(fetchAll = true)
        }
    }

    fun updateLiveData(data: StateEvent.UpdateLiveData) {
        val bundle = data.bundle
        // The int is an enum ordinal: a missing key reads as 0, giving
        // VALUE_TYPE_SUGGESTED_COURSES, and 2 gives VALUE_TYPE_TOPICS; anything outside 0..3
        // throws.
        type = SeeAllType.values()[bundle.getInt("type")]
        when(type) {
            SeeAllType.VALUE_TYPE_COURSES,
            SeeAllType.VALUE_TYPE_SUGGESTED_COURSES -> {
                // A missing array or a failed cast leaves the list null, and the other list is
                // cleared so only one kind is shown.
                courses.value = (bundle.getParcelableArray("list") as? Array<CoursePojo>)?.toList()
                topics.value = null
            }

            SeeAllType.VALUE_TYPE_TOPICS -> {
                topics.value = (bundle.getParcelableArray("list") as? Array<TopicModel>)?.toList()
                courses.value = null
            }

            else -> {}
        }
        // Applied for every type, including search results, whose lists are left as they were.
        title.value = bundle.getString("title")
    }
}
