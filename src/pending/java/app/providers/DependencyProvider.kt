/*
 * Builds, on each invoke, the object that its kind selects: a Retrofit service, a repository, a
 * Ktor client, a view-model factory, a serializer for a navigation route object, or a constant.
 * Most parts come from AppContainer, and the constructor calls create a new instance every time,
 * so nothing is cached here. The file-level suppression lets it construct kotlinx.serialization's
 * internal ObjectSerializer.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.providers

import app.config.ConfigBlock
import com.sydalin.garrotec.data.network.practice.bestscore.BestScoresService
import com.sydalin.garrotec.data.repository.AudioFileUploadRepositoryImpl
import com.sydalin.garrotec.data.repository.CourseDetailsRepositoryImpl
import com.sydalin.garrotec.data.repository.FeedRepositoryImpl
import com.sydalin.garrotec.di.manual.AppContainer
import com.sydalin.garrotec.legacy.data.retrofit.ContentRestClient
import com.sydalin.garrotec.shared.navigation.PremiumRoutes
import com.sydalin.garrotec.shared.navigation.Routes
import com.sydalin.garrotec.shared.userData.repo.UserDataRepositoryImpl
import com.sydalin.garrotec.ui.Utils
import com.sydalin.garrotec.ui.viewmodels.BrowseViewModelFactory
import com.sydalin.garrotec.ui.viewmodels.FileUploadViewModelFactory
import com.sydalin.garrotec.ui.viewmodels.PracticeViewModelFactory
import com.sydalin.garrotec.ui.viewmodels.SettingsViewModelFactory
import com.russhwolf.settings.Settings
import io.ktor.client.HttpClient
import io.ktor.client.engine.cio.CIO
import kotlinx.serialization.internal.ObjectSerializer

/**
 * Providers of services, repositories, view-model factories and route serializers,
 * chosen by [kind].
 */
class DependencyProvider(val kind: Int) : Function0<Any> {

    /**
     * Ignores the provider passed in and always yields kind 6, whose invoke returns Unit.
     */
    constructor(other: DependencyProvider) : this(6)

    override fun invoke(): Any {
        return when (kind) {
            // Retrofit's create builds a service proxy from the shared content Retrofit instance
            // on each call.
            0 -> AppContainer.contentRetrofit.create(ContentRestClient::class.java)
            1 -> CourseDetailsRepositoryImpl(
                AppContainer.moduleEntityMapper,
                AppContainer.contentRestClient,
                AppContainer.firebaseUserAuth(),
            )
            2 -> AudioFileUploadRepositoryImpl(AppContainer.applicationContext)
            3 -> AppContainer.bestScoresRetrofit.create(BestScoresService::class.java)
            4 -> UserDataRepositoryImpl(Settings())
            // Every call builds a new Ktor client with its own CIO engine, set up by the
            // configuration block of kind 7, and the caller is left to close it.
            5 -> HttpClient(CIO, ConfigBlock(7))
            // Kinds 6, 8, 9 and 19 to 21 return Unit, so callers get no object from them.
            6 -> Unit
            7 -> FileUploadViewModelFactory(
                AppContainer.courseDetailsRepository(),
                AppContainer.audioFileUploadRepository,
            )
            8 -> Unit
            9 -> Unit
            // Kinds 10 and 18 return the plain integers 4 and 2 rather than a dependency.
            10 -> 4
            11 -> BrowseViewModelFactory(AppContainer.firebaseUserAuth(), AppContainer.coursesRepository)
            // Kinds 12, 13, 16, 17 and 22 all build the same PracticeViewModelFactory from the
            // active course repository and FeedRepositoryImpl.getInstance().
            12 -> PracticeViewModelFactory(AppContainer.activeCourseRepository(), FeedRepositoryImpl.getInstance())
            13 -> PracticeViewModelFactory(AppContainer.activeCourseRepository(), FeedRepositoryImpl.getInstance())
            14 -> SettingsViewModelFactory(
                AppContainer.activeCourseRepository(),
                AppContainer.profileRepository,
                AppContainer.coursesRepository,
                AppContainer.courseDatabase,
                AppContainer.practiceDatabase,
                AppContainer.sharedPreferenceHelper,
                AppContainer.secondarySharedPreferenceHelper,
            )
            15 -> {
                // The side effect runs first, and the Unit that follows keeps this branch
                // returning a value like the other branches.
                Utils.runDefaultAction()
                Unit
            }
            16 -> PracticeViewModelFactory(AppContainer.activeCourseRepository(), FeedRepositoryImpl.getInstance())
            17 -> PracticeViewModelFactory(AppContainer.activeCourseRepository(), FeedRepositoryImpl.getInstance())
            18 -> 2
            19 -> Unit
            20 -> Unit
            21 -> Unit
            22 -> PracticeViewModelFactory(AppContainer.activeCourseRepository(), FeedRepositoryImpl.getInstance())
            // Each serializer pairs a route object with its fully qualified name and no
            // annotations, so the object is encoded with no fields and decoding always yields that
            // same object.
            23 -> ObjectSerializer(
                "com.sydalin.garrotec.shared.navigation.PremiumRoutes.GarrotecPremiumScreen",
                PremiumRoutes.GarrotecPremiumScreen,
                emptyArray<Annotation>(),
            )
            24 -> ObjectSerializer(
                "com.sydalin.garrotec.shared.navigation.PremiumRoutes.SignupScreen",
                PremiumRoutes.SignupScreen,
                emptyArray<Annotation>(),
            )
            25 -> ObjectSerializer(
                "com.sydalin.garrotec.shared.navigation.Routes.AppLanguage",
                Routes.AppLanguage,
                emptyArray<Annotation>(),
            )
            26 -> ObjectSerializer(
                "com.sydalin.garrotec.shared.navigation.Routes.MusicSelection",
                Routes.MusicSelection,
                emptyArray<Annotation>(),
            )
            // Kinds above 27 and all negative kinds fall through to the Routes.Settings serializer
            // below.
            27 -> ObjectSerializer(
                "com.sydalin.garrotec.shared.navigation.Routes.SeeAllUserUploadedSongs",
                Routes.SeeAllUserUploadedSongs,
                emptyArray<Annotation>(),
            )
            else -> ObjectSerializer(
                "com.sydalin.garrotec.shared.navigation.Routes.Settings",
                Routes.Settings,
                emptyArray<Annotation>(),
            )
        }
    }
}
