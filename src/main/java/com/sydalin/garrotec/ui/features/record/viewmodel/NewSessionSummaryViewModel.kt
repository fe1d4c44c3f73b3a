/*
 * Holds the state for the new-session summary screen, which starts in a loading state, and exposes
 * it and an event stream only as read-only flows.
 */
package com.sydalin.garrotec.ui.features.record.viewmodel

import androidx.lifecycle.ViewModel
import com.sydalin.garrotec.ui.features.record.state.NewSessionSummaryState
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow

class NewSessionSummaryViewModel(

) : ViewModel() {
    /**
     * The private mutable flow is written only from inside this class, while the UI observes the
     * read-only view declared below it.
     */
    private val mutableState = MutableStateFlow(NewSessionSummaryState(isLoading = true))
    val state: StateFlow<NewSessionSummaryState> = mutableState.asStateFlow()

    val events: SharedFlow<Any> = MutableSharedFlow<Any>().asSharedFlow()
}
