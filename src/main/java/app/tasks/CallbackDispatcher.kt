/*
 * Runs one of many unrelated callback bodies, chosen by the integer kind fixed at construction.
 * The bodies cover remote config activation, navigation steps, SQLDelight reads and writes inside
 * transactions, Compose lazy-list content, analytics logging and Google sign-in results. Each call
 * casts the single argument p1 and the stored receiver and captured values to the types its branch
 * expects, so a dispatcher built with values that do not match its kind throws ClassCastException
 * when invoked. Most branches return Unit; kinds 7 and 22 return query results. Kind 19 stores
 * another CallbackDispatcher and calls it for each tool card, so dispatchers can nest. Any kind
 * that no branch names, including 2, falls through to the search-history write.
 */
package app.tasks

import app.analytics.actions.NavTransitionLambda
import app.lessons.MultiActionFunction

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View

import androidx.activity.result.ActivityResult
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.input.TextFieldValue
import androidx.navigation.NavHostController

import com.amazonaws.AmazonClientException
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.common.api.ApiException
import com.google.android.material.snackbar.Snackbar
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.sydalin.garrotec.R
import com.sydalin.garrotec.GarrotecApplication
import com.sydalin.garrotec.data.RemoteConfigRepoImpl
import com.sydalin.garrotec.legacy.data.api.FirebaseRemoteConfigApi
import com.sydalin.garrotec.legacy.quizzes.quizscreen.QuizScreenFragment
import com.sydalin.garrotec.legacy.utils.AnalyticsUtils
import com.sydalin.garrotec.legacy.utils.Constants
import com.sydalin.garrotec.legacy.utils.ViewUtils
import com.sydalin.garrotec.shared.course.data.Course
import com.sydalin.garrotec.shared.course.domain.Section
import com.sydalin.garrotec.shared.course.repo.local.CoursesLocalStorageRepositoryImpl
import com.sydalin.garrotec.shared.course.ui.courseTile.featuredTile
import com.sydalin.garrotec.shared.deepLink.DeepLinkDestinations
import com.sydalin.garrotec.shared.firebase.analytics.MeTabAnalytics
import com.sydalin.garrotec.shared.firebase.auth.FirebaseUserAuth
import com.sydalin.garrotec.shared.global.GlobalRepository
import com.sydalin.garrotec.shared.home.common.VocalToolType
import com.sydalin.garrotec.shared.home.meTab.profile.MetricType
import com.sydalin.garrotec.shared.ui.ToolCard
import com.sydalin.garrotec.shared.musicGenre.domain.MusicGenre
import com.sydalin.garrotec.shared.musicGenre.repo.local.MusicGenreLocalStorageImpl
import com.sydalin.garrotec.shared.navigation.PremiumRoutes
import com.sydalin.garrotec.shared.onboarding.viewmodel.OnBoardingViewModel
import com.sydalin.garrotec.shared.onboarding.viewmodel.OnboardingScreens
import com.sydalin.garrotec.shared.onboarding.viewmodel.SignupLoginViewModel
import com.sydalin.garrotec.shared.payment.domain.PaymentMethod
import com.sydalin.garrotec.shared.payment.domain.PremiumPlan
import com.sydalin.garrotec.shared.payment.ui.ClickType
import com.sydalin.garrotec.shared.search.domain.SearchResult
import com.sydalin.garrotec.shared.search.repo.GlobalSearchRepositoryImpl
import com.sydalin.garrotec.shared.utils.CustomBundle
import com.sydalin.garrotec.shared.utils.DataState
import com.sydalin.garrotec.shared.voiceResume.domain.VoiceResume
import com.sydalin.garrotec.ui.Utils
import com.sydalin.garrotec.ui.features.breath_monitor.AlraVanActivity
import com.sydalin.garrotec.ui.features.home.activities.HomeActivity
import com.sydalin.garrotec.ui.features.practice.ChecklistItem
import com.sydalin.garrotec.ui.features.record.SmartNornelinHomeActivity
import com.sydalin.garrotec.ui.features.search.ViewAllCard
import com.sydalin.garrotec.ui.features.search.ViewAllSearchResultsShimmerScreen
import com.sydalin.garrotec.ui.features.settingsscreen.OnNameChangeDoneCallback
import com.sydalin.garrotec.ui.features.vocal_range_detector.DalteZaActivity
import com.sydalin.garrotec.ui.viewmodels.MainViewModel
import com.sydalin.garrotec.ui.viewmodels.SettingsViewModel
import com.sydalin.garrotec.ui.viewmodels.SplashScreenViewModel
import com.sydalin.garrotec.utils.BranchGarrotec
import com.squareup.sqldelight.TransactionWithReturn
import com.squareup.sqldelight.TransactionWithoutReturn

import java.util.ArrayList

import kotlin.ranges.ClosedFloatingPointRange


import timber.log.Timber

/**
 * One-argument callback that runs the body selected by [kind] with the [receiver] and
 * [captured] values it was created with.
 */
class CallbackDispatcher(
    val kind: Int,
    val receiver: Any?,
    val captured: Any?,
) : (Any?) -> Any? {
    /**
     * Casts to function types and generic collections cannot be checked at runtime, so a wrong
     * element or parameter type only fails later, where the value is first used as that type.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?): Any? = when (kind) {
        1 -> {
            val result = p1 as Void?
            receiver as FirebaseRemoteConfigApi
            // Activates the fetched values through the receiver's FirebaseRemoteConfig and then
            // runs the captured callback straight after the call returns.
            receiver.remoteConfig.activate()
            // captured is the onUpdated callback of RemoteConfigRepoImpl.updateRemoteConfig.
            captured as () -> Unit
            captured()
            Unit
        }
        // Here receiver holds the exception and captured holds the fragment. Any status other than
        // INTERNET_AVAILABLE shows the no-internet retry error. Otherwise the loading screen is
        // hidden and the exception's localized message is shown in a snackbar.
        3 -> {
            val downloadStatus = p1 as Constants.DOWNLOAD_STATUS
            val exception = receiver as Exception
            val fragment = captured as QuizScreenFragment
            if (downloadStatus != Constants.DOWNLOAD_STATUS.INTERNET_AVAILABLE){
                // The application instance is nullable; when it is null no text is produced and no
                // retry error is shown.
                val text = GarrotecApplication.instance?.getString(R.string.no_internet)
                text?.let { fragment.showRetryError(it) }
            }
            else {
                Timber.d("There is some amazon client exception %s", exception.message)
                val errorMessage = exception.localizedMessage
                fragment.binding.loadingScreen.visibility = View.INVISIBLE
                // requireActivity throws on a fragment that is not attached, so the snackbar is
                // only attempted while activity is non-null.
                if (fragment.activity != null) {
                    ViewUtils.showSnackbar(
                        fragment.requireActivity().findViewById(android.R.id.content),
                        errorMessage,
                        Snackbar.LENGTH_LONG
                    )
                }
            }
            Unit
        }
        // Runs the transition lambda with the finish flag first and only then pops the back stack,
        // so the lambda sees the screen before it leaves.
        4 -> {
            val onTransitionFinish = p1 as Boolean
            receiver as NavTransitionLambda
            captured as NavHostController
            receiver(onTransitionFinish)
            captured.popBackStack()
            Unit
        }
        // The route is chosen by the enum ordinal, not by name. Ordinal 2 goes to
        // PaymentSelectScreen carrying only the plan uid. Every other ordinal, for example 0, goes
        // to PremiumStateScreen with the uid and the chosen method.
        5 -> {
            val paymentMethod = p1 as PaymentMethod
            receiver as PremiumPlan
            captured as NavHostController
            when (paymentMethod.ordinal) {
                2 -> {
                    captured.navigate(
                        PremiumRoutes.PaymentSelectScreen(
                            receiver.uid
                        )
                    )
                }
                else -> {
                    captured.navigate(
                        PremiumRoutes.PremiumStateScreen(
                            receiver.uid, paymentMethod
                        )
                    )
                }
            }
            Unit
        }
        // Ordinal 1 maps to GOOGLE_PLAY, ordinal 2 maps to RAZORPAY, and any other click type
        // navigates nowhere. The empty builder adds no navigation options.
        6 -> {
            val clickType = p1 as ClickType
            receiver as NavHostController
            captured as PremiumRoutes.PaymentSelectScreen
            when (clickType.ordinal) {
                1 -> receiver.navigate(
                    PremiumRoutes.PremiumStateScreen(
                        captured.uid, PaymentMethod.GOOGLE_PLAY
                    ), builder = {})
                2 -> receiver.navigate(
                    PremiumRoutes.PremiumStateScreen(
                        captured.uid, PaymentMethod.RAZORPAY
                    ), builder = {})
                else -> Unit
            }
            Unit
        }
        // Runs inside a returning transaction and yields a List<Course> for the captured course
        // type. The type is matched by its enum name.
        7 -> {
            val transaction = p1 as TransactionWithReturn<*>
            receiver as CoursesLocalStorageRepositoryImpl
            captured as Course.CourseType
            receiver.database.courseQueries.getCourseByType(captured.name)
                .executeAsList().map {
                    Course(it.uid).apply {
                        // valueOf throws IllegalArgumentException when the stored string is not a
                        // CourseType constant, which aborts the whole mapping.
                        courseType = Course.CourseType.valueOf(it.course_type)
                        sectionId = it.section_id

                        artists = it.artists
                        // Each nullable numeric column falls back to 0 when absent, both here and
                        // in the lesson, premium-days and discount fields below.
                        minAppVersion = it.min_app_version?.toInt() ?: 0
                        maxAppVersion = it.max_app_version?.toInt() ?: 0

                        // A value of "a, b" becomes ["a", "b"]; a null column stays null, and an
                        // empty string yields a single empty element.
                        modules = it.modules?.split(",")?.map { module -> module.trim() }
                            ?.toTypedArray()
                        numAudioLessons = it.num_audio_lessons?.toInt() ?: 0
                        // String templates turn a null title into the text "null", not into null.
                        title = "${it.title}"
                        description = it.description
                        thumbnailUrl = it.thumbnail_url
                        objectives = it.objectives?.split(",")?.map { obj -> obj.trim() }
                        videoUrl = it.course_teaser_video_url
                        googlePlayProduct = it.google_play_product
                        appleProduct = it.apple_product
                        garrotecPremiumDays = it.garrotec_premium_days?.toInt() ?: 0
                        discountPercentage = it.discount_percentage?.toInt() ?: 0
                        // Only a stored value of exactly 1 counts as owned; a null or any other
                        // number gives false.
                        userOwned = it.user_owned?.toInt() == 1
                    }
                }
        }
        // Appends one Section per row to the caller's list without clearing it, so entries already
        // in the list are kept. A null orderNo becomes 0 and a null name becomes "null".
        8 -> {
            val transaction = p1 as TransactionWithoutReturn
            receiver as CoursesLocalStorageRepositoryImpl
            captured as ArrayList<Section>
            receiver.database.sectionQueries.selectSection().executeAsList().forEach {
                captured.add(
                    Section(
                        it.orderNo?.toInt() ?: 0,
                        it.section_id,
                        "${it.name}",
                        it.genreId
                    )
                )
            }
            Unit
        }
        9 -> {
            val transaction = p1 as TransactionWithoutReturn
            receiver as CoursesLocalStorageRepositoryImpl
            captured as String
            // Passes 1 as the owned status and the captured string as the second query argument.
            receiver.database.courseQueries.updateUserOwnedStatus(1L, captured)
            Unit
        }
        // Emits one featured tile per element of the list. Elements must be Course, or the cast
        // fails while composing. A click hands that course to the captured callback.
        10 -> {
            val lazyListScope = p1 as LazyListScope
            receiver as List<Any?>
            captured as (Any?) -> Unit
            lazyListScope.itemsIndexed(receiver) { _, course ->
                featuredTile(
                    course = course as Course,
                    onClick = { captured(course) }
                )
            }
        }
        // Registration is tracked only when the flag is true, but the user identity is set and the
        // back stack popped in every case.
        11 -> {
            val isAnalyticsEnabled = p1 as Boolean
            receiver as NavHostController
            captured as MainViewModel
            if (isAnalyticsEnabled) {
                BranchGarrotec.trackRegistration(FirebaseUserAuth.getInstance().getUid())
            }

            BranchGarrotec.setUserIdentity(FirebaseUserAuth.getInstance().getUid())
            receiver.popBackStack()
            // The deep link comes from a property of another object, which Kotlin cannot
            // smart-cast, so it is read again and cast explicitly. The promo is redeemed only for
            // a PromoCode destination.
            if (GlobalRepository.getInstance().deepLinkDestinations is DeepLinkDestinations.PromoCode) {
                val promoDeepLink =
                    GlobalRepository.getInstance().deepLinkDestinations as DeepLinkDestinations.PromoCode
                captured.redeemPromoCode(promoDeepLink.promoCode, promoDeepLink.promoProgram)
            }
            Unit
        }
        // The when covers all four VocalToolType entries, so no else branch is needed; adding an
        // entry makes this fail to compile until it is handled.
        12 -> {
            val vt = p1 as VocalToolType
            receiver as HomeActivity
            captured as NavHostController
            when (vt) {
                VocalToolType.VOCAL_RANGE -> {
                    AnalyticsUtils.sendAnalytics(Bundle(), "vocal_range_detector_opened")
                    // The intent is built with the application context but started from the
                    // activity held in receiver.
                    val dalteZaIntent = Intent(GarrotecApplication.instance, DalteZaActivity::class.java)
                    receiver.startActivity(dalteZaIntent)
                }
                VocalToolType.WARMUP -> Utils.openWarmup(receiver)
                VocalToolType.BREATH_MONITOR -> {
                    AnalyticsUtils.sendAnalytics(Bundle(), "breath_monitor_opened")
                    val goAgentActivityIntent = Intent(receiver, AlraVanActivity::class.java)
                    receiver.startActivity(goAgentActivityIntent)
                }
                // This tool has no analytics event here; the activity decides between opening it
                // and onboarding, using the nav controller.
                VocalToolType.SMART_NORNELIN -> receiver.openNornelinOrOnboarding(captured)
            }
            Unit
        }
        // Every list element must be a String, or the cast fails for that row while composing.
        13 -> {
            val lazyListScope = p1 as LazyListScope
            receiver as ArrayList<*>
            captured as MutableState<Int>
            // Each checklist entry adds +1 when checked and -1 when unchecked to the count.
            lazyListScope.itemsIndexed(receiver) { _, item ->
                ChecklistItem(item = item as String) { captured.value += it }
            }
        }
        // captured is cast only on the INTERNET_AVAILABLE path, so in the other case it is never
        // read. The exception message may be null, and it is passed on as is.
        14 -> {
            val downloadStatus = p1 as Constants.DOWNLOAD_STATUS
            receiver as SmartNornelinHomeActivity
            val responseErrorMessage = if(downloadStatus != Constants.DOWNLOAD_STATUS.INTERNET_AVAILABLE){
                receiver.getString(R.string.no_internet)
            } else {
                (captured as AmazonClientException).message
            }
            receiver.showRetryErrorMsg(responseErrorMessage)
            Unit
        }
        // With a range of 40f..200f, a raw value of 250f is passed on as 200f and 10f as 40f.
        // coerceIn throws IllegalArgumentException if the range is empty.
        15 -> {
            val rawTempo = p1 as Float
            receiver as (Float) -> Unit
            receiver(rawTempo.coerceIn(captured as ClosedFloatingPointRange<Float>))
        }
        // receiver gets the new value first. captured is the value fixed when this dispatcher was
        // built, so the blank check tests that earlier text, not newFieldValue.
        16 -> {
            val newFieldValue = p1 as TextFieldValue
            receiver as MultiActionFunction
            captured as TextFieldValue
            receiver(newFieldValue)
            // log analytics when the current search text is blank
            if (captured.text.isBlank()) {
                com.sydalin.garrotec.shared.firebase.analytics.AnalyticsUtils.logEvent(CustomBundle(), "search_dismissed")
            }
            Unit
        }
        // Error and null states add no items. Loading adds a single shimmer item. Success adds one
        // card per result, each wired to the captured click handler.
        17 -> {
            val lazyListScope = p1 as LazyListScope
            receiver as State<*>
            captured as (SearchResult) -> Unit
            when (receiver.value as DataState<*>?) {
                is DataState.Error -> Unit

                DataState.Loading -> lazyListScope.item { ViewAllSearchResultsShimmerScreen() }

                is DataState.Success<*> -> {
                    // Reads receiver.value a second time to get the typed list instead of reusing
                    // the value matched above.
                    val searchResults = (receiver.value as DataState.Success<List<SearchResult>>).data
                    lazyListScope.itemsIndexed(searchResults) { _, searchResult ->
                        ViewAllCard(
                            model = searchResult,
                            onClick = captured
                        )
                    }
                }

                null -> Unit
            }
        }
        // The metric callback runs before any logging, so it still runs for ordinal 0, which logs
        // nothing.
        18 -> {
            val metricType = p1 as MetricType
            receiver as (MetricType) -> Unit
            captured as VoiceResume
            receiver(metricType)

            // Only ordinals 0 to 3 are handled; any higher ordinal throws. For total time, "0.5"
            // logs "0.5 min" and "12" logs "12 mins ". Non-numeric text such as "abc" parses to
            // 0.0 and so gets " min".
            when (metricType.ordinal) {
                0 -> Unit
                3 -> {
                    MeTabAnalytics.logVoiceMetricClicked(
                        "Natural Speaking Pitch",
                        captured.naturalSpeakingPitch.toString(),
                        "Profile Screen"
                    )
                }
                2 -> MeTabAnalytics.logVoiceMetricClicked(
                    "Vocal Range",
                    captured.dalteZa?.octaves.toString(),
                    "Profile Screen"
                )
                // A null totalTime is logged as " _ ". Otherwise the suffix follows the numeric
                // value: up to 1 is " min".
                1 -> MeTabAnalytics.logVoiceMetricClicked(
                    "Total Time",
                    captured.practiceTime?.plus(
                        if ((captured.practiceTime?.toDoubleOrNull() ?: 0.0) <= 1) {
                            " min"
                        } else {
                            " mins "
                        }
                    ) ?: " _ ",
                    "Profile Screen"
                )
                else -> throw NoWhenBranchMatchedException()
            }
            Unit
        }
        // Lists every VocalToolType entry in declaration order. A click runs the nested dispatcher
        // held in captured with that tool as its argument.
        19 -> {
            val lazyListScope = p1 as LazyListScope
            receiver as String
            captured as CallbackDispatcher
            lazyListScope.itemsIndexed(VocalToolType.entries.toList()) { _, tool ->
                ToolCard(
                    toolType = tool,
                    onClick = { captured(tool) }
                )
            }
        }
        // isBlank treats whitespace-only input such as "   " as empty. The warning path needs
        // captured to be an Activity, even though it is first cast as Context.
        20 -> {
            val newName = p1 as String
            receiver as SettingsViewModel
            captured as Context
            if (newName.isBlank()) {
                ViewUtils.showWarningToast(
                    captured as Activity,
                    "Name cannot be empty",
                    OnNameChangeDoneCallback()
                )
            } else {
                receiver.updateName(newName)
            }
            Unit
        }
        // Writes each genre in the list within the caller's transaction. The selected flag is
        // stored as 1 or 0, and orderNo is widened to Long.
        21 -> {
            val transaction = p1 as TransactionWithoutReturn
            receiver as ArrayList<MusicGenre>
            captured as MusicGenreLocalStorageImpl
            receiver.forEach {
                captured.database.musicGenreQueries.setAllMusicGenres(
                    it.id,
                    it.title,
                    it.thumbnailUrl,
                    if (it.selected) 1L else 0L,
                    it.orderNo.toLong()
                )
            }
            Unit
        }
        // Returns the matching MusicGenre, or null when no row exists. executeAsOneOrNull throws
        // if the query returns more than one row. A stored selected value of 1 reads back as true.
        22 -> {
            val transaction = p1 as TransactionWithReturn<*>
            receiver as MusicGenreLocalStorageImpl
            captured as String
            receiver.database.musicGenreQueries.getMusicGenre(captured)
                .executeAsOneOrNull()?.let {
                    MusicGenre(
                        it.id,
                        it.thumbnail_url,
                        it.title,
                        it.order_no.toInt(),
                        it.selected.toInt() == 1
                    )
                }
        }
        // RESULT_OK starts the Firebase Google login and RESULT_CANCELED logs a cancellation. Any
        // other result code does nothing. The captured string goes along as the second argument of
        // initGoogleLoginWithFirebase.
        23 -> {
            val activityResult = p1 as ActivityResult
            captured as String
            receiver as SignupLoginViewModel
            val resultCode = activityResult.resultCode
            if (resultCode == Activity.RESULT_OK) {
                val credentialTask = GoogleSignIn.getSignedInAccountFromIntent(activityResult.data)
                // getResult rethrows a failed sign-in as ApiException, which is caught and logged
                // here. A null idToken is still passed on, because let runs for null.
                try {
                    credentialTask.getResult(ApiException::class.java).idToken.let {
                        receiver.initGoogleLoginWithFirebase(
                            dev.gitlive.firebase.auth.GoogleAuthProvider.credential(
                                it,
                                null
                            ), captured
                        )
                    }
                } catch (e: ApiException) {
                    Timber.e(e, "Google sign-in failed")
                }
            } else if (resultCode == Activity.RESULT_CANCELED) {
                com.sydalin.garrotec.shared.firebase.analytics.AnalyticsUtils.logEvent(CustomBundle(), "login_cancelled")
            }
            Unit
        }
        // The transition lambda runs before the view model advances, so it sees the current
        // onboarding screen.
        24 -> {
            val onTransitionFinish = p1 as Boolean
            receiver as NavTransitionLambda
            captured as OnBoardingViewModel
            receiver(onTransitionFinish)
            captured.showNextOnboardingScreen()
            Unit
        }
        // The receiver lambda runs first, then navigation to the INFO route by its tab name, and
        // the slide-shown event is logged last.
        25 -> {
            val title = p1 as String
            receiver as () -> Any
            captured as NavHostController
            receiver()
            captured.navigate(OnboardingScreens.INFO.tabName)
            com.sydalin.garrotec.shared.firebase.analytics.AnalyticsUtils.logEvent(
                CustomBundle(), "onboarding_slide_shown"
            )
            Unit
        }
        // The flag is true only past five characters: "abcde" gives false and "abcdef" gives true.
        // It is computed from the state just written.
        26 -> {
            val newText = p1 as String
            receiver as MutableState<String>
            captured as MutableState<Boolean>
            receiver.value = newText
            captured.value = receiver.value.length > 5
            Unit
        }
        // Looks up annotations tagged "URL" that cover exactly this offset. Only the first one's
        // item reaches the callback, and an offset with none does nothing.
        27 -> {
            val offset = p1 as Int
            receiver as AnnotatedString
            captured as (String) -> Unit
            receiver.getStringAnnotations("URL", offset, offset)
                .firstOrNull()?.let {
                    captured.invoke(it.item)
                }
            Unit
        }
        else -> {
            // Reached by every kind that no branch names, including 2 and anything outside 1 to
            // 27. It runs inside the caller's transaction, so the table creation, insert and
            // cleanup commit together.
            val transaction = p1 as TransactionWithoutReturn
            receiver as GlobalSearchRepositoryImpl
            captured as String
            receiver.database.apply {
                search_historyQueries.createTableIfNotExists() // Create table if it doesn't exist
                // Insert the search query
                search_historyQueries.insertSearchQuery(captured)

                // Delete old search queries
                search_historyQueries.deleteOldSearchQueries()
            }
            Unit
        }
    }
}
