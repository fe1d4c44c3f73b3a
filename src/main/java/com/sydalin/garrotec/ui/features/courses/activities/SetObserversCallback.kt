package com.sydalin.garrotec.ui.features.courses.activities

/**
 * What the course screen's lesson list reports back to its screen: taps on its lessons open
 * through [activity], and a tap on the list's footer brings the tapped row into view (the screen
 * lists every lesson at once).
 */
class SetObserversCallback(val activity: CourseDetailsActivity) {
    fun onModuleClick(position: Int, collapse: Boolean) {
        activity.scrollToPosition(position)
    }
}
