/*
 * Loads mentor lessons page by page in the background and exposes a loading flag next to the
 * repository's lessons LiveData. Construction sets loading to true and starts the fetch chain.
 * Each step reads an end-of-pages flag, fetches one batch, and then either starts the next step or
 * posts false. Observers get the lessons through getLessons, not from this chain.
 */
package com.sydalin.garrotec.ui.viewmodels.mentor

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.sydalin.garrotec.data.repository.mentor.MentorLessonsRepositoryImpl
import com.sydalin.garrotec.data.sharedpreferences.SharedPreferenceHelper
import com.sydalin.garrotec.domain.model.mentor.MentorLessonModel
import com.sydalin.garrotec.domain.repository.mentor.MentorLessonRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class MentorLessonsViewModel(
    private val mentorLessonsRepository: MentorLessonRepository,
    val sharePrefHelper: SharedPreferenceHelper,
    savedStateHandle: SavedStateHandle,
): ViewModel(){
    private val _loadingState: MutableLiveData<Boolean> = MutableLiveData()
    val loadingState: LiveData<Boolean>
        get() = _loadingState

    init {
        _loadingState.postValue(true)
        viewModelScope.launch(Dispatchers.IO) {
            fetchMoreLessonsFromApi()
        }
    }

    fun getLessons(): LiveData<List<MentorLessonModel>>{
        return mentorLessonsRepository.getLessonsLiveData()
    }


    // Keeps fetching pages until no lessons come back or the end of pages is flagged.
    suspend fun fetchMoreLessonsFromApi(){
        // Each call launches a new coroutine and returns at once, so a suspending caller does not
        // wait for the pages, and clearing the ViewModel cancels the chain.
        viewModelScope.launch(Dispatchers.IO) {
            // Read before fetchLessons runs, so a value written during this fetch is seen only by
            // the next step.
            val endOfPages = sharePrefHelper.get(
                MentorLessonsRepositoryImpl.eopKey,
                false
            )
            val lessons = mentorLessonsRepository.fetchLessons()
            // A null result, the end flag or an empty list ends the chain. For example, batches of
            // 5, 5 and 0 lessons give three fetches and then loading false.
            if(lessons != null && !endOfPages){
                if(lessons.isNotEmpty()){
                    fetchMoreLessonsFromApi()
                } else {
                    _loadingState.postValue(false)
                }
            } else {
                _loadingState.postValue(false)
            }
        }
    }
}
