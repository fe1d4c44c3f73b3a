package callbacks

/**
 * Told the gender value picked in a settings dropdown ("invalid" entries are never passed on).
 */
fun interface GenderSelectedCallback {
    fun invoke(gender: String?)
}
