package com.kizitonwose.calendar.core

import java.io.Serializable
import java.time.Month

/**
 * A month-based date, such as 2023-04, representing April 2023.
 * This class does not store or represent a day, time or time-zone.
 * For example, the value "April 2023" can be stored in a [YearMonth].
 *
 * @property year The year.
 * @property month The month.
 * @constructor A constructor for year and month.
 */
data class YearMonth(
    val year: Int,
    val month: Month
) : Comparable<YearMonth>, Serializable {
    /**
     * Validation runs on every construction, including copy(), so no out-of-range YearMonth can be
     * created.
     */
    init {
        try {
            this.checkYearMonth()
        } catch (e: IllegalArgumentException) {
            // Rethrows with a message naming the year and keeps the original exception as the
            // cause.
            throw IllegalArgumentException(
                "Year value $year is out of range",
                e
            )
        }
    }

    /**
     * Compares this value with another value for order. Returns zero if this value is equal to the
     * specified other value, a negative number if it's less than other, or a positive number
     * if it's greater than other.
     *
     * @param other the other value.
     *
     * @return the comparison result.
     */
    override fun compareTo(other: YearMonth): Int =
        when (val byYear = this.year - other.year) {
            // The month difference only breaks ties within the same year. For example, 2023-04
            // compared with 2023-01 gives 4 - 1 = 3.
            0 -> this.month.value - other.month.value
            else -> byYear
        }

    /**
     * An empty companion lets extension functions be declared on YearMonth.Companion.
     */
    companion object
}
