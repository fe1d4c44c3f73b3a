/*
 * Serves as one single-argument function object that stands in for many different callbacks,
 * choosing its behaviour by kind. For each kind, invoke casts the argument p1 and the stored
 * target to the types that branch expects, then does that branch's work: reacting to a download
 * status, opening course details, clearing local database tables, forwarding to click and search
 * handlers, writing Compose state, saving settings or configuring a Koin application. A target or
 * argument of the wrong type for the kind fails with ClassCastException. Every branch returns Unit
 * except kind 0, which returns null, and any kind without its own branch runs the final song-table
 * branch.
 */
package app.actions2

import android.content.Intent
import androidx.compose.foundation.text.KeyboardActionScope
import androidx.compose.runtime.MutableIntState
import com.sydalin.garrotec.R
import com.sydalin.garrotec.GarrotecApplication
import com.sydalin.garrotec.di.serviceModule
import com.sydalin.garrotec.domain.di.useCaseModule
import com.sydalin.garrotec.legacy.internal.quiz.QuizStateWrapper
import com.sydalin.garrotec.legacy.tasks.GenerateDailyBiteTask
import com.sydalin.garrotec.legacy.utils.Constants
import com.sydalin.garrotec.shared.apiUsage.ApiUsageRepositoryImpl
import com.sydalin.garrotec.shared.course.data.Course
import com.sydalin.garrotec.shared.course.data.SectionCourses
import com.sydalin.garrotec.shared.course.repo.local.CoursesLocalStorageRepositoryImpl
import com.sydalin.garrotec.shared.firebase.remoteConfig.RemoteConfigRepoImpl
import com.sydalin.garrotec.shared.musicGenre.repo.local.MusicGenreLocalStorageImpl
import com.sydalin.garrotec.shared.onboarding.viewmodel.OnBoardingViewModel
import com.sydalin.garrotec.shared.payment.request.CouponCodeFunction
import com.sydalin.garrotec.shared.payment.viewmodel.GetPremiumViewModel
import com.sydalin.garrotec.shared.search.domain.SearchResult
import com.sydalin.garrotec.shared.song.domain.UserUploadedSongs
import com.sydalin.garrotec.shared.song.local.SongLocalStorageRepositoryImpl
import com.sydalin.garrotec.ui.Utils
import com.sydalin.garrotec.ui.features.browse.SeeAllCoursesInCategoryActivity
import com.sydalin.garrotec.ui.features.courses.activities.CourseDetailsActivity
import com.sydalin.garrotec.ui.features.home.SongItemClickHandler
import com.sydalin.garrotec.ui.features.onboarding.OnBoardingInfoActivity
import com.sydalin.garrotec.ui.features.self_reflection.SelfReflectionActivity
import com.sydalin.garrotec.ui.features.record.di.nornelinSettingsModule
import com.sydalin.garrotec.ui.features.self_reflection.SelfReflectionFragment
import com.sydalin.garrotec.ui.features.songs.SongType
import com.sydalin.garrotec.ui.viewmodels.SettingsViewModel
import com.squareup.sqldelight.TransactionWithoutReturn
import app.home.callbacks.HomeCourseClickHandler
import app.home.callbacks.HomeSearchResultHandler
import courses.tab.CourseSelectionAction
import app.ui.search.SearchClearAction
import org.koin.android.ext.koin.androidContext
import org.koin.android.ext.koin.androidLogger
import org.koin.core.KoinApplication
import org.koin.core.logger.Level

// kind selects which of several single-argument callbacks this instance runs.
class ActionHandler(
    val target: Any?,
    val kind: Int,
) : Function1<Any?, Any?> {
    /**
     * Each branch starts by casting p1 and target, so a mismatched pairing throws
     * ClassCastException before that branch's main work runs.
     */
    override fun invoke(p1: Any?): Any? {
        when (kind) {
            0 -> {
                val downloadStatus = p1 as Constants.DOWNLOAD_STATUS
                val task = (target) as GenerateDailyBiteTask
                val loadCallback = task.callback
                // With no callback set, kind 0 does nothing at all, not even loading media
                // lengths.
                if (loadCallback != null) {
                    // Every status other than INTERNET_AVAILABLE is reported as a failure with
                    // code 2 and a null result; only INTERNET_AVAILABLE moves on to loading media
                    // lengths.
                    if (downloadStatus != Constants.DOWNLOAD_STATUS.INTERNET_AVAILABLE) {
                        loadCallback.onDailyBiteGenerated(
                            null,
                            GenerateDailyBiteTask.DailyBiteException(
                                "getting media for lesson failed",
                                2
                            )
                        )
                    } else {
                        task.loadMediaLengths()
                    }
                }
                // Kind 0 is the only branch that returns null rather than Unit.
                return null
            }
            1 -> {
                val course = p1 as Course
                val activity = (target) as SeeAllCoursesInCategoryActivity
                val crashlytics = GarrotecApplication.crashlytics
                // These three writes go to static fields on GarrotecApplication, so they stay set
                // after this call for any later reader.
                GarrotecApplication.emptyTextSecondary = course.title
                GarrotecApplication.userEmailText = "courses"
                GarrotecApplication.referrerText = "courses"
                val detailsIntent = Intent(activity, CourseDetailsActivity::class.java)
                // The details screen receives the course through the "course_id" extra.
                detailsIntent.putExtra("course_id", course.id)
                activity.startActivity(detailsIntent)
                // overridePendingTransition has to come right after startActivity to apply to that
                // transition, here sliding the new screen in from the right while the current one
                // does not animate.
                activity.overridePendingTransition(R.anim.slide_from_right, R.anim.no_anim)
                return Unit
            }
            2 -> {
                // Kind 2 takes a SQLDelight transaction receiver, so it can serve as a transaction
                // body; it empties the course table, the usage records for the two course
                // endpoints, and the section table, in that order.
                val transaction = p1 as TransactionWithoutReturn
                val coursesLocalStorageRepositoryImpl = (target) as CoursesLocalStorageRepositoryImpl
                coursesLocalStorageRepositoryImpl.database.courseQueries.clearTable()
                // The usage records are cleared through the ApiUsageRepositoryImpl singleton's
                // database, not through the course repository's database.
                ApiUsageRepositoryImpl.getInstance().database.apiUsageQueries
                    .clearApiUsage("/get-practice-courses")
                ApiUsageRepositoryImpl.getInstance().database.apiUsageQueries
                    .clearApiUsage("/get-self-paced-courses")
                coursesLocalStorageRepositoryImpl.database.sectionQueries.clearTable()
                return Unit
            }
            3 -> {
                val searchResult = p1 as SearchResult
                val homeSearchResultHandler = (target) as HomeSearchResultHandler
                // The search result is passed on unchanged.
                homeSearchResultHandler.invoke(searchResult)
                return Unit
            }
            4 -> {
                val sectionCourses = p1 as SectionCourses
                val homeCourseClickHandler = (target) as HomeCourseClickHandler
                // The handler receives the section's course list, then its id, then its name.
                val section = sectionCourses.section
                val sectionId = section.id
                homeCourseClickHandler.invoke(
                    sectionCourses.courses, sectionId,
                    section.name
                )
                return Unit
            }
            5 -> {
                val text = p1 as String
                val onBoardingInfoActivity = (target) as OnBoardingInfoActivity
                // The string is treated as a link and opened with the activity as the context.
                Utils.openLink(onBoardingInfoActivity, text)
                return Unit
            }
            6 -> {
                val index = p1 as Int
                val backstackMaterialIconsState = (target) as MutableIntState
                // Writing intValue on a MutableIntState makes Compose recompose whatever reads it.
                backstackMaterialIconsState.intValue = index
                return Unit
            }
            7 -> {
                val course = p1 as Course
                val courseSelectionAction = (target) as CourseSelectionAction
                // Only the id and title are passed; the third argument is always null here.
                courseSelectionAction.invoke(course.id, course.title, null)
                return Unit
            }
            8 -> {
                val keyboardActionScope = p1 as KeyboardActionScope
                val searchClearAction = (target) as SearchClearAction
                // The keyboard scope is only cast, and the clear action runs with no arguments.
                searchClearAction.invoke()
                return Unit
            }
            9 -> {
                val quizStateWrapper = p1 as QuizStateWrapper?
                val moduleDataRowList = SelfReflectionActivity.moduleDataRows
                val selfReflectionActivity = (target) as SelfReflectionActivity
                // The fragment is shown only when a wrapper arrived and it carries no exception;
                // any other case returns without changing the screen.
                if (quizStateWrapper != null && quizStateWrapper.exception == null) {
                    // This throws if the wrapper has neither an exception nor a quiz.
                    val questionGroup = quizStateWrapper.quiz!!
                    val selfReflectionFragment =
                        SelfReflectionFragment(questionGroup)
                    val selfReflectionAgreementFragmentTransaction =
                        selfReflectionActivity.supportFragmentManager.beginTransaction()
                    val slideFromRight = R.anim.slide_from_right
                    val noAnim = R.anim.no_anim
                    // The four arguments are enter, exit, pop-enter and pop-exit, so only entering
                    // slides in and every other transition is not animated.
                    selfReflectionAgreementFragmentTransaction.setCustomAnimations(
                        slideFromRight, noAnim, noAnim,
                        noAnim
                    )
                    // replace removes any fragment already in fragmentHolder before adding the new
                    // one.
                    selfReflectionAgreementFragmentTransaction.replace(
                        R.id.fragmentHolder,
                        selfReflectionFragment
                    )
                    // commit is queued rather than run at once, and it throws
                    // IllegalStateException if the activity has already saved its state.
                    selfReflectionAgreementFragmentTransaction.commit()
                }
                return Unit
            }
            10 -> {
                val gender = p1 as String
                val settingsViewModel = (target) as SettingsViewModel
                // The gender string is saved exactly as received.
                settingsViewModel.saveGender(gender)
                return Unit
            }
            12 -> {
                val userUploadedSongs = p1 as UserUploadedSongs
                val songItemClickHandler = (target) as SongItemClickHandler
                // The song is identified by its uid and always tagged as USER_UPLOADED.
                songItemClickHandler.invoke(userUploadedSongs.uid, SongType.USER_UPLOADED)
                return Unit
            }
            13 -> {
                val transaction = p1 as TransactionWithoutReturn
                val musicGenreLocalStorageImpl = (target) as MusicGenreLocalStorageImpl
                // Kind 13 is a transaction body that empties only the music genre table.
                musicGenreLocalStorageImpl.database.musicGenreQueries.clearTable()
                return Unit
            }
            14 -> {
                val text = p1 as String
                val actionHandler = (target) as ActionHandler
                // The string is passed to another ActionHandler, whose own kind decides what
                // happens next; for example, an inner handler of kind 5 opens it as a link. The
                // inner kind must be one that takes a String (5, 10, 14, 15, 16 or 17).
                actionHandler.invoke(text)
                return Unit
            }
            15 -> {
                val fullName = p1 as String
                val onBoardingViewModel = (target) as OnBoardingViewModel
                onBoardingViewModel.submitFullName(fullName)
                return Unit
            }
            16 -> {
                val couponCode = p1 as String
                val getPremiumViewModel = (target) as GetPremiumViewModel
                // The code is redeemed using the SHOW_COUPON_CODE mode.
                getPremiumViewModel.redeemCouponCode(couponCode, CouponCodeFunction.SHOW_COUPON_CODE)
                return Unit
            }
            17 -> {
                val linkKey = p1 as String
                // Casting to a function type checks only that target is a single-argument
                // function, so a function with a different parameter type fails only when it is
                // called.
                val openUrl = (target) as (String) -> Unit
                // Only these two keys are recognised. For example, "terms_link" opens the remote
                // config value stored under "tnc_url", and any other key opens nothing.
                if (linkKey == "privacy_policy_link") {
                    openUrl.invoke(RemoteConfigRepoImpl.getInstance().getString("privacy_policy_url"))
                } else if (linkKey == "terms_link") {
                    openUrl.invoke(RemoteConfigRepoImpl.getInstance().getString("tnc_url"))
                }
                return Unit
            }
            18 -> {
                val koinApplication = p1 as KoinApplication
                val crashlytics = GarrotecApplication.crashlytics
                val garrotecApplication = (target) as GarrotecApplication
                // Configures the KoinApplication passed in, as a Koin start block would: logging
                // is off, the application is the Android context, and the three modules are
                // loaded.
                koinApplication.androidLogger(Level.NONE)
                koinApplication.androidContext(garrotecApplication)
                koinApplication.modules(
                    nornelinSettingsModule, useCaseModule, serviceModule
                )
                return Unit
            }
            else -> {
                // The fallback branch is a transaction body that empties the song table, the
                // section table and both relation tables.
                val transaction = p1 as TransactionWithoutReturn
                val songLocalStorageRepositoryImpl = (target) as SongLocalStorageRepositoryImpl
                songLocalStorageRepositoryImpl.database.garrotec_songQueries.clearTable()
                songLocalStorageRepositoryImpl.database.garrotec_song_sectionQueries.clearTable()
                songLocalStorageRepositoryImpl.database.garrotec_song_section_genre_relationQueries.clearTable()
                songLocalStorageRepositoryImpl.database.garrotec_song_section_song_relationQueries.clearTable()
                return Unit
            }
        }
    }
}
