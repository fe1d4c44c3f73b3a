/*
 * Sends app events to the analytics service along one path: each public log or track method builds
 * a Bundle of named values, either directly or through send, and hands it to sendAnalytics.
 * sendAnalytics copies every value as text, cut to 40 characters, into a fresh Bundle and logs
 * that under the event name. Many methods share one event name and differ only in parameter order
 * or key set, so the dashboard sees the event name, not which method sent it. The object also
 * holds state shared between screens: the lesson title, the plan chosen on the premium screen and
 * the plan being purchased. getPlan returns null until selectedPlan has been set, as
 * logEventPlanSelected does.
 */
package com.sydalin.garrotec.legacy.utils

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.sydalin.garrotec.GarrotecApplication
import com.sydalin.garrotec.domain.model.payment.PremiumPlan
import com.sydalin.garrotec.domain.model.payment.PremiumPlanDomain
import com.sydalin.garrotec.legacy.data.user_journey.StepDetails
import com.sydalin.garrotec.legacy.internal.LessonForLogging
import timber.log.Timber

/**
 * Helper class for Analytics library for Google Analytics and Crashlytics. The screens name one
 * event several ways (for example trackBiteSave and logBiteSave); each name sends the same event
 * with the same keys.
 */
object AnalyticsUtils {
    // Max length of each value sent to analytics
    private const val MAX_ANALYTICS_SIZE = 40

    @JvmField
    var pendingEventName: String? = null

    /**
     * Title of the lesson being practised, as the journey opened it.
     */
    @JvmField
    var lessonName: String? = null

    /**
     * Second name for lessonName with no storage of its own. Reading or writing either name gives
     * the same value, so Java code using getMLessonName/setMLessonName and code using the
     * lessonName field stay in step.
     */
    var mLessonName: String?
        get() = lessonName
        set(value) {
            // Writes straight to lessonName's field. Setting mLessonName to null therefore also
            // clears lessonName.
            lessonName = value
        }

    /**
     * The plan the user chose on the premium screen; logEventPlanSelected stores it.
     */
    lateinit var selectedPlan: PremiumPlan

    /**
     * The plan of the purchase being completed, when the purchase screen stores one.
     */
    @JvmField
    var currentPlan: PremiumPlanDomain? = null

    /**
     * Returns the object itself, so Java callers that go through getInstance() reach the same
     * single set of fields as callers that use the object directly.
     */
    val instance: AnalyticsUtils
        get() = this

    /**
     * Plain read of currentPlan. It is null until some caller assigns the field, because nothing
     * in this object sets it.
     */
    fun getCurrentPlan(): PremiumPlanDomain? = currentPlan

    /**
     * selectedPlan, or null before a plan is chosen.
     */
    @JvmStatic
    fun getPlan(): PremiumPlan? = if (this::selectedPlan.isInitialized) selectedPlan else null

    /**
     * Where the current practice was started from (deep link, course, ...).
     */
    @JvmStatic
    fun getPracticeSource(): String? = GarrotecApplication.practiceSource

    /**
     * Generic method for logging all analytics events
     *
     * @param data      [Bundle] with all required key value pairs
     * @param eventName Name of the event as displayed in analytics dashboard
     */
    @JvmStatic
    fun sendAnalytics(data: Bundle, eventName: String) {
        // Every key the caller put is visited, whatever type its value has: String, Boolean, Int
        // or a list.
        val keys = data.keySet()
        // A new Bundle is filled instead of the caller's, so the caller's values stay untouched
        // and full length. The debug line below prints those originals, not what was sent.
        val snapshot = Bundle()
        for (key in keys) {
            // Kotlin's toString on a nullable value gives the text "null" for a missing value. A
            // key put with a null value is therefore sent as "null" rather than dropped. Booleans
            // become "true"/"false" and lists become "[a, b]".
            var message = data[key].toString()
            // Keeps at most the first 40 characters. A 55-character title is sent as its first 40
            // characters, and a 12-character one is sent whole. The end index never exceeds the
            // length, so substring cannot throw.
            message =
                message.substring(0, if (message.length > MAX_ANALYTICS_SIZE) MAX_ANALYTICS_SIZE else message.length)
            // Every value reaches analytics as a string, even ones the caller put with putInt or
            // putBoolean.
            snapshot.putString(key, message)
        }
        GarrotecApplication.crashlytics
        // The !! throws NullPointerException if the analytics instance has not been set yet. In
        // that case nothing is logged and the debug line below is not reached.
        GarrotecApplication.analytics!!.logEvent(eventName, snapshot)
        // Logged at DEBUG priority. ReleaseTree's isLoggable rejects DEBUG, so wherever that tree
        // is the one planted, this line is not written.
        Timber.d("SEND_ANALYTICS :=> ORIGINAL: %s \n BUNDLE: %s", eventName, data)
    }

    /**
     * Sends eventName with each value as text.
     */
    private fun send(eventName: String, vararg params: Pair<String, Any?>) {
        // Builds the Bundle that sendAnalytics expects, so the short one-line methods below get
        // the same text conversion and 40-character cut as hand-built bundles.
        val data = Bundle()
        // Pairs are put in the order given. If a key were repeated, the later put would replace
        // the earlier value.
        for ((key, value) in params) {
            // A null value is put as a null String. sendAnalytics then turns it into the text
            // "null", so the key is still present in the event.
            data.putString(key, value?.toString())
        }
        // With no params the Bundle stays empty and the event is sent with no values, as
        // session_started and session_resumed are.
        sendAnalytics(data, eventName)
    }

    /**
     * This overload takes a prepared Bundle and forwards it unchanged. The single-String overload
     * below sends get_premium_clicked instead. Kotlin picks between them by argument type.
     */
    @JvmStatic
    fun logEvent(data: Bundle, eventName: String) = sendAnalytics(data, eventName)

    /**
     * The one-text form names where the premium screen was opened from.
     */
    @JvmStatic
    fun logEvent(origin: String?) = gotoGarrotecPremiumScreen(origin)

    /**
     * The value is passed through as given. It is not converted or cut to 40 characters as event
     * values are.
     */
    @JvmStatic
    fun setUserProperty(key: String, value: String?) {
        // This is the only call here that does not go through sendAnalytics, so the 40-character
        // limit does not apply.
        GarrotecApplication.analytics.setUserProperty(key, value)
    }

    /**
     * The first open of the app after install, with the install campaign; values that are absent
     * are left out.
     */
    @JvmStatic
    fun firstSessionEvent(utmMedium: String?, utmSource: String?, utmCampaign: String?) {
        // Only non-null values are put. A missing campaign value is left out of the event instead
        // of being sent as "null", unlike in send.
        val data = Bundle()
        if (utmMedium != null) data.putString("utm_medium", utmMedium)
        if (utmSource != null) data.putString("utm_source", utmSource)
        if (utmCampaign != null) data.putString("utm_campaign", utmCampaign)
        // If all three values are null, the event is sent with an empty Bundle. Each present value
        // is still cut to 40 characters.
        sendAnalytics(data, "splash_screen_opened")
    }

    /**
     * No parameters, so the event carries no values.
     */
    @JvmStatic
    fun resumeSession() = send("session_resumed")

    /**
     * Same as resumeSession apart from the event name.
     */
    @JvmStatic
    fun startSession() = send("session_started")

    /**
     * Stores the chosen plan for the purchase events that follow.
     */
    @JvmStatic
    fun logEventPlanSelected(plan: PremiumPlan) {
        // Stored before sending so that getPlan returns this plan from now on, even if sending
        // fails afterwards because analytics is unset.
        selectedPlan = plan
        // A null planTitle or uid arrives as "null" through send.
        send("plan_selected", "plan_name" to plan.planTitle, "plan_id" to plan.uid)
    }

    /**
     * Sends the same keys as plan_selected but does not store the plan, so getPlan is unaffected.
     */
    @JvmStatic
    fun logPremiumPlan(plan: PremiumPlan) = send("premium_plan_shown", "plan_name" to plan.planTitle, "plan_id" to plan.uid)

    /**
     * score is read from the Intent's extras. If the Intent has no extras or no "score" entry, it
     * is sent as "null". lesson_position and attempt_count are sent as their text form.
     */
    @JvmStatic
    fun logLessonFinished(stepDetails: StepDetails, intent: Intent, lesson: LessonForLogging) = send(
        "lesson_finished",
        "step_title" to stepDetails.title,
        "journey_id" to stepDetails.journeyId,
        "lesson_id" to lesson.lessonId,
        "lesson_title" to lesson.lessonTitle,
        "lesson_position" to lesson.position,
        "attempt_count" to lesson.attemptCount,
        "score" to intent.extras?.get("score")
    )

    /**
     * A practice setting switched on or off, sent as the lesson audio track toggle.
     */
    @JvmStatic
    fun logSettingToggle(toggledOption: String?, toggledState: Boolean?) = logLessonAudioTrackToggled(toggledOption, toggledState)

    /**
     * Same behaviour as logSettingToggle. Both send lesson_audio_track_toggled.
     */
    @JvmStatic
    fun logSettingToggled(toggledOption: String?, toggledState: Boolean?) = logLessonAudioTrackToggled(toggledOption, toggledState)

    /**
     * The practice screen closed from the given place.
     */
    @JvmStatic
    fun logRecentSearchClicked(term: String?) = send("recent_search_clicked", "title" to term)

    /**
     * This overload sends only origin. The three-argument logPracticeExit sends the same
     * practice_exit event with practice_percent, status and lesson_id instead.
     */
    @JvmStatic
    fun logPracticeExit(origin: String?) = send("practice_exit", "origin" to origin)

    /**
     * A missing metric is sent as "na", so every key is present.
     */
    @JvmStatic
    fun logVoiceResumeShown(
        breathControl: Any?,
        breathCapacity: Any?,
        octaves: Any?,
        voiceAgility: Any?,
        pitch: Any?,
        pitchAccuracy: Any?,
        screenName: String?
    ) = send(
        "voice_resume_shown",
        "breath_control" to (breathControl ?: "na"),
        "breath_capacity" to (breathCapacity ?: "na"),
        "vocal_range" to (octaves ?: "na"),
        "voice_agility" to (voiceAgility ?: "na"),
        "natural_speaking_pitch" to (pitch ?: "na"),
        "pitch_accuracy" to (pitchAccuracy ?: "na"),
        "voice_metric_origin" to screenName
    )

    /**
     * No values, only the event name.
     */
    @JvmStatic
    fun logAddSongClicked() = send("add_song_clicked")

    /**
     * course may be any object; its toString text, cut to 40 characters, is what gets sent.
     */
    @JvmStatic
    fun logAddSongFailed(course: Any?, errorMessage: String?) = send("add_song_failed", "course" to course, "error_message" to errorMessage)

    @JvmStatic
    fun logAddSongScreenOpened(launchedFrom: String?) = send("add_song_screen_opened", "launched_from" to launchedFrom)

    @JvmStatic
    fun logAddSongSuccess() = send("add_song_success")

    @JvmStatic
    fun logAddedToFavourites(contentType: String?, title: String?) = send("added_to_favourites", "content_type" to contentType, "title" to title)

    @JvmStatic
    fun logAge(age: Any?) = send("age_selected", "age" to age)

    /**
     * The method name and the event name differ. Dashboards list it as breath_monitor_opened.
     */
    @JvmStatic
    fun logAlraVanOpened() = send("breath_monitor_opened")

    @JvmStatic
    fun logAppLanguage(language: String?) = send("app_language_selected", "language_selected" to language)

    @JvmStatic
    fun logArtistBiteClick(videoTitle: String?, videoId: String?, artistName: String?, artistId: String?, isPractiseable: Any?, category: String?) = send("artist_bite_clicked", "video_title" to videoTitle, "video_id" to videoId, "artist_name" to artistName, "artist_id" to artistId, "is_practiseable" to isPractiseable, "category" to category)

    /**
     * change_type is fixed to "auto". logManualSegmentChange sends the same event with "manual",
     * which tells the two apart.
     */
    @JvmStatic
    fun logAutoSegmentChange(segmentTitle: String?) = send("segment_changed", "segment_title" to segmentTitle, "change_type" to "auto")

    @JvmStatic
    fun logManualSegmentChange(segmentTitle: String?) = send("segment_changed", "segment_title" to segmentTitle, "change_type" to "manual")

    @JvmStatic
    fun logBannerAudioStopped(title: String?, position: Any?) = send("banner_audio_stopped", "title" to title, "position" to position)

    @JvmStatic
    fun logBannerClicked(title: String?, actionType: String?, action: String?, type: String?, notificationType: String?) = send("banner_clicked", "title" to title, "action_type" to actionType, "action" to action, "type" to type, "notification_type" to notificationType)

    @JvmStatic
    fun logBannerMediaPlayed(title: String?, bannerType: String?) = send("banner_media_played", "title" to title, "banner_type" to bannerType)

    /**
     * logBiteSave and trackBiteSave send identical bite_saved events with identical keys, so
     * either may be called.
     */
    @JvmStatic
    fun logBiteSave(videoTitle: String?, videoId: String?, artistName: String?, artistId: String?, isPractiseable: Any?, category: String?) = send("bite_saved", "video_title" to videoTitle, "video_id" to videoId, "artist_name" to artistName, "artist_id" to artistId, "is_practiseable" to isPractiseable, "category" to category)

    @JvmStatic
    fun trackBiteSave(videoTitle: String?, videoId: String?, artistName: String?, artistId: String?, isPractiseable: Any?, category: String?) = send("bite_saved", "video_title" to videoTitle, "video_id" to videoId, "artist_name" to artistName, "artist_id" to artistId, "is_practiseable" to isPractiseable, "category" to category)

    @JvmStatic
    fun logBiteShare(videoTitle: String?, videoId: String?, artistName: String?, artistId: String?, isPractiseable: Any?, category: String?) = send("bite_shared", "video_title" to videoTitle, "video_id" to videoId, "artist_name" to artistName, "artist_id" to artistId, "is_practiseable" to isPractiseable, "category" to category)

    @JvmStatic
    fun trackBiteShare(videoTitle: String?, videoId: String?, artistName: String?, artistId: String?, isPractiseable: Any?, category: String?) = send("bite_shared", "video_title" to videoTitle, "video_id" to videoId, "artist_name" to artistName, "artist_id" to artistId, "is_practiseable" to isPractiseable, "category" to category)

    @JvmStatic
    fun logBiteUnlike(videoTitle: String?, videoId: String?, artistName: String?, artistId: String?, isPractiseable: Any?, category: String?) = send("bite_unliked", "video_title" to videoTitle, "video_id" to videoId, "artist_name" to artistName, "artist_id" to artistId, "is_practiseable" to isPractiseable, "category" to category)

    @JvmStatic
    fun trackBiteUnlike(videoTitle: String?, videoId: String?, artistName: String?, artistId: String?, isPractiseable: Any?, category: String?) = send("bite_unliked", "video_title" to videoTitle, "video_id" to videoId, "artist_name" to artistName, "artist_id" to artistId, "is_practiseable" to isPractiseable, "category" to category)

    @JvmStatic
    fun trackBiteVideoClick(videoTitle: String?, videoId: String?, artistName: String?, artistId: String?, isPractiseable: Any?, category: String?) = send("bite_video_clicked", "video_title" to videoTitle, "video_id" to videoId, "artist_name" to artistName, "artist_id" to artistId, "is_practiseable" to isPractiseable, "category" to category)

    @JvmStatic
    fun trackBiteView(videoTitle: String?, videoId: String?, artistName: String?, artistId: String?, isPractiseable: Any?, category: String?) = send("bite_viewed", "video_title" to videoTitle, "video_id" to videoId, "artist_name" to artistName, "artist_id" to artistId, "is_practiseable" to isPractiseable, "category" to category)

    /**
     * Sends bite_viewed with genre, level and is_saved. trackBiteView sends the same event name
     * with artist and category keys instead, so the two produce different key sets under one
     * event.
     */
    @JvmStatic
    fun logBiteViewed(videoName: String?, videoId: String?, videoGenre: String?, videoLevel: String?, isVideoSaved: Any?) = send("bite_viewed", "video_title" to videoName, "video_id" to videoId, "genre" to videoGenre, "level" to videoLevel, "is_saved" to isVideoSaved)

    /**
     * direction is fixed to "back". logBiteSwipeForward differs only in sending "forward".
     */
    @JvmStatic
    fun logBiteSwipeBack(percentViewed: Any?, secondsViewed: Any?, biteName: String?, biteId: String?, artistName: String?, artistId: String?, isArtistBite: Any?, categoryOfBite: String?) = send("bite_swiped", "percent_viewed" to percentViewed, "seconds_viewed" to secondsViewed, "video_title" to biteName, "video_id" to biteId, "artist_name" to artistName, "artist_id" to artistId, "is_practiseable" to isArtistBite, "category" to categoryOfBite, "direction" to "back")

    @JvmStatic
    fun logBiteSwipeForward(percentViewed: Any?, secondsViewed: Any?, biteName: String?, biteId: String?, artistName: String?, artistId: String?, isArtistBite: Any?, categoryOfBite: String?) = send("bite_swiped", "percent_viewed" to percentViewed, "seconds_viewed" to secondsViewed, "video_title" to biteName, "video_id" to biteId, "artist_name" to artistName, "artist_id" to artistId, "is_practiseable" to isArtistBite, "category" to categoryOfBite, "direction" to "forward")

    /**
     * Sends the same keys as logBiteSwipeBack, with direction fixed to "back".
     */
    @JvmStatic
    fun trackBitePrevious(videoDuration: Any?, playbackPosition: Any?, videoTitle: String?, videoId: String?, artistName: String?, artistId: String?, isPractiseable: Any?, category: String?) = send("bite_swiped", "percent_viewed" to videoDuration, "seconds_viewed" to playbackPosition, "video_title" to videoTitle, "video_id" to videoId, "artist_name" to artistName, "artist_id" to artistId, "is_practiseable" to isPractiseable, "category" to category, "direction" to "back")

    /**
     * Sends the same keys as logBiteSwipeForward, with direction fixed to "forward".
     */
    @JvmStatic
    fun trackBiteNext(videoDuration: Any?, playbackPosition: Any?, videoTitle: String?, videoId: String?, artistName: String?, artistId: String?, isPractiseable: Any?, category: String?) = send("bite_swiped", "percent_viewed" to videoDuration, "seconds_viewed" to playbackPosition, "video_title" to videoTitle, "video_id" to videoId, "artist_name" to artistName, "artist_id" to artistId, "is_practiseable" to isPractiseable, "category" to category, "direction" to "forward")

    /**
     * Sends bite_swiped with no direction, category or viewing keys, unlike the other bite_swiped
     * methods.
     */
    @JvmStatic
    fun trackBiteSwipe(videoTitle: String?, videoId: String?, artistName: String?, artistId: String?, isPractiseable: Any?) = send("bite_swiped", "video_title" to videoTitle, "video_id" to videoId, "artist_name" to artistName, "artist_id" to artistId, "is_practiseable" to isPractiseable)

    @JvmStatic
    fun logSingNowClick(percentViewed: Any?, secondsViewed: Any?, biteName: String?, biteId: String?, artistName: String?, artistId: String?) = send("bite_sing_now_clicked", "percent_viewed" to percentViewed, "seconds_viewed" to secondsViewed, "video_title" to biteName, "video_id" to biteId, "artist_name" to artistName, "artist_id" to artistId)

    @JvmStatic
    fun trackSingNowClick(videoDuration: Any?, playbackPosition: Any?, videoTitle: String?, videoId: String?, artistName: String?, artistId: String?) = send("bite_sing_now_clicked", "percent_viewed" to videoDuration, "seconds_viewed" to playbackPosition, "video_title" to videoTitle, "video_id" to videoId, "artist_name" to artistName, "artist_id" to artistId)

    /**
     * logByteVideoPaused and logByteVideoPlayed share all keys and differ only in the event name.
     */
    @JvmStatic
    fun logByteVideoPaused(progressPercent: Any?, playbackPosition: Any?, videoName: String?, videoId: String?, videoGenre: String?, videoLevel: String?, isVideoSaved: Any?) = send("bite_video_paused", "percent_viewed" to progressPercent, "seconds_viewed" to playbackPosition, "video_title" to videoName, "video_id" to videoId, "genre" to videoGenre, "level" to videoLevel, "is_saved" to isVideoSaved)

    @JvmStatic
    fun logByteVideoPlayed(progressPercent: Any?, playbackPosition: Any?, videoName: String?, videoId: String?, videoGenre: String?, videoLevel: String?, isVideoSaved: Any?) = send("bite_video_played", "percent_viewed" to progressPercent, "seconds_viewed" to playbackPosition, "video_title" to videoName, "video_id" to videoId, "genre" to videoGenre, "level" to videoLevel, "is_saved" to isVideoSaved)

    @JvmStatic
    fun logBytesPlaySource(source: String?) = send("bites_play_source", "source" to source)

    @JvmStatic
    fun logBreathScore(score: Any?) = send("breath_score", "score" to score)

    @JvmStatic
    fun logClapsViewClicked(label: String?) = send("claps_view_clicked", "label" to label)

    @JvmStatic
    fun logContinueClicked(stepName: String?, courseName: String?, journeyName: String?) = send("continue_clicked", "step_name" to stepName, "course_name" to courseName, "journey_name" to journeyName)

    @JvmStatic
    fun logCouponPlansLoaded() = send("coupon_plans_loaded")

    @JvmStatic
    fun logCourseCompletedShown(courseName: String?) = send("course_completed_shown", "course_name" to courseName)

    @JvmStatic
    fun logCourseDetailsOpened(origin: String?, courseId: String?) = send("course_details_opened", "origin" to origin, "course_id" to courseId)

    /**
     * The method name and the event name differ. Dashboards list it as vocal_range_octaves.
     */
    @JvmStatic
    fun logDalteZaOctaves(octaves: Any?) = send("vocal_range_octaves", "octaves" to octaves)

    @JvmStatic
    fun logDalteZaOpened() = send("vocal_range_detector_opened")

    /**
     * Sends origin. logRepeatCourseDeclined sends the same event with course_id in its place, so a
     * dashboard filter on one key misses the other method's events.
     */
    @JvmStatic
    fun logDontReEnrollClicked(origin: String?, courseName: String?, hasPracticePlan: Any?, isEnrolled: Any?, progress: Any?) = send("course_repeat_declined", "origin" to origin, "course_name" to courseName, "has_practice_plan" to hasPracticePlan, "is_enrolled" to isEnrolled, "progress" to progress)

    @JvmStatic
    fun logRepeatCourseDeclined(courseId: String?, courseName: String?, hasJourney: Any?, isEnrolled: Any?, progress: Any?) = send("course_repeat_declined", "course_id" to courseId, "course_name" to courseName, "has_practice_plan" to hasJourney, "is_enrolled" to isEnrolled, "progress" to progress)

    /**
     * Same split as the decline pair: this sends origin, and logRepeatCourseAccepted sends
     * course_id under the same event name.
     */
    @JvmStatic
    fun logReEnrollClicked(origin: String?, courseName: String?, hasPracticePlan: Any?, isEnrolled: Any?, progress: Any?) = send("course_repeat_accepted", "origin" to origin, "course_name" to courseName, "has_practice_plan" to hasPracticePlan, "is_enrolled" to isEnrolled, "progress" to progress)

    @JvmStatic
    fun logRepeatCourseAccepted(courseId: String?, courseName: String?, hasJourney: Any?, isEnrolled: Any?, progress: Any?) = send("course_repeat_accepted", "course_id" to courseId, "course_name" to courseName, "has_practice_plan" to hasJourney, "is_enrolled" to isEnrolled, "progress" to progress)

    @JvmStatic
    fun logRepeatCourseClicked(courseName: String?, progress: Any?) = send("course_repeat_initiated", "course_name" to courseName, "progress" to progress)

    /**
     * Sends the same key set as the purchase methods, but under the event name "charged".
     */
    @JvmStatic
    fun logEventChargedToCleverTap(planName: String?, premiumFeature: String?, planId: String?, amount: Any?, currency: String?, locale: String?, platform: String?, transactionId: String?) = send("charged", "plan_name" to planName, "premium_feature" to premiumFeature, "plan_id" to planId, "amount" to amount, "currency" to currency, "locale" to locale, "platform" to platform, "transaction_id" to transactionId)

    @JvmStatic
    fun logEventCheckoutStarted(platform: String?, planName: String?, planId: String?, currency: String?) = send("checkout_started", "platform" to platform, "plan_name" to planName, "plan_id" to planId, "currency" to currency)

    @JvmStatic
    fun trackCheckoutStarted(platform: String?, planName: String?, planId: String?, currency: String?) = send("checkout_started", "platform" to platform, "plan_name" to planName, "plan_id" to planId, "currency" to currency)

    /**
     * Same event and keys as trackCheckoutStarted, but planId comes before planName in the
     * parameter list. Swapping the arguments would put each value under the other key.
     */
    @JvmStatic
    fun trackPaymentStart(platform: String?, planId: String?, planName: String?, currency: String?) = send("checkout_started", "platform" to platform, "plan_id" to planId, "plan_name" to planName, "currency" to currency)

    @JvmStatic
    fun logEventCouponPopupOpened() = send("coupon_popup_opened")

    @JvmStatic
    fun logEventCouponSubmitted(couponCode: String?) = send("coupon_submitted", "coupon_code" to couponCode)

    @JvmStatic
    fun logEventPaymentFailed(premiumFeature: String?, errorCode: Any?, errorMessage: String?, platform: String?, planId: String?) = send("payment_failed", "premium_feature" to premiumFeature, "error_code" to errorCode, "error_message" to errorMessage, "platform" to platform, "plan_id" to planId)

    @JvmStatic
    fun trackPaymentFailed(premiumFeature: String?, errorCode: Any?, errorMessage: String?, platform: String?, planId: String?) = send("payment_failed", "premium_feature" to premiumFeature, "error_code" to errorCode, "error_message" to errorMessage, "platform" to platform, "plan_id" to planId)

    /**
     * Unlike the two methods above, this sends plan_name rather than plan_id.
     */
    @JvmStatic
    fun trackPaymentFailure(premiumFeature: String?, errorCode: Any?, errorMessage: String?, platform: String?, planName: String?) = send("payment_failed", "premium_feature" to premiumFeature, "error_code" to errorCode, "error_message" to errorMessage, "platform" to platform, "plan_name" to planName)

    @JvmStatic
    fun logSubscriptionEvent(eventValue: String?, eventAction: String?, eventLabel: String?, payementperson: String?, itemid: String?) = send("payment_failed", "premium_feature" to eventValue, "error_code" to eventAction, "error_message" to eventLabel, "platform" to payementperson, "plan_id" to itemid)

    @JvmStatic
    fun logEventPlansFetchFailed(code: Any?, message: String?) = send("plans_fetch_failed", "error_code" to code, "error_message" to message)

    @JvmStatic
    fun logPlansLoadError(code: Any?, message: String?) = send("plans_fetch_failed", "error_code" to code, "error_message" to message)

    @JvmStatic
    fun logEventPlansShown() = send("plans_shown")

    @JvmStatic
    fun logPlansShown() = send("plans_shown")

    /**
     * logEventSubscriptionPurchased, trackPurchase, trackPurchaseConversion and logPurchase take
     * the same parameters in the same order and send identical purchase events.
     */
    @JvmStatic
    fun logEventSubscriptionPurchased(planName: String?, premiumFeature: String?, planId: String?, amount: Any?, currency: String?, locale: String?, platform: String?, transactionId: String?) = send("purchase", "plan_name" to planName, "premium_feature" to premiumFeature, "plan_id" to planId, "amount" to amount, "currency" to currency, "locale" to locale, "platform" to platform, "transaction_id" to transactionId)

    @JvmStatic
    fun trackPurchase(planName: String?, premiumFeature: String?, planId: String?, amount: Any?, currency: String?, locale: String?, platform: String?, transactionId: String?) = send("purchase", "plan_name" to planName, "premium_feature" to premiumFeature, "plan_id" to planId, "amount" to amount, "currency" to currency, "locale" to locale, "platform" to platform, "transaction_id" to transactionId)

    @JvmStatic
    fun trackPurchaseConversion(planName: String?, premiumFeature: String?, planId: String?, amount: Any?, currency: String?, locale: String?, platform: String?, transactionId: String?) = send("purchase", "plan_name" to planName, "premium_feature" to premiumFeature, "plan_id" to planId, "amount" to amount, "currency" to currency, "locale" to locale, "platform" to platform, "transaction_id" to transactionId)

    @JvmStatic
    fun logPurchase(planName: String?, premiumFeature: String?, planId: String?, amount: Any?, currency: String?, locale: String?, platform: String?, transactionId: String?) = send("purchase", "plan_name" to planName, "premium_feature" to premiumFeature, "plan_id" to planId, "amount" to amount, "currency" to currency, "locale" to locale, "platform" to platform, "transaction_id" to transactionId)

    /**
     * Also sends purchase, but with coupon in place of transaction_id. Its parameter order starts
     * with planId, then paymentType under premium_feature, then planName.
     */
    @JvmStatic
    fun trackPaymentSuccess(planId: String?, paymentType: String?, planName: String?, amount: Any?, currency: String?, locale: String?, platform: String?, coupon: String?) = send("purchase", "plan_id" to planId, "premium_feature" to paymentType, "plan_name" to planName, "amount" to amount, "currency" to currency, "locale" to locale, "platform" to platform, "coupon" to coupon)

    @JvmStatic
    fun logForgotPasswordClicked() = send("forgot_password_clicked")

    @JvmStatic
    fun logGalveLorClicked(origin: String?) = send("galvelor_clicked", "origin" to origin)

    @JvmStatic
    fun logGenreSelected(genre: String?) = send("primary_genre_given", "genre" to genre)

    @JvmStatic
    fun trackPrimaryGenreSelected(genre: String?) = send("primary_genre_given", "genre" to genre)

    @JvmStatic
    fun logGetPremiumClicked(origin: String?) = send("get_premium_clicked", "origin" to origin)

    @JvmStatic
    fun trackPremiumClick(origin: String?) = send("get_premium_clicked", "origin" to origin)

    /**
     * Sends the same get_premium_clicked event as logGetPremiumClicked and trackPremiumClick. The
     * single-String logEvent overload also ends here.
     */
    @JvmStatic
    fun gotoGarrotecPremiumScreen(origin: String?) = send("get_premium_clicked", "origin" to origin)

    @JvmStatic
    fun logHomeScreenViewed() = send("home_screen_viewed")

    @JvmStatic
    fun logInvalidOtp() = send("invalid_otp")

    @JvmStatic
    fun logLessonOpened(lessonName: String?) = send("lesson_opened", "lesson_name" to lessonName)

    @JvmStatic
    fun logLessonSource(source: String?) = send("lesson_source", "source" to source)

    /**
     * Parameter order is course then step, the reverse of logStepLevelUp and
     * logStepLevelUpClicked. The keys are the same, so callers must match the order of the method
     * they call.
     */
    @JvmStatic
    fun logLevelUp(courseTitle: String?, stepTitle: String?, position: Any?) = send("step_level_up", "course_name" to courseTitle, "step_name" to stepTitle, "position" to position)

    @JvmStatic
    fun logStepLevelUp(stepName: String?, courseName: String?, position: Any?) = send("step_level_up", "step_name" to stepName, "course_name" to courseName, "position" to position)

    @JvmStatic
    fun logStepLevelUpClicked(stepName: String?, courseName: String?, position: Any?) = send("step_level_up", "step_name" to stepName, "course_name" to courseName, "position" to position)

    /**
     * lesson_count takes any object and sends its text form.
     */
    @JvmStatic
    fun logStepCompleted(courseTitle: String?, stepTitle: String?, lessonCount: Any?) = send("step_completed", "course_name" to courseTitle, "step_name" to stepTitle, "lesson_count" to lessonCount)

    /**
     * logStepRepeated and logStepRepeatClicked send identical events.
     */
    @JvmStatic
    fun logStepRepeated(stepName: String?, courseName: String?, position: Any?) = send("step_repeat_clicked", "step_name" to stepName, "course_name" to courseName, "position" to position)

    @JvmStatic
    fun logStepRepeatClicked(stepName: String?, courseName: String?, position: Any?) = send("step_repeat_clicked", "step_name" to stepName, "course_name" to courseName, "position" to position)

    /**
     * logStepStarted and logStepStartClicked send identical events.
     */
    @JvmStatic
    fun logStepStarted(stepName: String?, courseName: String?, position: Any?) = send("step_start_clicked", "step_name" to stepName, "course_name" to courseName, "position" to position)

    @JvmStatic
    fun logStepStartClicked(stepName: String?, courseName: String?, position: Any?) = send("step_start_clicked", "step_name" to stepName, "course_name" to courseName, "position" to position)

    /**
     * logMilestoneChanged and logMilestoneUnlocked send identical milestone_unlocked events.
     */
    @JvmStatic
    fun logMilestoneChanged(stepName: String?, courseName: String?, position: Any?) = send("milestone_unlocked", "step_name" to stepName, "course_name" to courseName, "position" to position)

    @JvmStatic
    fun logMilestoneUnlocked(stepName: String?, courseName: String?, position: Any?) = send("milestone_unlocked", "step_name" to stepName, "course_name" to courseName, "position" to position)

    @JvmStatic
    fun logLiveClassBooked(bookingId: Any?) = send("live_class_booked", "booking_id" to bookingId)

    @JvmStatic
    fun trackLiveClass(thumbnail: String?, description: String?) = send("live_class_clicked", "thumbnail" to thumbnail, "description" to description)

    @JvmStatic
    fun logLoginError(errorMessage: String?, errorCode: String?) = send("login_error", "error_message" to errorMessage, "error_code" to errorCode)

    /**
     * The method name says clicked, but the event is sent as login_started.
     */
    @JvmStatic
    fun logLoginMethodClicked(loginMethod: String?, userLocale: String?) = send("login_started", "login_method" to loginMethod, "user_locale" to userLocale)

    @JvmStatic
    fun logLoginSuccess(userLocale: String?) = send("login_success", "user_locale" to userLocale)

    @JvmStatic
    fun logSignInScreenEvent() = send("sign_in_screen_opened")

    @JvmStatic
    fun logMeTabActivitySelected() = send("me_tab_activity_selected")

    @JvmStatic
    fun logMeTabProfileSelected() = send("me_tab_profile_selected")

    /**
     * logMentorButtonClicked and logMentorClicked send identical events.
     */
    @JvmStatic
    fun logMentorButtonClicked() = send("mentor_clicked")

    @JvmStatic
    fun logMentorClicked() = send("mentor_clicked")

    @JvmStatic
    fun logModuleId(moduleId: String?) = send("lesson_module", "module_id" to moduleId)

    @JvmStatic
    fun logMusicInterestSubmitted(interestId: String?, interestName: String?) = send("music_interest_submitted", "interest_id" to interestId, "interest_name" to interestName)

    @JvmStatic
    fun logNoSearchResults(searchWord: String?) = send("no_search_results", "search_word" to searchWord)

    @JvmStatic
    fun logNornelinClicked() = send("nornelin_clicked")

    @JvmStatic
    fun logObnoRaPeriodSelected(period: String?) = send("obnora_period_selected", "period" to period)

    @JvmStatic
    fun logOtpResendClicked(resendCount: Any?) = send("otp_resend_clicked", "resend_count" to resendCount)

    @JvmStatic
    fun logPopularSearchClicked(title: String?, searchOrigin: String?) = send("popular_search_clicked", "title" to title, "search_origin" to searchOrigin)

    /**
     * Shares practice_exit with the one-argument overload but sends a different key set.
     * logPracticeTerminated below sends exactly these keys.
     */
    @JvmStatic
    fun logPracticeExit(practicePercent: Any?, status: String?, lessonId: String?) = send("practice_exit", "practice_percent" to practicePercent, "status" to status, "lesson_id" to lessonId)

    @JvmStatic
    fun logPracticeTerminated(practicePercent: Any?, status: String?, lessonId: String?) = send("practice_exit", "practice_percent" to practicePercent, "status" to status, "lesson_id" to lessonId)

    /**
     * from and to are Ints, so they arrive as their decimal text, for example "3" and "7".
     */
    @JvmStatic
    fun logVolumeChange(volumeName: String?, screen: String?, from: Int, to: Int) = send("volume_changed", "volume_name" to volumeName, "screen" to screen, "from" to from, "to" to to)

    @JvmStatic
    fun logPracticeModeChange(previousMode: String?, newMode: String?) = send("practice_mode_changed", "previous_mode" to previousMode, "new_mode" to newMode)

    @JvmStatic
    fun logPracticeScore(score: Any?, status: String?, lessonId: String?) = send("practice_score", "score" to score, "status" to status, "lesson_id" to lessonId)

    @JvmStatic
    fun logPracticeScreenOpened() = send("practice_screen_opened")

    /**
     * Shares the free_style_record_start event with logFreeStyleRecordStart. Here each value is
     * sent through send as text, and headphones is sent as its own toString rather than
     * "yes"/"no".
     */
    @JvmStatic
    fun logPracticeStarted(musicTracks: Any?, nornelinVolume: Any?, metronomeVolume: Any?, shruti: String?, headphones: Any?) = send("free_style_record_start", "music_track_selected" to musicTracks, "nornelin_volume" to nornelinVolume, "metronome_volume" to metronomeVolume, "shruthi_selected" to shruti, "headphones_connected" to headphones)

    @JvmStatic
    fun logProfileClicked() = send("profile_clicked")

    @JvmStatic
    fun logQuickWarmupClicked() = send("quick_warmup_clicked")

    @JvmStatic
    fun logQuizOpened(title: String?, courseName: String?) = send("quiz_opened", "title" to title, "course_name" to courseName)

    @JvmStatic
    fun logQuizStarted(title: String?, courseName: String?) = send("quiz_started", "title" to title, "course_name" to courseName)

    @JvmStatic
    fun logSearchBackPressed() = send("search_back_pressed")

    @JvmStatic
    fun logSearchCleared() = send("search_cleared")

    /**
     * logSearchClicked, logSearchOpened and logSearchScreenOpened send identical search_opened
     * events.
     */
    @JvmStatic
    fun logSearchClicked(origin: String?) = send("search_opened", "origin" to origin)

    @JvmStatic
    fun logSearchOpened(origin: String?) = send("search_opened", "origin" to origin)

    @JvmStatic
    fun logSearchScreenOpened(origin: String?) = send("search_opened", "origin" to origin)

    @JvmStatic
    fun logSearchResultSelected(resultType: String?, resultId: String?, title: String?) = send("search_result_selected", "result_type" to resultType, "result_id" to resultId, "title" to title)

    @JvmStatic
    fun logSearchResultsShown() = send("search_results_shown")

    @JvmStatic
    fun logSuggestionClicked(suggestion: String?) = send("search_suggestion_clicked", "suggestion" to suggestion)

    @JvmStatic
    fun trackSearchViewAll(resultType: String?, searchWord: String?) = send("search_view_all_clicked", "result_type" to resultType, "search_word" to searchWord)

    @JvmStatic
    fun logSeeAllClicked(title: String?, contentType: String?) = send("see_all_clicked", "title" to title, "content_type" to contentType)

    @JvmStatic
    fun logSelectedLanguages(languages: String?) = send("mentor_languages_selected", "languages" to languages)

    @JvmStatic
    fun logSettingsClicked() = send("settings_clicked")

    @JvmStatic
    fun logShareClicked(contentType: String?, title: String?) = send("share_clicked", "content_type" to contentType, "title" to title)

    /**
     * Only shrutiId is sent. The event name is shruti_changed.
     */
    @JvmStatic
    fun logShrutiSelected(context: Context?, shrutiId: String?) = send("shruti_changed", "shruti" to shrutiId)

    /**
     * Sends user_id, country and gender. context is not put in the event.
     */
    @JvmStatic
    fun logShrutiDetected(context: Context?, userId: String?, country: String?, gender: String?) = send("shruti_detected", "user_id" to userId, "country" to country, "gender" to gender)

    @JvmStatic
    fun logSingleChallengeAttempt(challengeName: String?, challengeCode: String?, attemptsLeft: Any?, challengeLevel: Any?) = send("single_challenge_attempt", "challenge_name" to challengeName, "challenge_code" to challengeCode, "attempts_left" to attemptsLeft, "challenge_level" to challengeLevel)

    @JvmStatic
    fun reportSingleChallengeStartClickEvent(challengeName: String?, challengeCode: String?, challengeLevel: Any?) = send("single_challenge_started", "challenge_name" to challengeName, "challenge_code" to challengeCode, "challenge_level" to challengeLevel)

    @JvmStatic
    fun logChallengeVideoStopped(challengeCode: String?, challengeName: String?, watchDuration: Any?, watchPercentage: Any?) = send("single_challenge_video_stopped", "challenge_code" to challengeCode, "challenge_name" to challengeName, "watch_duration" to watchDuration, "watch_percentage" to watchPercentage)

    @JvmStatic
    fun logSupportContact(channel: String?) = send("help_support_messaged", "channel" to channel)

    @JvmStatic
    fun logHelpSupportOpened(origin: String?) = send("help_support_opened", "origin" to origin)

    @JvmStatic
    fun logGettingStartedClicked(optionSelected: String?) = send("getting_started_clicked", "option_selected" to optionSelected)

    @JvmStatic
    fun logSurveyMotive(motive: String?) = send("survey_motive_selected", "motive" to motive)

    @JvmStatic
    fun logVoiceMetricClicked(metricName: String?, value: Any?, screenName: String?) = send("voice_metric_clicked", "metric_name" to metricName, "metric_value" to value, "voice_metric_origin" to screenName)

    @JvmStatic
    fun logVoiceToggled() = send("lesson_toggled_own_voice_display")

    /**
     * lessonTitle is sent under "title" and courseName under "collection", matching the keys of
     * the checklist and feedback events.
     */
    @JvmStatic
    fun logYoutubeLessonWatched(lessonTitle: String?, lessonUrl: String?, lastPosition: Any?, courseName: String?) = send("video_watched", "title" to lessonTitle, "video_url" to lessonUrl, "last_position" to lastPosition, "collection" to courseName)

    @JvmStatic
    fun trackAgeCategory(ageCategory: String?) = send("age_category_selected", "age_category" to ageCategory)

    @JvmStatic
    fun trackGender(gender: String?) = send("gender_selected", "gender" to gender)

    @JvmStatic
    fun trackDownloadStarted() = send("lesson_download_started")

    /**
     * Sends data to analytics when user closes a lesson checklist
     */
    @JvmStatic
    fun logChecklistClosed(type: String?, typeId: String?, isCompleted: Boolean) {
        // Built by hand rather than through send, because is_completed is put as a Boolean.
        // sendAnalytics still turns it into "true" or "false".
        val data = Bundle()
        data.putString("checklist_title", type)
        data.putBoolean("is_completed", isCompleted)
        // typeId goes under "collection", not under a key named for the id.
        data.putString("collection", typeId)
        // A null type or typeId arrives as "null".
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
        // Every value here is a String, so a null one is sent as "null".
        val data = Bundle()
        data.putString("action", action)
        data.putString("content_type", contentType)
        data.putString("title", title)
        data.putString("collection", collection)
        // Each of the four values is cut to 40 characters like any other event value.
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
        // headphones is not nullable, so it always maps to exactly "yes" or "no".
        val headphonesConnected = if (headphones) "yes" else "no"
        val data = Bundle()
        // The list is sent as its text form, for example "[track1, track2]", and cut to 40
        // characters. A null list is sent as "null".
        data.putStringArrayList("music_track_selected", musicTracks)
        // nornelin and metronome must be non-null. A null throws here, before anything is sent.
        data.putInt("nornelin_volume", nornelin!!)
        data.putInt("metronome_volume", metronome!!)
        data.putString("shruthi_selected", shruthi)
        data.putString("headphones_connected", headphonesConnected)
        // The two volumes are put as Ints but sent as digits, like every value that passes through
        // sendAnalytics.
        sendAnalytics(data, "free_style_record_start")
    }

    /**
     * Sends data to analytics when a lesson audio track is toggled
     */
    @JvmStatic
    fun logLessonAudioTrackToggled(toggledOption: String?, toggledState: Boolean?) {
        // Bundle built directly; logSettingToggle and logSettingToggled both arrive here.
        val data = Bundle()
        data.putString("toggled_option", toggledOption)
        // toString on a null Boolean gives "null", so an unknown state is sent as "null" rather
        // than left out.
        data.putString("toggled_state", toggledState.toString())
        // toggled_option is cut to 40 characters. toggled_state is always at most 5 characters.
        sendAnalytics(data, "lesson_audio_track_toggled")
    }

    /**
     * Sends data to analytics when a tooltip is dismissed
     */
    @JvmStatic
    fun logTooltipDismissed(wasClosedByButton: Boolean) {
        // The only value is a Boolean, sent as "true" or "false".
        val data = Bundle()
        data.putBoolean("was_closed_by_button", wasClosedByButton)
        // Sent even when wasClosedByButton is false, so dismissals made without the button are
        // counted too.
        sendAnalytics(data, "tooltip_dismissed")
    }

    /**
     * Sends data to analytics when user clicks a button on the tooltip
     */
    @JvmStatic
    fun logTooltipInteracted(clickedButtonName: String?) {
        // A null button name arrives as "null".
        val data = Bundle()
        data.putString("clicked_button_name", clickedButtonName)
        // Names longer than 40 characters are cut.
        sendAnalytics(data, "tooltip_interacted")
    }

    /**
     * Sends data to analytics when a tooltip is shown
     */
    @JvmStatic
    fun logTooltipShown(tooltipName: String?, shownScreenName: String?) {
        // Both names are Strings. Either one may be null and arrives as "null".
        val data = Bundle()
        data.putString("tooltip_name", tooltipName)
        data.putString("shown_screen_name", shownScreenName)
        // tooltip_shown, tooltip_interacted and tooltip_dismissed are separate events and are not
        // linked by any shared key.
        sendAnalytics(data, "tooltip_shown")
    }
}
