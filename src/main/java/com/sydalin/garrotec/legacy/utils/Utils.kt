package com.sydalin.garrotec.legacy.utils

import android.annotation.SuppressLint
import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.ApplicationInfo
import android.bluetooth.BluetoothA2dp
import android.bluetooth.BluetoothDevice
import android.media.AudioDeviceInfo
import android.media.AudioManager
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.Uri
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.util.Patterns
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.PopupWindow
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.source.MediaSource
import com.google.android.exoplayer2.source.ProgressiveMediaSource
import com.google.android.exoplayer2.upstream.DefaultDataSource
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource
import com.google.android.material.snackbar.Snackbar
import com.google.android.play.core.review.ReviewManagerFactory
import com.sydalin.garrotec.GarrotecApplication
import com.sydalin.garrotec.R
import com.sydalin.garrotec.domain.common.extensions.DateUtils
import com.sydalin.garrotec.legacy.activities.user.AskEmailActivity
import com.sydalin.garrotec.legacy.activities.user_journey.SelectGenderActivity
import com.sydalin.garrotec.legacy.data.AppDataRepositoryImpl
import com.sydalin.garrotec.legacy.data.CourseDataRepository
import com.sydalin.garrotec.legacy.data.FirebaseUserAuth
import com.sydalin.garrotec.legacy.data.PaymentApiImplDeprecated
import com.sydalin.garrotec.legacy.data.RemoteConfigRepoImpl
import com.sydalin.garrotec.legacy.data.api.PaymentApiDeprecated
import com.sydalin.garrotec.legacy.data.retrofit.models.contentlock.GetUserSubscriptionResponse
import com.sydalin.garrotec.legacy.data.user_journey.StepDetails
import com.sydalin.garrotec.legacy.internal.LessonForLogging
import com.sydalin.garrotec.legacy.internal.Shruti
import com.sydalin.garrotec.legacy.payment.PaymentStateActivity.ContentLockPaymentSuccessCallback
import com.sydalin.garrotec.legacy.quizzes.quizactivity.QuizActivty
import com.sydalin.garrotec.legacy.userjourney.UserJourneyPractiseExerciseModel
import com.sydalin.garrotec.legacy.userjourney.UserJourneyStepLogicHandler
import com.sydalin.garrotec.legacy.userjourney.UserJourneyStepTransitionModel
import com.sydalin.garrotec.legacy.youtubelesson.YoutubeLessonActivity
import com.sydalin.garrotec.ui.features.MainTabbedActivity
import com.sydalin.garrotec.ui.features.courses.adapters.ModuleDataRow
import com.sydalin.garrotec.ui.features.learning_singing_survey.SurveyActivity
import com.sydalin.garrotec.ui.features.mentor.chat.ChatActivity
import com.sydalin.garrotec.ui.features.music_interest_selection.AppLanguageSelectionActivity
import com.sydalin.garrotec.ui.features.music_interest_selection.MusicInterestSelectionActivity
import com.sydalin.garrotec.ui.features.onboarding.AskNameActivity
import com.sydalin.garrotec.ui.features.payment.PaymentStateActivity.GetSubscriptionSuccessCallback
import com.sydalin.garrotec.ui.features.practice.PracticeActivity
import com.sydalin.garrotec.ui.features.practice.PracticeOnBoardingActivity
import org.json.JSONObject
import timber.log.Timber
import java.io.File
import java.io.Serializable
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.Random
import java.util.TimeZone
import java.util.concurrent.TimeUnit
import kotlin.math.abs
import kotlin.math.ln
import kotlin.math.roundToLong

/**
 * Helpers the legacy screens share: screen transitions, the intents that open lessons, quizzes
 * and onboarding steps, headphone and network state, the subscription kept in preferences, shruti
 * distances, support contact and small formatting. Several screens name one helper differently
 * (overrideSlideInTransition, applyOpenTransition, ...); each name does the same work.
 */
object Utils {

    enum class PLAYBACK_MODE {
        LISTENING, PRACTISING
    }

    interface DalteZaOctavesCallback {
        /**
         * octaves is the range between the two shrutis; messageId is 0 or a string resource
         * that explains a failure.
         */
        fun onOctavesComputed(octaves: Float, e: Exception?, messageId: Int)
    }

    private const val SUPPORT_EMAIL = "support@mail.example"
    private const val PICK_IMAGE_REQUEST = 2404

    /** Default star thresholds of an exercise: 60, 75 and 85 percent. */
    private val STAR_THRESHOLDS = doubleArrayOf(0.60, 0.75, 0.85)

    private val random = Random()

    /*
     * Screen transitions. They run right after startActivity or finish.
     */
    private fun transition(context: Context?, enterAnim: Int, exitAnim: Int) {
        (context as? Activity)?.overridePendingTransition(enterAnim, exitAnim)
    }

    /** The new screen slides in from the right. */
    @JvmStatic
    fun overrideSlideInTransition(context: Context?) = transition(context, R.anim.slide_from_right, android.R.anim.fade_out)

    @JvmStatic
    fun overrideEnterTransition(context: Context?) = overrideSlideInTransition(context)

    @JvmStatic
    fun applyOpenTransition(context: Context?) = overrideSlideInTransition(context)

    @JvmStatic
    fun applyReplaceTransition(context: Context?) = overrideSlideInTransition(context)

    @JvmStatic
    fun applySlideInTransition(context: Context?) = overrideSlideInTransition(context)

    @JvmStatic
    fun applyTransition(context: Context?) = overrideSlideInTransition(context)

    @JvmStatic
    fun afterStartActivity(context: Context?) = overrideSlideInTransition(context)

    @JvmStatic
    fun onActivityLaunched(context: Context?) = overrideSlideInTransition(context)

    @JvmStatic
    fun setActivityTransition(context: Context?) = overrideSlideInTransition(context)

    /** The closing screen slides out to the right. */
    @JvmStatic
    fun overrideExitTransition(context: Context?) = transition(context, android.R.anim.fade_in, R.anim.slide_to_right)

    @JvmStatic
    fun overrideBackTransition(context: Context?) = overrideExitTransition(context)

    @JvmStatic
    fun applyExitTransition(context: Context?) = overrideExitTransition(context)

    @JvmStatic
    fun applyCloseTransition(context: Context?) = overrideExitTransition(context)

    @JvmStatic
    fun applyFadeTransition(context: Context?) = transition(context, android.R.anim.fade_in, android.R.anim.fade_out)

    /**
     * The screens opened from the onboarding steps the login leaves to do ("tradition", "motive",
     * "name", ...). Each step screen removes its own name before it moves on.
     */
    private fun onboardingStepActivity(step: String): Class<*>? = when (step) {
        "tradition" -> MusicInterestSelectionActivity::class.java
        "motive" -> SurveyActivity::class.java
        "name" -> AskNameActivity::class.java
        "gender" -> SelectGenderActivity::class.java
        "email" -> AskEmailActivity::class.java
        "app_language_selction" -> AppLanguageSelectionActivity::class.java
        else -> null
    }

    /**
     * Opens the screen of the first step still in the list, handing it the list; with no step
     * left, onboarding is over and the main screen opens.
     */
    @JvmStatic
    fun navigateToNextOnboardingStep(onBoardingFlow: ArrayList<String>?, context: Context) {
        val nextStep = onBoardingFlow?.firstOrNull { onboardingStepActivity(it) != null }
        val intent = if (nextStep != null) {
            Intent(context, onboardingStepActivity(nextStep)).apply {
                addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
                putExtra("on_boarding_flow_list", onBoardingFlow)
            }
        } else {
            onOnboardingCompleted(context)
            getHomeIntent(context)
        }
        if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }

    @JvmStatic
    fun continueOnboardingFlow(onBoardingFlow: ArrayList<String>?, context: Context) =
        navigateToNextOnboardingStep(onBoardingFlow, context)

    /** The step screen hands over to the next one with the slide-in transition. */
    @JvmStatic
    fun markOnboardingStepDone(activity: Activity?) = overrideSlideInTransition(activity)

    @JvmStatic
    fun onOnboardingCompleted(context: Context?) {
        GarrotecApplication.isUserLoggedIn = true
    }

    @JvmStatic
    fun getHomeIntent(context: Context): Intent = Intent(context, MainTabbedActivity::class.java)

    /*
     * Sign-in bookkeeping
     */
    @JvmStatic
    fun onLoginCompleted() {
        GarrotecApplication.isUserLoggedIn = true
    }

    @JvmStatic
    fun onGoogleLoginCompleted() = onLoginCompleted()

    @JvmStatic
    fun onUserSignedIn() = onLoginCompleted()

    /**
     * The user read that OTP requests are blocked for the number: the login screen closes.
     */
    @JvmStatic
    fun onOtpBlockedAcknowledged(activity: Activity?, view: View?) {
        hideKeyboardFromView(activity, view)
        activity?.finish()
    }

    /**
     * Keeps whether the user has still to make a first practice, as the user data says.
     */
    @JvmStatic
    fun setFirstPracticeFlag(userData: Map<String, Any?>?) {
        val isFirstPractice = userData?.get("is_first_practice") as? Boolean ?: true
        GarrotecApplication.prefs.edit().putBoolean("is_first_practice", isFirstPractice).apply()
    }

    /**
     * Keeps the name and email of a Facebook profile the way a typed-in profile is kept.
     */
    @JvmStatic
    fun saveFacebookUserData(context: Context?, fbObject: JSONObject?) {
        if (fbObject == null) return
        GarrotecApplication.prefs.edit()
            .putString("fName", fbObject.optString("first_name", null))
            .putString("lName", fbObject.optString("last_name", null))
            .putString("email", fbObject.optString("email", null))
            .apply()
    }

    /*
     * Intents that open lessons, quizzes and videos
     */
    private fun practiceIntent(context: Context?, lessonId: String?, moduleId: String?, courseId: String?): Intent {
        val intent = Intent(context, PracticeOnBoardingActivity::class.java)
        intent.putExtra("EvaluationActivityRect.SaveRecMediaID", "audio/m4a")
        intent.putExtra("EvaluationActivityRect.LESSON_ID", lessonId)
        intent.putExtra("EvaluationActivityRect.ARG_MODULE_ID", moduleId)
        intent.putExtra("EvaluationActivityRect.SCORING_LOGIC", 1)
        intent.putExtra("EvaluationActivityRect.ARG_COURSE_ID", courseId)
        // The receiver reads the enum ordinal.
        intent.putExtra("practice_type", PracticeActivity.PracticeType.COURSE.ordinal)
        return intent
    }

    private fun rowIntent(context: Context?, moduleRows: List<ModuleDataRow>?, index: Int, title: String?): Intent {
        val lesson = moduleRows?.getOrNull(index)?.lesson
        val intent = practiceIntent(context, lesson?._id, lesson?.moduleId, null)
        intent.putExtra("lessoon_name", lesson?.title ?: title)
        intent.putExtra("step_title", lesson?.title ?: title)
        if (moduleRows != null) intent.putExtra("course_lesson_list", ArrayList(moduleRows) as Serializable)
        intent.putExtra("current_selected_lesson_position", index)
        return intent
    }

    @JvmStatic
    fun createPracticeIntent(context: Context?, lessonId: String?, moduleId: String?, courseId: String?, starsEarned: Int): Intent {
        val intent = practiceIntent(context, lessonId, moduleId, courseId)
        intent.putExtra("stars_earned", starsEarned)
        return intent
    }

    @JvmStatic
    fun getLessonIntent(context: Context?, lessonId: String?, courseId: String?, moduleId: String?, title: String?): Intent {
        val intent = practiceIntent(context, lessonId, moduleId, courseId)
        intent.putExtra("lessoon_name", title)
        intent.putExtra("step_title", title)
        return intent
    }

    @JvmStatic
    fun getLessonIntent(context: Context?, lessonId: String?, courseId: String?, moduleId: String?, isSuperLesson: Boolean): Intent {
        val intent = practiceIntent(context, lessonId, moduleId, courseId)
        intent.putExtra("is_super_lesson", isSuperLesson)
        return intent
    }

    /**
     * The lesson at currentIndex in the module's rows.
     */
    @JvmStatic
    fun getLessonIntent(
        context: Context?, lessonName: String?, lessonNumber: String?, fLang: String?,
        moduleRowsSize: Int, moduleRows: List<ModuleDataRow>?, currentIndex: Int
    ): Intent = rowIntent(context, moduleRows, currentIndex, lessonName)

    /**
     * The lesson after currentIndex in the module's rows.
     */
    @JvmStatic
    fun getNextLessonIntent(
        context: Context?, lessonName: String?, lessonNumber: String?, fLang: String?,
        moduleName: String?, moduleRows: List<ModuleDataRow>?, currentIndex: Int
    ): Intent = rowIntent(context, moduleRows, currentIndex + 1, lessonName)

    private fun quizIntent(
        context: Context?, courseId: String?, moduleId: String?, lessonId: String?,
        quizType: String?, lessonList: List<*>?, position: Int
    ): Intent {
        val intent = Intent(context, QuizActivty::class.java)
        intent.putExtra("QuizModuleActivity_ARG_TYPE", quizType)
        intent.putExtra("QuizModuleActivity_ARG_COURSE_ID", courseId)
        intent.putExtra("QuizModuleActivity_ARG_MODULE_ID", moduleId)
        intent.putExtra("QuizModuleActivity_ARG_LESSON_ID", lessonId)
        if (lessonList != null) intent.putExtra("course_lesson_list", ArrayList(lessonList) as Serializable)
        intent.putExtra("current_selected_lesson_position", position)
        return intent
    }

    @JvmStatic
    fun createQuizIntent(
        context: Context?, courseId: String?, moduleId: String?, lessonId: String?,
        quizType: String?, lessonList: List<*>?, position: Int
    ): Intent = quizIntent(context, courseId, moduleId, lessonId, quizType, lessonList, position)

    @JvmStatic
    fun getQuizIntent(
        context: Context?, moduleId: String?, courseId: String?, lessonId: String?,
        quizType: String?, lessonList: List<*>?, position: Int
    ): Intent = quizIntent(context, courseId, moduleId, lessonId, quizType, lessonList, position)

    @JvmStatic
    fun getQuizLessonIntent(
        context: Context?, lessonId: String?, courseId: String?, moduleId: String?,
        quizType: String?, lessonList: List<*>?, position: Int
    ): Intent = quizIntent(context, courseId, moduleId, lessonId, quizType, lessonList, position)

    /**
     * A video lesson: the player takes the lesson at position in the list, else lessonUrl.
     */
    @JvmStatic
    fun getVideoLessonIntent(
        context: Context?, lessonUrl: String?, title: String?, lessonId: String?,
        starsEarned: Int, lessonList: List<*>?, position: Int
    ): Intent {
        val intent = Intent(context, YoutubeLessonActivity::class.java)
        intent.putExtra("ARG_LESSON_URL", lessonUrl)
        intent.putExtra("YoutubeLessonFragment.ARG_LESSON_ID", lessonId)
        intent.putExtra("lessoon_name", title)
        intent.putExtra("stars_earned", starsEarned)
        if (lessonList != null) intent.putExtra("course_lesson_list", ArrayList(lessonList) as Serializable)
        intent.putExtra("current_selected_lesson_position", position)
        return intent
    }

    @JvmStatic
    fun openChatWithMentor(
        activity: Activity?, documentId: String, mentorId: String?, mentorName: String?,
        mentorImage: String?, subscriptionStatus: Int, quota: Int
    ) {
        if (activity == null) return
        activity.startActivity(
            ChatActivity.buildMentorChatIntent(activity, documentId, mentorId, mentorName, mentorImage, subscriptionStatus, quota)
        )
        overrideSlideInTransition(activity)
    }

    /*
     * The journey
     */

    /**
     * The exercise of the step with this lesson, for logging; null when the step has none.
     */
    @JvmStatic
    fun getLessonForLogging(stepDetails: StepDetails?, lessonId: String?): LessonForLogging? {
        val exercises = stepDetails?.metadata?.exercise ?: return null
        for ((index, exercise) in exercises.withIndex()) {
            if (exercise.lessonUid != null && exercise.lessonUid == lessonId) {
                val lesson = LessonForLogging()
                lesson.lessonId = lessonId
                lesson.lessonTitle = exercise.title
                lesson.position = exercise.order ?: (index + 1)
                return lesson
            }
        }
        return null
    }

    @JvmStatic
    fun findLessonForLogging(stepDetails: StepDetails?, lessonId: String?): LessonForLogging? =
        getLessonForLogging(stepDetails, lessonId)

    /**
     * Scores the exercise being practised and asks the step logic what comes next. A lesson
     * outside a journey (a course or warm-up lesson) has no step logic: its only score is this one,
     * with its stars, in the case the step logic gives a single score (a star earned, or none and
     * less than the average), which the transition and score popups show.
     */
    @JvmStatic
    fun updateLessonScoresAndTransition(lessonId: String?, score: Double): UserJourneyStepTransitionModel {
        val exercise = GarrotecApplication.currentExercise
        val handler = GarrotecApplication.stepLogicHandler
        if (handler != null && exercise != null && (lessonId == null || lessonId == exercise.lessonId)) {
            exercise.lessonScore = score
            return handler.buildStepTransition(exercise) ?: UserJourneyStepTransitionModel()
        }
        val lesson = UserJourneyPractiseExerciseModel()
        lesson.lessonUid = lessonId
        lesson.numStarsEarned = scoreToStars(score.toFloat())
        lesson.scoreHistory.add(score)
        val transition = UserJourneyStepTransitionModel()
        transition.viewType = if (lesson.numStarsEarned > 0) "scored_star_in_a_lesson" else "scored_no_star_less_than_average"
        transition.viewData = UserJourneyStepLogicHandler().buildPracticeStep(lesson, lesson)
        transition.viewData.lessonScore = score
        return transition
    }

    /**
     * Experience points of a practice: ten a minute at a full score, e.g. two minutes at 0.62
     * give 12.4.
     */
    @JvmStatic
    fun calculateXp(durationSeconds: Long, score: Double): Double = durationSeconds / 60.0 * score * 10

    @JvmStatic
    fun computeStepPoints(durationSeconds: Long, score: Double): Double = calculateXp(durationSeconds, score)

    /** Stars for a score in 0..1: one per default threshold reached. */
    @JvmStatic
    fun scoreToStars(score: Float): Int = STAR_THRESHOLDS.count { score >= it }

    /** 0 for a daily period, 1 for weekly and 3 for any other. */
    @JvmStatic
    fun pointsForPeriod(period: String?): Int = when (period?.lowercase(Locale.US)) {
        "daily" -> 0
        "weekly" -> 1
        else -> 3
    }

    /** The number in a rank title such as "Rank 12"; 0 when it has none. */
    @JvmStatic
    fun getRankLabel(title: String?): Int = title?.filter { it.isDigit() }?.toIntOrNull() ?: 0

    @JvmStatic
    fun getCelebrationAnimation(): Int = R.raw.celebration_promo

    @JvmStatic
    fun getRandomCelebrationAnimation(): Int = R.raw.celebration_promo

    @JvmStatic
    fun getStarAnimation(): Int = R.raw.celebration_promo

    @JvmStatic
    fun getThreeStarAnimation(): Int = R.raw.celebration_promo

    /*
     * Subscription. The active plan is kept in preferences under the active_plan_* keys the
     * settings screen reads; an empty title means no active plan.
     */
    @JvmStatic
    fun hasNoActivePlan(): Boolean = GarrotecApplication.prefs.getString("active_plan_title", "").isNullOrEmpty()

    @JvmStatic
    fun isFreeUser(): Boolean = hasNoActivePlan()

    @JvmStatic
    fun canActivateTrial(): Boolean = hasNoActivePlan()

    @JvmStatic
    fun isCourseCompletionEnabled(): Boolean = RemoteConfigRepoImpl.getInstance().getBoolean("enable_course_completion")

    @JvmStatic
    fun isPremiumOfferEnabled(): Boolean = RemoteConfigRepoImpl.getInstance().getBoolean("enable_premium_offer")

    /**
     * Fetches the user's subscriptions, keeps the one still running and then runs onFetched on
     * the main thread. Nothing runs when the fetch fails.
     */
    private fun fetchActivePlan(onFetched: () -> Unit) {
        val userId = FirebaseUserAuth.getInstance().userId ?: return
        PaymentApiImplDeprecated.getInstance().fetchUserSubscription(userId, object : PaymentApiDeprecated.ContentLockCallback {
            override fun onComplete(result: GetUserSubscriptionResponse?, throwable: Throwable?) {
                if (result == null) {
                    Timber.d(throwable, "Unable to fetch the subscription")
                    return
                }
                saveActivePlan(result)
                Handler(Looper.getMainLooper()).post { onFetched() }
            }
        })
    }

    private fun saveActivePlan(response: GetUserSubscriptionResponse) {
        val plan = response.subscriptionDetails?.firstOrNull { it.expired != true }
        val editor = GarrotecApplication.prefs.edit()
        if (plan == null) {
            editor.putString("active_plan_title", "").putString("active_plan_id", "")
        } else {
            val endTime = plan.endTime?.let {
                SimpleDateFormat("dd MMM yyyy", Locale.getDefault()).format(Date((it * 1000).roundToLong()))
            } ?: ""
            editor.putString("active_plan_type", plan.type)
                .putString("active_plan_id", plan.planId)
                .putBoolean("active_plan_is_cancelled", plan.isCancelled)
                .putString("active_plan_subscription_id", plan.subscriptionId)
                .putString("active_plan_payment_service", plan.paymentService)
                .putString("active_plan_title", plan.title ?: plan.planId)
                .putString("active_plan_description", plan.description)
                .putString("active_plan_billing_frequency", plan.billingFrequency)
                .putString("active_plan_end_time", endTime)
        }
        editor.apply()
    }

    @JvmStatic
    fun refreshSubscriptionStatus(activity: Activity?, callback: GetSubscriptionSuccessCallback?) {
        fetchActivePlan { callback?.onSubscriptionSuccess() }
    }

    @JvmStatic
    fun refreshSubscriptionStatus(activity: Activity?, onRefreshed: () -> Unit) {
        fetchActivePlan(onRefreshed)
    }

    @JvmStatic
    fun refreshSubscription(activity: Activity?, callback: GetSubscriptionSuccessCallback?) =
        refreshSubscriptionStatus(activity, callback)

    @JvmStatic
    fun fetchSubscription(activity: Activity?, callback: GetSubscriptionSuccessCallback?) =
        refreshSubscriptionStatus(activity, callback)

    @JvmStatic
    fun checkSubscription(context: Context?, callback: GetSubscriptionSuccessCallback?) =
        refreshSubscriptionStatus(context as? Activity, callback)

    /**
     * After a payment: the paid content unlocks once the subscription is fetched again.
     */
    @JvmStatic
    fun verifyContentLock(activity: Activity?, callback: ContentLockPaymentSuccessCallback) {
        fetchActivePlan { callback.onSuccess() }
    }

    @JvmStatic
    fun setFlurryUserProperty(key: String, value: String?) = AnalyticsUtils.setUserProperty(key, value)

    @JvmStatic
    fun logUserEvent(key: String, value: String?) = AnalyticsUtils.setUserProperty(key, value)

    /*
     * Shrutis
     */

    /** Distance in cents between two shrutis; very large when either is missing. */
    @JvmStatic
    fun getShrutiDistance(first: Shruti?, second: Shruti?): Double {
        if (first == null || second == null || first.freqHz <= 0 || second.freqHz <= 0) return Double.MAX_VALUE
        return abs(1200 * ln(first.freqHz / second.freqHz) / ln(2.0))
    }

    @JvmStatic
    fun getCentDifference(first: Shruti, second: Shruti): Float = getShrutiDistance(first, second).toFloat()

    /**
     * Distance in cents between the notes of two shrutis, whatever their octaves: 0..600.
     */
    @JvmStatic
    fun shrutiDistanceMod(first: Shruti?, second: Shruti?): Float {
        val distance = getShrutiDistance(first, second)
        if (distance == Double.MAX_VALUE) return Float.MAX_VALUE
        val folded = distance % 1200
        return minOf(folded, 1200 - folded).toFloat()
    }

    /**
     * The lesson's shruti nearest the named one; the lesson's first shruti when the name is
     * unknown.
     */
    @JvmStatic
    fun getClosestShruti(shrutiName: String?, lessonShrutis: Array<out String>?, shrutiMap: Map<String, Shruti>): Shruti? {
        val candidates = lessonShrutis?.mapNotNull { shrutiMap[it] } ?: emptyList()
        val target = shrutiName?.let { shrutiMap[it.replace("#", "s")] } ?: return candidates.firstOrNull()
        return candidates.minByOrNull { shrutiDistanceMod(it, target) }
    }

    /**
     * Every shruti id of the map in the tonic's note, in all octaves: "Cs" gives Cs2, Cs3, ...
     */
    @JvmStatic
    fun expandShrutiList(tonicOption: String?, shrutiMap: Map<String, Shruti>): List<String> {
        val note = tonicOption?.replace("#", "s")?.trimEnd { it.isDigit() } ?: return emptyList()
        return shrutiMap.keys.filter { it.trimEnd { c -> c.isDigit() } == note }
            .sortedBy { shrutiMap[it]?.freqHz ?: 0.0 }
    }

    /**
     * Loads the shruti map and hands on those of the ids it holds.
     */
    @JvmStatic
    fun getAvailableShrutiIds(shrutiIds: List<String>?, callback: (List<String>?, Exception?) -> Unit) {
        AppDataRepositoryImpl.getInstance().fetchShrutiMap(object : CourseDataRepository.GetShrutiMapCallback {
            override fun onShrutiMapLoaded(shrutiMap: Map<String, Shruti>?, error: Exception?) {
                if (shrutiMap == null) {
                    callback(null, error ?: IllegalStateException("The shruti map is not available"))
                } else {
                    callback(shrutiIds?.filter { shrutiMap.containsKey(it) } ?: emptyList(), null)
                }
            }
        })
    }

    /**
     * As getAvailableShrutiIds, lowest shruti first.
     */
    @JvmStatic
    fun loadSortedShrutiIds(shrutiIds: List<String>?, callback: (List<String>?, Exception?) -> Unit) {
        AppDataRepositoryImpl.getInstance().fetchShrutiMap(object : CourseDataRepository.GetShrutiMapCallback {
            override fun onShrutiMapLoaded(shrutiMap: Map<String, Shruti>?, error: Exception?) {
                if (shrutiMap == null) {
                    callback(null, error ?: IllegalStateException("The shruti map is not available"))
                } else {
                    callback(
                        shrutiIds?.filter { shrutiMap.containsKey(it) }?.sortedBy { shrutiMap[it]!!.freqHz } ?: emptyList(),
                        null
                    )
                }
            }
        })
    }

    /**
     * The vocal range between two shruti labels, in octaves.
     */
    @JvmStatic
    fun computeOctaveDistance(lowLabel: String?, highLabel: String?, callback: DalteZaOctavesCallback) {
        val low = TryOutCourseData.shrutis.firstOrNull { it.label == lowLabel }
        val high = TryOutCourseData.shrutis.firstOrNull { it.label == highLabel }
        if (low == null || high == null) {
            callback.onOctavesComputed(0f, IllegalArgumentException("Unknown shruti label: $lowLabel or $highLabel"), 0)
            return
        }
        val octaves = (ln(high.freqHz / low.freqHz) / ln(2.0)).toFloat()
        callback.onOctavesComputed(octaves, null, 0)
    }

    /*
     * Volume: a seek bar position as a fraction of its range
     */
    @JvmStatic
    fun linearProgress(progress: Float, min: Float, max: Float): Float {
        if (max <= min) return 0f
        return ((progress - min) / (max - min)).coerceIn(0f, 1f)
    }

    @JvmStatic
    fun normaliseVolume(progress: Float, min: Float, max: Float): Float = linearProgress(progress, min, max)

    @JvmStatic
    fun progressToVolume(progress: Float, min: Float, max: Float): Float = linearProgress(progress, min, max)

    @JvmStatic
    fun getScaledVolume(progress: Float, min: Float, max: Float): Float = linearProgress(progress, min, max)

    /*
     * Media
     */

    /**
     * A source for a file or web address; redirects between http and https are followed when
     * allowCrossProtocolRedirects is true.
     */
    @JvmStatic
    fun buildMediaSource(uri: Uri, allowCrossProtocolRedirects: Boolean): MediaSource {
        val context = GarrotecApplication.instance!!
        val httpFactory = DefaultHttpDataSource.Factory().setAllowCrossProtocolRedirects(allowCrossProtocolRedirects)
        return ProgressiveMediaSource.Factory(DefaultDataSource.Factory(context, httpFactory))
            .createMediaSource(MediaItem.fromUri(uri))
    }

    @JvmStatic
    fun buildMediaSourceWithDefaults(uri: Uri, allowCrossProtocolRedirects: Boolean): MediaSource =
        buildMediaSource(uri, allowCrossProtocolRedirects)

    /*
     * Headphones
     */
    @JvmStatic
    fun isBluetoothOrHeadsetConnected(context: Context?): Boolean {
        val audioManager = context?.getSystemService(Context.AUDIO_SERVICE) as? AudioManager ?: return false
        return audioManager.getDevices(AudioManager.GET_DEVICES_OUTPUTS).any {
            when (it.type) {
                AudioDeviceInfo.TYPE_WIRED_HEADSET, AudioDeviceInfo.TYPE_WIRED_HEADPHONES,
                AudioDeviceInfo.TYPE_BLUETOOTH_A2DP, AudioDeviceInfo.TYPE_BLUETOOTH_SCO,
                AudioDeviceInfo.TYPE_USB_HEADSET, AudioDeviceInfo.TYPE_BLE_HEADSET -> true
                else -> false
            }
        }
    }

    @JvmStatic
    fun isHeadphoneConnected(context: Context?): Boolean = isBluetoothOrHeadsetConnected(context)

    @JvmStatic
    fun isHeadphonesConnected(context: Context?): Boolean = isBluetoothOrHeadsetConnected(context)

    /** The receiver hears wired headsets being plugged in and out. */
    @JvmStatic
    fun registerHeadsetReceiver(context: Context, receiver: BroadcastReceiver) {
        ContextCompat.registerReceiver(
            context, receiver, IntentFilter(AudioManager.ACTION_HEADSET_PLUG), ContextCompat.RECEIVER_EXPORTED
        )
    }

    /** The receiver hears Bluetooth audio devices connecting and disconnecting. */
    @JvmStatic
    fun registerBluetoothReceiver(context: Context, receiver: BroadcastReceiver) {
        val filter = IntentFilter()
        filter.addAction(BluetoothDevice.ACTION_ACL_CONNECTED)
        filter.addAction(BluetoothDevice.ACTION_ACL_DISCONNECTED)
        filter.addAction(BluetoothA2dp.ACTION_CONNECTION_STATE_CHANGED)
        ContextCompat.registerReceiver(context, receiver, filter, ContextCompat.RECEIVER_EXPORTED)
    }

    /*
     * Network
     */
    @JvmStatic
    @JvmOverloads
    fun isNetworkAvailable(context: Context? = null): Boolean {
        val ctx = context ?: GarrotecApplication.instance ?: return false
        val connectivityManager = ctx.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager ?: return false
        val capabilities = connectivityManager.getNetworkCapabilities(connectivityManager.activeNetwork) ?: return false
        return capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
    }

    /**
     * NO_NETWORK_CONNECTION without a network, NO_INTERNET when the network does not reach the
     * internet, else INTERNET_AVAILABLE.
     */
    @JvmStatic
    fun checkInternetStatus(context: Context?): Constants.DOWNLOAD_STATUS {
        val connectivityManager = context?.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
            ?: return Constants.DOWNLOAD_STATUS.NO_NETWORK_CONNECTION
        val capabilities = connectivityManager.getNetworkCapabilities(connectivityManager.activeNetwork)
            ?: return Constants.DOWNLOAD_STATUS.NO_NETWORK_CONNECTION
        return if (capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) &&
            capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
        ) Constants.DOWNLOAD_STATUS.INTERNET_AVAILABLE else Constants.DOWNLOAD_STATUS.NO_INTERNET
    }

    /** "wifi", "cellular", "ethernet", "other" or "none". */
    @JvmStatic
    fun getInternetType(context: Context?): String {
        val connectivityManager = context?.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager ?: return "none"
        val capabilities = connectivityManager.getNetworkCapabilities(connectivityManager.activeNetwork) ?: return "none"
        return when {
            capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> "wifi"
            capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> "cellular"
            capabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) -> "ethernet"
            else -> "other"
        }
    }

    /*
     * Keyboard and views
     */
    @JvmStatic
    fun hideKeyboard(activity: Activity?) = ViewUtils.hideKeyboard(activity)

    @JvmStatic
    fun hideKeyboardFromView(context: Context?, view: View?) {
        if (context == null || view == null) return
        val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(view.windowToken, 0)
    }

    @JvmStatic
    fun hideKeyboardForView(context: Context?, view: View?) = hideKeyboardFromView(context, view)

    /**
     * A touch anywhere outside a text field puts the keyboard away.
     */
    @SuppressLint("ClickableViewAccessibility")
    @JvmStatic
    fun setupHideKeyboardOnTouch(activity: Activity?, view: View?) {
        if (activity == null || view == null) return
        if (view !is EditText) {
            view.setOnTouchListener { v, event ->
                if (event.action == MotionEvent.ACTION_DOWN) hideKeyboardFromView(activity, v)
                false
            }
        }
        if (view is ViewGroup) {
            for (i in 0 until view.childCount) setupHideKeyboardOnTouch(activity, view.getChildAt(i))
        }
    }

    /** Dims the screen behind a shown popup. */
    @JvmStatic
    fun dimBehind(popup: PopupWindow?) {
        val container = popup?.contentView?.rootView ?: return
        val windowManager = container.context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val params = container.layoutParams as? WindowManager.LayoutParams ?: return
        params.flags = params.flags or WindowManager.LayoutParams.FLAG_DIM_BEHIND
        params.dimAmount = 0.5f
        windowManager.updateViewLayout(container, params)
    }

    @JvmStatic
    fun getStatusBarHeight(context: Context?): Float {
        val resources = context?.resources ?: return 0f
        val resourceId = resources.getIdentifier("status_bar_height", "dimen", "android")
        return if (resourceId > 0) resources.getDimension(resourceId) else 0f
    }

    @JvmStatic
    fun showToast(activity: Activity?, messageRes: Int) {
        if (activity == null) return
        ViewUtils.showToast(activity, activity.getString(messageRes))
    }

    /** Opens the gallery; the picked image comes back to the fragment's onActivityResult. */
    @Suppress("DEPRECATION")
    @JvmStatic
    fun pickImage(fragment: Fragment) {
        val intent = Intent(Intent.ACTION_GET_CONTENT).setType("image/*")
        fragment.startActivityForResult(Intent.createChooser(intent, null), PICK_IMAGE_REQUEST)
    }

    @JvmStatic
    fun isValidEmail(target: CharSequence?): Boolean =
        !target.isNullOrEmpty() && Patterns.EMAIL_ADDRESS.matcher(target).matches()

    /*
     * Review, links and support
     */
    @JvmStatic
    fun launchInAppReview(context: Context?) {
        val activity = context as? Activity ?: return
        val reviewManager = ReviewManagerFactory.create(activity)
        reviewManager.requestReviewFlow().addOnCompleteListener { task ->
            if (task.isSuccessful && !activity.isFinishing) {
                reviewManager.launchReviewFlow(activity, task.result)
            } else {
                Timber.d("InAppFlow: reviewInfo not ready")
            }
        }
    }

    @JvmStatic
    fun checkInAppReviewLaunch(context: Context?) = launchInAppReview(context)

    @JvmStatic
    fun openUrl(context: Context?, url: String?) {
        if (context == null || url.isNullOrEmpty()) return
        try {
            context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
        } catch (e: ActivityNotFoundException) {
            Timber.d(e, "No app opens %s", url)
        }
    }

    /**
     * A WhatsApp chat with the given number; a snackbar on view says so when it cannot open.
     */
    @JvmStatic
    @JvmOverloads
    fun openWhatsApp(activity: Activity?, view: View?, number: String?, text: String? = null) {
        if (activity == null || number.isNullOrEmpty()) return
        var url = "https://wa.me/" + number.filter { it.isDigit() }
        if (text != null) url += "?text=" + Uri.encode(text)
        try {
            activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
        } catch (e: ActivityNotFoundException) {
            if (view != null) Snackbar.make(view, "WhatsApp is not available", Snackbar.LENGTH_LONG).show()
        }
    }

    @JvmStatic
    fun openWhatsAppSupport(activity: Activity?, view: View?) =
        openWhatsApp(activity, view, RemoteConfigRepoImpl.getInstance().getString("support_whatsapp"))

    @JvmStatic
    fun openContactSupport(activity: Activity?, view: View?) = openWhatsAppSupport(activity, view)

    /** As openWhatsAppSupport, with the user's id in the first message. */
    @JvmStatic
    fun openWhatsAppWithUserInfo(activity: Activity?, view: View?) = openWhatsApp(
        activity, view, RemoteConfigRepoImpl.getInstance().getString("support_whatsapp"),
        "Hi, I need help with my payment. User id: " + FirebaseUserAuth.getInstance().userId
    )

    /**
     * A mail to support with subject and body; the user picks the app that sends it.
     */
    @JvmStatic
    fun sendFeedbackEmailWithText(activity: Activity?, subject: String?, body: String?) {
        if (activity == null) return
        val text = (body ?: "") + "\n\nUser: " + FirebaseUserAuth.getInstance().userId +
            "\nDevice: " + Build.MANUFACTURER + " " + Build.MODEL + ", Android " + Build.VERSION.RELEASE
        val intent = Intent(Intent.ACTION_SEND)
        intent.type = "plain/text"
        intent.putExtra(Intent.EXTRA_EMAIL, arrayOf(SUPPORT_EMAIL))
        intent.putExtra(Intent.EXTRA_SUBJECT, subject)
        intent.putExtra(Intent.EXTRA_TEXT, text)
        try {
            activity.startActivity(Intent.createChooser(intent, "Send Mail"))
        } catch (e: ActivityNotFoundException) {
            Timber.d(e, "No app sends mail")
        }
    }

    @JvmStatic
    fun sendFeedbackEmail(activity: Activity?, subject: String?) = sendFeedbackEmailWithText(activity, subject, "")

    @JvmStatic
    fun sendFeedback(activity: Activity?, subject: String?) = sendFeedbackEmail(activity, subject)

    @JvmStatic
    fun emailUs(activity: Activity?, subject: String?) = sendFeedbackEmail(activity, subject)

    @JvmStatic
    fun sendSupportEmail(activity: Activity?, subject: String?) = sendFeedbackEmail(activity, subject)

    @JvmStatic
    fun sendCareEmail(activity: Activity?, subject: String?, body: String?) = sendFeedbackEmailWithText(activity, subject, body)

    /*
     * Files
     */
    @JvmStatic
    fun deleteRecursively(file: File): Boolean = FileUtils.deleteRecursively(file)

    @JvmStatic
    fun deleteDirectory(dir: File): Boolean = FileUtils.deleteRecursively(dir)

    /** Deletes the update packages downloaded into the files directory. */
    @JvmStatic
    fun clearAppFiles(context: Context) {
        FileUtils.getFilesDirectory(context)?.listFiles()
            ?.filter { it.isFile && it.name.endsWith(".apk") }
            ?.forEach { it.delete() }
    }

    /** Closes every screen of the task under this one. */
    @JvmStatic
    fun clearTaskStack(activity: Activity?) {
        activity?.finishAffinity()
    }

    /*
     * Small helpers
     */
    @JvmStatic
    fun buildPlaceholders(count: Int): String = List(count) { "?" }.joinToString(",")

    /** The value of the last query parameter of an address, e.g. the id of a video link. */
    @JvmStatic
    fun extractLastQueryValue(url: String?): String? {
        if (url == null) return null
        return if (url.contains('=')) url.substringAfterLast('=') else url.substringAfterLast('/')
    }

    @JvmStatic
    fun randomInt(min: Int, max: Int): Int = if (max <= min) min else min + random.nextInt(max - min)

    @JvmStatic
    fun currentTimeMillis(): Long = System.currentTimeMillis()

    /** Whole days from one time in milliseconds to another. */
    @JvmStatic
    fun daysBetween(fromMillis: Long, toMillis: Long): Long = TimeUnit.MILLISECONDS.toDays(toMillis - fromMillis)

    @JvmStatic
    fun getDayDifference(fromMillis: Long, toMillis: Long): Long = daysBetween(fromMillis, toMillis)

    /** A time in seconds as dd/MM/yyyy. */
    @JvmStatic
    fun formatDate(epochSeconds: Number): String =
        SimpleDateFormat("dd/MM/yyyy", Locale.getDefault()).format(Date(epochSeconds.toLong() * 1000))

    @JvmStatic
    fun getFormattedDate(epochSeconds: Number): String = formatDate(epochSeconds)

    /** A time in seconds or milliseconds (read as DateUtils.toCalendar does) as the time of day, e.g. 04:05 PM. */
    @JvmStatic
    fun formatTimeOfDay(epochTime: Number): String =
        SimpleDateFormat("hh:mm a", Locale.getDefault()).format(DateUtils.toCalendar(epochTime.toLong()).time)

    /**
     * A UTC time as the server writes it (2024-01-31T10:00:00): the weekday when recent, else the
     * date. The text is returned unchanged when it cannot be read.
     */
    @JvmStatic
    fun formatTimestamp(timestamp: String?, isRecent: Boolean): String {
        if (timestamp == null) return ""
        return try {
            val parser = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.getDefault())
            parser.timeZone = TimeZone.getTimeZone("UTC")
            val date = parser.parse(timestamp) ?: return timestamp
            SimpleDateFormat(if (isRecent) "EEEE" else "dd MMM yyyy", Locale.getDefault()).format(date)
        } catch (e: Exception) {
            timestamp
        }
    }

    /** A duration in seconds as HH:mm:ss. */
    @JvmStatic
    fun epochToHourMinSec(seconds: Int): String =
        String.format(Locale.US, "%02d:%02d:%02d", seconds / 3600, (seconds % 3600) / 60, seconds % 60)

    /** Bytes as megabytes with one decimal, with the unit when asked. */
    @JvmStatic
    fun formatFileSize(bytes: Long, withUnit: Boolean): String {
        val text = String.format(Locale.US, "%.1f", bytes / (1024.0 * 1024.0))
        return if (withUnit) "$text MB" else text
    }

    /** True in a debuggable build. */
    @JvmStatic
    fun checkDebugBuild(): Boolean {
        val info = GarrotecApplication.instance?.applicationInfo ?: return false
        return info.flags and ApplicationInfo.FLAG_DEBUGGABLE != 0
    }

    /** For actions not offered yet: only logged. */
    @JvmStatic
    fun doNothing(context: Context?, message: String?) {
        Timber.d("Nothing to do: %s", message)
    }

    @JvmStatic
    fun doNothingStub() {
        Timber.d("Nothing to do")
    }
}
