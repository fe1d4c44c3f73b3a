// Stand-in for the Calendar library for Compose Multiplatform (com.kizitonwose.calendar:compose-
// multiplatform; its Android artifact is not served): a horizontally paged month calendar and its
// state, on a LazyRow.
package com.kizitonwose.calendar.compose

import androidx.compose.foundation.gestures.snapping.rememberSnapFlingBehavior
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import com.kizitonwose.calendar.core.CalendarDay
import com.kizitonwose.calendar.core.CalendarMonth
import com.kizitonwose.calendar.core.OutDateStyle
import com.kizitonwose.calendar.core.YearMonth
import com.kizitonwose.calendar.core.calendarMonth
import com.kizitonwose.calendar.core.firstDayOfWeekFromLocale
import com.kizitonwose.calendar.core.monthsBetween
import com.kizitonwose.calendar.core.plusMonths
import java.time.DayOfWeek

class CalendarState internal constructor(
    val startMonth: YearMonth,
    val endMonth: YearMonth,
    val firstDayOfWeek: DayOfWeek,
    val outDateStyle: OutDateStyle,
    firstVisibleIndex: Int,
) {
    val listState = LazyListState(firstVisibleItemIndex = firstVisibleIndex)

    internal val monthCount: Int
        get() = monthsBetween(startMonth, endMonth) + 1

    /** The month at the start of the calendar's view; it follows scrolling. */
    val firstVisibleMonth: CalendarMonth
        get() = month(listState.firstVisibleItemIndex)

    internal fun month(index: Int): CalendarMonth =
        calendarMonth(startMonth.plusMonths(index), firstDayOfWeek, outDateStyle)

    /** Scrolls, animated, to the month (kept within the calendar's range). */
    suspend fun animateScrollToMonth(month: YearMonth) {
        // A month outside the range scrolls to the nearer end here, while the library's
        // CalendarState does not scroll at all for such a month.
        listState.animateScrollToItem(monthsBetween(startMonth, month).coerceIn(0, monthCount - 1))
    }
}

/**
 * This uses remember rather than rememberSaveable, which the library uses, so the state and scroll
 * position are lost when the activity is recreated.
 */
@Composable
fun rememberCalendarState(
    startMonth: YearMonth,
    endMonth: YearMonth,
    firstVisibleMonth: YearMonth = startMonth,
    firstDayOfWeek: DayOfWeek = firstDayOfWeekFromLocale(),
    outDateStyle: OutDateStyle = OutDateStyle.EndOfRow,
): CalendarState = remember(startMonth, endMonth, firstDayOfWeek, outDateStyle) {
    require(endMonth >= startMonth) { "endMonth $endMonth is before startMonth $startMonth" }
    CalendarState(
        startMonth, endMonth, firstDayOfWeek, outDateStyle,
        monthsBetween(startMonth, firstVisibleMonth).coerceIn(0, monthsBetween(startMonth, endMonth)),
    )
}

/** One month per page, each week a row of seven equal cells. */
@Composable
fun HorizontalCalendar(
    modifier: Modifier = Modifier,
    state: CalendarState,
    dayContent: @Composable BoxScope.(CalendarDay) -> Unit,
    monthHeader: (@Composable ColumnScope.(CalendarMonth) -> Unit)? = null,
) {
    LazyRow(
        modifier = modifier,
        state = state.listState,
        flingBehavior = rememberSnapFlingBehavior(lazyListState = state.listState),
    ) {
        items(count = state.monthCount) { index ->
            val month = state.month(index)
            Column(modifier = Modifier.fillParentMaxWidth()) {
                monthHeader?.invoke(this, month)
                for (week in month.weekDays) {
                    Row(modifier = Modifier.fillMaxWidth()) {
                        for (day in week) {
                            Box(modifier = Modifier.weight(1f)) {
                                dayContent(day)
                            }
                        }
                    }
                }
            }
        }
    }
}
