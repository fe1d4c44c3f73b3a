/*
 * Draws a calendar card that pages by month, using Compose and the kizitonwose calendar library.
 * CalendarView builds a calendar state that spans five months either side of the current month. It
 * then stacks a title, a divider and a HorizontalCalendar, whose cells come from DayCell and whose
 * month header comes from DaysOfWeekTitle. The title's previous and next callbacks launch an
 * animated scroll on a remembered coroutine scope, then call the caller's callback at once without
 * waiting for the animation. Selected dates are only read, by checking the caller's list as each
 * day cell composes.
 */
package com.sydalin.garrotec.shared.calendar

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.kizitonwose.calendar.compose.HorizontalCalendar
import com.kizitonwose.calendar.compose.rememberCalendarState
import com.kizitonwose.calendar.core.CalendarDay
import com.kizitonwose.calendar.core.DayPosition
import com.kizitonwose.calendar.core.OutDateStyle
import com.kizitonwose.calendar.core.firstDayOfWeekFromLocale
import com.kizitonwose.calendar.core.minusMonths
import com.kizitonwose.calendar.core.now
import com.kizitonwose.calendar.core.plusMonths
import com.kizitonwose.calendar.core.yearMonth
import com.sydalin.garrotec.shared.ui.theme.calendarBackground
import com.sydalin.garrotec.shared.ui.theme.dayTextColor
import com.sydalin.garrotec.shared.ui.theme.dividerColor
import com.sydalin.garrotec.shared.ui.theme.selectedDayColor
import com.sydalin.garrotec.shared.ui.theme.weekdayTextColor

import java.time.DayOfWeek

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import com.kizitonwose.calendar.compose.CalendarState
import kotlinx.coroutines.launch
import kotlinx.datetime.LocalDate

@Composable
fun CalendarView(
    modifier: Modifier,
    selectedDates: ArrayList<LocalDate>,
    onPrevious: () -> Unit,
    onNext: () -> Unit
) {
    // Remembered for the life of the composition, so the whole month range stays anchored to the
    // month of first composition even if the date later changes.
    val currentMonth = remember { LocalDate.now().yearMonth }
    // Together with endMonth this gives eleven reachable months: the current one plus five on each
    // side.
    val startMonth = remember { currentMonth.minusMonths(5) }
    val endMonth = remember { currentMonth.plusMonths(5) }

    // Week days ordered so that the locale's first day of the week comes first
    val daysOfWeek = remember {
        // DayOfWeek ordinals run from MONDAY at 0 to SUNDAY at 6. A Sunday-first locale gives
        // pivot 1, so takeLast(1) puts SUNDAY before MONDAY through SATURDAY. A Monday-first
        // locale gives pivot 7, where takeLast(7) is the whole list and dropLast(7) is empty.
        val pivot = 7 - firstDayOfWeekFromLocale().ordinal
        val allDays = DayOfWeek.entries
        allDays.takeLast(pivot) + allDays.dropLast(pivot)
    }

    val scope = rememberCoroutineScope()
    // The first day is taken from the reordered list, so the grid's columns line up with the
    // letters drawn by DaysOfWeekTitle. EndOfRow adds trailing out-dates only up to the end of the
    // last row of the month.
    val state = rememberCalendarState(
        startMonth = startMonth,
        endMonth = endMonth,
        firstVisibleMonth = currentMonth,
        firstDayOfWeek = daysOfWeek.first(),
        outDateStyle = OutDateStyle.EndOfRow
    )

    Column(
        modifier = modifier
            .fillMaxWidth()
            .wrapContentHeight()
            .background(calendarBackground, shape = RoundedCornerShape(12.dp))
    ) {
        SimpleCalendarTitle(
            modifier = Modifier.padding(horizontal = 8.dp, vertical = 10.dp),
            currentMonth = state.firstVisibleMonth.yearMonth,
            false,
            goToPrevious = {
                scope.launch {
                    // The target is worked out from the first visible month at click time, not
                    // from currentMonth, so repeated presses keep stepping from wherever the
                    // calendar now is.
                    state.animateScrollToMonth(state.firstVisibleMonth.yearMonth.minusMonths(1))
                }
                onPrevious()
            },
            goToNext = {
                scope.launch {
                    state.animateScrollToMonth(state.firstVisibleMonth.yearMonth.plusMonths(1))
                }
                onNext()
            }
        )
        HorizontalDivider(
            modifier = Modifier.padding(16.dp),
            thickness = 1.dp,
            color = dividerColor
        )

        // The height is fixed at 327 dp. Each day cell checks selection with contains on the list,
        // a scan of the list for every cell composed.
        HorizontalCalendar(
            modifier = Modifier.height(327.dp),
            state = state,
            dayContent = { day ->
                DayCell(day, selectedDates.contains(day.date))
            },
            monthHeader = {
                DaysOfWeekTitle(daysOfWeek = daysOfWeek)
            })
    }
}

@Composable
fun DayCell(day: CalendarDay, isSelected: Boolean) {
    // Today is re-read each time the cell composes and compared by date only.
    val isToday = day.date == LocalDate.now()
    when (day.position) {
        DayPosition.MonthDate -> {
            val shape = CircleShape
            // Padding comes before clip, leaving a 6 dp gap around the circle. The clip turns the
            // rectangular selected background into a circle. Today gets a circular outline in the
            // same colour, whether or not it is selected.
            Box(
                modifier = Modifier
                    .aspectRatio(1f) // This is important for square sizing!
                    .padding(6.dp)
                    .clip(shape)
                    .background(
                        if (isSelected) selectedDayColor else Color.Transparent,
                        shape = RectangleShape
                    )
                    .then(if (isToday) Modifier.border(1.dp, selectedDayColor, shape) else Modifier),
                contentAlignment = Alignment.Center
            ) {
                Text(
                    text = day.date.dayOfMonth.toString(),
                    color = dayTextColor,
                    fontSize = 14.sp
                )
            }
        }

        // Days outside the shown month draw nothing, so they leave blank slots in the grid.
        DayPosition.InDate, DayPosition.OutDate -> {}
    }
}

@Composable
fun DaysOfWeekTitle(daysOfWeek: List<DayOfWeek>) {
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        // The loop variable reuses the parameter's name and shadows it inside the loop body.
        for (daysOfWeek in daysOfWeek) {
            // Weight 1f gives every header the same width as one day column. The letter comes from
            // the English enum name, so SATURDAY and SUNDAY both show as "S" whatever the locale.
            Text(
                modifier = Modifier.weight(1f),
                text = daysOfWeek.name.first().toString(), // Take the first character of the day
                color = weekdayTextColor,
                fontSize = 15.sp,
                fontWeight = FontWeight.Normal,
                textAlign = TextAlign.Center
            )
        }
    }
}

/**
 * Scrolls the calendar by the given number of months (negative goes back), as the title's arrows
 * do.
 */
fun scrollCalendarByMonths(scope: CoroutineScope, state: CalendarState, months: Int): Job =
    scope.launch { state.animateScrollToMonth(state.firstVisibleMonth.yearMonth.plusMonths(months)) }
