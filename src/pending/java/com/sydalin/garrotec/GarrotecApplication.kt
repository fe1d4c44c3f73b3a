package com.sydalin.garrotec

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.graphics.Typeface
import android.preference.PreferenceManager
import android.view.Window
import android.view.WindowManager
import android.widget.PopupWindow
import androidx.activity.ComponentActivity
import androidx.appcompat.app.AppCompatDelegate
import androidx.core.content.res.ResourcesCompat
import androidx.multidex.MultiDexApplication
import app.actions2.ActionHandler
import app.init.StartupTaskRunnable
import app.review.ReviewCompleteListener
import com.amazonaws.ClientConfiguration
import com.amazonaws.auth.CognitoCachingCredentialsProvider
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
import com.facebook.common.logging.FLog
import com.facebook.common.logging.FLogDefaultLoggingDelegate
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilderSupplier
import com.facebook.drawee.view.SimpleDraweeView
import com.facebook.imagepipeline.core.ImagePipelineConfig
import com.facebook.imagepipeline.core.ImagePipelineFactory
import com.facebook.imagepipeline.systrace.FrescoSystrace
import com.facebook.soloader.nativeloader.NativeLoader
import com.facebook.soloader.nativeloader.SystemDelegate
import com.google.android.exoplayer2.database.ExoDatabaseProvider
import com.google.android.exoplayer2.upstream.cache.LeastRecentlyUsedCacheEvictor
import com.google.android.exoplayer2.upstream.cache.SimpleCache
import com.google.android.gms.security.ProviderInstaller
import com.google.android.play.core.review.zzd
import com.google.android.play.core.review.zzi
import com.google.firebase.FirebaseApp
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.sydalin.garrotec.data.RemoteConfigRepoImpl
import com.sydalin.garrotec.di.manual.AppContainer
import com.sydalin.garrotec.legacy.data.retrofit.models.content.lesson.LessonWithScore
import com.sydalin.garrotec.legacy.internal.Shruti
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
import io.github.aakira.napier.atomic.AtomicMutableList
import java.io.File
import java.lang.reflect.InvocationTargetException
import java.net.URLDecoder
import java.util.Timer
import org.apache.commons.lang3.time.StopWatch
import org.koin.core.context.startKoin
import timber.log.Timber

class GarrotecApplication : MultiDexApplication() {
    private var transferUtility: TransferUtility? = null
    private var s3Client: AmazonS3Client? = null
    private var mysqlHelper: MySQLHelper? = null
    var dynamoDBClient: AmazonDynamoDBClient?=null
    var dynamoDBMapper: DynamoDBMapper?=null

    companion object {
        init {
            // Switch the default night mode to 2 and apply it to all active delegates
            if (AppCompatDelegate.b != 2) {
                AppCompatDelegate.b = 2
                synchronized(AppCompatDelegate.h) {
                    val iterator = AppCompatDelegate.g.iterator()
                    while (iterator.hasNext()) {
                        val delegate = iterator.next().get()
                        delegate?.e()
                    }
                }
            }
        }

        var isAppInForeground: Boolean = false
        var frescoInitCount: Int = 0
        var lessonCount: Int = 0
        var selectedLessonIndex: Int = 0
        var userJourneyStepHandler: UserJourneyStepLogicHandler? = null
        var userJourneyExerciseModel: UserJourneyExerciseModel? = null
        var lessonsWithScore: java.util.ArrayList<LessonWithScore>? = null
        var selectedLessonName: String? = null
        var scoreMinimum: Float = 0f
        var scoreMaximum: Float = 0f
        var isPracticeEnabled: Boolean = false
        var isQuizEnabled: Boolean = false
        var isNornelinPlaying = false
        var pitchOffsetLow = 0f
        var pitchOffsetHigh = 0f
        var isRecordingActive = false
        var primaryShruti: Shruti? = null
        var secondaryShruti: Shruti? = null
        var isSmartNornelinOn = false
        var crashlytics: FirebaseCrashlytics? = null
        var isUserLoggedIn: Boolean = false
        var sharedPreferences: SharedPreferences? = null

        /**
         * The remote Long is narrowed to Int, and values outside the Int range wrap.
         */
        fun getRestTimeout(): Int {
            return RemoteConfigRepoImpl.getInstance().getLong("timeout_rest").toInt()
        }

        fun getShrutiSelectionMethod(): String {
            // A stored choice wins. Otherwise the default depends on whether the user's gender
            // appears in Constants.categories. This throws if called before onCreate assigns
            // sharedPreferences.
            return sharedPreferences!!.getString("shruti_selection_method", null) ?: if (Constants.categories.contains(getUserGender())) "Prefer lessons closest to my key/shruti" else "Prefer lessons from teacher of my gender"
        }

        fun getUserGender(): String {
            return UserDataRepositoryProvider.getRepository().getUserData().gender
        }

        fun getDefaultShruti(): String {
            // Example: "C#3" becomes "Cs3". A null shruti falls back to "Cs3".
            return UserDataRepositoryProvider.getRepository().getUserData().shruti?.replace("#", "s") ?: "Cs3"
        }

        fun getSmartNornelinShruti(): String {
            // The '#' replacement applies to both the stored value and the default.
            return (sharedPreferences!!.getString("user_selected_shruti_for_smart_nornelin", null) ?: getDefaultShruti()).replace("#", "s") // Use the "s" notation instead of '#'
        }

        var nornelinShruti: Shruti? = null
        var instance: GarrotecApplication? = null
            private set
        var pitchThreshold: Float? = null
        var isPitchDetectionOn: Boolean = false
        var nunitoRegularTypeface: Typeface? = null
        var lexendRegularTypeface: Typeface? = null
        var nunitoSemiboldTypeface: Typeface? = null
        var nunitoBoldTypeface: Typeface? = null
        var fontAwesomeTypeface: Typeface? = null
        var maxRetryCount = 0
        var supportedLanguages: List<String>? = null
        lateinit var analytics: FirebaseAnalytics


        /**
         * 90 * 1024 * 1024 = 94,371,840 bytes. Once the cache grows past this, the least recently
         * used entries are evicted.
         */
        private val cacheSizeBytes = 90 * 1024 * 1024L // 90 MB (MB = 1024 * 1024)
        private var cacheEvictor: LeastRecentlyUsedCacheEvictor? = null
        private var exoDatabaseProvider: ExoDatabaseProvider? = null

        fun setFullScreen(activity: Activity) {
            // Android requires requestWindowFeature to be called before the activity sets its
            // content view.
            activity.requestWindowFeature(Window.FEATURE_NO_TITLE)
            // Only these three class names receive the fullscreen flag. Any other activity gets an
            // error log and keeps its normal window.
            if (activity.localClassName == "com.sydalin.garrotec.ui.features.single_challenge.SingleChallengeActivity" ||
                activity.localClassName == "com.sydalin.garrotec.legacy.quizzes.quizactivity.QuizActivty" ||
                activity.localClassName == "com.sydalin.garrotec.ui.features.self_reflection.SelfReflectionActivity")
                activity.window.setFlags(
                    WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN
                )
            else
                Timber.e("Full screen is supported only for practice & quiz activities (activity name: ${activity.localClassName})")
        }

        fun setKeepScreenOn(activity: ComponentActivity) {
            activity.window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
            // Keep the screen on when the activity is visible
        }

        var popupWindow: PopupWindow? = null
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
        var currentLessonId: Int = -1
        var currentExerciseId: Int = -1

    }

    lateinit var referrerClient: InstallReferrerClient
    override fun onCreate() {
        super.onCreate()

        // This is set first because Branch.e below dereferences instance with !!.
        instance = this
        AppContainer.app = this

        startKoin(ActionHandler(this, 18))

        Timber.plant(ReleaseTree())

        Branch.e(instance!!)
        EnvironmentConfig.debug = false
        EnvironmentConfig.versionCode = 1234
        AppContextWrapper.contextObj = this

        AtomicMutableList.d(Napier.a, DebugAntilog())

        // Ensure we use Ipv4 stack
        System.setProperty("java.net.preferIPv4Stack", "true")
        FirebaseApp.h(this)

        // Initialize Fresco
        FrescoSystrace.a()
        // When the flag is already set, only the warning is logged and startup continues. The flag
        // is set only on the first pass.
        if (Fresco.a) {
            if (FLog.a.a(5)) {
                FLogDefaultLoggingDelegate.b(5, "Fresco",
                    "Fresco has already been initialized! `Fresco.initialize(...)` should only be called 1 single time to avoid memory leaks!")
            }
        } else {
            Fresco.a = true
        }
        val nativeLoaderInitialized = synchronized(NativeLoader::class.java) {
            NativeLoader.a != null
        }
        if (!nativeLoaderInitialized) {
            FrescoSystrace.a()
            // Native code is initialized through reflection. If the class or method is absent, or
            // the call fails, a SystemDelegate is installed instead.
            try {
                Class.forName("com.facebook.imagepipeline.nativecode.NativeCodeInitializer")
                    .getMethod("init", Context::class.java).invoke(null, this)
            } catch (e: ClassNotFoundException) {
                NativeLoader.a(SystemDelegate())
            } catch (e: IllegalAccessException) {
                NativeLoader.a(SystemDelegate())
            } catch (e: InvocationTargetException) {
                NativeLoader.a(SystemDelegate())
            } catch (e: NoSuchMethodException) {
                NativeLoader.a(SystemDelegate())
            } finally {
                FrescoSystrace.a()
            }
        }
        val appContext = applicationContext
        synchronized(ImagePipelineFactory::class.java) {
            FrescoSystrace.a()
            val config = ImagePipelineConfig(ImagePipelineConfig.Builder(appContext))
            synchronized(ImagePipelineFactory::class.java) {
                // An existing factory is replaced, not kept. A second initialization only adds a
                // log line.
                if (ImagePipelineFactory.u != null && FLog.a.a(5)) {
                    FLogDefaultLoggingDelegate.b(5, "ImagePipelineFactory",
                        "ImagePipelineFactory has already been initialized! `ImagePipelineFactory.initialize(...)` should only be called once to avoid unexpected behavior.")
                }
                ImagePipelineFactory.u = ImagePipelineFactory(config)
            }
            FrescoSystrace.a()
        }
        FrescoSystrace.a()
        SimpleDraweeView.i = PipelineDraweeControllerBuilderSupplier(appContext)
        FrescoSystrace.a()
        FrescoSystrace.a()


        getTransferUtility()

        FirebaseAuth.getInstance().a()
        System.currentTimeMillis()

        // This runs at most once per process, because the companion field survives until the
        // process dies. The user id is attached only when the call returns a non-null value.
        if(crashlytics==null) {
            crashlytics = FirebaseCrashlytics.getInstance()
            FirebaseAuth.getInstance().a()?.let {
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

        Thread(StartupTaskRunnable(this)).start()

        ProviderInstaller.installIfNeededAsync(this, object : ProviderInstaller.ProviderInstallListener {
            override fun onProviderInstalled() {
            }

            override fun onProviderInstallFailed(errorCode: Int, recoveryIntent: Intent?) {
            }
        })

        // Create a Cache instance
        cacheEvictor = LeastRecentlyUsedCacheEvictor(cacheSizeBytes)
        exoDatabaseProvider = ExoDatabaseProvider(
            applicationContext, "exoplayer_internal.db", null, 1
        )
        SimpleCache(File(cacheDir.toString()+"/exo"), cacheEvictor!!, exoDatabaseProvider!!)


        // All fonts share one try, so a failure on one font leaves it and every later typeface
        // null.
        try {
            nunitoRegularTypeface = ResourcesCompat.c(R.font.nunito_regular_font_family, this)
            lexendRegularTypeface = ResourcesCompat.c(R.font.lexend_regular, this)
            nunitoSemiboldTypeface = ResourcesCompat.c(R.font.nunito_semibold_font_family, this)
            nunitoBoldTypeface = ResourcesCompat.c(R.font.nunito_bold_font_family, this)
            ResourcesCompat.c(R.font.nunito_italic, this)
            fontAwesomeTypeface = ResourcesCompat.c(R.font.fontawesome_webfont, this)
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
                val reviewManager = zzd(zzi(context))
                InAppReviewUtils.reviewManager = reviewManager
                val task = reviewManager.b()
                task.addOnCompleteListener(ReviewCompleteListener(9))
            }
        }

        // referrerClient is assigned before the listener is registered, so the callback can read
        // it.
        referrerClient = InstallReferrerClient.Builder(this).a()
        referrerClient.c(object : InstallReferrerStateListener {
            override fun onInstallReferrerSetupFinished(responseCode: Int) {
                when (responseCode) {
                    InstallReferrerClient.InstallReferrerResponse.OK -> {
                        // Connection established.
                        try {
                            val compaingInfo = referrerClient.b()
                            val campaignData = URLDecoder.decode(compaingInfo.a.getString("install_referrer"), "UTF-8")

                            // The string is URL-decoded before splitting, so an encoded '&' inside
                            // a value also splits it. Example: "utm_source=abc&utm_medium=xyz"
                            // gives cachedString2 "abc" and cachedString1 "xyz". A repeated key
                            // overwrites the earlier value.
                            val campaignDataSplitter = campaignData.split("&")
                            for (data in campaignDataSplitter) {
                                if (data.startsWith("utm_medium=")) {
                                    // replace removes every occurrence of the prefix in the pair,
                                    // not only the leading one.
                                    GlobalRepository.getInstance().cachedString1 = data.replace("utm_medium=", "").trim()
                                }
                                if (data.startsWith("utm_source=")) {
                                    GlobalRepository.getInstance().cachedString2 = data.replace("utm_source=", "").trim()
                                }
                                if (data.startsWith("utm_campaign=")) {
                                    GlobalRepository.getInstance().cachedString3 = data.replace("utm_campaign=", "").trim()
                                }
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                        } finally {
                            // The connection is ended in finally so it is released even when
                            // reading or decoding the referrer throws.
                            referrerClient.a()
                        }
                    }
                    else -> {
                        // Connection couldn't be established or the API is not available.
                        referrerClient.a()
                    }
                }
            }

            override fun onInstallReferrerServiceDisconnected() {
            }
        })


        Utils.d()
    }

    /**
     * The instance is built on the first call and reused afterwards. onCreate calls this early, so
     * the S3 client is also created during startup.
     */
    fun getTransferUtility(): TransferUtility? {
        if (transferUtility == null) {
            val options = TransferUtilityOptions()
            options.a = 10
            val builder = TransferUtility.Builder()
            builder.a = getS3Client()
            builder.c = options
            builder.b = applicationContext
            if (builder.a == null) {
                throw IllegalArgumentException("AmazonS3 client is required please set using .s3Client(yourClient)")
            }
            if (builder.b == null) {
                throw IllegalArgumentException("Context is required please set using .context(applicationContext)")
            }
            if (builder.c == null) {
                builder.c = TransferUtilityOptions()
            }
            transferUtility = TransferUtility(builder.a, builder.b, builder.c)
        }

        return transferUtility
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
            clientConfig.b = maxErrorRetry
            clientConfig.f = RemoteConfigRepoImpl.getInstance().getLong("fileDwnldConnTimeout").toInt()
            clientConfig.e = RemoteConfigRepoImpl.getInstance().getLong("fileDwnldSockTimeout").toInt()
            // Credentials come from an identity pool in us-west-2, while the S3 client itself
            // sends requests to ap-south-1.
            val credentialsProvider = CognitoCachingCredentialsProvider(
                applicationContext,  // Context
                "us-west-2:IDENTITY_POOL_ID_PLACEHOLDER",  // Identity Pool ID
                 Regions.US_WEST_2, // Region
                clientConfig
            )
            s3Client = AmazonS3Client(credentialsProvider, RegionUtils.a(
                Regions.AP_SOUTH_1.getName()))
        }
        return s3Client!!
    }

    /**
     * The database handle is created on first call and reused. It opens garrotec.db at schema version
     * 25.
     */
    fun getMySqlHelper(): MySQLHelper {
        if (mysqlHelper == null) {
            mysqlHelper = MySQLHelper(applicationContext, "garrotec.db", null, 25)
        }
        return mysqlHelper!!
    }

}
