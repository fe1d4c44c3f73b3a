/*
 * Orders values by string length, shortest first; every value must be a String.
 */
package com.sydalin.garrotec.legacy.quizzes.quizscreen

class ChoiceLengthComparator<T> : Comparator<T> {
    override fun compare(o1: T, o2: T): Int {
        return compareValues(
            (o1 as String).length,
            (o2 as String).length
        )
    }
}
