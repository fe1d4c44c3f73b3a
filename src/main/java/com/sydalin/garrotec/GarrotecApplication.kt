package com.sydalin.garrotec

import android.app.Activity
import android.os.Bundle
import com.sydalin.garrotec.shared.onboarding.applanguage.AppLanguageConstants
import java.util.Locale
import android.app.NotificationChannel
import android.app.NotificationChannelGroup
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.graphics.Typeface
import android.os.Build
import android.preference.PreferenceManager
import android.view.Window
import android.view.WindowManager
import android.widget.PopupWindow
import androidx.activity.ComponentActivity
import androidx.appcompat.app.AppCompatDelegate
import androidx.core.content.res.ResourcesCompat
import app.actions2.ActionHandler
import app.compose.ComposeCallbackDispatcher
import app.platform.GraphicsApiHelpers
import app.review.ReviewCompleteListener
import com.amazonaws.ClientConfiguration
import com.amazonaws.auth.CognitoCachingCredentialsProvider
import com.amazonaws.auth.AnonymousAWSCredentials
import com.amazonaws.regions.Region
import com.amazonaws.services.cognitoidentity.AmazonCognitoIdentityClient
import com.amazonaws.mobileconnectors.dynamodbv2.dynamodbmapper.DynamoDBMapper
import com.amazonaws.mobileconnectors.s3.transferutility.TransferUtility
import com.amazonaws.mobileconnectors.s3.transferutility.TransferUtilityOptions
import com.amazonaws.regions.RegionUtils
import com.amazonaws.regions.Regions
import com.amazonaws.services.dynamodbv2.AmazonDynamoDBClient
import com.amazonaws.services.s3.AmazonS3
import com.amazonaws.services.s3.AmazonS3Client
import com.android.installreferrer.api.InstallReferrerClient
import com.android.installreferrer.api.InstallReferrerStateListener
import com.facebook.drawee.backends.pipeline.Fresco
import com.google.android.exoplayer2.database.ExoDatabaseProvider
import com.google.android.exoplayer2.upstream.cache.LeastRecentlyUsedCacheEvictor
import com.google.android.exoplayer2.upstream.cache.SimpleCache
import com.google.android.gms.security.ProviderInstaller
import com.google.android.play.core.review.ReviewInfo
import com.google.android.play.core.review.ReviewManager
import com.google.android.play.core.review.ReviewManagerFactory
import com.google.firebase.FirebaseApp
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.FirebaseUser
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.messaging.FirebaseMessaging
import com.evernote.android.job.JobApi
import com.evernote.android.job.JobConfig
import com.evernote.android.job.JobManager
import com.evernote.android.job.JobRequest
import com.sydalin.garrotec.legacy.evernotejob.MyJobCreator
import com.sydalin.garrotec.data.RemoteConfigRepoImpl
import com.sydalin.garrotec.di.manual.AppContainer
import com.sydalin.garrotec.legacy.data.retrofit.models.content.lesson.LessonWithScore
import com.sydalin.garrotec.legacy.internal.Shruti
import com.sydalin.garrotec.legacy.data.retrofit.models.profile.UserProfileResponsePojo
import com.sydalin.garrotec.legacy.services.NotificationHelper
import com.sydalin.garrotec.legacy.sqlite.MySQLHelper
import com.sydalin.garrotec.legacy.timber.ReleaseTree
import com.sydalin.garrotec.legacy.userjourney.UserJourneyExerciseModel
import com.sydalin.garrotec.legacy.userjourney.UserJourneyStepLogicHandler
import com.sydalin.garrotec.legacy.utils.FileUtils
import com.sydalin.garrotec.shared.global.Constants
import com.sydalin.garrotec.shared.global.GlobalRepository
import com.sydalin.garrotec.shared.userData.repo.UserDataRepositoryProvider
import com.sydalin.garrotec.shared.utils.AppContextWrapper
import com.sydalin.garrotec.shared.utils.CountryCodeManager
import com.sydalin.garrotec.shared.utils.EnvironmentConfig
import com.sydalin.garrotec.ui.Utils
import com.sydalin.garrotec.utils.InAppReviewUtils
import io.branch.referral.Branch
import io.github.aakira.napier.DebugAntilog
import io.github.aakira.napier.Napier
import java.io.File
import java.net.URLDecoder
import java.util.Timer
import org.apache.commons.lang3.time.StopWatch
import org.koin.core.context.startKoin
import timber.log.Timber

class GarrotecApplication : Hilt_GarrotecApplication() {
    private var transferUtilityInstance: TransferUtility? = null
    private var s3Client: AmazonS3Client? = null
    private var mysqlHelper: MySQLHelper? = null
    var dynamoDBClient: AmazonDynamoDBClient?=null
    var dynamoDBMapper: DynamoDBMapper?=null
    /** True while the mentor recording screen records. */
    var isRecordingInProgress: Boolean = false
    /** New notifications saved since the app started. */
    var notificationCount: Int = 0
    fun incrementNotificationCount() { notificationCount++ }

    companion object {
        init {
            // Switch the default night mode to 2 and apply it to all active delegates
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES)
        }

        var isAppInForeground: Boolean = false
        var frescoInitCount: Int = 0
        @JvmField var lessonCount: Int = 0
        var selectedLessonIndex: Int = 0
        var userJourneyStepHandler: UserJourneyStepLogicHandler? = null
        var userJourneyExerciseModel: UserJourneyExerciseModel? = null
        var lessonsWithScore: java.util.ArrayList<LessonWithScore>? = null
        @JvmField var selectedLessonName: String? = null
        @JvmField var rangeLineStartX: Float = 0f
        @JvmField var rangeLineEndX: Float = 0f
        @JvmField var isPracticeEnabled: Boolean = false
        @JvmField var isQuizEnabled: Boolean = false
        @JvmField var isNornelinPlaying = false
        @JvmField var pitchOffsetLow = 0f
        @JvmField var pitchOffsetHigh = 0f
        @JvmField var isRecordingActive = false
        @JvmField var primaryShruti: Shruti? = null
        @JvmField var secondaryShruti: Shruti? = null
        @JvmField var isSmartNornelinOn = false
        @JvmField var crashlytics: FirebaseCrashlytics? = null
        @JvmField var isUserLoggedIn: Boolean = false
        @JvmField var sharedPreferences: SharedPreferences? = null

        /**
         * The remote Long is narrowed to Int, and values outside the Int range wrap.
         */
        @JvmStatic fun getRestTimeout(): Int {
            return RemoteConfigRepoImpl.getInstance().getLong("timeout_rest").toInt()
        }

        @JvmStatic fun getShrutiSelectionMethod(): String {
            // A stored choice wins. Otherwise the default depends on whether the user's gender
            // appears in Constants.categories. This throws if called before onCreate assigns
            // sharedPreferences.
            return sharedPreferences!!.getString("shruti_selection_method", null) ?: if (Constants.categories.contains(getUserGender())) "Prefer lessons closest to my key/shruti" else "Prefer lessons from teacher of my gender"
        }

        @JvmStatic fun getUserGender(): String {
            return UserDataRepositoryProvider.getRepository().getUserData().gender ?: ""
        }

        @JvmStatic fun getDefaultShruti(): String {
            // Example: "C#3" becomes "Cs3". A null shruti falls back to "Cs3".
            return UserDataRepositoryProvider.getRepository().getUserData().naturalSpeakingPitch?.replace("#", "s") ?: "Cs3"
        }

        @JvmStatic fun getSmartNornelinShruti(): String {
            // The '#' replacement applies to both the stored value and the default.
            return (sharedPreferences!!.getString("user_selected_shruti_for_smart_nornelin", null) ?: getDefaultShruti()).replace("#", "s") // Use the "s" notation instead of '#'
        }

        @JvmField var nornelinShruti: Shruti? = null

        /**
         * The running application's S3 transfer utility, built on first use.
         */
        @JvmName("getTransferUtilityFunction")
        @JvmStatic fun getTransferUtility(): TransferUtility = instance!!.transferUtility!!
        lateinit var instance: GarrotecApplication
        @JvmField var rangeOctaves: Float? = null
        var isPitchDetectionOn: Boolean = false
        var nunitoRegularTypeface: Typeface? = null
        var lexendRegularTypeface: Typeface? = null
        @JvmField var nunitoSemiboldTypeface: Typeface? = null
        @JvmField var nunitoBoldTypeface: Typeface? = null
        var fontAwesomeTypeface: Typeface? = null
        var maxRetryCount = 0
        var supportedLanguages: List<String>? = null
        lateinit var analytics: FirebaseAnalytics

        /**
         * The running application as a Context, and its default SharedPreferences and Crashlytics
         * under the names their callers use. onCreate sets them before anything reads them.
         */
        lateinit var appContext: Context
        lateinit var prefs: SharedPreferences
        lateinit var preferences: SharedPreferences
        @JvmField var sharedPrefs: SharedPreferences? = null
        lateinit var crashReporter: FirebaseCrashlytics

        /**
         * The activity on screen, set by the screens themselves and cleared when they go.
         */
        @JvmField var currentActivity: Activity? = null

        @JvmStatic fun setCurrentActivity(activity: Activity?) {
            currentActivity = activity
        }

        /**
         * The user's shruti (tonic) name, kept in the default preferences under "tonic". Null until
         * the user or the vocal range test sets one.
         */
        @JvmStatic fun getUserShruti(): String? = sharedPreferences?.getString("tonic", null)

        @JvmStatic fun setUserShruti(userShruti: String?) {
            sharedPreferences!!.edit().putString("tonic", userShruti).apply()
        }

        /**
         * The id of the user's music genre (tradition), e.g. "eNCeoaGeNs"; null before the user
         * picks one.
         */
        @JvmStatic fun getTraditionId(): String? = UserDataRepositoryProvider.getRepository().getUserData().musicGenreId
        @JvmStatic fun getSelectedGenreId(): String? = getTraditionId()
        @JvmStatic fun getUserTradition(): String? = getTraditionId()
        @JvmStatic fun getmActiveUserTraditionId(): String? = getTraditionId()

        /**
         * First and last name as stored for the user, joined by a space.
         */
        @JvmStatic fun getUserName(): String {
            val userData = UserDataRepositoryProvider.getRepository().getUserData()
            return "${userData.firstName ?: ""} ${userData.lastName ?: ""}".trim()
        }

        @JvmStatic fun getCurrentUser(): FirebaseUser? = FirebaseAuth.getInstance().currentUser

        /**
         * The shruti the settings screen assigns once gender and age category are known: the
         * user's natural speaking pitch, as getDefaultShruti gives it.
         */
        @JvmStatic fun getSuitableUserShruti(): String = getDefaultShruti()

        /** The profile the screens last loaded; logout clears it. */
        @JvmField var mUserProfile: UserProfileResponsePojo? = null

        /**
         * Practice time is counted in units of timePrecisionConstant milliseconds (deciseconds),
         * so userPracticeLengthMs * timePrecisionConstant gives milliseconds.
         */
        @JvmField var userPracticeLengthMs: Long = 0L
        @JvmField var timePrecisionConstant: Long = 100L

        @JvmStatic fun addPractiseTime(durationDeciseconds: Int) {
            userPracticeLengthMs += durationDeciseconds
        }

        // What the screens last chose or showed, read back for analytics and navigation.
        @JvmField var journeyCourseHash: String? = null
        @JvmField var currentCountryCode: String? = null
        @JvmField var mUserFirstName: String? = null
        @JvmField var mUserLastName: String? = null
        @JvmField var mUserGender: String? = null
        @JvmField var mUserAgeCategory: String? = null
        @JvmField var mUserDob: Long = 0L
        @JvmField var userEmail: String? = null
        @JvmField var userPhone: String? = null
        @JvmField var userFullName: String? = null
        @JvmField var userGender: String? = null
        @JvmField var signInMethod: String? = null
        @JvmField var installChannel: String? = null
        @JvmField var activeCoupon: String? = null
        @JvmField var parentDeepLinkId: String? = null
        @JvmField var socialApiUrlHash: String? = null
        @JvmField var scalesHash: String? = null
        @JvmField var currentCourseName: String? = null
        @JvmField var currentCourseProgress: String? = null
        @JvmField var currentStepTitle: String? = null
        @JvmField var currentStepName: String? = null
        @JvmField var currentStepPosition: String? = null
        @JvmField var courseId: String? = null
        @JvmField var courseName: String? = null
        @JvmField var mCourseName: String? = null
        @JvmField var mStepName: String? = null
        @JvmField var courseProgress: String? = null
        @JvmField var courseOpenSource: String? = null
        @JvmField var courseDetailsSource: String? = null
        @JvmField var practiceSource: String? = null
        @JvmField var analyticsCourseTitle: String? = null
        @JvmField var collectionName: String? = null
        @JvmField var selectedCourseTitle: String? = null
        @JvmField var selectedContentTitle: String? = null
        @JvmField var selectedContentSource: String? = null
        @JvmField var stepPosition: String? = null
        @JvmField var contentLockContent: String? = null
        // Content lock file download state (legacy ContentLock); the retry limit comes from remote config.
        @JvmField var contentLockInfo: com.sydalin.garrotec.legacy.data.retrofit.models.contentlock.ContentLockResponse? = null
        @JvmField var contentLockProgressBar: com.mikhaellopez.circularprogressbar.CircularProgressBar? = null
        @JvmField var contentLockRetryMax: Int? = 0
        @JvmField var isContentLockDownloading: Boolean? = false
        @JvmField var isContentLockLoaded: Boolean? = false
        /** Device details put above the text of a feedback e-mail. */
        @JvmField val feedbackEmailHeader: String =
            "Device: ${Build.MANUFACTURER} ${Build.MODEL}\nAndroid: ${Build.VERSION.RELEASE}\n"
        @JvmField var returnToPremium: Boolean = false
        @JvmField var progressUpdateDisabled: Boolean = false
        // Journey step shown last (legacy JourneyUtils).
        @JvmField var currentModuleId: String? = null
        @JvmField var lessonCountText: String? = null
        @JvmField var loggedLessonPosition: String? = null
        @JvmField var loggedLessonTitle: String? = null
        @JvmField var stepTransitionType: String? = null
        @JvmStatic fun getLocale(): String = Locale.getDefault().toString()
        @JvmStatic fun getLanguage(): String = Locale.getDefault().language
        @JvmStatic fun getCountry(): String? = currentCountryCode ?: Locale.getDefault().country
        @JvmField var musicInterestTopics: List<String>? = null
        @JvmField var showSmartNornelinIntro: Boolean = false
        @JvmField var smartNornelinIntroduction: Boolean = false
        @JvmField var isPublic: Boolean = false
        @JvmField var isRangeCaptured: Boolean = false
        @JvmField var isRangeSufficient: Boolean = false
        @JvmField var isHighStageActive: Boolean = false
        // Cleared with the vocal range capture flags when a capture starts over.
        @JvmField var isHighHoldStarted: Boolean = false
        @JvmField var isLowRangeDetected: Boolean = false
        @JvmField var leaderboardLoaded: Boolean = false
        @JvmField var hasListLeaders: Boolean = false
        // The practice screen's name for warmUpInProgress.
        var isWarmupSession: Boolean
            get() = warmUpInProgress
            set(value) { warmUpInProgress = value }
        @JvmField var isFlowInProgress: Boolean = false
        @JvmField var advancedMode: Boolean = false
        // The warm-up's finished lessons and its lesson count, each one value under the names its screens use.
        @JvmField var warmUpCurrentProgress: Int = 0
        var warmupCurrentProgress: Int
            get() = warmUpCurrentProgress
            set(value) { warmUpCurrentProgress = value }
        var totalWarmUpLessons: Int
            get() = warmUpTotalLessons
            set(value) { warmUpTotalLessons = value }
        @JvmField var warmUpTotalLessons: Int = 0
        var warmupTotalLessons: Int
            get() = warmUpTotalLessons
            set(value) { warmUpTotalLessons = value }
        @JvmField var tonicGenderMode: Int = 0
        @JvmField var restTimeout: Int = 0
        @JvmField var lowShruti: Shruti? = null
        @JvmField var highShruti: Shruti? = null
        @JvmField var stepLogicHandler: UserJourneyStepLogicHandler? = null
        @JvmField var currentExercise: UserJourneyExerciseModel? = null
        @JvmField var sharedTimer: Timer? = null
        @JvmField var reviewManager: ReviewManager? = null
        @JvmField var reviewInfo: ReviewInfo? = null
        // The step screen's selection, published for the screens it opens.
        @JvmField var selectedLesson: com.sydalin.garrotec.legacy.internal.Lesson? = null
        @JvmField var selectedJourneyPath: com.sydalin.garrotec.legacy.internal.JourneyPathWay? = null
        @JvmField var defaultJourney: String? = null
        @JvmField var mJourneyName: String? = null
        @JvmField var mStepId: String? = null
        @JvmField var mLessonId: String? = null
        @JvmField var mLessonName: String? = null
        @JvmField var mLessonType: String? = null
        @JvmField var isNornelinLaunchedFromHome: Boolean = false

        // The warm-up screens' state.
        @JvmField var warmUpInProgress: Boolean = false
        @JvmField var warmUpCompleted: Boolean = false
        @JvmField var warmUpDone: Boolean = false
        @JvmField var warmUpScreenOpen: Boolean = false
        @JvmField var isWarmUpActive: Boolean = false
        @JvmField var isMusicPlaying: Boolean = false
        @JvmField var pendingRefresh: Boolean = false
        @JvmField var pendingReload: Boolean = false
        @JvmStatic fun clearPending() {
            pendingRefresh = false
            pendingReload = false
        }
        // Set while the sign-up lists slide their rows in.
        @JvmField var rvAnimate: Boolean = false

        // The profile screen's state: the user name it shows and the public-profile flag it keeps.
        @JvmField var userName: String? = null
        @JvmField var leaderboardPending: Boolean = false
        /** The image the follow screens show behind their content; null shows none. */
        @JvmField var backgroundImageUrl: String? = null
        @JvmStatic fun getBackgroundImageUrl(): String? = backgroundImageUrl

        // The mentor recording screen's state, read back by the screens it returns to.
        @JvmStatic fun getActiveTradition(): String? = getTraditionId()
        @JvmStatic fun setPractiseInProgress(inProgress: Boolean) { isPracticeInProgress = inProgress }
        @JvmField var refreshHomeScreen: Boolean = false
        @JvmField var refreshPractiseStats: Boolean = false
        @JvmField var refreshMentorReviews: Boolean = false
        @JvmField var reviewSubmitted: Boolean = false
        @JvmField var reviewSubmissionFailed: Boolean = false
        @JvmField var showCelebration: Boolean = false
        @JvmField var shrutiChanged: Boolean = false
        @JvmField var submissionPopupShown: Boolean = false
        // Whether the leaderboards show the user's own rank row.
        @JvmField var isSelfLeaderBoardShown: Boolean = false
        @JvmField var lifeTimeSelfRankShown: Boolean = false
        /** The JSON array of loading tips ReadJsonFile picks from; empty gives its built-in tip. */
        @JvmStatic var tipsJson: String = "[]"


        // The breath and nornelin practice screens' state.
        @JvmField var isBreathSessionActive: Boolean = false
        @JvmField var practiseViewActive: Boolean = false
        @JvmField var canShowHeadphonesWarning: Boolean = false
        /** The feature's own title shows on the first content download of a run only. */
        @JvmField var showFeatureLoadingTitle: Boolean = true
        @JvmField var nornelinSettingsChanged: Boolean = false
        @JvmField var recordingSubmitted: Boolean = false
        @JvmField var refreshMentorFeed: Boolean = false
        @JvmField var submitReviewFailed: Boolean = false
        @JvmField var shouldShowInAppReview: Boolean = false

        /** Keeps the screen on while keepOn holds; a null activity is left alone. */
        @JvmStatic fun setKeepScreenOn(activity: Activity?, keepOn: Boolean) {
            val window = activity?.window ?: return
            if (keepOn) window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
            else window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        }

        /** The volume keys change the music stream while the activity is in front. */
        @JvmStatic fun setupAudioVolumeControl(activity: Activity) {
            activity.volumeControlStream = android.media.AudioManager.STREAM_MUSIC
        }

        /** Gives the screen's window, status bar and navigation bar the colour resource colorRes. */
        @JvmStatic fun setScreenColor(activity: Activity, colorRes: Int) {
            val color = androidx.core.content.ContextCompat.getColor(activity, colorRes)
            activity.window.decorView.setBackgroundColor(color)
            activity.window.statusBarColor = color
            activity.window.navigationBarColor = color
        }

        @JvmStatic fun applyTheme(activity: Activity) {
            activity.setTheme(com.sydalin.garrotec.R.style.GarrotecAppTheme)
        }


        /**
         * 90 * 1024 * 1024 = 94,371,840 bytes. Once the cache grows past this, the least recently
         * used entries are evicted.
         */
        private val cacheSizeBytes = 90 * 1024 * 1024L // 90 MB (MB = 1024 * 1024)
        private var cacheEvictor: LeastRecentlyUsedCacheEvictor? = null
        private var exoDatabaseProvider: ExoDatabaseProvider? = null

        /**
         * The ExoPlayer media cache built in onCreate, and its database provider, which the
         * download and preloading services share.
         */
        lateinit var databaseProvider: ExoDatabaseProvider
        lateinit var downloadCache: SimpleCache

        @JvmStatic fun setFullScreen(activity: Activity) {
            // Android requires requestWindowFeature to be called before the activity sets its
            // content view.
            activity.requestWindowFeature(Window.FEATURE_NO_TITLE)
            // Only these three class names receive the fullscreen flag. Any other activity gets an
            // error log and keeps its normal window.
            if (activity.javaClass.name == "com.sydalin.garrotec.ui.features.single_challenge.SingleChallengeActivity" ||
                activity.javaClass.name == "com.sydalin.garrotec.legacy.quizzes.quizactivity.QuizActivty" ||
                activity.javaClass.name == "com.sydalin.garrotec.ui.features.self_reflection.SelfReflectionActivity")
                activity.window.setFlags(
                    WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN
                )
            else
                Timber.e("Full screen is supported only for practice & quiz activities (activity name: ${activity.localClassName})")
        }

        /** Window setup run before super.onCreate: setFullScreen, and with keepScreenOn, setKeepScreenOn. */
        @JvmStatic @JvmOverloads fun setupActivity(activity: ComponentActivity, keepScreenOn: Boolean = false) {
            setFullScreen(activity)
            if (keepScreenOn) setKeepScreenOn(activity)
        }

        @JvmStatic fun setKeepScreenOn(activity: ComponentActivity) {
            activity.window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
            // Keep the screen on when the activity is visible
        }

        @JvmField var popupWindow: PopupWindow? = null
        var isPopupShowing = false
        var screenWidth: Int = 0
        var screenHeight: Int = 0
        var userNameText: String = ""
        var userEmailText: String = ""
        val emptyTextPrimary = ""
        var emptyTextSecondary = ""
        var dateText: String = ""
        var timeText: String = ""
        val emptyTextTertiary = ""
        var referrerText: String = ""
        var scheduleTimer: Timer = Timer()
        val stopWatch: StopWatch = StopWatch()
        val maxDuration: Int = 100
        @JvmField var currentLessonId: Int = -1
        var currentExerciseId: Int = -1

        // The course the user opened last from the browse, library and details screens: its
        // place in the course and the values the details screens log about it.
        @JvmField var activePracticeItem: String? = null
        @JvmField var currentCourseEnrolled: String? = null
        @JvmField var currentCourseHasPracticePlan: String? = null
        @JvmField var courseHasJourney: String? = null
        @JvmField var currentStepLevel: String? = null
        @JvmField var currentStepMediaPath: String? = null
        @JvmField var currentMilestoneId: String? = null
        @JvmField var categoryCourseList: List<com.sydalin.garrotec.legacy.internal.Course>? = null
        @JvmField var coursePOJOs: List<com.sydalin.garrotec.legacy.data.user_journey.CoursePojo>? = null
        @JvmField var courseCount: Int = 0
        @JvmField var browseCoursesCount: Int = 0

        // The state of the open practice session that the practice screen, its fragment and the
        // legacy journey code share.
        @JvmField var launchSource: String? = null
        @JvmField var stepDetails: com.sydalin.garrotec.legacy.data.user_journey.StepDetails? = null
        @JvmField var courseTitle: String? = null
        @JvmField var courseCategory: String? = null
        @JvmField var selectedCourseId: String? = null
        @JvmField var moduleId: String? = null
        @JvmField var mediaId: String? = null
        @JvmField var mediaTitle: String? = null
        @JvmField var mediaType: String? = null
        @JvmField var mediaSource: String? = null
        @JvmField var shrutiNames: List<String>? = null
        @JvmField var shrutiMode: Int = 0
        @JvmField var isJourneyPractice: Boolean = false
        @JvmField var isCoursePractice: Boolean = false
        @JvmField var isFreeTier: Boolean = false
        @JvmField var isLessonConfigEnabled: Boolean = false
        @JvmField var isPracticeInProgress: Boolean = false
        @JvmField var permissionPending: Boolean = false
        @JvmField var psdsUploadStarted: Boolean = false
        @JvmField var loopingFromFeedback: Boolean = false
        @JvmField var isLoopRequestedFromFeedback: Boolean = false
        @JvmField var sCanWeStopPractiseEarly: Boolean = false
        @JvmField var practiceFlag: String? = null
        @JvmField var practiceProgressUpdated: String? = null
        @JvmField var sIsLoopAll: String? = null
        @JvmField var sLastPractiseDuration: String? = null
        @JvmField var practicePercent: Int = 0
        @JvmField var lastPracticeScore: Int = 0
        @JvmField var startSegmentIndex: Int = 0
        @JvmField var frameSize: Int = 0
        @JvmField var practiceTimer: Timer? = null
        @JvmField var practiceElapsedSeconds: Int = 0
        @JvmField var mPracticeSeconds: Int = 0

        /** Id of the payment waiting for its result; cleared when a failure is shown. */
        @JvmField var pendingPaymentId: String? = null
        @JvmStatic fun setPendingPayment(paymentId: String?) { pendingPaymentId = paymentId }

        /** Extras of a get-premium request waiting for its screen; the screen clears it on open. */
        @JvmField var pendingGetPremiumData: Bundle? = null

        /** A mentor lesson waiting to open in practice; the home screen opens it once and clears it. */
        @JvmField var pendingMentorLesson: Any? = null
        @JvmField var pendingMentorLessonId: String? = null
        @JvmField var pendingMentorLessonName: String? = null

        /** How the user signed in (the sign-up screen's setLoginMethod); onboarding analytics report it. */
        @JvmStatic fun getOnboardingSource(): String? = signInMethod

        /**
         * Puts the saved app language (English when none) on the activity's resources; with
         * asDefault it also becomes the process default locale.
         */
        @JvmStatic @JvmOverloads fun applyAppLanguage(activity: Activity, asDefault: Boolean = false) {
            val saved = getAppLanguage()
            val code = AppLanguageConstants.languages
                .firstOrNull { it.languageName == saved || it.languageCode == saved }?.languageCode ?: "en"
            val locale = Locale(code)
            if (asDefault) Locale.setDefault(locale)
            val resources = activity.resources
            val configuration = resources.configuration
            configuration.setLocale(locale)
            @Suppress("DEPRECATION")
            resources.updateConfiguration(configuration, resources.displayMetrics)
        }
        // Reward shown by the next reward notification; cleared once it is posted.
        @JvmField var rewardType: String? = null
        @JvmField var rewardPoints: String? = null
        // Tonic mode of the current lesson: in mode 2 the tonic option expands the shruti list.
        @JvmField var dupmMode: Int = 0
        @JvmField var dupmTonicOption: String? = null
        @JvmField var traditionId: String? = null
        @JvmField var currentCourseId: String? = null
        @JvmField var currentCourseTitle: String? = null
        @JvmField var currentMediaId: String? = null
        @JvmField var currentMediaDuration: String? = null
        @JvmField var currentMediaFileKey: String? = null
        @JvmField var currentMediaShruti: String? = null
        @JvmField var mCrashlanayticsData: String? = null
        @JvmField var userCreatedAt: Long = 0L
        @JvmField var singleChallengeCode: String? = null


        // Screen state the course, settings, deep-link, warm-up and chat screens share while the app runs.
        @JvmField var currentCourseOrigin: String? = null
        @JvmField var mCourseDetailsOrigin: String? = null
        @JvmField var courseIsEnrolled: String? = null
        @JvmField var currentStepIndex: String? = null
        @JvmField var mUserFullName: String? = null
        @JvmField var mUserEmail: String? = null
        @JvmField var mUserPhoneNumber: String? = null
        @JvmField var installationSource: String? = null
        @JvmField var installationCampaign: String? = null
        // The screen a deep link asks to open after the main screen (its PARAM_TARGET_ACTIVITY).
        @JvmField var autoStartMainActivity: String? = null
        @JvmField var primaryCourseSource: String? = null
        @JvmField var hotAudioId: String? = null
        @JvmField var hotAudioContentType: String? = null
        @JvmField var onboardingCode: String? = null
        @JvmField var lessonId: String? = null
        @JvmField var lessonName: String? = null
        @JvmField var sharedLessonId: String? = null
        @JvmField var sharedLessonName: String? = null
        @JvmField var sharedBy: String? = null
        @JvmField var hasCourseTypeVariant: Boolean = false
        @JvmField var mentorInviteCode: String? = null
        @JvmField var sourceScreen: String? = null
        @JvmField var courseSourceScreen: String? = null
        @JvmField var courseOrigin: String? = null
        @JvmField var lastSource: String? = null
        @JvmField var currentFlow: String? = null
        @JvmField var mContentLockMsgCode: String? = null
        @JvmField var mUserInfo: String? = null
        @JvmField var FRAG_TAG_HOME: String? = null
        @JvmField var mainActivityFragmentName: String? = null
        @JvmField var isChatInForeground: Boolean = false
        @JvmField var isQuickPracticeLaunch: Boolean = false
        @JvmField var isCourseSwitched: Boolean = false
        @JvmField var activeChatId: Int = 0
        @JvmField var activeCoursesCount: Int = 0
        @JvmField var activeCourseCount: Int = 0
        @JvmField var octaveMode: Int = 0

        /** Tablet layouts start at a smallest width of 600dp. */
        val isTablet: Boolean
            get() = appContext.resources.configuration.smallestScreenWidthDp >= 600

        @JvmField var currentJourneyName: String? = null
        @JvmField var mCourseId: String? = null
        @JvmField var mCurrentJourneyId: String? = null
        @JvmField var mModuleId: String? = null

        // The course (journey) the user picked last, under the names the course screens use.
        @JvmStatic fun setJourneyId(journeyId: String?) = setCurrentJourneyId(journeyId)
        @JvmStatic fun saveJourneyId(journeyId: String?) = setCurrentJourneyId(journeyId)
        @JvmStatic fun setActiveJourneyId(journeyId: String?) = setCurrentJourneyId(journeyId)
        @JvmStatic fun setJourneyName(name: String?) { currentJourneyName = name }
        @JvmStatic fun saveJourneyName(name: String?) { currentJourneyName = name }
        @JvmStatic fun setActiveJourneyName(name: String?) { currentJourneyName = name }
        @JvmStatic fun setJourneyCourseName(name: String?) { currentJourneyName = name }
        @JvmStatic fun setCurrentCourseTitle(title: String?) { currentCourseTitle = title }

        /** The stored shruti preference ("Prefer lessons closest to my key/shruti" or by teacher gender). */
        @JvmStatic fun getShrutiPreferredMode(): String? = sharedPreferences?.getString("shruti_selection_method", null)

        @JvmStatic fun setShrutiPreferredMode(mode: String?) {
            sharedPreferences!!.edit().putString("shruti_selection_method", mode).apply()
        }

        @JvmStatic fun setLoginMethod(method: String?) { signInMethod = method }

        @JvmStatic fun selectedGenreId(): String? = getTraditionId()
        @JvmStatic fun getSelectedGenre(): String? = getTraditionId()
        @JvmStatic fun getPrimaryGenre(): String? = getTraditionId()

        val app: GarrotecApplication
            get() = instance!!
        val applicationInstance: GarrotecApplication?
            get() = instance
        val activityContext: Activity?
            get() = currentActivity

        @JvmField var nextActiveCourse: com.sydalin.garrotec.legacy.data.user_journey.CoursePojo? = null
        @JvmField var selectedMusicInterestList: MutableList<com.sydalin.garrotec.data.network.music_interest.Topic> = ArrayList()
        @JvmField var currentScreen: String? = null
        @JvmField var isRetryingPayment: Boolean = false
        @JvmField var currentPaymentActivity: Activity? = null

        @JvmStatic fun setMusicPlaying(playing: Boolean) { isMusicPlaying = playing }
        @JvmStatic fun setCurrentScreen(screen: String?) { currentScreen = screen }
        @JvmStatic fun updateCourseSource(source: String?) { courseOpenSource = source }
        @JvmStatic fun setRetryingPayment(retrying: Boolean) { isRetryingPayment = retrying }
        @JvmStatic fun setCurrentPaymentActivity(activity: Activity?) { currentPaymentActivity = activity }

        @JvmStatic fun logException(e: Throwable) {
            crashlytics?.recordException(e)
        }

        /** Whether the user's profile is public; kept in memory and in the preferences. */
        @JvmStatic fun savePublicProfile(publicProfile: Boolean, context: Context?) {
            isPublic = publicProfile
            (sharedPreferences ?: context?.let { PreferenceManager.getDefaultSharedPreferences(it) })
                ?.edit()?.putBoolean("is_public_profile", publicProfile)?.apply()
        }

        @JvmStatic fun setCurrentMediaId(id: String?) { currentMediaId = id }
        @JvmStatic fun setCurrentMediaDuration(duration: String?) { currentMediaDuration = duration }
        @JvmStatic fun setCurrentMediaFileKey(fileKey: String?) { currentMediaFileKey = fileKey }

        /** Makes sure the preferences that hold the user's shruti ("tonic") are open. */
        @JvmStatic fun loadUserShruti() {
            if (sharedPreferences == null) {
                sharedPreferences = PreferenceManager.getDefaultSharedPreferences(appContext)
            }
        }

        @JvmStatic fun getUserShrutiId(): String? = getUserShruti()

        /** The saved recent searches (newest first) as the JSON array the search screen keeps; null when none. */
        @JvmStatic fun getRecentSearches(): String? = runCatching {
            com.sydalin.garrotec.shared.search.repo.GlobalSearchRepositoryImpl.getInstance().database.search_historyQueries.selectRecentSearchQueries().executeAsList()
        }.getOrNull()?.takeIf { it.isNotEmpty() }?.let { com.google.gson.Gson().toJson(it) }

        /** The key the voice step finds is the user's key, which getUserShruti reads. */
        @JvmStatic fun saveShrutiLabel(label: String?) = setUserShruti(label)

        @JvmStatic fun saveShrutiOptions(options: List<String>?) {
            sharedPreferences!!.edit().putString("shruti_options", options?.joinToString(",")).apply()
        }

        @JvmStatic fun getLessonPreference(): String = getShrutiSelectionMethod()

        /** 0: lesson shruti as it is, 1: shifted one octave for the user, 2: teacher of the user's gender. */
        @JvmStatic fun getShrutiSelectionType(): Int = sharedPreferences?.getInt("shruti_selection_type", 0) ?: 0

        @JvmStatic fun setShrutiSelectionType(type: Int) {
            sharedPreferences!!.edit().putInt("shruti_selection_type", type).apply()
        }

        @JvmStatic fun getAppLanguage(): String? = sharedPreferences?.getString("app_language", null)

        @JvmStatic fun getSelectedLanguage(): String = getAppLanguage() ?: "en"

        @JvmStatic fun getUserId(): String = UserDataRepositoryProvider.getRepository().getUserData().userId

        @JvmField var currentJourneyId: String? = null

        @JvmStatic fun getCurrentJourneyId(): String? = currentJourneyId

        @JvmStatic fun setCurrentJourneyId(journeyId: String?) { currentJourneyId = journeyId }

        // What the celebration screen shows once a step's lessons are cleared: the module the step
        // screen was opened for, the step's label, and the stars the journey flow counted.
        @JvmField var currentMilestone: String? = null
        @JvmField var currentStepLabel: String? = null
        @JvmField var earnedStars: Int = 0
        @JvmField var earnedStarsText: String? = null
        /** The milestone belongs to the course the user opened last. */
        @JvmStatic fun getMilestoneTitle(): String? = currentCourseName

    }

    lateinit var referrerClient: InstallReferrerClient
    /**
     * Firebase holds the signed-in user; setting none (on logout) signs out there.
     */
    fun setCurrentUser(user: FirebaseUser?) {
        if (user == null) FirebaseAuth.getInstance().signOut()
    }

    override fun onCreate() {
        super.onCreate()

        // This is set first because Branch.e below dereferences instance with !!.
        instance = this
        appContext = this
        AppContainer.app = this

        // ActionHandler kind 18 configures Koin (logger, context, modules).
        startKoin { ActionHandler(this@GarrotecApplication, 18).invoke(this) }

        Timber.plant(ReleaseTree())

        Branch.getAutoInstance(instance!!)
        EnvironmentConfig.DEBUG = false
        EnvironmentConfig.VERSION_CODE = 1234
        AppContextWrapper.setAppContext(this)

        Napier.base(DebugAntilog())

        // Ensure we use Ipv4 stack
        System.setProperty("java.net.preferIPv4Stack", "true")
        FirebaseApp.initializeApp(this)

        // Initialize Fresco
        Fresco.initialize(this)


        transferUtility

        FirebaseAuth.getInstance().currentUser
        System.currentTimeMillis()

        // This runs at most once per process, because the companion field survives until the
        // process dies. The user id is attached only when the call returns a non-null value.
        if(crashlytics==null) {
            crashlytics = FirebaseCrashlytics.getInstance()
            crashReporter = crashlytics!!
            FirebaseAuth.getInstance().uid?.let {
                crashlytics!!.setUserId(
                    it
                )
            }
            crashlytics!!.setCrashlyticsCollectionEnabled(true)
        }

        CountryCodeManager.getInstance().findCountryCode()

        // This is assigned before the startup thread starts and before the version and review
        // checks below, which dereference it with !!. The companion getters that use
        // sharedPreferences!! throw if called before this line.
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(applicationContext)
        prefs = sharedPreferences!!
        preferences = sharedPreferences!!
        sharedPrefs = sharedPreferences
        restTimeout = getRestTimeout()

        Thread {
            val app = this

            // Only success is handled here. A failed task has no listener.
            // ComposeCallbackDispatcher kind 21 stores the token as FIREBASE_TOKEN.
            FirebaseMessaging.getInstance().token.addOnSuccessListener { token ->
                ComposeCallbackDispatcher(21).invoke(token)
            }

            val applicationContext = app.applicationContext
            // Notification channels exist from API 26 on. Below that, no channel or group is
            // created.
            if (Build.VERSION.SDK_INT >= 26) {
                // "notification" is the Context.NOTIFICATION_SERVICE name.
                val manager = applicationContext.getSystemService("notification") as NotificationManager
                // Each channel follows the same order: create with its title string, configure,
                // then register it with the manager.
                val channel = GraphicsApiHelpers.createGeneralChannel(
                    applicationContext.getString(R.string.channel_general)
                )
                NotificationHelper.configureChannel(channel)
                manager.createNotificationChannel(channel)
                val knowledgeChannel = NotificationChannel("channel_knowledge",
                    applicationContext.getString(R.string.channel_knowledge), NotificationManager.IMPORTANCE_DEFAULT
                )
                NotificationHelper.configureChannel(knowledgeChannel)
                manager.createNotificationChannel(knowledgeChannel)
                val updatesChannel = NotificationChannel("channel_updates",
                    applicationContext.getString(R.string.channel_updates), NotificationManager.IMPORTANCE_DEFAULT
                )
                NotificationHelper.configureChannel(updatesChannel)
                manager.createNotificationChannel(updatesChannel)
                val remindersChannel = NotificationChannel("channel_reminders",
                    applicationContext.getString(R.string.channel_reminders), NotificationManager.IMPORTANCE_DEFAULT
                )
                NotificationHelper.configureChannel(remindersChannel)
                manager.createNotificationChannel(remindersChannel)
                val followChannel = NotificationChannel("channel_follow",
                    applicationContext.getString(R.string.follow_channel), NotificationManager.IMPORTANCE_DEFAULT
                )
                NotificationHelper.configureChannel(followChannel)
                manager.createNotificationChannel(followChannel)
                // The do-not-disturb channel is silent instead of getting configureChannel.
                val doNotDisturbChannel = NotificationChannel("do_not_disturb",
                    applicationContext.getString(R.string.do_not_disturb_channel), NotificationManager.IMPORTANCE_LOW
                )
                doNotDisturbChannel.setSound(null, null)
                doNotDisturbChannel.enableVibration(false)
                manager.createNotificationChannel(doNotDisturbChannel)
                val chatChannel = NotificationChannel("channel_chat",
                    applicationContext.getString(R.string.chat_channel), NotificationManager.IMPORTANCE_HIGH
                )
                // The chat channel gets configureChannel and joins the social group.
                NotificationHelper.configureChannel(chatChannel)
                manager.createNotificationChannelGroup(NotificationChannelGroup("group_social", "Social"))
                GraphicsApiHelpers.assignSocialGroup(chatChannel)
                manager.createNotificationChannel(chatChannel)
                // The group is created before the chat channel joins it, and the follow channel is
                // updated last.
                GraphicsApiHelpers.assignSocialGroup(followChannel)
                manager.createNotificationChannel(followChannel)
            }

            // Disable the GCM job API
            // The library allows this call only up to Android M and throws on later versions.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) JobConfig.setAllowSmallerIntervalsForMarshmallow(true)
            JobConfig.setApiEnabled(JobApi.GCM, false)
            JobManager.create(app.applicationContext).addJobCreator(MyJobCreator())

            // The job may run only on a connected network, with its execution window between 1 ms
            // and 20 days; it replaces a pending job of the same tag.
            JobRequest.Builder("RESUME_S3_UPLOADS_JOB")
                .setRequiredNetworkType(JobRequest.NetworkType.CONNECTED)
                .setExecutionWindow(1L, 1728000000L)
                .setUpdateCurrent(true)
                .build()
                .schedule()
        }.start()

        ProviderInstaller.installIfNeededAsync(this, object : ProviderInstaller.ProviderInstallListener {
            override fun onProviderInstalled() {
            }

            override fun onProviderInstallFailed(errorCode: Int, recoveryIntent: Intent?) {
            }
        })

        // Create a Cache instance
        cacheEvictor = LeastRecentlyUsedCacheEvictor(cacheSizeBytes)
        exoDatabaseProvider = ExoDatabaseProvider(applicationContext)
        databaseProvider = exoDatabaseProvider!!
        downloadCache = SimpleCache(File(cacheDir.toString()+"/exo"), cacheEvictor!!, exoDatabaseProvider!!)


        // All fonts share one try, so a failure on one font leaves it and every later typeface
        // null.
        try {
            nunitoRegularTypeface = ResourcesCompat.getFont(this, R.font.nunito_regular_font_family)
            lexendRegularTypeface = ResourcesCompat.getFont(this, R.font.lexend_regular)
            nunitoSemiboldTypeface = ResourcesCompat.getFont(this, R.font.nunito_semibold_font_family)
            nunitoBoldTypeface = ResourcesCompat.getFont(this, R.font.nunito_bold_font_family)
            ResourcesCompat.getFont(this, R.font.nunito_italic)
            fontAwesomeTypeface = ResourcesCompat.getFont(this, R.font.fontawesome_webfont)
        } catch (e: Exception) {
            e.printStackTrace()
        }

        val filesDir = FileUtils.getFilesDirectory(this)
        val userBitesDir = File(filesDir, "userbites")

        // Remove any saved files, stopping at the first one that cannot be deleted
        if (userBitesDir.exists()) {
            val files = userBitesDir.listFiles()
            if (files != null) {
                for (file in files) {
                    if (file.isDirectory) {
                        if (!FileUtils.deleteRecursively(file)) {
                            Timber.i("Unable to delete $file. Returning false.")
                            break
                        }
                    } else {
                        if (!file.delete()) {
                            Timber.i("Unable to delete $file. Returning false.")
                            break
                        }
                    }
                }
            }
        }

        analytics = FirebaseAnalytics.getInstance(this)

        // This must stay equal to EnvironmentConfig.versionCode set above, since the update check
        // compares the stored code against this value.
        val currentVersionCode = 1234

        //initialize in app review setup on app launch
        Timber.d("inAppReviewLaunchSetUp")


        // A stored value of -1 means no version has been recorded, i.e. first launch. A lower
        // saved version means an upgrade, e.g. saved 1200 and current 1234. An equal or higher
        // saved version leaves the stored value and the review flag untouched.
        val savedVersionCode = sharedPreferences!!.getInt("saved_version_code", -1)

        // Check for first launch or app update
        val isAppUpdated = savedVersionCode == -1 || currentVersionCode > savedVersionCode
        if (isAppUpdated) {
            // Update SharedPreferences with the current version code
            sharedPreferences!!.edit().putInt("saved_version_code", currentVersionCode).apply()
            Timber.d("isAppUpdated: TRUE")
            // This write uses commit, which blocks until the value is on disk, while the version
            // code above uses apply.
            sharedPreferences!!.edit().putBoolean("set_review_post_update", false).commit()
        } else {
            Timber.d("isAppUpdated: FALSE")
        }


        // The time interval checker is used once set_review_post_update has been cleared
        val shouldUseReviewString: Boolean = sharedPreferences!!.getBoolean("set_review_post_update", true)
        InAppReviewUtils.shouldUseTimeIntervalChecker = false
        if(!shouldUseReviewString) {
            InAppReviewUtils.shouldUseTimeIntervalChecker = true
        }

        if(InAppReviewUtils.shouldUseTimeIntervalChecker){
            Timber.d("shoWInAppReviewFlowDecision_point_5")
            Timber.d("InAppFlow: setUpInAppReviewObj reached")
            // Both comparisons are between fixed literals and are always true, so this block runs
            // whenever the time interval checker is on.
            if ("prod" != "aosp" && "prod" != "aospdev") {
                val context = applicationContext ?: this
                val reviewManager = ReviewManagerFactory.create(context)
                InAppReviewUtils.reviewManager = reviewManager
                val task = reviewManager.requestReviewFlow()
                task.addOnCompleteListener(ReviewCompleteListener(9))
            }
        }

        // referrerClient is assigned before the listener is registered, so the callback can read
        // it.
        referrerClient = InstallReferrerClient.newBuilder(this).build()
        referrerClient.startConnection(object : InstallReferrerStateListener {
            override fun onInstallReferrerSetupFinished(responseCode: Int) {
                when (responseCode) {
                    InstallReferrerClient.InstallReferrerResponse.OK -> {
                        // Connection established.
                        try {
                            val compaingInfo = referrerClient.installReferrer
                            val campaignData = URLDecoder.decode(compaingInfo.installReferrer, "UTF-8")

                            // The string is URL-decoded before splitting, so an encoded '&' inside
                            // a value also splits it. Example: "utm_source=abc&utm_medium=xyz"
                            // gives utmSource "abc" and utmMedium "xyz". A repeated key
                            // overwrites the earlier value.
                            val campaignDataSplitter = campaignData.split("&")
                            for (data in campaignDataSplitter) {
                                if (data.startsWith("utm_medium=")) {
                                    // replace removes every occurrence of the prefix in the pair,
                                    // not only the leading one.
                                    GlobalRepository.getInstance().utmMedium = data.replace("utm_medium=", "").trim()
                                }
                                if (data.startsWith("utm_source=")) {
                                    GlobalRepository.getInstance().utmSource = data.replace("utm_source=", "").trim()
                                }
                                if (data.startsWith("utm_campaign=")) {
                                    GlobalRepository.getInstance().utmCampaign = data.replace("utm_campaign=", "").trim()
                                }
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                        } finally {
                            // The connection is ended in finally so it is released even when
                            // reading or decoding the referrer throws.
                            referrerClient.endConnection()
                        }
                    }
                    else -> {
                        // Connection couldn't be established or the API is not available.
                        referrerClient.endConnection()
                    }
                }
            }

            override fun onInstallReferrerServiceDisconnected() {
            }
        })


        Utils.resetCourseSelection()
    }

    /**
     * The instance is built on the first call and reused afterwards. onCreate calls this early, so
     * the S3 client is also created during startup.
     */
    val transferUtility: TransferUtility?
        get() {
            if (transferUtilityInstance == null) {
                val options = TransferUtilityOptions()
                options.transferThreadPoolSize = 10
                transferUtilityInstance = TransferUtility.builder()
                    .s3Client(getS3Client())
                    .transferUtilityOptions(options)
                    .context(applicationContext)
                    .build()
            }

            return transferUtilityInstance
        }

    /**
     * The S3 client is created once and reused. Any failure here, including a negative retry
     * count, propagates out of getTransferUtility and therefore out of onCreate.
     */
    fun getS3Client(): AmazonS3 {
        if (s3Client == null) {
            val clientConfig = ClientConfiguration()
            // Remote config values are Longs narrowed with toInt, so values outside the Int range
            // wrap.
            val maxErrorRetry = RemoteConfigRepoImpl.getInstance().getLong("fileDwnldMaxRetries").toInt()
            if (maxErrorRetry < 0) {
                throw IllegalArgumentException("maxErrorRetry shoud be non-negative")
            }
            clientConfig.maxErrorRetry = maxErrorRetry
            clientConfig.connectionTimeout = RemoteConfigRepoImpl.getInstance().getLong("fileDwnldConnTimeout").toInt()
            clientConfig.socketTimeout = RemoteConfigRepoImpl.getInstance().getLong("fileDwnldSockTimeout").toInt()
            // Credentials come from an identity pool in us-west-2, while the S3 client itself
            // sends requests to ap-south-1. A set "aws_endpoint_url" takes both services' requests.
            val endpoint = RemoteConfigRepoImpl.getInstance().getString("aws_endpoint_url")
            val identityClient = AmazonCognitoIdentityClient(AnonymousAWSCredentials(), clientConfig)
            identityClient.setRegion(Region.getRegion(Regions.US_WEST_2))
            if (endpoint.isNotEmpty()) identityClient.setEndpoint(endpoint)
            val credentialsProvider = CognitoCachingCredentialsProvider(
                applicationContext,  // Context
                null, "us-west-2:IDENTITY_POOL_ID_PLACEHOLDER",  // Identity Pool ID
                null, null, identityClient, null
            )
            s3Client = AmazonS3Client(credentialsProvider, RegionUtils.getRegion(
                Regions.AP_SOUTH_1.getName()))
            if (endpoint.isNotEmpty()) s3Client!!.setEndpoint(endpoint)
        }
        return s3Client!!
    }

    /**
     * The database handle is created on first call and reused. It opens garrotec.db at schema version
     * 25.
     */
    /** Referral credit lets a free-tier user keep practising; none is granted in this build. */
    private var mUserHasReferralCredit = false

    fun getmUserHasReferralCredit(): Boolean = mUserHasReferralCredit

    fun getMySqlHelper(): android.database.sqlite.SQLiteOpenHelper {
        if (mysqlHelper == null) {
            mysqlHelper = MySQLHelper(applicationContext, "garrotec.db", null, 25)
        }
        return mysqlHelper!!
    }

}
