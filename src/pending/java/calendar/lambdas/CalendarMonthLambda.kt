package calendar.lambdas

import com.kizitonwose.calendar.compose.CalendarState
import com.kizitonwose.calendar.core.OutDateStyle
import com.kizitonwose.calendar.core.a
import com.kizitonwose.calendar.core.b
import com.kizitonwose.calendar.data.MonthData
import java.time.temporal.ChronoUnit
import kotlinx.datetime.DateTimeUnit

/** Kind 0 reads the stored month at an index; other kinds build the month data for that index. */
class CalendarMonthLambda(
    val state: CalendarState,
    val kind: Int
) : (Int) -> Any {
    override fun invoke(index: Int): Any = when (kind) {
        0 -> state.i[index]
        else -> {
            val startMonth = state.g()
            val firstDayOfWeek = state.c.value
            val outDateStyle = state.d.value
            val firstMonth = b(kotlinx.datetime.a(a(startMonth), index, DateTimeUnit.b))
            val firstDay = a(firstMonth).a.dayOfWeek
            // days shown before the first of the month in the first row
            val inDays = (firstDay.value - firstDayOfWeek.value + 7) % 7
            val monthStart = a(firstMonth)
            val lastMonth = kotlinx.datetime.a(monthStart, 1, DateTimeUnit.b)
            val maxRowCount = 6
            val dayCount =
                kotlinx.datetime.internal.a(monthStart.a.until(lastMonth.a, ChronoUnit.DAYS)) + inDays
            // days needed to fill the last row
            val endOfRowDays = if (dayCount % 7 != 0) 7 - dayCount % 7 else 0
            // extra rows up to the full grid unless only the row is completed
            val outDays =
                if (outDateStyle != OutDateStyle.EndOfRow) {
                    (maxRowCount - (dayCount + endOfRowDays) / 7) * 7
                } else {
                    0
                }
            MonthData(firstMonth, inDays, endOfRowDays + outDays).g
        }
    }
}
