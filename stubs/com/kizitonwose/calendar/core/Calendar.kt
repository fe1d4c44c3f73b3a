// Stand-in for the Calendar library for Compose Multiplatform (com.kizitonwose.calendar:compose-
// multiplatform; its Android artifact is not served): the month, day and position types and the
// date helpers the app uses, on kotlinx-datetime, beside the library's YearMonth piece.
package com.kizitonwose.calendar.core

import kotlinx.datetime.Clock
import kotlinx.datetime.DateTimeUnit
import kotlinx.datetime.LocalDate
import kotlinx.datetime.TimeZone
import kotlinx.datetime.plus
import kotlinx.datetime.todayIn
import java.time.DayOfWeek

/** Where a day of a month grid lies: before the month, in it, or after it. */
enum class DayPosition { InDate, MonthDate, OutDate }

/** EndOfRow fills only the last week of a month; EndOfGrid fills the grid to six weeks. */
enum class OutDateStyle { EndOfRow, EndOfGrid }

data class CalendarDay(val date: LocalDate, val position: DayPosition)

/** A month with its weeks, each seven days long, starting on the calendar's first day of week. */
data class CalendarMonth(val yearMonth: YearMonth, val weekDays: List<List<CalendarDay>>)

internal fun YearMonth.checkYearMonth() {
    require(year in java.time.Year.MIN_VALUE..java.time.Year.MAX_VALUE) { "Year $year is outside the supported range" }
}

fun LocalDate.Companion.now(): LocalDate = kotlinx.datetime.Clock.System.todayIn(TimeZone.currentSystemDefault())

val LocalDate.yearMonth: YearMonth
    get() = YearMonth(year, month)

fun YearMonth.plusMonths(value: Int): YearMonth {
    val months = year * 12 + month.ordinal + value
    return YearMonth(Math.floorDiv(months, 12), java.time.Month.of(Math.floorMod(months, 12) + 1))
}

fun YearMonth.minusMonths(value: Int): YearMonth = plusMonths(-value)

/** The first day of the week in the device's locale. */
fun firstDayOfWeekFromLocale(): DayOfWeek = localeFirstDayOfWeek()

internal fun monthsBetween(from: YearMonth, to: YearMonth): Int =
    (to.year - from.year) * 12 + (to.month.ordinal - from.month.ordinal)

/** The weeks of the month: in-dates before the 1st, out-dates after its last day. */
internal fun calendarMonth(yearMonth: YearMonth, firstDayOfWeek: DayOfWeek, outDateStyle: OutDateStyle): CalendarMonth {
    val first = LocalDate(yearMonth.year, yearMonth.month, 1)
    val next = first.plus(1, DateTimeUnit.MONTH)
    val inDays = (first.dayOfWeek.ordinal - firstDayOfWeek.ordinal + 7) % 7
    val monthDays = first.daysUntil(next)
    val rowDays = inDays + monthDays + (7 - (inDays + monthDays) % 7) % 7
    val totalDays = if (outDateStyle == OutDateStyle.EndOfGrid) 6 * 7 else rowDays
    val start = first.plus(-inDays, DateTimeUnit.DAY)
    val days = (0 until totalDays).map { offset ->
        val date = start.plus(offset, DateTimeUnit.DAY)
        val position = when {
            date < first -> DayPosition.InDate
            date < next -> DayPosition.MonthDate
            else -> DayPosition.OutDate
        }
        CalendarDay(date, position)
    }
    return CalendarMonth(yearMonth, days.chunked(7))
}

private fun LocalDate.daysUntil(other: LocalDate): Int = (other.toEpochDays() - toEpochDays())
