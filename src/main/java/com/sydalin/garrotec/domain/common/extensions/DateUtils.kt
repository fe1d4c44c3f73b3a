/*
 * DateUtils turns UTC date strings and epoch timestamps into short display strings.
 * formatRelativeDate and formatRelativeTime both convert their input through toCalendar, measure
 * whole calendar days to now with daysBetween, and then pick a time or "today", "yesterday", a
 * weekday name, or a day-ordinal date. Parsing uses the shared inputFormat, whose time zone is set
 * to UTC just before each parse. Any parse failure returns an empty string.
 */
package com.sydalin.garrotec.domain.common.extensions

import android.content.Context
import com.sydalin.garrotec.R
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import java.util.TimeZone

@Suppress("unused")
object DateUtils {
    enum class DateType {
        MENTOR_LESSON
    }

    val inputFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS")
    val outputFormat = SimpleDateFormat("dd/MM/yyyy")

    fun formatRelativeDate(value: String?, context: Context): String {
        if (value == null) return ""
        return try {
            inputFormat.timeZone = TimeZone.getTimeZone("UTC")
            // The catch below also covers text that does not match the pattern, so such input
            // returns "".
            val date = inputFormat.parse(value).time
            val calendar = toCalendar(date)
            val currentDate = Calendar.getInstance()

            val day = calendar.get(Calendar.DAY_OF_MONTH)
            // Calendar-day difference: 0 shows the time, 1 shows yesterday, and 2 to 6 show the
            // weekday name.
            val dateVal = daysBetween(calendar, currentDate)
            when {
                dateVal == 0 -> calendar.formatCalendar("hh:mm a")
                dateVal == 1 -> context.getString(R.string.yesterday_text)
                dateVal < 7 -> calendar.formatCalendar("EEEE")
                else -> calendar.formatCalendar("d'" + getOrdinalSuffix(day) + "' MMM yyyy")
            }
        } catch (e: Exception) {
            ""
        }
    }

    fun getOrdinalSuffix(value: Int): String {
        if (value < 1 || value > 31) {
            throw IllegalArgumentException("value should be between 1 and 31")
        }

        // 11th, 12th and 13th do not follow the last-digit rule
        if (value in 11..13) return "th"

        // Example: 22 % 10 is 2, which gives "nd", while 12 has already returned "th" above.
        return when (value % 10) {
            1 -> "st"
            2 -> "nd"
            3 -> "rd"
            else -> "th"
        }
    }

    fun formatDateByType(value: String?, type: DateType): String {
        if (value == null) return ""
        return try {
            when (type) {
                DateType.MENTOR_LESSON -> {
                    inputFormat.timeZone = TimeZone.getTimeZone("UTC")
                    val date = inputFormat.parse(value)
                    outputFormat.format(date)
                }
            }
        } catch (e: Exception) {
            ""
        }
    }

    fun getTodayDate(): String {
        val currentDate = Calendar.getInstance().time
        val dateFormat = SimpleDateFormat("dd/MM/yyyy", Locale.getDefault())
        return dateFormat.format(currentDate)
    }

    // Values that do not land after 1970 as milliseconds are treated as seconds.
    fun toCalendar(timestamp: Long): Calendar {
        val cal = Calendar.getInstance()
        cal.timeInMillis = timestamp
        // Example: a seconds value of 1_700_000_000 read as milliseconds falls in January 1970, so
        // it is multiplied by 1000. The year is checked in the default time zone.
        if (cal.get(Calendar.YEAR) > 1970) {
            return cal
        }
        cal.timeInMillis = timestamp * 1000
        return cal
    }

    fun Calendar.formatCalendar(format: String): String {
        val sdf = SimpleDateFormat(format)
        return sdf.format(time)
    }

    /**
     * Because this goes through toCalendar, a seconds input still returns milliseconds at local
     * midnight.
     */
    fun startOfDayMillis(timestampMs: Long): Long {
        val cal = toCalendar(timestampMs)
        cal.set(Calendar.HOUR_OF_DAY, 0)
        cal.set(Calendar.MINUTE, 0)
        cal.set(Calendar.SECOND, 0)
        cal.set(Calendar.MILLISECOND, 0)
        return cal.timeInMillis
    }

    /**
     * Rounding absorbs days that are 23 or 25 hours long at daylight-saving changes: 23h / 24h is
     * 0.958, which rounds to 1.
     */
    private fun daysBetween(from: Calendar, to: Calendar): Int =
        Math.round((startOfDayMillis(to.timeInMillis) - startOfDayMillis(from.timeInMillis)) / 86_400_000.0).toInt()

    /**
     * toLong drops any fractional part.
     */
    fun formatRelativeTimestamp(value: Double, context: Context): String =
        formatRelativeTime(value.toLong(), context)

    fun formatRelativeTime(timestamp: Long, context: Context): String {
        val calendar = Calendar.getInstance()
        val messageCal = toCalendar(timestamp)

        val day = messageCal.get(Calendar.DAY_OF_MONTH)
        val dateVal = daysBetween(messageCal, calendar)

        return when {
            // Unlike formatRelativeDate, same-day values show the "today" string instead of the
            // clock time.
            dateVal == 0 -> context.getString(R.string.today_text)
            dateVal == 1 -> context.getString(R.string.yesterday_text)
            dateVal < 7 -> messageCal.formatCalendar("EEEE")
            else -> messageCal.formatCalendar("d'" + getOrdinalSuffix(day) + "' MMM yyyy")
        }
    }
}
