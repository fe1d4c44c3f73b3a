/*
 * Loads recent BYOC songs from a CoursesRepository and exposes them, plus a loading flag, as
 * LiveData. A fetch raises the flag, collects the repository flow on a background dispatcher, sets
 * each emitted DataState on the main thread, and lowers the flag only once that flow completes.
 */
package com.sydalin.garrotec.ui.viewmodels

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.sydalin.garrotec.domain.common.utils.DataState
import com.sydalin.garrotec.domain.model.byoc_songs.RecentSongModel
import com.sydalin.garrotec.domain.repository.CoursesRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

class MyPracticesViewModel(
    val suggestedCoursesRepository: CoursesRepository,
    savedStateHandle: SavedStateHandle
) : ViewModel() {

    private val loading: MutableLiveData<Boolean> = MutableLiveData()
    private val recentSongs: MutableLiveData<DataState<List<RecentSongModel?>>>  = MutableLiveData()
    fun bindRecentSongs(): LiveData<DataState<List<RecentSongModel?>>> {
        return recentSongs
    }
    fun bindLoading(): LiveData<Boolean> = loading

    fun loadRecentByocSongs(isForceRefresh: Boolean = false){
        loading.postValue(true)
        viewModelScope.launch(Dispatchers.Default) {
            suggestedCoursesRepository.fetchRecentByocSongs(isForceRefresh).onEach { dataState ->
                withContext(Dispatchers.Main){
                    // setValue must run on the main thread, hence the switch away from
                    // Dispatchers.Default.
                    recentSongs.value = dataState
                }
            }.launchIn(this).join()
            loading.postValue(false)
        }
    }
    sealed class StateEvent{
        object FetchRecentSongs: StateEvent()
        object LoadMoreRecentSongs: StateEvent()

    }
    /**
     * LoadMoreRecentSongs forces a refresh, and any other event, here only FetchRecentSongs, uses
     * the default of false.
     */
    fun handleStateEvent(stateEvent: StateEvent){
        if (stateEvent is StateEvent.LoadMoreRecentSongs){
            loadRecentByocSongs(true)
        }else{
            loadRecentByocSongs()
        }
    }
}
