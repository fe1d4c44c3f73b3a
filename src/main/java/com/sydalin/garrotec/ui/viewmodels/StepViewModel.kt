/*
 * Starts a background refresh of the active-course cache by collecting the repository's refresh
 * flow on the default dispatcher. The work runs in viewModelScope, so it is cancelled when the
 * ViewModel is cleared.
 */
package com.sydalin.garrotec.ui.viewmodels

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.sydalin.garrotec.domain.repository.ActiveCourseRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

class StepViewModel(private val activeCourseRepository: ActiveCourseRepository) : ViewModel() {
    fun refreshActiveCourseCache() {
        viewModelScope.launch(Dispatchers.Default) {
            viewModelScope.launch(Dispatchers.Default) {
                // The emitted values are not used; collecting the flow drives the refresh.
                activeCourseRepository.refreshActiveCourses().onEach {
                }.launchIn(this)
            }
        }
    }
}
