/*
 * Tracks a four-item getting-started checklist, whether the section is shown, and a progress
 * percentage. loadSessionsGettingStartedState reads the flags from Settings, and
 * controlGettingStartedItems changes any of them in memory. Both rebuild
 * SessionsGettingStartedState through computeProgress and publish it on state. When no item is
 * left pending, the section is hidden and that choice is written to Settings.
 */
package com.sydalin.garrotec.shared.onboarding.gettingStarted

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.russhwolf.settings.Settings
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

class GettingStartedViewModel : ViewModel() {
    private val _gettingStartedState: MutableStateFlow<SessionsGettingStartedState> = MutableStateFlow(
        SessionsGettingStartedState())
    val state = _gettingStartedState
    /**
     * The one buffer slot lets tryEmit succeed without suspending while a collector is busy; with
     * no collector and no replay, values are dropped.
     */
    val events = MutableSharedFlow<SessionsAction>(extraBufferCapacity = 1)


    /**
     * Defaults are read from the current state at call time, before the coroutine starts, so
     * omitted items keep their value. Item flags passed here are not written to Settings.
     */
    fun controlGettingStartedItems(
        showLearnCoursesTab: Boolean = _gettingStartedState.value.showLearnCoursesTab,
        showCoursesLink: Boolean = _gettingStartedState.value.showCoursesLink,
        showProfileScreen: Boolean = _gettingStartedState.value.showProfileScreen,
        showHelloGarrotecLink: Boolean = _gettingStartedState.value.showHelloGarrotecLink) {
        viewModelScope.launch {


            // The section flag can only be turned off here, never back on.
            var showGettingStartedScreen = _gettingStartedState.value.showGettingStartedScreen
            //if all items are complete, dont show getting started screen
            if(!(showLearnCoursesTab || showCoursesLink || showProfileScreen || showHelloGarrotecLink) ) {
                showGettingStartedScreen = false
                Settings().putBoolean("sessions_getting_started_to_be_shown", false)
            }
            val progress = computeProgress(
                showCoursesLink,
                showLearnCoursesTab,
                showProfileScreen,
                showHelloGarrotecLink)

            // Arguments follow the data class order (screen, profile, learn, courses, hello,
            // progress), which differs from the computeProgress order.
            _gettingStartedState.value = SessionsGettingStartedState(
                showGettingStartedScreen,
                showProfileScreen,
                showLearnCoursesTab,
                showCoursesLink,
                showHelloGarrotecLink,
                progress
            )
        }
    }


    /** The hello-garrotec item is done: its flag is stored and the checklist loses the link. */
    fun onHelloGarrotecShown() {
        // Stored first so a later load also sees the item as done.
        Settings().putBoolean("sessions_getting_started_hello_garrotec_to_be_shown", false)
        controlGettingStartedItems(showHelloGarrotecLink = false)
    }

    fun loadSessionsGettingStartedState() {
        viewModelScope.launch {

            // Item flags default to true (pending), but the section stays hidden until true is
            // stored for this key.
            var showGettingStartedScreen =  Settings().getBoolean("sessions_getting_started_to_be_shown", false)
            val showCoursesLink = Settings().getBoolean("sessions_getting_started_courses_to_be_shown", true)
            val showLearnCoursesTab = Settings().getBoolean("sessions_getting_started_learn_courses_to_be_shown", true)
            val showProfileScreen = Settings().getBoolean("sessions_getting_started_profile_to_be_shown", true)
            val showHelloGarrotecLink = Settings().getBoolean("sessions_getting_started_hello_garrotec_to_be_shown", true)

            // all items complete: clear the stored flag
            if(!(showLearnCoursesTab || showCoursesLink || showProfileScreen || showHelloGarrotecLink)
                && showGettingStartedScreen
            ) {
                // Written only when the stored flag was still true.
                Settings().putBoolean("sessions_getting_started_to_be_shown", false)
                showGettingStartedScreen = false
            }

            val progress = computeProgress(
                showCoursesLink,
                showLearnCoursesTab,
                showProfileScreen,
                showHelloGarrotecLink
            )


            _gettingStartedState.value = SessionsGettingStartedState(
                showGettingStartedScreen,
                showProfileScreen,
                showLearnCoursesTab,
                showCoursesLink,
                showHelloGarrotecLink,
                progress
            )

        }
    }

    private fun computeProgress(
        showCoursesLink: Boolean,
        showLearnCoursesTab: Boolean,
        showProfileScreen: Boolean,
        showHelloGarrotecLink: Boolean,
    ): Int {
        // The courses item adds 10 while pending and 20 once done; each other item adds 30 when
        // done. All pending gives 10 and all done gives 110, capped to 100, so having only the
        // courses item pending still reaches 100.
        var progress = 0
        if(!showCoursesLink) progress += 20
        else progress += 10
        if(!showLearnCoursesTab) progress += 30
        if(!showProfileScreen) progress += 30
        if(!showHelloGarrotecLink) progress += 30
        return progress.coerceAtMost(100)
    }

}
