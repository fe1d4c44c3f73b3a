/*
 * Builds the settings screen in Compose. A SettingsViewModel comes from the shared AppContainer.
 * Its premium plan state and its name-change result decide which dialogs appear. A scrolling
 * column then stacks the general, profile, subscription, support and legal sections. Each section
 * gets small action objects that wrap the view model, the context, navigation or the bottom sheet
 * handler. The plan check runs in the composable body, so it runs again on every recomposition. A
 * separate top-level function opens a WhatsApp support chat and then logs an analytics event.
 */
package com.sydalin.garrotec.ui.features.settingsscreen

import android.app.Activity
import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavHostController
import com.sydalin.garrotec.R
import com.sydalin.garrotec.data.AppDataRepository
import com.sydalin.garrotec.legacy.data.AppDataRepositoryImpl
import com.sydalin.garrotec.di.manual.AppContainer
import com.sydalin.garrotec.shared.appSettings.ui.AppSettingsDialog
import com.sydalin.garrotec.shared.appSettings.ui.ConfirmationDialog
import com.sydalin.garrotec.shared.appSettings.ui.SubscriptionSection
import com.sydalin.garrotec.shared.firebase.analytics.AnalyticsUtils
import com.sydalin.garrotec.shared.firebase.auth.FirebaseUserAuth
import com.sydalin.garrotec.shared.payment.domain.PaymentPlans
import com.sydalin.garrotec.shared.payment.repo.PaymentRepositoryImpl
import com.sydalin.garrotec.shared.ui.common.BottomSheetHandlerImpl
import com.sydalin.garrotec.shared.utils.DataState
import com.sydalin.garrotec.data.RemoteConfigRepoImpl

import com.sydalin.garrotec.ui.compose.designsystem.component.garrotecAppBar
import com.sydalin.garrotec.ui.compose.designsystem.theme.screenBackgroundColor
import com.sydalin.garrotec.ui.features.payment.GarrotecPremiumActivity
import com.sydalin.garrotec.ui.viewmodels.PracticeViewModel
import com.sydalin.garrotec.ui.viewmodels.SettingsViewModel
import com.sydalin.garrotec.ui.viewmodels.SettingsViewModelFactory
import com.sydalin.garrotec.legacy.utils.Utils as LegacyUtils
import app.actions2.ActionHandler
import app.common.functions.NavigationAction
import app.common.functions.OpenUrlAction
import app.common.functions.SupportAction
import app.tasks.CallbackDispatcher
import app.ui.callbacks.ActionRunner
import courses.tab.CourseSelectionAction

/**
 * Deprecation warnings are silenced for the whole function. The repository falls back to the
 * shared AppDataRepositoryImpl instance when the caller passes none.
 */
@Suppress("DEPRECATION")
@Composable
fun AppSettingsScreen(
    repository: AppDataRepository = AppDataRepositoryImpl.getInstance(),
    practiceViewModel: PracticeViewModel,
    appNavHostController: NavHostController,
    bottomSheetHandler: BottomSheetHandlerImpl,
    onChangeLanguageClicked: NavigationAction
) {
    val coroutineScope = rememberCoroutineScope()
    val context = LocalContext.current
    // The factory object is built on every recomposition, but viewModel() uses it only when no
    // SettingsViewModel exists yet for the current ViewModelStoreOwner, so the same instance
    // survives recomposition.
    val settingsViewModel: SettingsViewModel = viewModel(
        factory = SettingsViewModelFactory(
            AppContainer.activeCourseRepository,
            AppContainer.profileRepository,
            AppContainer.coursesRepository,
            AppContainer.courseDatabase,
            AppContainer.practiceDatabase,
            AppContainer.sharedPreferenceHelper,
            AppContainer.secondarySharedPreferenceHelper
        )
    )
    // isEmailVerified reports an anonymous (guest) account.
    val isGuest = FirebaseUserAuth.getInstance().isEmailVerified()

    // This value is not remembered, so the active subscription is read again each time the
    // function body runs.
    val subscriptionDetails = PaymentRepositoryImpl.getInstance().getActiveSubscription()
    // Every new plan state triggers a recomposition, which reruns the plan check further down.
    val availablePremiumPlans by settingsViewModel.premiumPlans.collectAsState()
    // The flag survives recomposition but not a configuration change, because it uses remember
    // rather than rememberSaveable.
    var showSubscriptions by remember { mutableStateOf(false) }

    if (showSubscriptions) {
        // Both buttons clear the flag. Confirm also opens the premium activity with the source
        // "settings".
        ConfirmationDialog(
            title = stringResource(R.string.renew_plan),
            description = stringResource(R.string.renew_popup_info_part_one),
            onConfirm = {
                showSubscriptions = false
                GarrotecPremiumActivity.start(context, "settings")
            },
            onDismiss = { showSubscriptions = false }
        )
    }

    // Starts as false until resultLiveData emits; the success dialog is shown only while the value
    // is true, and either way of closing it sets the value back to false.
    val isNameChangeSuccess by settingsViewModel.resultLiveData.observeAsState(false)

    if (isNameChangeSuccess) {
        // The dialog cannot be cancelled from outside. Both callbacks write the LiveData value
        // from a click handler, so the write happens on the main thread as setValue requires.
        AppSettingsDialog(
            icon = painterResource(R.drawable.ic_check_with_circle),
            isCancellable = false,
            onCancel = {
                settingsViewModel.resultLiveData.value = false
            },
            action = {
                settingsViewModel.resultLiveData.value = false
            })
    }

    // Returns true only for Success with a non-null, non-empty products list. For example,
    // products = null gives false through the elvis, and a list of two plans gives true.
    fun updateShowSubscriptionPlansValue(): Boolean {
        return when (availablePremiumPlans) {
            is DataState.Success -> {
                (availablePremiumPlans as DataState.Success<PaymentPlans>).data.products?.isNotEmpty()
                    ?: false

            }

            is DataState.Error -> {
                false
            }

            DataState.Loading -> {
                false
            }
        }
    }

    // This is plain composition code rather than an effect. While the state stays Success, each
    // recomposition repeats the branch below.
    if (availablePremiumPlans is DataState.Error || availablePremiumPlans is DataState.Loading) {
        //No action
    } else if (availablePremiumPlans is DataState.Success) {
        // Offer the plans in a dialog when there are any, else open the premium screen
        if (updateShowSubscriptionPlansValue()) {
            showSubscriptions = true
        } else {
            // This branch is reached on Success when products is null or empty, and it opens the
            // premium activity directly.
            GarrotecPremiumActivity.start(context, "settings")
        }
    }

    // Only the inner column scrolls, so the app bar above it stays in place.
    Column(
        modifier = Modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment =
            Alignment.Start
    ) {
        // Back navigation reuses the same NavigationAction that GeneralSection gets for its
        // language row.
        garrotecAppBar(
            title = stringResource(R.string.settings),
            backgroundColor = screenBackgroundColor,
            onBackClick = { onChangeLanguageClicked.goBack() },
        )
        // Background is applied before padding, so the color also fills the 20 dp side margins.
        // fillMaxSize comes before verticalScroll, which gives the scroll container a bounded
        // height.
        Column(
            modifier = Modifier
                .background(screenBackgroundColor)
                .padding(horizontal = 20.dp)
                .fillMaxSize()
                .verticalScroll(rememberScrollState())
            ,
            verticalArrangement = Arrangement.Top,
            horizontalAlignment =
                Alignment.Start
        ) {
            Spacer(modifier = Modifier.height(28.dp))
            // Tonic changes go through the practice view model (CourseSelectionAction's shruti
            // case); the language row opens the language picker.
            GeneralSection(
                appDataRepository = repository,
                courseSelectionAction = CourseSelectionAction(2, context, practiceViewModel),
                navigationAction = onChangeLanguageClicked
            )
            // Gender is saved by the settings view model (ActionHandler case 10), the name by
            // CallbackDispatcher case 20, which refuses a blank name.
            ProfileSection(
                isGuest = isGuest,
                actionHandler = ActionHandler(settingsViewModel, 10),
                callbackDispatcher = CallbackDispatcher(20, settingsViewModel, context),
                openBottomSheetAction = OpenBottomSheetAction(appNavHostController, bottomSheetHandler),
                launchViewModelAction = LaunchViewModelAction(coroutineScope, settingsViewModel, context)
            )
            // Renewal asks the view model for the active plan (ActionRunner case 11); a guest is
            // offered sign-up instead of the premium message.
            SubscriptionSection(
                subscriptionDetails,
                ActionRunner(11, subscriptionDetails, settingsViewModel),
                SettingsItemAction(isGuest, bottomSheetHandler, context, appNavHostController, 0),
                SupportAction(context)
            )
            // The contact row gets the same SettingsItemAction type as the subscription section,
            // but with a last argument of 1 instead of 0.
            SupportSection(
                addSongAction = SupportAction(context),
                contactAction = SettingsItemAction(isGuest, bottomSheetHandler, context, appNavHostController, 1)
            )
            // The cast to Activity happens only when an email is sent. The screen's LocalContext
            // must therefore be the Activity itself, or the cast throws at that point.
            LegalContent(
                { subject, body -> LegacyUtils.sendCareEmail(context as Activity, subject, body) },
                OpenUrlAction(context)
            )
            Spacer(modifier = Modifier.height(28.dp))
        }

    }
}

/**
 * The chat text is prefilled only for premium users; otherwise null is passed. The support event
 * is logged after the open call returns.
 */
fun sendPremiumMessage(context: Context, isPremium: Boolean) {
    val text = if (isPremium) {
        "Hi! I just bought the garrotec premium subscription. Just leaving a message to stay connected."
    } else {
        null
    }
    // The context must be an Activity, or this cast throws. The message opens a WhatsApp chat with
    // the support number from remote config.
    LegacyUtils.openWhatsApp(
        context as Activity,
        null,
        RemoteConfigRepoImpl.getInstance().getString("support_whatsapp"),
        text
    )
    AnalyticsUtils.logHelpSupportMessaged()
}
