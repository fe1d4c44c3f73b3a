package com.sydalin.garrotec.shared.firebase.analytics

import com.sydalin.garrotec.shared.utils.CustomBundle

/**
 * Analytics events related to course discovery and interaction.
 * Covers: courses_shown, learn_tab_clicked, saved_course,
 * style_switcher_clicked.
 */
object CourseAnalytics : AnalyticsUtils() {

    /**
     * Fired when the list of available courses is displayed to the user.
     */
    fun logCoursesShown() {
        // Sent with an empty bundle, so the event name alone carries the information.
        val bundle = CustomBundle()
        logEvent(bundle, "courses_shown")
    }

    /**
     * Fired when the user navigates to the Learn tab.
     */
    fun logLearnTabClicked() {
        val bundle = CustomBundle()
        logEvent(bundle, "learn_tab_clicked")
    }

    /**
     * Fired when a user saves a specific course.
     *
     * @param title The course title
     */
    fun logSavedCourse(title: String) {
        val bundle = CustomBundle()
        // The title is sent exactly as given under the key title.
        bundle.putString("title", title)
        logEvent(bundle, "saved_course")
    }

    /**
     * Fired when the user switches genre inside the style switcher.
     *
     * @param genreSelected  The selected genre
     * @param switcherClickedTab  The switcher tab that was clicked
     */
    fun logStyleSwitcherClicked(genreSelected: String, switcherClickedTab: String) {
        val bundle = CustomBundle()
        // Both values go into one event, so genre and tab can be read together.
        bundle.putString("genre_selected", genreSelected)
        bundle.putString("switcher_clicked_tab", switcherClickedTab)
        logEvent(bundle, "style_switcher_clicked")
    }

    // The events above under the names the home screens call them by.
    fun logChangeGenreClicked(genreSelected: String, switcherClickedTab: String) =
        logStyleSwitcherClicked(genreSelected, switcherClickedTab)

    fun logLearnTabSelected() = logLearnTabClicked()

    fun logPracticeTabSelected() {
        logEvent(CustomBundle(), "practice_tab_clicked")
    }
}
