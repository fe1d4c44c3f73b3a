/*
 * Turns one of several click or selection handlers into a no-argument function object: kind picks
 * the handler and state holds whatever that handler acts on. Each invoke casts state to the type
 * its kind expects, so a state of the wrong type fails with ClassCastException when the lambda
 * runs, not when it is built. Depending on the kind, the index is passed on unchanged, used as a
 * list position, or mapped to a getting-started action.
 */
package app.screens

import com.sydalin.garrotec.shared.firebase.analytics.GettingStartedAnalytics
import com.sydalin.garrotec.shared.home.meTab.MeTabPagerListener
import com.sydalin.garrotec.shared.onboarding.applanguage.AppLanguageDataModel
import com.sydalin.garrotec.shared.onboarding.applanguage.AppLanguageSelectionViewModel
import com.sydalin.garrotec.shared.onboarding.gettingStarted.GettingStartedViewModel
import com.sydalin.garrotec.shared.onboarding.gettingStarted.SessionsAction
import com.russhwolf.settings.Settings

/**
 * Action lambdas working on an [index].
 * Kind 0: `{ onTabSelected(index) }` ([state] holds the `(Int) -> Unit` callback).
 * Kind 1: `{ listener(index) }` ([state] holds the [MeTabPagerListener]).
 * Kind 2: selects the language at [index] ([state] holds the AppLanguageSelectionViewModel).
 * Other kinds: run the getting-started session action for [index]
 *         ([state] holds the GettingStartedViewModel).
 */
class ActionLambda(
    val index: Int,
    val kind: Int,
    val state: Any,
) : Function0<Unit> {
    override fun invoke() {
        when (kind) {
            0 -> (state as (Int) -> Unit)(index)
            1 -> {
                (state as MeTabPagerListener).invoke(index)
            }
            // The check below skips the write when the item at index is already selected, so a
            // repeated tap leaves the state as it is. An index outside the list throws
            // IndexOutOfBoundsException.
            2 -> {
                (state as AppLanguageSelectionViewModel).languageState.let { langList ->
                    if (!(langList.value as List<AppLanguageDataModel>)[index].isSelected) {
                        // Rewrites the whole list so only the item at index is selected. For items
                        // A (selected), B and C with index 2, the result is A and B unselected and
                        // C selected.
                        langList.value = (langList.value as Iterable<AppLanguageDataModel>)
                            .mapIndexed { selectedItemIndex: Int, item: AppLanguageDataModel ->
                                item.copy(isSelected = selectedItemIndex == index)
                            }
                    }
                }
            }
            else -> {
                val sessionsVm = state as GettingStartedViewModel
                // Index 0 to 2 pick OpenHelloGarrotec, the practice tab and the learn tab. Any
                // other index, including a negative one, falls through to the Me tab.
                val action: SessionsAction = when (index) {
                    0 -> SessionsAction.OpenHelloGarrotec
                    1 -> SessionsAction.OpenPracticeTab
                    2 -> SessionsAction.OpenLearnTab
                    else -> SessionsAction.OpenMeTab
                }
                val events = sessionsVm.events
                when (action) {
                    is SessionsAction.OpenPracticeTab -> {
                        // Each tab branch stores its own flag as false under a fixed key before it
                        // logs, updates the view model's items and emits the event, so the flag is
                        // already saved when the items change.
                        Settings().putBoolean("sessions_getting_started_courses_to_be_shown", false)
                        // The learn-tab branch logs the same label, so the two options cannot be
                        // told apart in analytics.
                        GettingStartedAnalytics.logOptionClicked("courses")
                        sessionsVm.controlGettingStartedItems(showCoursesLink = false)
                        events.tryEmit(SessionsAction.OpenPracticeTab)
                    }
                    is SessionsAction.OpenHelloGarrotec -> {
                        // Unlike the three tab actions, Hello Garrotec clears no stored flag.
                        GettingStartedAnalytics.logOptionClicked("hello garrotec")
                        sessionsVm.controlGettingStartedItems(showHelloGarrotecLink = false)
                        events.tryEmit(SessionsAction.OpenHelloGarrotec)
                    }
                    is SessionsAction.OpenMeTab -> {
                        Settings().putBoolean("sessions_getting_started_profile_to_be_shown", false)
                        GettingStartedAnalytics.logOptionClicked("sessions")
                        sessionsVm.controlGettingStartedItems(showProfileScreen = false)
                        events.tryEmit(SessionsAction.OpenMeTab)
                    }
                    is SessionsAction.OpenLearnTab -> {
                        Settings().putBoolean("sessions_getting_started_learn_courses_to_be_shown", false)
                        GettingStartedAnalytics.logOptionClicked("courses")
                        sessionsVm.controlGettingStartedItems(showLearnCoursesTab = false)
                        events.tryEmit(SessionsAction.OpenLearnTab)
                    }
                    is SessionsAction.RefreshGettingStartSection -> {
                        sessionsVm.controlGettingStartedItems()
                        events.tryEmit(SessionsAction.RefreshGettingStartSection)
                    }
                }
            }
        }
    }
}
