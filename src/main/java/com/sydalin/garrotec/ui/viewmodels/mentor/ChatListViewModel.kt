/*
 * Exposes the chat list to the UI and keeps a saved-state flag for whether the mentor has been
 * introduced. A screen sends a StateEvent through setStateEvent, which either starts a fetch or
 * marks the mentor as introduced. A fetch collects the repository flow on the IO dispatcher and
 * switches to the main thread for each LiveData write, so observers get every emitted DataState in
 * order. On each Success the flag is worked out again from the repository and the loaded entries.
 */
package com.sydalin.garrotec.ui.viewmodels.mentor

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.sydalin.garrotec.domain.common.utils.DataState
import com.sydalin.garrotec.domain.model.chat.ChatListEntry
import com.sydalin.garrotec.domain.repository.mentor.ChatListRepository
import com.sydalin.garrotec.legacy.data.AppDataRepository
import com.sydalin.garrotec.legacy.data.AppDataRepositoryImpl
import com.sydalin.garrotec.ui.viewmodels.introslidervms.IntroSliderViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import timber.log.Timber

class ChatListViewModel(
    private val chatListRepository: ChatListRepository,
    savedStateHandle: SavedStateHandle,
): ViewModel() {

    /**
     * Receives every state the repository flow emits, not only successes, and is written only from
     * the main dispatcher.
     */
    private val _chatListState = MutableLiveData<DataState<List<ChatListEntry>>>()
    val chatListState: LiveData<DataState<List<ChatListEntry>>>
        get() = _chatListState

    /**
     * Comes from the SavedStateHandle, so it survives process recreation, and it starts as true
     * when nothing was saved under the key.
     */
    private val hasMentorIntroduced: MutableLiveData<Boolean> = savedStateHandle.getLiveData(
        KEY_HAS_MENTOR_INTRODUCED, true)

    fun fetchChatsList(){
        Timber.d("fetchChatsList :=>")
        viewModelScope.launch(Dispatchers.IO) {
            chatListRepository.fetchChatList(true).collect {
                withContext(Dispatchers.Main){
                    _chatListState.value = it
                }
                if(it is DataState.Success){
                    // The flag starts from isChatListEmpty; when that is true it is stored
                    // unchanged. When it is false, empty data leaves it false, and non-empty data
                    // sets it to true and calls setMentorIntroduced, which also starts a refresh.
                    // For example, false with three entries gives true and a refreshChatList call.
                    var hasIntroduced = chatListRepository.isChatListEmpty()
                    withContext(Dispatchers.Main){
                        if(!hasIntroduced) {
                            if (it.data.isEmpty()) {
                                val dataRepository: AppDataRepository = AppDataRepositoryImpl.getInstance()
                                IntroSliderViewModel(dataRepository)
                            } else {
                                hasIntroduced = true
                                setMentorIntroduced()
                            }
                        }
                        hasMentorIntroduced.value = hasIntroduced
                    }
                }
            }
        }
    }

    /**
     * Assigns LiveData.value directly, which must happen on the main thread; the call from
     * fetchChatsList runs inside withContext(Dispatchers.Main).
     */
    private fun setMentorIntroduced(){
        hasMentorIntroduced.value = true
        viewModelScope.launch(Dispatchers.IO){
            chatListRepository.refreshChatList()
        }
    }

    fun handleStateEvent(stateEvent: StateEvent) {
        if(stateEvent == StateEvent.FetchChatList) {
            fetchChatsList()
        } else if(stateEvent == StateEvent.SetMentorIntroducedStatus){
            setMentorIntroduced()
        }
    }


    fun setStateEvent(stateEvent: StateEvent) = handleStateEvent(stateEvent)

    sealed class StateEvent{
        object FetchChatList: StateEvent()
        object SetMentorIntroducedStatus: StateEvent()
    }

    companion object {
        private const val KEY_HAS_MENTOR_INTRODUCED = "has_mentor_introduced"
    }
}
