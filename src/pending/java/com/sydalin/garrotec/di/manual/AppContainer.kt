package com.sydalin.garrotec.di.manual

import app.di.providers.DependencyFactory
import app.providers.DependencyProvider
import com.google.gson.Gson
import com.sydalin.garrotec.GarrotecApplication
import com.sydalin.garrotec.data.RemoteConfigRepository
import com.sydalin.garrotec.data.database.course.CourseDatabase
import com.sydalin.garrotec.data.database.course.ModuleEntityMapper
import com.sydalin.garrotec.data.database.practice.PracticeDatabase
import com.sydalin.garrotec.data.repository.PracticeRepositoryImpl
import com.sydalin.garrotec.data.sharedpreferences.SharedPreferenceHelper
import com.sydalin.garrotec.domain.repository.ActiveCourseRepository
import com.sydalin.garrotec.domain.repository.AudioFileUploadRepository
import com.sydalin.garrotec.domain.repository.CourseDetailsRepository
import com.sydalin.garrotec.domain.repository.CoursesRepository
import com.sydalin.garrotec.domain.repository.ProfileRepository
import com.sydalin.garrotec.legacy.data.retrofit.ContentRestClient
import com.sydalin.garrotec.shared.firebase.auth.FirebaseUserAuth
import retrofit2.Retrofit

/**
 * Hand-wired singletons; each one is built on its first getter call through Kotlin lazy, which is
 * synchronized by default. DependencyFactory and DependencyProvider hold the body that builds each
 * one, chosen by kind.
 */
object AppContainer {
    /**
     * Must be assigned before the first read, or the read throws
     * UninitializedPropertyAccessException.
     */
    lateinit var app: GarrotecApplication

    val applicationContext: GarrotecApplication
        get() = app

    val lazyFirebaseUserAuth: Lazy<Any?> = lazy(DependencyFactory(2))
    val lazyBestScoresRetrofit: Lazy<Any?> = lazy(DependencyFactory(3))
    val lazyRemoteConfigRepository: Lazy<Any?> = lazy(DependencyFactory(4))
    val lazyMetadataService: Lazy<Any?> = lazy(DependencyFactory(5))
    val lazyActiveCourseRepository: Lazy<Any?> = lazy(DependencyFactory(6))
    val lazyPracticeRepository: Lazy<Any?> = lazy(DependencyFactory(9))
    val lazyProfileRepository: Lazy<Any?> = lazy(DependencyFactory(10))
    val lazyCoursesRepository: Lazy<Any?> = lazy(DependencyFactory(11))
    val lazySegmentScoreCacheMapper: Lazy<Any?> = lazy(DependencyFactory(13))
    val lazyPrimaryPreferences: Lazy<Any?> = lazy(DependencyFactory(14))
    val lazySecondaryPreferences: Lazy<Any?> = lazy(DependencyFactory(15))
    val lazyGson: Lazy<Any?> = lazy(DependencyFactory(16))
    val lazyProfilePreferenceHelper: Lazy<Any?> = lazy(DependencyFactory(17))
    val lazySecondaryPreferenceHelper: Lazy<Any?> = lazy(DependencyFactory(18))
    val lazyOkHttpClient: Lazy<Any?> = lazy(DependencyFactory(19))
    val lazyPracticeDatabase: Lazy<Any?> = lazy(DependencyFactory(20))
    val lazyCourseDatabase: Lazy<Any?> = lazy(DependencyFactory(21))
    val lazyCoursesDao: Lazy<Any?> = lazy(DependencyFactory(22))
    val lazySegmentScoreDao: Lazy<Any?> = lazy(DependencyFactory(23))
    val lazyLessonMetadataNetworkMapper: Lazy<Any?> = lazy(DependencyFactory(24))
    val moduleEntityMapperLazy: Lazy<Any?> = lazy(DependencyFactory(25))
    val lazyBestScoresNetworkMapper: Lazy<Any?> = lazy(DependencyFactory(26))
    val lazyCourseMetadataNetworkMapper: Lazy<Any?> = lazy(DependencyFactory(27))
    val lazyShrutiMetadataNetworkMapper: Lazy<Any?> = lazy(DependencyFactory(28))

    /**
     * The course_base_url Retrofit (DependencyFactory's default kind); metadata and content
     * services are created on it.
     */
    val lazyMetadataRetrofit: Lazy<Any?> = lazy(DependencyFactory(29))

    val contentRestClientLazy: Lazy<Any> = lazy(DependencyProvider(0))
    val lazyCourseDetailsRepository: Lazy<Any> = lazy(DependencyProvider(1))
    val lazyAudioFileUploadRepository: Lazy<Any> = lazy(DependencyProvider(2))
    val lazyBestScoresService: Lazy<Any> = lazy(DependencyProvider(3))

    val firebaseUserAuth: FirebaseUserAuth
        get() = lazyFirebaseUserAuth.value as FirebaseUserAuth

    val remoteConfigRepository: RemoteConfigRepository
        get() = lazyRemoteConfigRepository.value as RemoteConfigRepository

    val gson: Gson
        get() = lazyGson.value as Gson

    val contentRetrofit: Retrofit
        get() = lazyMetadataRetrofit.value as Retrofit

    val bestScoresRetrofit: Retrofit
        get() = lazyBestScoresRetrofit.value as Retrofit

    val contentRestClient: ContentRestClient
        get() = contentRestClientLazy.value as ContentRestClient

    val activeCourseRepository: ActiveCourseRepository
        get() = lazyActiveCourseRepository.value as ActiveCourseRepository

    val courseDetailsRepository: CourseDetailsRepository
        get() = lazyCourseDetailsRepository.value as CourseDetailsRepository

    val practiceRepository: PracticeRepositoryImpl
        get() = lazyPracticeRepository.value as PracticeRepositoryImpl

    val profileRepository: ProfileRepository
        get() = lazyProfileRepository.value as ProfileRepository

    val coursesRepository: CoursesRepository
        get() = lazyCoursesRepository.value as CoursesRepository

    val audioFileUploadRepository: AudioFileUploadRepository
        get() = lazyAudioFileUploadRepository.value as AudioFileUploadRepository

    val sharedPreferenceHelper: SharedPreferenceHelper
        get() = lazyProfilePreferenceHelper.value as SharedPreferenceHelper

    val secondarySharedPreferenceHelper: SharedPreferenceHelper
        get() = lazySecondaryPreferenceHelper.value as SharedPreferenceHelper

    val practiceDatabase: PracticeDatabase
        get() = lazyPracticeDatabase.value as PracticeDatabase

    val courseDatabase: CourseDatabase
        get() = lazyCourseDatabase.value as CourseDatabase

    val moduleEntityMapper: ModuleEntityMapper
        get() = moduleEntityMapperLazy.value as ModuleEntityMapper
}
