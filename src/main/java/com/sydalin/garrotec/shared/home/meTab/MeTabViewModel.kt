/*
 * Loads the Me tab's voice resume and session list from the voice resume repository and exposes
 * each as a read-only StateFlow. loadAllData starts both loads, and each one runs in its own
 * viewModelScope coroutine that collects the repository flow. Sessions are flattened so that a
 * date-only header entry comes before the first session of each date. The voice resume state
 * mirrors each Loading, Success or Error emission.
 */
package com.sydalin.garrotec.shared.home.meTab

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.sydalin.garrotec.shared.utils.DataState
import com.sydalin.garrotec.shared.voiceResume.domain.SessionTimeline
import com.sydalin.garrotec.shared.voiceResume.domain.VoiceResume
import com.sydalin.garrotec.shared.voiceResume.repo.VoiceResumeRepositoryImpl
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class MeTabViewModel : ViewModel() {
    /**
     * This starts empty and is only replaced on Success, so Loading and Error keep the last list.
     */
    private val _sessions = MutableStateFlow<List<SessionTimeline>>(listOf())
    val sessions: StateFlow<List<SessionTimeline>> = _sessions.asStateFlow()
    /**
     * This starts as Loading, so observers see a loading state before the repository's first
     * emission.
     */
    private val _voiceResume = MutableStateFlow<DataState<VoiceResume>>(DataState.Loading)
    val voiceResume: StateFlow<DataState<VoiceResume>> = _voiceResume.asStateFlow()

    fun getSessions() {
        viewModelScope.launch {
            VoiceResumeRepositoryImpl.getUserSessions().collect {
                when (it) {
                    DataState.Loading -> {}
                    is DataState.Error -> {}
                    is DataState.Success -> {
                        // A null timeline gives an empty list, which clears any earlier sessions.
                        val listSessions = it.data.sessionTimeline ?: listOf()
                        val dateSet = HashSet<String>()
                        val listWithDates = mutableListOf<SessionTimeline>()
                        // Each new date gets a header entry before its first session
                        listSessions.forEach { session ->
                            if (session != null) {
                                val date = session.sessionDate
                                // For example, dates A, A, B give header A, session, session,
                                // header B, session. Dates A, B, A get headers only for the first
                                // A and for B, so the later A session sits under B's header.
                                if (date != null && !dateSet.contains(session.sessionDate)) {
                                    dateSet.add(date)
                                    listWithDates.add(SessionTimeline(null, session.sessionDate))
                                }
                            }
                            // This entry is added even when the session is null or undated, so
                            // such entries still appear, just without a header.
                            listWithDates.add(SessionTimeline(session, null))
                        }
                        _sessions.value = listWithDates
                    }
                }
            }
        }
    }

    /** Reloads everything the Me tab shows: the voice resume and the sessions. */
    fun loadAllData() {
        getVoiceResume()
        getSessions()
    }

    fun getVoiceResume() {
        viewModelScope.launch {
            VoiceResumeRepositoryImpl.getVoiceResume().collect {
                when (it) {
                    DataState.Loading -> {
                        _voiceResume.emit(DataState.Loading)
                    }

                    is DataState.Success -> {
                        _voiceResume.emit(DataState.Success(it.data))
                    }

                    is DataState.Error -> {
                        _voiceResume.emit(DataState.Error(it.exception))
                    }
                }
            }
        }
    }
}
