/*
 * Holds the arguments for either a calendar month header or a profile section, and draws the
 * matching composable when invoked. The private primary constructor stores four untyped slots plus
 * enabled and caseIndex. Each public constructor fixes caseIndex, 0 for the calendar header and 1
 * for the profile section, and fills the slots in a set order. invoke reads caseIndex and casts
 * the slots back in that same order. Reordering arguments in a public constructor without changing
 * the matching casts leads to a ClassCastException at composition time.
 */
package app.ui.compose2

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.kizitonwose.calendar.core.YearMonth
import com.sydalin.garrotec.shared.calendar.CalendarScrollAction
import com.sydalin.garrotec.shared.calendar.SimpleCalendarTitle
import com.sydalin.garrotec.ui.features.settingsscreen.LaunchViewModelAction
import com.sydalin.garrotec.ui.features.settingsscreen.OpenBottomSheetAction
import com.sydalin.garrotec.ui.features.settingsscreen.ProfileSection
import app.actions2.ActionHandler
import app.tasks.CallbackDispatcher

/**
 * Private, so caseIndex and the slot types can only be set together through the two public
 * constructors below.
 */
class ComposeScreenLambda private constructor(
    val caseIndex: Int,
    val enabled: Boolean,
    val flags: Int,
    val first: Any?,
    val second: Any?,
    val callbackOne: Any?,
    val callbackTwo: Any?

) : @Composable () -> Unit {

    /**
     * Slots are filled as modifier, month, previous action, next action, and enabled becomes the
     * header's isPreview flag.
     */
    constructor(
        modifier: Modifier,
        currentMonth: YearMonth,
        enabled: Boolean,
        onPreviousClick: CalendarScrollAction,
        onNextClick: CalendarScrollAction,
        flags: Int,
    ) : this(0, enabled, flags, modifier, currentMonth, onPreviousClick, onNextClick)

    /**
     * Slots are filled as action handler, dispatcher, bottom sheet action, view model action, and
     * enabled becomes isGuest.
     */
    constructor(
        enabled: Boolean,
        actionHandler: ActionHandler,
        dispatcher: CallbackDispatcher,
        openBottomSheetAction: OpenBottomSheetAction,
        launchViewModelAction: LaunchViewModelAction,
        flags: Int,
    ) : this(1, enabled, flags, actionHandler, dispatcher, openBottomSheetAction, launchViewModelAction)

    @Composable
    override fun invoke() {
        when (caseIndex) {
            0 -> {
                val modifier = first as Modifier
                val currentMonth = second as YearMonth
                val onPreviousClick = callbackOne as CalendarScrollAction
                val onNextClick = callbackTwo as CalendarScrollAction
                // Each click lambda calls invoke on the stored CalendarScrollAction, so the action
                // object is used only when the click happens.
                SimpleCalendarTitle(
                    modifier = modifier,
                    currentMonth = currentMonth,
                    isPreview = enabled,
                    goToPrevious = { onPreviousClick.invoke() },
                    goToNext = { onNextClick.invoke() },
                )
            }

            else -> {
                // Reached for caseIndex 1 and for any index other than 0.
                val actionHandler = first as ActionHandler
                val dispatcher = second as CallbackDispatcher
                val openBottomSheetAction = callbackOne as OpenBottomSheetAction
                val launchVMAction = callbackTwo as LaunchViewModelAction
                ProfileSection(
                    isGuest = enabled,
                    actionHandler = actionHandler,
                    callbackDispatcher = dispatcher,
                    openBottomSheetAction = openBottomSheetAction,
                    launchViewModelAction = launchVMAction
                )
            }
        }
    }

}
