/*
 * Tracks which of four onboarding links in the Getting Started section are still shown, saves each
 * dismissal as a boolean setting, and derives a progress percentage from the links.
 * loadGettingStartedState reads the stored flags into sessionsState. onAction writes the dismissed
 * flag, logs an analytics click, recomputes the state through controlGettingStartedItems and then
 * re-emits the action on actionFlow for collectors to react to. Once all four links are dismissed,
 * the master setting is written false and the section is hidden. sessionsState is the single
 * shared state, and each update replaces it with a fresh SessionsGettingStartedState.
 */
package com.sydalin.garrotec.shared.gettingstarted

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.sydalin.garrotec.shared.firebase.analytics.GettingStartedAnalytics
import com.russhwolf.settings.Settings

import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

/**
 * Owns the state of the "Getting Started" section of the sessions screen
 * and the actions triggered from it.
 */
class GettingStartedViewModel : ViewModel() {

    /**
     * Holds the defaults (all links shown, progress 10) until loadGettingStartedState publishes
     * the stored values.
     */
    private val sessionsState = MutableStateFlow(SessionsGettingStartedState())
    val getSessionsState: StateFlow<SessionsGettingStartedState> = sessionsState

    /**
     * There is no replay, so an action emitted while nothing collects is lost. The one extra
     * buffer slot lets tryEmit succeed while a collector lags by at most one action; beyond that
     * tryEmit returns false and the action is dropped.
     */
    private val _actionFlow = MutableSharedFlow<SessionsAction>(extraBufferCapacity = 1)
    val actionFlow: SharedFlow<SessionsAction> = _actionFlow

    /**
     * Computes the onboarding progress percentage from the four link flags.
     * Starts at 10; each link already dismissed adds a fixed weight.
     */
    private fun progress(
        showCoursesLink: Boolean,
        showLearnCoursesTab: Boolean,
        showProfileScreen: Boolean,
        showHelloGarrotecLink: Boolean
    ): Int {
        // The weights total 110 once all four links are dismissed, so the result is capped at 100.
        // For example, dismissing only the profile link gives 10 + 30 = 40.
        var progress = 10
        if (!showCoursesLink)
            progress += 10
        if (!showLearnCoursesTab)
            progress += 30
        if (!showProfileScreen)
            progress += 30
        if (!showHelloGarrotecLink)
            progress += 30
        return progress.coerceAtMost(100)
    }

    /**
     * Publishes a new [SessionsGettingStartedState] for the given link flags and
     * hides the whole section once every link has been dismissed.
     */
    private fun controlGettingStartedItems(
        showLearnCoursesTab: Boolean,
        showCoursesLink: Boolean,
        showProfileScreen: Boolean,
        showHelloGarrotecLink: Boolean
    ) {
        // Runs in viewModelScope, so the update is cancelled if the ViewModel is cleared first.
        viewModelScope.launch {
            // Starts from the current visibility, so this method can hide the section but never
            // show it again.
            var showGettingStartedScreen = sessionsState.value.showGettingStartedScreen
            // Unlike loadGettingStartedState, this branch does not check the current visibility,
            // so the master setting is rewritten false on every call once all links are dismissed.
            if(!showLearnCoursesTab
                && !showCoursesLink
                && !showHelloGarrotecLink
                && !showProfileScreen)
            {
                setGettingStartedToBeShown(false)
                showGettingStartedScreen = false
            }
            val progress = progress(
                showCoursesLink,
                showLearnCoursesTab,
                showProfileScreen,
                showHelloGarrotecLink
            )
            // StateFlow compares values with equals, so publishing a state identical to the
            // current one emits nothing to collectors, as can happen with a refresh whose flags
            // are unchanged.
            sessionsState.value = SessionsGettingStartedState(
                progress = progress,
                showGettingStartedScreen = showGettingStartedScreen,
                showHelloGarrotecLink = showHelloGarrotecLink,
                showProfileScreen = showProfileScreen,
                showCoursesLink =  showCoursesLink,
                showLearnCoursesTab = showLearnCoursesTab
            )
        }
    }

    /**
     * The master flag defaults to false when absent, unlike the link flags, so the section stays
     * hidden until something stores true through setGettingStartedToBeShown.
     */
    private fun isGettingStartedToBeShown(): Boolean {
        val settings = Settings()
        return settings.getBoolean("sessions_getting_started_to_be_shown", false)
    }

    /**
     * An absent key reads as true, meaning the link has not been dismissed yet.
     */
    fun readPrefFlag(prefKey: String): Boolean {
        val settings = Settings()
        return settings.getBoolean(prefKey, true)
    }

    /**
     * Reads each onboarding link flag from persistent store and publishes the
     * combined [SessionsGettingStartedState]. Every flag defaults to `true`
     * (link not yet dismissed).
     */
    fun loadGettingStartedState() {
            viewModelScope.launch {
                var showGettingStartedScreen = isGettingStartedToBeShown()
                val showCoursesLink = readPrefFlag("sessions_getting_started_courses_to_be_shown")
                val showLearnCoursesTab =
                    readPrefFlag("sessions_getting_started_learn_courses_to_be_shown")
                val showProfileScreen =
                    readPrefFlag("sessions_getting_started_profile_to_be_shown")
                val showHelloGarrotecLink =
                    readPrefFlag("sessions_getting_started_hello_garrotec_to_be_shown")
                // The extra showGettingStartedScreen check writes the master flag only while it is
                // still true.
                if(!showLearnCoursesTab
                    && !showCoursesLink
                    && !showHelloGarrotecLink
                    && !showProfileScreen
                    && showGettingStartedScreen) {
                    setGettingStartedToBeShown(false)
                    showGettingStartedScreen = false
                }
                // With no keys stored, the master flag reads false and all links read true, giving
                // progress 10 with the section hidden.
                val progress = progress(
                    showCoursesLink,
                    showLearnCoursesTab,
                    showProfileScreen,
                    showHelloGarrotecLink
                )
                sessionsState.value = SessionsGettingStartedState(
                    progress = progress,
                    showGettingStartedScreen = showGettingStartedScreen,
                    showHelloGarrotecLink = showHelloGarrotecLink,
                    showProfileScreen = showProfileScreen,
                    showCoursesLink =  showCoursesLink,
                    showLearnCoursesTab = showLearnCoursesTab

                )
            }
    }

    fun onAction(action: SessionsAction) {
        // Each link branch writes its dismissal before recomputing, so a later
        // loadGettingStartedState sees the same flags, and it emits the action last.
        if (action is SessionsAction.OpenPracticeTab) {
            writePrefFlag("sessions_getting_started_courses_to_be_shown", false)
            GettingStartedAnalytics.logItemClicked("courses")
            // Arguments are positional in the order learn tab, courses link, profile, hello link,
            // which differs from the order progress() takes; here false clears the courses link.
            controlGettingStartedItems(
                sessionsState.value.showLearnCoursesTab,
                false,
                sessionsState.value.showProfileScreen,
                sessionsState.value.showHelloGarrotecLink
            )
            _actionFlow.tryEmit(SessionsAction.OpenPracticeTab)
        }
        else if (action is SessionsAction.OpenHelloGarrotec) {
            writePrefFlag("sessions_getting_started_hello_garrotec_to_be_shown", false)
            GettingStartedAnalytics.logItemClicked("hello garrotec")
            controlGettingStartedItems(
                sessionsState.value.showLearnCoursesTab,
                sessionsState.value.showCoursesLink,
                sessionsState.value.showProfileScreen,
                false
            )
            _actionFlow.tryEmit(SessionsAction.OpenHelloGarrotec)
        }
        else if (action is SessionsAction.OpenMeTab) {
            writePrefFlag("sessions_getting_started_profile_to_be_shown", false)
            GettingStartedAnalytics.logItemClicked("sessions")
            controlGettingStartedItems(
                sessionsState.value.showLearnCoursesTab,
                sessionsState.value.showCoursesLink,
                false,
                sessionsState.value.showHelloGarrotecLink
            )
            _actionFlow.tryEmit(SessionsAction.OpenMeTab)
        }
        else if (action is SessionsAction.OpenLearnTab) {
            writePrefFlag("sessions_getting_started_learn_courses_to_be_shown", false)
            GettingStartedAnalytics.logItemClicked("courses")
            controlGettingStartedItems(
                false,
                sessionsState.value.showCoursesLink,
                sessionsState.value.showProfileScreen,
                sessionsState.value.showHelloGarrotecLink
            )
            _actionFlow.tryEmit(SessionsAction.OpenLearnTab)
        }
        else if (action is SessionsAction.RefreshGettingStartSection) {
            // Refresh writes no settings and only republishes the current flags, which hides the
            // section if all links were dismissed while it was still shown.
            controlGettingStartedItems(
                showLearnCoursesTab = sessionsState.value.showLearnCoursesTab,
                showCoursesLink = sessionsState.value.showCoursesLink,
                showProfileScreen = sessionsState.value.showProfileScreen,
                showHelloGarrotecLink = sessionsState.value.showHelloGarrotecLink
            )
            _actionFlow.tryEmit(SessionsAction.RefreshGettingStartSection)
        }
    }

    fun writePrefFlag(prefKey: String, value: Boolean) {
        val settings = Settings()
        settings.putBoolean(prefKey, value)
    }

    fun setGettingStartedToBeShown(value: Boolean) {
        val settings = Settings()
        settings.putBoolean("sessions_getting_started_to_be_shown", value)
    }
}
