package com.sydalin.garrotec.shared.firebase.analytics

import com.sydalin.garrotec.shared.utils.CustomBundle

/**
 * Analytics events for the app onboarding flow.
 * Covers: splash_screen_opened, splash_screen_closed, app_language_selected,
 * primary_genre_given, onboarding_slide_shown, name_asked, name_submitted.
 */
object OnboardingAnalytics : AnalyticsUtils() {

    /**
     * Fired when the splash screen is opened.
     *
     * @param utmMedium   UTM medium, or null when absent
     * @param utmSource   UTM source, or null when absent
     * @param utmCampaign UTM campaign, or null when absent
     */
    fun logSplashScreenOpened(utmMedium: String?, utmSource: String?, utmCampaign: String?) {
        // A null UTM value is left out rather than sent as empty. With all three null, the event
        // carries no parameters.
        val bundle = CustomBundle()
        if (utmMedium != null) bundle.putString("utm_medium", utmMedium)
        if (utmSource != null) bundle.putString("utm_source", utmSource)
        if (utmCampaign != null) bundle.putString("utm_campaign", utmCampaign)
        logEvent(bundle, "splash_screen_opened")
    }

    /**
     * Fired when the splash screen is closed.
     */
    fun logSplashScreenClosed() {
        // No parameters; only the event name is sent.
        val bundle = CustomBundle()
        logEvent(bundle, "splash_screen_closed")
    }

    /**
     * Fired when the user selects the app language.
     *
     * @param language The chosen language
     */
    fun logLanguageSelected(language: String) {
        val bundle = CustomBundle()
        // The key language_selected differs from the event name app_language_selected.
        bundle.putString("language_selected", language)
        logEvent(bundle, "app_language_selected")
    }

    /**
     * Fired when the user gives a primary genre.
     *
     * @param genre The chosen genre
     */
    fun logPrimaryGenreGiven(genre: String) {
        val bundle = CustomBundle()
        bundle.putString("genre", genre)
        logEvent(bundle, "primary_genre_given")
    }

    /**
     * Fired when an onboarding slide is shown.
     */
    fun logOnboardingSlideShown() {
        // No parameters; each call counts as one slide shown.
        val bundle = CustomBundle()
        logEvent(bundle, "onboarding_slide_shown")
    }

    /**
     * Fired when the app asks the user for their name.
     */
    fun logNameAsked() {
        val bundle = CustomBundle()
        // Always sends the fixed value Anonymous. No caller input changes it.
        bundle.putString("login_method_used", "Anonymous")
        logEvent(bundle, "name_asked")
    }

    /**
     * Fired when the user submits their name.
     *
     * @param wasNameChanged Whether the user changed the name
     */
    fun logNameSubmitted(wasNameChanged: String) {
        val bundle = CustomBundle()
        // wasNameChanged is a String, so it is sent as the text passed in, not as a boolean.
        bundle.putString("was_name_changed", wasNameChanged)
        logEvent(bundle, "name_submitted")
    }

    fun logMusicGenreSelected(genre: String) = logPrimaryGenreGiven(genre)

    /** Fired when the ask-name screen is shown; origin tells which onboarding path led there. */
    fun logScreenViewed(origin: String?) {
        val bundle = CustomBundle()
        bundle.putString("login_method_used", "Anonymous")
        bundle.putString("origin", origin)
        logEvent(bundle, "name_asked")
    }
}
