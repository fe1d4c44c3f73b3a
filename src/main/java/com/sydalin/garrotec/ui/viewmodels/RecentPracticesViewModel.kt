/*
 * Exposes recent practices from a RecentPracticesRepository as LiveData, driven by state events
 * from the UI. Each fetch collects the repository flow on a background dispatcher and sets every
 * emitted DataState on the main thread. The held value also acts as a cache marker: a null or an
 * Error makes the next FetchRecentPractices event force a refresh, and FragmentDestroyed clears it
 * to null so the following fetch reloads.
 */
package com.sydalin.garrotec.ui.viewmodels

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.sydalin.garrotec.domain.common.utils.DataState
import com.sydalin.garrotec.domain.model.RecentPractice
import com.sydalin.garrotec.domain.repository.RecentPracticesRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class RecentPracticesViewModel(
    val recentPracticesRepository: RecentPracticesRepository
): ViewModel() {

    private val recentPractices: MutableLiveData<DataState<List<RecentPractice?>>> = MutableLiveData()
    /**
     * Returns the same backing LiveData as recentPractices, so callers can write to it as well as
     * observe it.
     */
    val mutableRecentPractices : MutableLiveData<DataState<List<RecentPractice?>>> get() = recentPractices

    fun bindRecentPractices(): LiveData<DataState<List<RecentPractice?>>> = recentPractices

    fun fetchRecentPracticesIfNeeded(){
        if (needsRefresh()){
            fetchRecentPractices(true)
        }
    }

    fun fetchRecentPractices(forceRefresh: Boolean = false){
        viewModelScope.launch(Dispatchers.Default) {
            recentPracticesRepository.fetchRecentPractices(forceRefresh).collect{ recentPracticesDataState ->
                withContext(Dispatchers.Main){
                    mutableRecentPractices.value = recentPracticesDataState
                }
            }
        }
    }

    /**
     * True when nothing is held yet or the last emission was an Error, and any other DataState
     * keeps it false.
     */
    fun needsRefresh(): Boolean{
       return recentPractices.value == null || recentPractices.value is DataState.Error
    }


    sealed class RecentPracticeStateEvent{
        object LoadMore: RecentPracticeStateEvent()
        object FetchRecentPractices: RecentPracticeStateEvent()
        object FragmentDestroyed: RecentPracticeStateEvent()
    }

    fun handleStateEvent(stateEvent: RecentPracticeStateEvent){
        when(stateEvent){
            RecentPracticeStateEvent.FetchRecentPractices -> {
                fetchRecentPracticesIfNeeded()
            }
            RecentPracticeStateEvent.FragmentDestroyed -> {
                // This uses setValue, so the event must be handled on the main thread, and
                // clearing to null makes needsRefresh true again.
                recentPractices.value = null
            }
            // This fetches without forcing a refresh and skips the needsRefresh check.
            RecentPracticeStateEvent.LoadMore -> fetchRecentPractices()
        }
    }

}
