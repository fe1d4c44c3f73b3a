/*
 * Runs one action, chosen by an integer kind, as a zero-argument function that can be handed to
 * click handlers. Each branch casts the two untyped constructor arguments to the types it needs
 * and then passes them to callbacks, view models, navigation or analytics, so the pair given must
 * match the kind. Two branches throttle repeated taps with a Ref.LongRef that holds the last click
 * time, and several branches write Compose MutableState. Every branch returns Unit except the
 * fallback, which returns a text summary of a pitch analysis request.
 */
package app.ui.callbacks

import android.content.Context
import androidx.compose.runtime.MutableState
import androidx.compose.ui.text.input.TextFieldValue
import androidx.navigation.NavHostController
import com.sydalin.garrotec.R
import com.sydalin.garrotec.shared.dialog.phoneNumberPromp.PhoneNumberPromptLogicHandler
import com.sydalin.garrotec.shared.firebase.analytics.AnalyticsUtils
import com.sydalin.garrotec.shared.firebase.analytics.LoginAnalytics
import com.sydalin.garrotec.shared.home.meTab.profile.MetricType
import com.sydalin.garrotec.shared.musicGenre.domain.MusicGenre
import com.sydalin.garrotec.shared.musicGenre.viewmodel.MusicInterestViewModel
import com.sydalin.garrotec.shared.onboarding.viewmodel.SignupLoginViewModel
import com.sydalin.garrotec.shared.payment.domain.SubscriptionDetails
import com.sydalin.garrotec.shared.payment.ui.HelpAndSupportViewCallback
import com.sydalin.garrotec.shared.practice.analysis.model.PitchAnalysisRequest
import com.sydalin.garrotec.shared.song.domain.Song
import com.sydalin.garrotec.shared.song.domain.UserUploadedSongs
import com.sydalin.garrotec.shared.ui.common.BottomSheetHandler
import com.sydalin.garrotec.shared.ui.common.BottomSheetHandlerImpl
import com.sydalin.garrotec.shared.utils.AndroidSignInHandler
import com.sydalin.garrotec.shared.utils.CountryCodeManager
import com.sydalin.garrotec.shared.utils.CustomBundle
import com.sydalin.garrotec.shared.utils.GoogleSignInClient
import com.sydalin.garrotec.ui.Utils
import com.sydalin.garrotec.ui.features.home.activities.HomeActivity
import com.sydalin.garrotec.ui.viewmodels.SettingsViewModel
import app.home.callbacks.HomeSearchResultHandler
import app.home.callbacks.HomeCourseClickHandler
import app.tasks.CallbackDispatcher
import app.actions2.ActionHandler
import app.common.functions.NavOptionsAction
import app.common.pair.PairAction
import kotlinx.datetime.Clock
import kotlin.jvm.internal.Ref
import timber.log.Timber

/**
 * kind selects the branch in invoke, and first and second carry that branch's arguments. A pair
 * built for one kind fails with ClassCastException under another, and only when invoked, not when
 * the runner is constructed.
 */
class ActionRunner(
    private val kind: Int,
    private val first: Any?,
    private val second: Any?,
) : Function0<Any> {
    /**
     * Branches 0 to 19 return Unit and the fallback returns a String, so the result type is Any
     * rather than Unit.
     */
    override fun invoke(): Any = when (kind) {

        0 -> {
            val onSongClick = first as (Song) -> Unit
            val song = second as Song
            onSongClick(song)
            Unit
        }

        1 -> {
            val onSongClick = first as (UserUploadedSongs) -> Unit
            val song = second as UserUploadedSongs
            onSongClick.invoke(song)
            Unit
        }

        2 -> {
            val lastClickTime = first as Ref.LongRef
            val onClick = second as () -> Unit
            val now = lastClickTime.element
            val currentTime = Clock.System.now().toEpochMilliseconds()
            lastClickTime.element = currentTime
            // The stored time is overwritten before the check, so a rejected click still restarts
            // the window. With the ref at 5000, a click at 5600 is dropped and stores 5600, and a
            // click at 6400 is dropped too, even though 1400 ms have passed since 5000. A ref that
            // starts at 0 lets the first click through.
            val delta = currentTime - now
            // ignore clicks that come within a second of the previous one
            if (delta >= 1000L) {
                onClick()
            }
            Unit
        }

        3 -> {
            val context = first as Context
            val navController = second as NavHostController
            Utils.hideKeyboard(context)
            navController.popBackStack()
            Unit
        }

        4 -> {
            val onResultSelected = first as HomeSearchResultHandler
            val bottomSheetHandler = second as BottomSheetHandlerImpl
            onResultSelected("songs tab")
            bottomSheetHandler.dismissBottomSheet()
            Unit
        }

        5 -> {
            val activity = first as HomeActivity
            val bottomNavController = second as NavHostController
            activity.openNornelinOrOnboarding(bottomNavController)
            Unit
        }

        6 -> {
            val onResultSelected = first as HomeSearchResultHandler
            val link = second as String
            onResultSelected(link)
            // The prompt value is set only after the callback has received the link.
            PhoneNumberPromptLogicHandler.setPhoneNumberPromptShownValue(2)
            Unit
        }

        7 -> {
            val onCourseClick = first as HomeCourseClickHandler
            val courses = second as List<*>
            onCourseClick(
                courses,
                "self_paced_featured",
                "Featured Courses"
            )
            Unit
        }

        8 -> {
            val onDiscard = first as () -> Unit
            val state = second as MutableState<Boolean>
            // The flag is cleared before onDiscard runs, so anything the callback reads from this
            // state already sees false.
            state.value = false
            onDiscard()
            Unit
        }

        9 -> {
            val onSeeAllClick = first as NavOptionsAction
            val searchQuery = second as MutableState<TextFieldValue>
            onSeeAllClick(searchQuery.value.text)
            // The title is read again after onSeeAllClick. If that callback changes the query, the
            // analytics event records the new text rather than the text used for navigation.
            val title = searchQuery.value.text
            val bundle = CustomBundle()
            bundle.putString("search_state", "courses")
            bundle.putString("title", title)
            AnalyticsUtils.logEvent(bundle, "search_viewall")
            Unit
        }

        10 -> {
            val metricType = first as MetricType
            val openSection = second as CallbackDispatcher
            // MetricType.TIME opens nothing; every other metric type is passed to openSection.
            if (metricType != MetricType.TIME) {
                openSection(metricType)
            }
            Unit
        }

        11 -> {
            val subscriptionDetails = first as SubscriptionDetails
            val viewModel = second as SettingsViewModel
            val priceId = subscriptionDetails.activePlanId
            Timber.d("onRenewSubscription =:> planId: %s", priceId)
            // With no active plan id, the renew tap only writes the debug log.
            if (priceId != null) {
                viewModel.getPremiumPlanWithPlanId(priceId)
            }
            Unit
        }

        12 -> {
            val block = first as PairAction
            val appContext = second as Context
            // The subject and body are resolved through appContext, so they follow that context's
            // resources and locale.
            block(
                appContext.getString(R.string.subject_copyright_infringements),
                appContext.getString(R.string.body_copyright_infringements)
            )
            Unit
        }

        13 -> {
            val screenName = first as String
            val handler = second as AndroidSignInHandler
            LoginAnalytics.logLoginStarted(
                loginMethod = "google",
                userLocale = CountryCodeManager.getInstance().countryCode.toString(),
                origin = screenName
            )
            // The sign-in result does not come back here; it arrives through whatever is
            // registered behind handler.launcher.
            val googleClient = GoogleSignInClient(handler.idToken)
            val signInIntent = googleClient.signInClient.signInIntent
            handler.launcher.launch(signInIntent)
            Unit
        }

        14 -> {
            val viewModel = first as SignupLoginViewModel
            val screen = second as String
            val bundle = CustomBundle()
            // The skip event is logged with a bundle that has no parameters, before anonymous
            // login starts.
            AnalyticsUtils.logEvent(bundle, "login_skip_now_clicked")
            viewModel.anonymousLogin(
                origin = screen
            )
            Unit
        }

        15 -> {
            val onTrackSelected = first as (MusicGenre) -> Unit
            val current = second as MusicGenre
            onTrackSelected(current)
            Unit
        }

        16 -> {
            val remoteState = first as MutableState<MusicGenre?>
            val viewModel = second as MusicInterestViewModel
            val selectedGenre = remoteState.value
            // Nothing is saved while no genre is selected.
            if (selectedGenre != null) {
                viewModel.saveMusicStyle(genre = selectedGenre)
            }
            Unit
        }

        17 -> {
            val onCouponCodeApplied = first as ActionHandler
            val submitPromoCode = second as MutableState<String>
            onCouponCodeApplied(submitPromoCode.value)
            val bundle = CustomBundle()
            // The event is logged for every submission, because nothing here checks what the
            // callback did with the code.
            AnalyticsUtils.logEvent(bundle, "coupon_code_applied")
            Unit
        }

        18 -> {
            val lastHelpClickTime = first as Ref.LongRef
            val onMessageClick = second as HelpAndSupportViewCallback?
            val previousClickTime = lastHelpClickTime.element
            val now = Clock.System.now().toEpochMilliseconds()
            lastHelpClickTime.element = now
            // a click within a second of the previous one is ignored
            val isDoubleTap = (now - previousClickTime) < 1000L
            if (!isDoubleTap) {
                // The click time is recorded even when onMessageClick is null, so a null callback
                // still starts a one-second window. A gap of exactly 1000 ms is accepted, as in
                // branch 2.
                onMessageClick?.onClick()
            }
            Unit
        }

        19 -> {
            val bottomSheetHandler = first as BottomSheetHandler
            val showPhoneValidationError = second as MutableState<Boolean>
            bottomSheetHandler.dismissBottomSheet()
            // The validation error flag is reset on every dismissal.
            showPhoneValidationError.value = false
            Unit
        }

        else -> {
            // Every kind not matched above lands here, including negatives and values over 19. It
            // builds a summary of the request's array sizes, tonic and scale names plus the
            // endpoint. Nothing is logged; the string is only returned.
            val requestData = first as PitchAnalysisRequest
            val endpoint = second as String
            "PitchAnalysisService Request Data Check: " +
                "times.size=" + requestData.times.size + ", " +
                "frequencies.size=" + requestData.frequencies.size + ", " +
                "tonicHz=" + requestData.tonicHz + ", " +
                "scaleNoteNames=" + requestData.scaleNoteNames +
                ", endpoint = " + endpoint
        }
    }
}
