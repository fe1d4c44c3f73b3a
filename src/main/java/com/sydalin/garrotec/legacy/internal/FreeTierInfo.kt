package com.sydalin.garrotec.legacy.internal

/**
 * Amount of time left in free tier
 *
 */
class FreeTierInfo (
    // free trial
    // access today
    var minutesLeftToday: Float,
    var isAllowed: Boolean
) {
    /** Category 1 (the only one) with full access until the minutes left are filled in. */
    constructor(category: Int) : this(0f, true)

    /** The free tier's limits apply until a caller learns otherwise. */
    var isActive: Boolean = true

    /**
     * category, daysLeft and numPoints are fixed text; only minutesLeftToday and isAllowed are
     * read from the object.
     */
    override fun toString(): String {
        return "FreeTierInfo{" +
                "category=1" +
                ", minutesLeftToday=" + minutesLeftToday +
                ", daysLeft=0" +
                ", numPoints=0" +
                ", isAllowed=" + isAllowed +
                '}'
    }
}
