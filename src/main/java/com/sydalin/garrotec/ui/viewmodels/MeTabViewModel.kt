/*
 * Fetches the user's sessions from the voice resume repository and flattens them into a timeline
 * list in which a date header entry comes before the first session of each distinct date.
 * loadSessions collects the repository flow on the Default dispatcher and, on each Success,
 * replaces the list exposed through sessionTimelinesFlow; Loading is ignored and Error is only
 * logged.
 */
package com.sydalin.garrotec.ui.viewmodels

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.sydalin.garrotec.GarrotecApplication
import com.sydalin.garrotec.shared.utils.DataState
import com.sydalin.garrotec.shared.voiceResume.repo.VoiceResumeRepositoryImpl
import com.sydalin.garrotec.shared.voiceResume.domain.Session
import com.sydalin.garrotec.shared.voiceResume.domain.SessionTimeline
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import timber.log.Timber

class MeTabViewModel : ViewModel() {
    private val sessionTimelines = MutableStateFlow<List<SessionTimeline>>(emptyList())
    val sessionTimelinesFlow = sessionTimelines.asStateFlow()

    /**
     * Receives exceptions thrown inside the launched collection, not Error states, and records
     * them with the throwable's message folded into a new Exception.
     */
    private val exceptionHandler = CoroutineExceptionHandler { coroutineContext, throwable ->
        GarrotecApplication.crashlytics!!.recordException(Exception("get User Sessions: ${throwable.localizedMessage}"))
    }

    private fun buildTimelines(sessions: List<Session?>): MutableList<SessionTimeline> {
        val timelines = mutableListOf<SessionTimeline>()
        // Holds dates already given a header across the whole list: for dates A, B, A the result
        // is header A, s1, header B, s2, s3, with no second A header.
        val dates = HashSet<String>()
        // Iterate through each session and create timelines
        sessions.forEach { session ->
            // Check if the date is present in the set
            val date = session?.sessionDate
            // add returns false for a date already seen, so the test and the insert are one step;
            // a null session or null date gets no header but still gets its own entry.
            if (date != null && dates.add(date)) {
                // If the date is not present, add a timeline entry for the date
                timelines.add(SessionTimeline(sessionData = null, sessionDate = date))
            }
            // Add a timeline entry for the session
            timelines.add(SessionTimeline(sessionData = session, sessionDate = null))
        }
        return timelines
    }

    fun loadSessions() {
        viewModelScope.launch(Dispatchers.Default + exceptionHandler) {
            VoiceResumeRepositoryImpl.getUserSessions().collect { dataState ->
                when (dataState) {
                    is DataState.Loading -> {
                    }

                    is DataState.Error -> {
                        Timber.d("getSessions Get User Sessions Data: ${dataState.exception}")
                    }

                    is DataState.Success -> {
                        Timber.d("getSessions Get User Sessions Data: ${dataState.data}")
                        // A null sessionTimeline yields an empty list, clearing any earlier
                        // timeline.
                        val sessions = dataState.data.sessionTimeline?.let { timeline ->
                            buildTimelines(timeline)
                        } ?: emptyList()
                        sessionTimelines.value = sessions
                    }
                }
            }
        }
    }
}
