/*
 * Handles a click by moving a CalendarView's month pager one page. It finds the pager by its view
 * id inside the calendar, then writes back its current item minus one or plus one depending on
 * kind.
 */
package app.calendar

import android.view.View
import com.applandeo.materialcalendarview.CalendarView
import com.applandeo.materialcalendarview.R
import com.applandeo.materialcalendarview.extensions.CalendarViewPager

// app.calendar.CalendarNavListener
// kind 0 pages back one month, any other kind pages forward.
class CalendarNavListener(
    val calendarView: CalendarView,
    val kind: Int,
) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (kind) {
            // The pager is looked up twice, read once and written once; for example, item 5
            // becomes 4 here.
            0 -> {
                val e = CalendarView.e
                (calendarView.a(R.id.calendarViewPager) as CalendarViewPager).currentItem =
                    (calendarView.a(R.id.calendarViewPager) as CalendarViewPager).currentItem - 1

            }
            else -> {
                // Same lookup as the kind 0 branch, but the item moves forward; for example, item
                // 5 becomes 6.
                val e = CalendarView.e
                (calendarView.a(R.id.calendarViewPager) as CalendarViewPager).currentItem =
                    (calendarView.a(R.id.calendarViewPager) as CalendarViewPager).currentItem + 1

            }
        }
    }
}
