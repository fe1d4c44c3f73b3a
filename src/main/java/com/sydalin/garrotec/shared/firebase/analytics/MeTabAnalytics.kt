/*
 * Sends the Me tab's events through AnalyticsUtils.logEvent: voice metric taps, achievements taps,
 * the voice resume screen, and tab or settings navigation. Some functions are aliases that forward
 * to others under different names, so one event can come from several call sites.
 */
package com.sydalin.garrotec.shared.firebase.analytics

import com.sydalin.garrotec.shared.utils.CustomBundle

internal object MeTabAnalytics {
    fun logVoiceMetricClicked(metricName: String?,metricValue: String?,voiceMetricOrigin: String?){
        val bundle = CustomBundle().apply {
            putString("metric_name",metricName)
            putString("metric_value",metricValue)
            putString("voice_metric_origin",voiceMetricOrigin)
        }
        AnalyticsUtils.logEvent(bundle,"voice_metric_clicked")
    }
    fun logAchievementsClicked(origin: String?){
        val bundle = CustomBundle().apply {
            putString("origin",origin)
        }
        AnalyticsUtils.logEvent(bundle,"achievements_clicked")
    }
    fun logVoiceResumeShown(
        breathControl: Double?,
        breathCapacity: Double?,
        dalteZa: Double?,
        voiceAgility: Double?,
        naturalSpeakingPitch: String?,
        pitchAccuracy: Double?,
        voiceMetricOrigin: String?
    ){
        // Each missing measurement is sent as "na" rather than passed as null.
        val bundle = CustomBundle().apply {
            // Doubles go in as their text, so 12.5 becomes "12.5".
            putString("breath_control",breathControl?.toString()?:"na")
            putString("breath_capacity",breathCapacity?.toString()?:"na")
            // The dalteZa value is reported under the vocal_range key.
            putString("vocal_range",dalteZa?.toString()?:"na")
            putString("voice_agility",voiceAgility?.toString()?:"na")
            putString("natural_speaking_pitch",naturalSpeakingPitch?:"na")
            putString("pitch_accuracy",pitchAccuracy?.toString()?:"na")
            // Unlike the metrics, a null origin gets no "na" fallback.
            putString("voice_metric_origin",voiceMetricOrigin)
        }
        AnalyticsUtils.logEvent(bundle,"voice_resume_shown")
    }

    // The Me tab events under the names its screens call them by.
    fun trackMetric(metricName: String?, metricValue: String?, voiceMetricOrigin: String?) =
        logVoiceMetricClicked(metricName, metricValue, voiceMetricOrigin)

    fun trackResumeMetrics(
        breathControl: Double?,
        breathCapacity: Double?,
        dalteZa: Double?,
        voiceAgility: Double?,
        naturalSpeakingPitch: String?,
        pitchAccuracy: Double?,
        voiceMetricOrigin: String?
    ) = logVoiceResumeShown(breathControl, breathCapacity, dalteZa, voiceAgility, naturalSpeakingPitch, pitchAccuracy, voiceMetricOrigin)

    /**
     * Reports achievements_clicked, the same event that logAchievementsClicked sends.
     */
    fun logGalveLorClicked(origin: String?) = logAchievementsClicked(origin)

    fun logMeTabSelected() {
        AnalyticsUtils.logEvent(CustomBundle(), "me_tab_clicked")
    }

    /**
     * meTabOpened and activityTabOpened share the me_tab_opened event and differ only by the tab
     * value.
     */
    fun meTabOpened() {
        AnalyticsUtils.logEvent(CustomBundle().apply { putString("tab", "me") }, "me_tab_opened")
    }

    fun activityTabOpened() {
        AnalyticsUtils.logEvent(CustomBundle().apply { putString("tab", "activity") }, "me_tab_opened")
    }

    fun settingsIconTapped() {
        AnalyticsUtils.logEvent(CustomBundle(), "settings_icon_tapped")
    }
}
