package com.sydalin.garrotec.shared.firebase.analytics

import com.sydalin.garrotec.shared.utils.CustomBundle

/**
 * Analytics events for partner courses.
 * Covers: partner_course_purchase_initiated, self_paced_courses_clicked.
 */
object LearnAnalytics : AnalyticsUtils() {

    /**
     * Fired when a user initiates a purchase for a partner course.
     *
     * @param partnerCourseName  Name of the partner course
     * @param artistName         Name of the artist
     */
    fun logPartnerCoursePurchaseInitiated(partnerCourseName: String, artistName: String) {
        // These keys match the self_paced_courses_clicked event, so both events can be compared by
        // course and artist.
        val bundle = CustomBundle()
        bundle.putString("partner_course_name", partnerCourseName)
        bundle.putString("artist_name", artistName)
        logEvent(bundle, "partner_course_purchase_initiated")
    }

    /**
     * Fired when a user taps a self-paced course.
     *
     * @param partnerCourseName  Name of the partner course
     * @param artistName         Name of the artist
     * @param partnerInstitute   Name of the partner institute (not sent with the event)
     */
    fun logSelfPacedCoursesClicked(
        partnerCourseName: String,
        artistName: String,
        partnerInstitute: String
    ) {
        // Uses the same two keys as the purchase event.
        val bundle = CustomBundle()
        bundle.putString("partner_course_name", partnerCourseName)
        bundle.putString("artist_name", artistName)
        logEvent(bundle, "self_paced_courses_clicked")
    }
}
