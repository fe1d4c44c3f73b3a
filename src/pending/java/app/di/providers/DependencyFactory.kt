/*
 * Builds one dependency per call for a manual container. An instance is created with an integer
 * id, and calling it as a zero-argument function runs the matching branch and returns the new
 * object typed only as Any?. Each branch gathers its inputs from AppContainer, mostly through
 * holders whose value is cast to the type the branch needs. Several branches read remote config
 * strings and numbers, so those values must be available before the HTTP client and Retrofit
 * branches run. Callers must cast the result to the type that belongs to the id they passed.
 */
package app.di.providers

import android.content.Context
import android.content.SharedPreferences
import android.content.pm.ApplicationInfo
import androidx.room.Room
import com.google.gson.GsonBuilder
import com.sydalin.garrotec.GarrotecApplication
import com.sydalin.garrotec.data.RemoteConfigRepoImpl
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
import com.sydalin.garrotec.data.repository.CoursesRepositoryImpl
import com.sydalin.garrotec.data.repository.PracticeRepositoryImpl
import com.sydalin.garrotec.data.repository.ProfileRepositoryImpl
import com.sydalin.garrotec.data.sharedpreferences.SharedPreferenceHelper
import com.sydalin.garrotec.di.manual.AppContainer
import com.sydalin.garrotec.legacy.utils.HttpUtils
import com.sydalin.garrotec.shared.firebase.auth.FirebaseUserAuth
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

// Creates the AppContainer dependency selected by factoryId.
class DependencyFactory(val factoryId: Int) : (() -> Any?) {
    /**
     * Each call builds a fresh object and nothing is cached here, so sharing an instance depends
     * on the caller keeping the result. Any id outside 0 to 28, including a negative one, falls
     * through to the else branch.
     */
    override fun invoke(): Any? {
        when (factoryId) {
            // Ids 0 and 1 return Unit, so there is no object for a caller to cast to a service
            // type.
            0 -> {
                return Unit
            }
            1 -> {
                return Unit
            }
            2 -> {
                return FirebaseUserAuth()
            }
            3 -> {
                // Retrofit rejects a base URL whose path does not end in a slash, so the
                // base_url_psds config value must keep that form or build() throws.
                return Retrofit.Builder()
                    .baseUrl(AppContainer.remoteConfigRepository.getString("base_url_psds"))
                    .client(AppContainer.lazyOkHttpClient.value as OkHttpClient)
                    .addConverterFactory(GsonConverterFactory.create(AppContainer.gson))
                    .build()
            }
            4 -> {
                return RemoteConfigRepoImpl.getInstance()
            }
            5 -> {
                // The service is created from whatever Retrofit the metadata holder provides, so
                // its base URL and client come from that instance.
                val retrofit = AppContainer.lazyMetadataRetrofit.value as Retrofit
                return retrofit.create(MetadataService::class.java)
            }
            6 -> {
                // All nine collaborators are read first and then passed positionally, so their
                // order must match the ActiveCourseRepositoryImpl constructor's parameter order.
                val firebaseUserAuth = AppContainer.firebaseUserAuth
                val bestScoresService = AppContainer.lazyBestScoresService.value as BestScoresService
                val bestScoreMapper = AppContainer.lazyBestScoresNetworkMapper.value as BestScoresNetworkMapper
                val segmentScoreDao = AppContainer.lazySegmentScoreDao.value as SegmentScoreDao
                val segmentScoreCacheMapper = AppContainer.lazySegmentScoreCacheMapper.value as SegmentScoreCacheMapper
                val metadataService = AppContainer.lazyMetadataService.value as MetadataService
                val lessonMetadataNetworkMapper = AppContainer.lazyLessonMetadataNetworkMapper.value as LessonMetadataNetworkMapper
                val courseMetadataNetworkMapper = AppContainer.lazyCourseMetadataNetworkMapper.value as CourseMetadataNetworkMapper
                val shrutiMetadataNetworkMapper = AppContainer.lazyShrutiMetadataNetworkMapper.value as ShrutiMetadataNetworkMapper
                return ActiveCourseRepositoryImpl(
                    firebaseUserAuth,
                    bestScoresService,
                    bestScoreMapper,
                    segmentScoreDao,
                    segmentScoreCacheMapper,
                    metadataService,
                    lessonMetadataNetworkMapper,
                    courseMetadataNetworkMapper,
                    shrutiMetadataNetworkMapper
                )
            }
            7 -> {
                // Branches 7 and 8 build identical Retrofit instances against social_api_url, but
                // each call produces a separate object that shares the same OkHttpClient and Gson.
                return Retrofit.Builder()
                    .baseUrl(AppContainer.remoteConfigRepository.getString("social_api_url"))
                    .client(AppContainer.lazyOkHttpClient.value as OkHttpClient)
                    .addConverterFactory(GsonConverterFactory.create(AppContainer.gson))
                    .build()
            }
            8 -> {
                return Retrofit.Builder()
                    .baseUrl(AppContainer.remoteConfigRepository.getString("social_api_url"))
                    .client(AppContainer.lazyOkHttpClient.value as OkHttpClient)
                    .addConverterFactory(GsonConverterFactory.create(AppContainer.gson))
                    .build()
            }
            9 -> {
                // Wraps the active course repository, so practice data goes through the same
                // repository instance that AppContainer exposes.
                return PracticeRepositoryImpl(AppContainer.activeCourseRepository)
            }
            10 -> {
                // The profile repository gets its preference helper from its own holder, alongside
                // the shared auth object and Gson.
                val profilePreferenceHelper = AppContainer.lazyProfilePreferenceHelper.value as SharedPreferenceHelper
                val firebaseUserAuth = AppContainer.firebaseUserAuth
                val gson = AppContainer.gson
                return ProfileRepositoryImpl(profilePreferenceHelper, firebaseUserAuth, gson)
            }
            11 -> {
                val applicationContext = AppContainer.applicationContext
                val firebaseUserAuth = AppContainer.firebaseUserAuth
                val cousesDao = AppContainer.lazyCoursesDao.value as CoursesDao
                val activeCourseRepository = AppContainer.activeCourseRepository
                return CoursesRepositoryImpl(applicationContext, firebaseUserAuth, cousesDao, activeCourseRepository)
            }
            12 -> {
                val application = AppContainer.applicationContext
                // Android returns one SharedPreferences object per file name within a process, so
                // repeated calls for chat_prefs see the same stored values.
                val sharedPreferences = application.getSharedPreferences("chat_prefs", Context.MODE_PRIVATE)
                return sharedPreferences
            }
            13 -> {
                return SegmentScoreCacheMapper()
            }
            14 -> {
                val application = AppContainer.applicationContext
                val sharedPreferences = application.getSharedPreferences("common_prefs", Context.MODE_PRIVATE)
                return sharedPreferences
            }
            15 -> {
                val application = AppContainer.applicationContext
                val sharedPreferences = application.getSharedPreferences("courses_prefs", Context.MODE_PRIVATE)
                return sharedPreferences
            }
            16 -> {
                return GsonBuilder().create()
            }
            17 -> {
                // The helpers for ids 17 and 18 differ only in which preferences holder they wrap.
                val sharedPreferences = AppContainer.lazyPrimaryPreferences.value as SharedPreferences
                return SharedPreferenceHelper(sharedPreferences)
            }
            18 -> {
                val sharedPreferences = AppContainer.lazySecondaryPreferences.value as SharedPreferences
                return SharedPreferenceHelper(sharedPreferences)
            }
            19 -> {
                val okHttpExceptionInterceptor = OkHttpExceptionInterceptor()
                val loggingInterceptor = HttpLoggingInterceptor()
                // A nonzero result of the bitwise and means the app is debuggable. A debug build
                // then logs full request and response bodies, while any other build logs nothing.
                val isDebuggable = (AppContainer.applicationContext.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE) != 0
                loggingInterceptor.level = if (isDebuggable) HttpLoggingInterceptor.Level.BODY else HttpLoggingInterceptor.Level.NONE
                // The config value is a Long, and toInt keeps only its low 32 bits: 3 becomes 3,
                // but a value above Int.MAX_VALUE would wrap to a different number.
                val numRetries = AppContainer.remoteConfigRepository.getLong("api_retry_count")
                val skipRetries = AppContainer.remoteConfigRepository.shouldSkipApiRetry()
                // The retry interceptor is always constructed, but it is attached only when the
                // config does not ask to skip retries.
                val retryInterceptor = RetryIntercepter(numRetries.toInt())
                // OkHttp runs application interceptors in the order they were added. Logging sees
                // each call first, and the retry interceptor, when present, sits innermost, so its
                // repeated attempts happen beneath the other two.
                val clientBuilder = OkHttpClient.Builder()
                    .addInterceptor(loggingInterceptor)
                    .addInterceptor(okHttpExceptionInterceptor)
                // The same restTimeout in seconds bounds connect, write and read separately; for
                // example, 30 gives each phase its own 30-second limit.
                clientBuilder.connectTimeout(GarrotecApplication.restTimeout.toLong(), TimeUnit.SECONDS)
                clientBuilder.writeTimeout(GarrotecApplication.restTimeout.toLong(), TimeUnit.SECONDS)
                clientBuilder.readTimeout(GarrotecApplication.restTimeout.toLong(), TimeUnit.SECONDS)
                if(!skipRetries)
                    clientBuilder.addInterceptor(retryInterceptor)
                // HttpUtils receives the builder after the interceptors and timeouts are set, so
                // anything it changes applies on top of them before build().
                HttpUtils.configure(clientBuilder)
                return clientBuilder.build()
            }
            20 -> {
                val application = AppContainer.applicationContext
                // Room drops and recreates practice_db whenever the schema version changes,
                // because no migrations are registered and the destructive fallback is enabled.
                return Room.databaseBuilder(
                    application,
                    PracticeDatabase::class.java,
                    "practice_db"
                ).fallbackToDestructiveMigration().build()
            }
            21 -> {
                val application = AppContainer.applicationContext
                // Room chains the registered migrations when a path exists; for example, version
                // 11 to 13 runs 11→12 and then 12→13. An upgrade from 8 to 12 has no 8→9 step, so
                // the destructive fallback wipes and rebuilds course_room_db.
                return Room.databaseBuilder(application, CourseDatabase::class.java, "course_room_db")
                    .addMigrations(
                        CourseDatabase.MIGRATION_7_8,
                        CourseDatabase.MIGRATION_11_12,
                        CourseDatabase.MIGRATION_12_13,
                        CourseDatabase.MIGRATION_15_16,
                    )
                    .fallbackToDestructiveMigration()
                    .build()
            }
            22 -> {
                // The DAO comes from the course database held by AppContainer, so every DAO built
                // here shares that database.
                val coursesDatabase = AppContainer.lazyCourseDatabase.value as CourseDatabase
                return coursesDatabase.coursesDao()
            }
            23 -> {
                // The DAO comes from the practice database in the same way, so segment scores live
                // in practice_db.
                val segmentScoreDatabase = AppContainer.lazyPracticeDatabase.value as PracticeDatabase
                return segmentScoreDatabase.segmentScoreDao()
            }
            24 -> {
                // The mappers for ids 24 to 28 take no arguments, so these branches never touch
                // AppContainer.
                return LessonMetadataNetworkMapper()
            }
            25 -> {
                return ModuleEntityMapper()
            }
            26 -> {
                return BestScoresNetworkMapper()
            }
            27 -> {
                return CourseMetadataNetworkMapper()
            }
            28 -> {
                return ShrutiMetadataNetworkMapper()
            }
            else -> {
                // Any unmatched id builds a Retrofit from course_base_url, using the shared client
                // and Gson like the other Retrofit branches.
                return Retrofit.Builder()
                    .baseUrl(AppContainer.remoteConfigRepository.getString("course_base_url"))
                    .client(AppContainer.lazyOkHttpClient.value as OkHttpClient)
                    .addConverterFactory(GsonConverterFactory.create(AppContainer.gson))
                    .build()
            }
        }
    }
}
