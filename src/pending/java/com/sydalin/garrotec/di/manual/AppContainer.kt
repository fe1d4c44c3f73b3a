package com.sydalin.garrotec.di.manual

import android.content.Context
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.sydalin.garrotec.GarrotecApplication
import com.sydalin.garrotec.data.RemoteConfigRepoImpl
import com.sydalin.garrotec.data.RemoteConfigRepository
import com.sydalin.garrotec.data.repository.ActiveCourseRepositoryImpl
import com.sydalin.garrotec.data.repository.CourseDetailsRepositoryImpl
import com.sydalin.garrotec.domain.repository.ActiveCourseRepository
import com.sydalin.garrotec.domain.repository.CourseDetailsRepository
import com.sydalin.garrotec.shared.firebase.auth.FirebaseUserAuth

/**
 * Hand-wired singletons; each one is built on its first getter call through Kotlin lazy, which is
 * synchronized by default.
 */
object AppContainer {
    /**
     * Must be assigned before the first read, or the read throws
     * UninitializedPropertyAccessException.
     */
    lateinit var app: GarrotecApplication

    val applicationContext: Context
        get() = app.applicationContext

    private val firebaseUserAuth: Lazy<FirebaseUserAuth> = lazy {
        FirebaseUserAuth()
    }

    fun getFirebaseUserAuth(): FirebaseUserAuth {
        return firebaseUserAuth.value
    }

    private val lazyRemoteConfigRepository: Lazy<RemoteConfigRepository> = lazy {
        RemoteConfigRepoImpl.getInstance()
    }

    val remoteConfigRepository: RemoteConfigRepository
        get() = lazyRemoteConfigRepository.value

    /**
     * Uses courseDetailsRepository, which is declared below; this works because the object is
     * fully initialized before any getter runs.
     */
    private val activeCourseRepository: Lazy<ActiveCourseRepository> = lazy {
        ActiveCourseRepositoryImpl(
            this.courseDetailsRepository.value
        )
    }

    fun getActiveCourseRepository(): ActiveCourseRepository {
        return activeCourseRepository.value
    }

    private val courseDetailsRepository: Lazy<CourseDetailsRepository> = lazy { CourseDetailsRepositoryImpl() }

    fun getCourseDetailsRepository(): CourseDetailsRepository {
        return courseDetailsRepository.value
    }

    private val lazyGson = lazy { GsonBuilder().create() }

    val gson: Gson
        get() = lazyGson.value
}
