/*
 * Builds the app's network clients, preference stores, Room databases and repositories by hand,
 * each created once and then reused. Reading a public getter builds the chain beneath it: a
 * repository pulls in its Retrofit service, which pulls in that Retrofit, the shared OkHttpClient
 * and the remote-config values read while they are built. Every value that touches
 * applicationContext needs app to be assigned first. All Retrofit instances share one OkHttpClient
 * and one Gson, so interceptors and timeouts are the same for every server.
 */
package com.sydalin.garrotec.di.manual

import android.content.Context
import android.content.SharedPreferences
import android.content.pm.ApplicationInfo
import androidx.room.Room
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.sydalin.garrotec.GarrotecApplication
import com.sydalin.garrotec.data.RemoteConfigRepoImpl
import com.sydalin.garrotec.data.RemoteConfigRepository
import com.sydalin.garrotec.data.database.course.CourseDatabase
import com.sydalin.garrotec.data.database.course.CoursesDao
import com.sydalin.garrotec.data.database.course.ModuleEntityMapper
import com.sydalin.garrotec.data.database.practice.PracticeDatabase
import com.sydalin.garrotec.data.database.practice.SegmentScoreCacheMapper
import com.sydalin.garrotec.data.database.practice.SegmentScoreDao
import com.sydalin.garrotec.data.network.interceptors.OkHttpExceptionInterceptor
import com.sydalin.garrotec.data.network.interceptors.RetryIntercepter
import com.sydalin.garrotec.data.network.metadata.MetadataService
import com.sydalin.garrotec.data.network.metadata.course.CourseMetadataNetworkMapper
import com.sydalin.garrotec.data.network.metadata.lesson.LessonMetadataNetworkMapper
import com.sydalin.garrotec.data.network.metadata.shruti.ShrutiMetadataNetworkMapper
import com.sydalin.garrotec.data.network.practice.bestscore.BestScoresNetworkMapper
import com.sydalin.garrotec.data.network.practice.bestscore.BestScoresService
import com.sydalin.garrotec.data.repository.ActiveCourseRepositoryImpl
import com.sydalin.garrotec.data.repository.AudioFileUploadRepositoryImpl
import com.sydalin.garrotec.data.repository.CourseDetailsRepositoryImpl
import com.sydalin.garrotec.data.repository.CoursesRepositoryImpl
import com.sydalin.garrotec.data.repository.PracticeRepositoryImpl
import com.sydalin.garrotec.data.repository.ProfileRepositoryImpl
import com.sydalin.garrotec.data.sharedpreferences.SharedPreferenceHelper
import com.sydalin.garrotec.domain.repository.ActiveCourseRepository
import com.sydalin.garrotec.domain.repository.AudioFileUploadRepository
import com.sydalin.garrotec.domain.repository.CourseDetailsRepository
import com.sydalin.garrotec.domain.repository.CoursesRepository
import com.sydalin.garrotec.domain.repository.PaymentRepository
import com.sydalin.garrotec.domain.repository.ProfileRepository
import com.sydalin.garrotec.legacy.data.retrofit.ContentRestClient
import com.sydalin.garrotec.legacy.utils.HttpUtils
import com.sydalin.garrotec.shared.firebase.auth.FirebaseUserAuth
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * Hand-wired singletons; each one is built on its first getter call through Kotlin lazy, which is
 * synchronized by default. Reading one lazy value can build the ones it depends on (the shared
 * OkHttpClient, the databases).
 */
object AppContainer {
    /**
     * Must be assigned before any value that reads applicationContext is first built: the
     * OkHttpClient, the preferences, the databases and most repositories. Reading it earlier
     * throws UninitializedPropertyAccessException.
     */
    lateinit var app: GarrotecApplication

    /**
     * Returns app as it is, so it has the same precondition as app.
     */
    val applicationContext: GarrotecApplication
        get() = app

    /**
     * One FirebaseUserAuth is passed to the profile, courses, course details and active course
     * repositories.
     */
    private val lazyFirebaseUserAuth: Lazy<FirebaseUserAuth> = lazy { FirebaseUserAuth() }

    val firebaseUserAuth: FirebaseUserAuth
        get() = lazyFirebaseUserAuth.value

    private val lazyRemoteConfigRepository: Lazy<RemoteConfigRepository> = lazy {
        RemoteConfigRepoImpl.getInstance()
    }

    val remoteConfigRepository: RemoteConfigRepository
        get() = lazyRemoteConfigRepository.value

    /**
     * A default Gson used by every Retrofit converter, the profile repository and both chat
     * services.
     */
    private val lazyGson: Lazy<Gson> = lazy { GsonBuilder().create() }

    val gson: Gson
        get() = lazyGson.value

    /**
     * Built once and shared by every Retrofit below. Interceptors run in the order they are added,
     * so the logging interceptor is outermost and the retry interceptor, added last, is innermost.
     */
    val lazyOkHttpClient: Lazy<OkHttpClient> = lazy {
        val okHttpExceptionInterceptor = OkHttpExceptionInterceptor()
        val loggingInterceptor = HttpLoggingInterceptor()
        // The flag check picks BODY logging only when the app's debuggable flag bit is set;
        // otherwise NONE is used.
        loggingInterceptor.level =
            if ((applicationContext.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE) != 0)
                HttpLoggingInterceptor.Level.BODY
            else
                HttpLoggingInterceptor.Level.NONE
        // The retry count and the skip switch are read from remote config only once, when the
        // client is built, so later config changes do not reach this client.
        val numRetries = remoteConfigRepository.getLong("api_retry_count")
        val skipRetries = remoteConfigRepository.shouldSkipApiRetry()
        val retryInterceptor = RetryIntercepter(numRetries.toInt())
        val clientBuilder = OkHttpClient.Builder()
            .addInterceptor(loggingInterceptor)
            .addInterceptor(okHttpExceptionInterceptor)
        // All three timeouts use the same number of seconds from GarrotecApplication.restTimeout.
        clientBuilder.connectTimeout(GarrotecApplication.restTimeout.toLong(), TimeUnit.SECONDS)
        clientBuilder.writeTimeout(GarrotecApplication.restTimeout.toLong(), TimeUnit.SECONDS)
        clientBuilder.readTimeout(GarrotecApplication.restTimeout.toLong(), TimeUnit.SECONDS)
        // When retries are skipped, the retry interceptor is still created but never added to the
        // chain.
        if (!skipRetries)
            clientBuilder.addInterceptor(retryInterceptor)
        // HttpUtils.configure runs after the interceptors and timeouts are set and before build,
        // so it receives the builder with all of those in place.
        HttpUtils.configure(clientBuilder)
        clientBuilder.build()
    }

    /**
     * Retrofit.Builder.baseUrl throws if the remote config string is not a valid http(s) URL, or
     * if its path does not end in "/".
     */
    private fun retrofit(baseUrlKey: String): Retrofit = Retrofit.Builder()
        .baseUrl(remoteConfigRepository.getString(baseUrlKey))
        .client(lazyOkHttpClient.value)
        .addConverterFactory(GsonConverterFactory.create(gson))
        .build()

    /**
     * Each base-URL key gets its own Retrofit, but all of them share lazyOkHttpClient and gson.
     * The URL string is read from remote config when the Retrofit is first built.
     */
    private val lazyBestScoresRetrofit: Lazy<Retrofit> = lazy { retrofit("base_url_psds") }

    val bestScoresRetrofit: Retrofit
        get() = lazyBestScoresRetrofit.value

    private val lazyContentRetrofit: Lazy<Retrofit> = lazy { retrofit("course_base_url") }

    val contentRetrofit: Retrofit
        get() = lazyContentRetrofit.value

    private val lazyPaymentRetrofit: Lazy<Retrofit> = lazy { retrofit("payment_api_base_url_new") }

    /** The payment server, as the Hilt graph's "payment" Retrofit. */
    fun getPaymentApiNodeSdkRetrofit(): Retrofit = lazyPaymentRetrofit.value

    /**
     * Creating this service forces contentRetrofit, and through it the OkHttpClient and the
     * course_base_url lookup.
     */
    val lazyMetadataService: Lazy<MetadataService> = lazy {
        contentRetrofit.create(MetadataService::class.java)
    }

    /**
     * Creating this service forces bestScoresRetrofit, which reads base_url_psds.
     */
    val lazyBestScoresService: Lazy<BestScoresService> = lazy {
        bestScoresRetrofit.create(BestScoresService::class.java)
    }

    /**
     * Uses the same content Retrofit as lazyMetadataService, so both talk to the course_base_url
     * server.
     */
    val contentRestClientLazy: Lazy<ContentRestClient> = lazy {
        contentRetrofit.create(ContentRestClient::class.java)
    }

    val contentRestClient: ContentRestClient
        get() = contentRestClientLazy.value

    /**
     * The "common_prefs" file backs sharedPreferenceHelper, which is also what
     * lazyProfilePreferenceHelper holds.
     */
    val lazyPrimaryPreferences: Lazy<SharedPreferences> = lazy {
        applicationContext.getSharedPreferences("common_prefs", Context.MODE_PRIVATE)
    }

    /**
     * The "courses_prefs" file backs only secondarySharedPreferenceHelper.
     */
    val lazySecondaryPreferences: Lazy<SharedPreferences> = lazy {
        applicationContext.getSharedPreferences("courses_prefs", Context.MODE_PRIVATE)
    }

    val lazyProfilePreferenceHelper: Lazy<SharedPreferenceHelper> = lazy {
        SharedPreferenceHelper(lazyPrimaryPreferences.value)
    }

    private val lazySecondaryPreferenceHelper: Lazy<SharedPreferenceHelper> = lazy {
        SharedPreferenceHelper(lazySecondaryPreferences.value)
    }

    /**
     * Despite its general name, this getter returns the profile helper on "common_prefs". Profile,
     * bytes and rewards repositories all share it.
     */
    val sharedPreferenceHelper: SharedPreferenceHelper
        get() = lazyProfilePreferenceHelper.value

    val secondarySharedPreferenceHelper: SharedPreferenceHelper
        get() = lazySecondaryPreferenceHelper.value

    /**
     * No migrations are listed, so any schema version change drops and recreates practice_db,
     * losing stored segment scores.
     */
    val lazyPracticeDatabase: Lazy<PracticeDatabase> = lazy {
        Room.databaseBuilder(
            applicationContext,
            PracticeDatabase::class.java,
            "practice_db"
        ).fallbackToDestructiveMigration().build()
    }

    val practiceDatabase: PracticeDatabase
        get() = lazyPracticeDatabase.value

    /**
     * Room chains the listed migrations to cover an upgrade. A path they cannot cover, for example
     * 8 to 9, falls back to wiping course_room_db.
     */
    val lazyCourseDatabase: Lazy<CourseDatabase> = lazy {
        Room.databaseBuilder(applicationContext, CourseDatabase::class.java, "course_room_db")
            .addMigrations(
                CourseDatabase.MIGRATION_7_8,
                CourseDatabase.MIGRATION_11_12,
                CourseDatabase.MIGRATION_12_13,
                CourseDatabase.MIGRATION_15_16,
            )
            .fallbackToDestructiveMigration()
            .build()
    }

    val courseDatabase: CourseDatabase
        get() = lazyCourseDatabase.value

    /**
     * Reading this DAO opens course_room_db if it is not already open.
     */
    val lazyCoursesDao: Lazy<CoursesDao> = lazy { lazyCourseDatabase.value.coursesDao() }

    /**
     * Reading this DAO opens practice_db if it is not already open.
     */
    val lazySegmentScoreDao: Lazy<SegmentScoreDao> = lazy { lazyPracticeDatabase.value.segmentScoreDao() }

    val lazySegmentScoreCacheMapper: Lazy<SegmentScoreCacheMapper> = lazy { SegmentScoreCacheMapper() }

    val lazyLessonMetadataNetworkMapper: Lazy<LessonMetadataNetworkMapper> = lazy { LessonMetadataNetworkMapper() }

    val lazyCourseMetadataNetworkMapper: Lazy<CourseMetadataNetworkMapper> = lazy { CourseMetadataNetworkMapper() }

    val lazyShrutiMetadataNetworkMapper: Lazy<ShrutiMetadataNetworkMapper> = lazy { ShrutiMetadataNetworkMapper() }

    val lazyBestScoresNetworkMapper: Lazy<BestScoresNetworkMapper> = lazy { BestScoresNetworkMapper() }

    val moduleEntityMapperLazy: Lazy<ModuleEntityMapper> = lazy { ModuleEntityMapper() }

    val moduleEntityMapper: ModuleEntityMapper
        get() = moduleEntityMapperLazy.value

    /**
     * Reading each lazy value runs its factory on first access, so building this repository can
     * open the practice database and create the shared OkHttpClient.
     */
    private val lazyActiveCourseRepository: Lazy<ActiveCourseRepository> = lazy {
        ActiveCourseRepositoryImpl(
            firebaseUserAuth,
            lazyBestScoresService.value,
            lazyBestScoresNetworkMapper.value,
            lazySegmentScoreDao.value,
            lazySegmentScoreCacheMapper.value,
            lazyMetadataService.value,
            lazyLessonMetadataNetworkMapper.value,
            lazyCourseMetadataNetworkMapper.value,
            lazyShrutiMetadataNetworkMapper.value
        )
    }

    /**
     * One instance is shared by practiceRepository and coursesRepository, so state it holds is
     * seen by both.
     */
    val activeCourseRepository: ActiveCourseRepository
        get() = lazyActiveCourseRepository.value

    private val lazyCourseDetailsRepository: Lazy<CourseDetailsRepository> = lazy {
        // Building this forces the content Retrofit through contentRestClient.
        CourseDetailsRepositoryImpl(moduleEntityMapper, contentRestClient, firebaseUserAuth)
    }

    val courseDetailsRepository: CourseDetailsRepository
        get() = lazyCourseDetailsRepository.value

    /**
     * Typed as the implementation class rather than an interface, so callers reach
     * PracticeRepositoryImpl's members directly.
     */
    private val lazyPracticeRepository: Lazy<PracticeRepositoryImpl> = lazy {
        PracticeRepositoryImpl(activeCourseRepository)
    }

    val practiceRepository: PracticeRepositoryImpl
        get() = lazyPracticeRepository.value

    private val lazyProfileRepository: Lazy<ProfileRepository> = lazy {
        // Uses the "common_prefs" helper and the shared Gson.
        ProfileRepositoryImpl(sharedPreferenceHelper, firebaseUserAuth, gson)
    }

    val profileRepository: ProfileRepository
        get() = lazyProfileRepository.value

    /**
     * Shares the activeCourseRepository instance that the practice repository uses.
     */
    private val lazyCoursesRepository: Lazy<CoursesRepository> = lazy {
        // Reading lazyCoursesDao here opens course_room_db when this repository is first built.
        CoursesRepositoryImpl(applicationContext, firebaseUserAuth, lazyCoursesDao.value, activeCourseRepository)
    }

    val coursesRepository: CoursesRepository
        get() = lazyCoursesRepository.value

    private val lazyAudioFileUploadRepository: Lazy<AudioFileUploadRepository> = lazy {
        // Needs only the application context, so building it touches no network or database value.
        AudioFileUploadRepositoryImpl(applicationContext)
    }

    val audioFileUploadRepository: AudioFileUploadRepository
        get() = lazyAudioFileUploadRepository.value

    /** The payment back end the coupon and promo-code screens use, one instance for the app. */
    val paymentRepository: PaymentRepository
        get() = com.sydalin.garrotec.data.repository.PaymentRepositoryImpl.getInstance()

    /*
     * The mentor-server repositories the home, library and mentor screens take, wired as the Hilt
     * graph wires them: the "mentor" Retrofit, the app's Room databases and the chat preferences.
     */
    private val lazyMentorRetrofit: Lazy<Retrofit> = lazy { retrofit("base_url_mentor") }

    /**
     * Not cached: each read calls getInstance again. It is a different FirebaseUserAuth class from
     * the firebaseUserAuth field above.
     */
    private val legacyUserAuth: com.sydalin.garrotec.legacy.data.FirebaseUserAuth
        get() = com.sydalin.garrotec.legacy.data.FirebaseUserAuth.getInstance()

    /**
     * The chat preferences from SharedPreferencesModule, built once and shared by the mentor
     * lessons and my practices repositories.
     */
    private val lazyMentorLessonsPreferenceHelper: Lazy<SharedPreferenceHelper> = lazy {
        com.sydalin.garrotec.di.modules.SharedPreferencesModule.provideSharedPreferenceHelper(
            com.sydalin.garrotec.di.modules.SharedPreferencesModule.provideChatPrefs(applicationContext)
        )
    }

    private val lazyMentorLessonRepository: Lazy<com.sydalin.garrotec.domain.repository.mentor.MentorLessonRepository> = lazy {
        // DatabaseModule's provider functions are called directly here, outside any DI graph, when
        // this value is first built.
        val db = com.sydalin.garrotec.di.modules.DatabaseModule
        com.sydalin.garrotec.data.repository.mentor.MentorLessonsRepositoryImpl(
            applicationContext,
            com.sydalin.garrotec.data.database.mentor.mentorlesson.MentorLessonCacheEntityMapper(),
            com.sydalin.garrotec.data.network.mentor.mentorlesson.MentorLessonNetworkEntityMapper(),
            db.provideMentorLessonDao(db.provideMentorDatabase(applicationContext)),
            legacyUserAuth,
            lazyMentorRetrofit.value.create(com.sydalin.garrotec.data.network.mentor.mentorlesson.MentorLessonRestClient::class.java),
            lazyMentorRetrofit.value.create(com.sydalin.garrotec.data.network.mentor.mentordeeplink.MentorDeeplinkRestClient::class.java),
            lazyMentorLessonsPreferenceHelper.value
        )
    }

    /**
     * Both the chat repository and both chat services take this instance, so reading
     * chatRepository or chatListRepository builds it first if needed.
     */
    val mentorLessonRepository: com.sydalin.garrotec.domain.repository.mentor.MentorLessonRepository
        get() = lazyMentorLessonRepository.value

    /**
     * Builds its own ChatServiceImpl. The chat list repository builds a separate one, so the two
     * do not share one service instance.
     */
    private val lazyChatRepository: Lazy<com.sydalin.garrotec.domain.repository.mentor.ChatRepository> = lazy {
        val db = com.sydalin.garrotec.di.modules.DatabaseModule
        // The chat database is fetched once, so the chat DAO and the feedback DAO come from the
        // same returned database.
        val chatDatabase = db.provideChatDatabase(applicationContext)
        com.sydalin.garrotec.data.repository.mentor.ChatRepositoryImpl(
            applicationContext,
            legacyUserAuth,
            com.sydalin.garrotec.data.network.mentor.chat.ChatServiceImpl(
                applicationContext,
                com.google.firebase.firestore.FirebaseFirestore.getInstance(),
                legacyUserAuth,
                lazyMentorRetrofit.value.create(com.sydalin.garrotec.data.network.mentor.chat.ChatRetrofitService::class.java),
                gson,
                mentorLessonRepository
            ),
            lazyMentorRetrofit.value.create(com.sydalin.garrotec.legacy.mentor.data.MentorRestClient::class.java),
            com.sydalin.garrotec.data.network.common.DownloadServiceImpl(applicationContext),
            com.sydalin.garrotec.data.network.common.UploadServiceImpl(applicationContext),
            db.provideChatDao(chatDatabase),
            db.provideChatFeedbackDao(chatDatabase),
            com.sydalin.garrotec.data.network.mentor.chat.messages.ChatNetworkEntityMapper(),
            com.sydalin.garrotec.data.database.mentor.chat.feedback.ChatFeedbackCacheEntityMapper(),
            mentorLessonRepository
        )
    }

    /**
     * The first read builds the mentor Retrofit, the chat database and mentorLessonRepository if
     * they are not already built.
     */
    val chatRepository: com.sydalin.garrotec.domain.repository.mentor.ChatRepository
        get() = lazyChatRepository.value

    private val lazyChatListRepository: Lazy<com.sydalin.garrotec.domain.repository.mentor.ChatListRepository> = lazy {
        val db = com.sydalin.garrotec.di.modules.DatabaseModule
        // One FirebaseFirestore reference goes to both the repository and its chat service.
        val fireStore = com.google.firebase.firestore.FirebaseFirestore.getInstance()
        // Reads chat list rows from the chat database returned by provideChatDatabase, the same
        // provider lazyChatRepository uses.
        com.sydalin.garrotec.data.repository.mentor.ChatListRepositoryImpl(
            legacyUserAuth,
            fireStore,
            com.sydalin.garrotec.data.network.mentor.chat.ChatServiceImpl(
                applicationContext,
                fireStore,
                legacyUserAuth,
                lazyMentorRetrofit.value.create(com.sydalin.garrotec.data.network.mentor.chat.ChatRetrofitService::class.java),
                gson,
                mentorLessonRepository
            ),
            db.provideChatListDao(db.provideChatDatabase(applicationContext)),
            com.sydalin.garrotec.data.network.mentor.chat.chatlist.ChatListEntryNetworkMapper(),
            com.sydalin.garrotec.data.database.mentor.chat.chatlist.ChatListEntryCacheMapper()
        )
    }

    val chatListRepository: com.sydalin.garrotec.domain.repository.mentor.ChatListRepository
        get() = lazyChatListRepository.value

    private val lazyMyPracticesRepository: Lazy<com.sydalin.garrotec.domain.repository.MyPracticesRepository> = lazy {
        val db = com.sydalin.garrotec.di.modules.DatabaseModule
        // Takes two databases, my practices and favourite courses, both opened through
        // DatabaseModule when this value is first built.
        com.sydalin.garrotec.data.repository.MyPracticesRepositoryImpl(
            applicationContext,
            com.sydalin.garrotec.data.network.mypractices.MyPracticesNetworkEntityMapper(),
            com.sydalin.garrotec.data.database.mypractices.RecentSongsCacheEntityMapper(),
            com.sydalin.garrotec.data.network.courses.fav_course.FavouriteCoursesNetworkEntityMapper(),
            com.sydalin.garrotec.data.database.course.fav_course.FavouriteCoursesCacheEntityMapper(),
            db.provideRecentSongsDao(db.provideMyPracticesDatabase(applicationContext)),
            db.provideFavouriteCoursesDao(db.provideFavouriteCoursesDatabase(applicationContext)),
            legacyUserAuth,
            lazyMentorRetrofit.value.create(com.sydalin.garrotec.data.network.mypractices.MyPracticesRestClient::class.java),
            lazyMentorLessonsPreferenceHelper.value
        )
    }

    val myPracticesRepository: com.sydalin.garrotec.domain.repository.MyPracticesRepository
        get() = lazyMyPracticesRepository.value

    /** The music bites the bites screens show and save: the "mentor" Retrofit and the saved-bites Room database. */
    private val lazyBytesRepository: Lazy<com.sydalin.garrotec.domain.repository.BytesRepository> = lazy {
        // SavedBitesDatabase is built inline and kept only inside this repository's DAO. No other
        // getter in this container opens saved_bites_db.
        com.sydalin.garrotec.data.repository.BytesRepositoryImpl(
            lazyMentorRetrofit.value.create(com.sydalin.garrotec.data.network.banners.BytesRestClient::class.java),
            Room.databaseBuilder(applicationContext, com.sydalin.garrotec.data.database.bites.SavedBitesDatabase::class.java, "saved_bites_db")
                // BytesRepositoryImpl reads the saved bites (getAllBites) on the main thread.
                .allowMainThreadQueries().fallbackToDestructiveMigration().build().savedBitesDao(),
            sharedPreferenceHelper
        )
    }

    /**
     * The first read builds the mentor Retrofit and opens saved_bites_db.
     */
    val bytesRepository: com.sydalin.garrotec.domain.repository.BytesRepository
        get() = lazyBytesRepository.value

    private val lazyRewardsRepository: Lazy<com.sydalin.garrotec.domain.repository.RewardsRepository> = lazy {
        val db = com.sydalin.garrotec.di.modules.DatabaseModule
        // Shares sharedPreferenceHelper ("common_prefs") with the profile and bytes repositories.
        com.sydalin.garrotec.data.repository.RewardsRepositoryImpl(
            applicationContext,
            legacyUserAuth,
            sharedPreferenceHelper,
            lazyMentorRetrofit.value.create(com.sydalin.garrotec.data.network.rewards.RewardsRestClient::class.java),
            com.sydalin.garrotec.data.network.rewards.UserRewardsEntityNetworkMapper(),
            com.sydalin.garrotec.data.network.rewards.MyRedemptionEntityNetworkMapper(),
            db.provideUserRewardsDao(db.provideUserRewardsDatabase(applicationContext)),
            com.sydalin.garrotec.data.database.rewards.UserRewardsCacheEntityMapper(),
            com.sydalin.garrotec.data.network.rewards.RedeemOptionEntityNetworkMapper(),
            com.sydalin.garrotec.data.network.banners.BannerDataEntityNetworkMapper()
        )
    }

    val rewardsRepository: com.sydalin.garrotec.domain.repository.RewardsRepository
        get() = lazyRewardsRepository.value

    private val lazyMusicInterestRepository: Lazy<com.sydalin.garrotec.domain.repository.MusicInterestRepository> = lazy {
        // Needs only the context, the legacy auth and the mentor Retrofit, so building it opens no
        // database.
        com.sydalin.garrotec.data.repository.MusicInterestRepositoryImpl(
            applicationContext,
            legacyUserAuth,
            lazyMentorRetrofit.value.create(com.sydalin.garrotec.data.network.music_interest.MusicInterestRestClient::class.java)
        )
    }

    /**
     * The first read builds the mentor Retrofit if it is not already built.
     */
    val musicInterestRepository: com.sydalin.garrotec.domain.repository.MusicInterestRepository
        get() = lazyMusicInterestRepository.value
}
