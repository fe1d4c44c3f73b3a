package calendar.lambdas

import com.kizitonwose.calendar.compose.CalendarState
import com.kizitonwose.calendar.core.CalendarMonth

/** Looks up the month for the list position; kind 0 uses the state's index, others a visible item's index. */
class CalendarPageLambda(
    val state: CalendarState,
    val kind: Int
) : () -> CalendarMonth {

    override fun invoke(): CalendarMonth = when (kind) {
        0 -> state.i[state.g.g()]
        else -> {
            val currentInfo = state.g.i()
            val visibleItem = currentInfo.h().F()
            // When no item is visible, the month at index 0 is looked up.
            state.i[visibleItem?.index ?: 0]
        }
    }
}
