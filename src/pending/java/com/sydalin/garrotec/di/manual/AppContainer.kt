package com.sydalin.garrotec.di.manual

import android.content.Context
import android.content.SharedPreferences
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
import com.sydalin.garrotec.data.database.practice.SegmentScoreDao
import com.sydalin.garrotec.data.network.metadata.course.CourseMetadataNetworkMapper
import com.sydalin.garrotec.data.network.metadata.lesson.LessonMetadataNetworkMapper
import com.sydalin.garrotec.data.sharedpreferences.SharedPreferenceHelper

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

    private val lazyRemoteConfigRepository: Lazy<RemoteConfigRepository> = lazy {
        RemoteConfigRepoImpl.getInstance()
    }

    val remoteConfigRepository: RemoteConfigRepository
        get() = lazyRemoteConfigRepository.value

    private val lazyGson = lazy { GsonBuilder().create() }

    val gson: Gson
        get() = lazyGson.value

    /**
     * The file name is the storage key. Renaming it starts from an empty file and leaves the old
     * data unreachable.
     */
    val lazyPrimaryPreferences: Lazy<SharedPreferences> = lazy {
        applicationContext.getSharedPreferences("common_prefs", Context.MODE_PRIVATE)
    }

    val lazySecondaryPreferences: Lazy<SharedPreferences> = lazy {
        applicationContext.getSharedPreferences("courses_prefs", Context.MODE_PRIVATE)
    }

    val lazyProfilePreferenceHelper: Lazy<SharedPreferenceHelper> = lazy {
        SharedPreferenceHelper(lazyPrimaryPreferences.value)
    }

    private val lazySecondaryPreferenceHelper: Lazy<SharedPreferenceHelper> = lazy {
        SharedPreferenceHelper(lazySecondaryPreferences.value)
    }

    val sharedPreferenceHelper: SharedPreferenceHelper
        get() = lazyProfilePreferenceHelper.value

    val secondarySharedPreferenceHelper: SharedPreferenceHelper
        get() = lazySecondaryPreferenceHelper.value

    val lazyPracticeDatabase: Lazy<PracticeDatabase> = lazy {
        Room.databaseBuilder(
            applicationContext,
            PracticeDatabase::class.java,
            "practice_db"
        ).fallbackToDestructiveMigration().build()
    }

    val practiceDatabase: PracticeDatabase
        get() = lazyPracticeDatabase.value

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
     * The DAO comes from the lazily built database, so the first DAO request opens course_room_db.
     */
    val lazyCoursesDao: Lazy<CoursesDao> = lazy { lazyCourseDatabase.value.coursesDao() }

    /**
     * Likewise, the first request opens practice_db.
     */
    val lazySegmentScoreDao: Lazy<SegmentScoreDao> = lazy { lazyPracticeDatabase.value.segmentScoreDao() }

    val lazyLessonMetadataNetworkMapper: Lazy<LessonMetadataNetworkMapper> = lazy { LessonMetadataNetworkMapper() }

    val lazyCourseMetadataNetworkMapper: Lazy<CourseMetadataNetworkMapper> = lazy { CourseMetadataNetworkMapper() }

    val moduleEntityMapperLazy: Lazy<ModuleEntityMapper> = lazy { ModuleEntityMapper() }

    val moduleEntityMapper: ModuleEntityMapper
        get() = moduleEntityMapperLazy.value
}
