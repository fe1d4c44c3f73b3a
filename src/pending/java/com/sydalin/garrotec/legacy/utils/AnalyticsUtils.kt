package com.sydalin.garrotec.legacy.utils

import android.os.Bundle
import com.sydalin.garrotec.GarrotecApplication
import timber.log.Timber

/**
 * Helper class for Analytics library for Google Analytics and Crashlytics
 */
object AnalyticsUtils {
    // Max length of each value sent to analytics
    private const val MAX_ANALYTICS_SIZE = 40

    @JvmField
    var pendingEventName: String? = null

    /**
     * Generic method for logging all analytics events
     *
     * @param data      [Bundle] with all required key value pairs
     * @param eventName Name of the event as displayed in analytics dashboard
     */
    private fun sendAnalytics(data: Bundle, eventName: String) {
        val keys = data.keySet()
        val snapshot = Bundle()
        for (key in keys) {
            // Every value is sent as its toString() text, including booleans, ints and string
            // lists. A null value becomes "null".
            var message = data[key].toString()
            // Values are cut to at most MAX_ANALYTICS_SIZE characters. For example, a 55-character
            // title keeps only its first 40.
            message =
                message.substring(0, if (message.length > MAX_ANALYTICS_SIZE) MAX_ANALYTICS_SIZE else message.length)
            snapshot.putString(key, message)
        }
        GarrotecApplication.crashlytics
        GarrotecApplication.analytics!!.logEvent(eventName, snapshot)
        // This logs the untrimmed bundle, not the snapshot that was sent.
        Timber.d("SEND_ANALYTICS :=> ORIGINAL: %s \n BUNDLE: %s", eventName, data)
    }

    /**
     * Sends data to analytics when user closes a lesson checklist
     */
    @JvmStatic
    fun logChecklistClosed(checklistTitle: String?, collection: String, isCompleted: Boolean) {
        val data = Bundle()
        data.putString("checklist_title", checklistTitle)
        data.putBoolean("is_completed", isCompleted)
        data.putString("collection", collection)
        sendAnalytics(data, "checklist_closed")
    }

    /**
     * Sends data to analytics when user on the feedback screen interacts ( clicks ) on any of the
     * practise or recommended content items
     */
    @JvmStatic
    fun logPostPracticeFeedbackAction(
        action: String?,
        contentType: String?,
        title: String?,
        collection: String?
    ) {
        val data = Bundle()
        data.putString("action", action)
        data.putString("content_type", contentType)
        data.putString("title", title)
        data.putString("collection", collection)
        sendAnalytics(data, "post_practice_feedback_action")
    }

    /**
     * Sends data to analytics when user starts a free style recording
     */
    @JvmStatic
    fun logFreeStyleRecordStart(
        musicTracks: ArrayList<String?>?,
        nornelin: Int?,
        metronome: Int?,
        shruthi: String?,
        headphones: Boolean
    ) {
        val headphonesConnected = if (headphones) "yes" else "no"
        val data = Bundle()
        data.putStringArrayList("music_track_selected", musicTracks)
        // nornelin and metronome must be non-null. A null throws here, before anything is sent.
        data.putInt("nornelin_volume", nornelin!!)
        data.putInt("metronome_volume", metronome!!)
        data.putString("shruthi_selected", shruthi)
        data.putString("headphones_connected", headphonesConnected)
        sendAnalytics(data, "free_style_record_start")
    }

    /**
     * Sends data to analytics when a lesson audio track is toggled
     */
    @JvmStatic
    fun logLessonAudioTrackToggled(toggledOption: String?, toggledState: Boolean?) {
        val data = Bundle()
        data.putString("toggled_option", toggledOption)
        // A null toggledState is sent as the text "null".
        data.putString("toggled_state", toggledState.toString())
        sendAnalytics(data, "lesson_audio_track_toggled")
    }

    /**
     * Sends data to analytics when a tooltip is dismissed
     */
    @JvmStatic
    fun logTooltipDismissed(wasClosedByButton: Boolean) {
        val data = Bundle()
        data.putBoolean("was_closed_by_button", wasClosedByButton)
        sendAnalytics(data, "tooltip_dismissed")
    }

    /**
     * Sends data to analytics when user clicks a button on the tooltip
     */
    @JvmStatic
    fun logTooltipInteracted(clickedButtonName: String?) {
        val data = Bundle()
        data.putString("clicked_button_name", clickedButtonName)
        sendAnalytics(data, "tooltip_interacted")
    }

    /**
     * Sends data to analytics when a tooltip is shown
     */
    @JvmStatic
    fun logTooltipShown(tooltipName: String?, shownScreenName: String?) {
        val data = Bundle()
        data.putString("tooltip_name", tooltipName)
        data.putString("shown_screen_name", shownScreenName)
        sendAnalytics(data, "tooltip_shown")
    }
}
