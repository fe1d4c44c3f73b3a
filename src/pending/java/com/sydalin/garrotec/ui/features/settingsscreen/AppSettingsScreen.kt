package com.sydalin.garrotec.ui.features.settingsscreen

import android.app.Activity
import android.content.Context
import android.content.Intent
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
import com.sydalin.garrotec.ui.Utils
import com.sydalin.garrotec.ui.compose.designsystem.component.garrotecAppBar
import com.sydalin.garrotec.ui.compose.designsystem.theme.screenBackgroundColor
import com.sydalin.garrotec.ui.features.anonymous_login.SignupSheetContent
import com.sydalin.garrotec.ui.features.payment.GarrotecPremiumActivity
import com.sydalin.garrotec.ui.features.splash_screen.SplashScreenActivity
import com.sydalin.garrotec.ui.viewmodels.PracticeViewModel
import com.sydalin.garrotec.ui.viewmodels.SettingsViewModel
import com.sydalin.garrotec.ui.viewmodels.SettingsViewModelFactory
import com.razorpay.Checkout
import kotlinx.coroutines.launch

@Suppress("DEPRECATION")
@Composable
fun AppSettingsScreen(
    repository: AppDataRepository,
    model: PracticeViewModel,
    navController: NavHostController,
    bottomSheetHandler: BottomSheetHandlerImpl,
    onBack: () -> Unit
) {
    val prefsRepository = AppDataRepositoryImpl.getInstance()
    val coroutineScope = rememberCoroutineScope()
    val context = LocalContext.current
    // The factory is used only when no SettingsViewModel exists yet for the current
    // ViewModelStoreOwner; later compositions get the same instance back.
    val model2: SettingsViewModel = viewModel(
        factory = SettingsViewModelFactory(
            AppContainer.activeCourseRepository,
            AppContainer.profileRepository,
            AppContainer.coursesRepository,
            AppContainer.courseDatabase,
            AppContainer.practiceDatabase,
            AppContainer.sharedPreferenceHelper,
            AppContainer.encryptedPreferenceHelper
        )
    )
    val isUserLoggedIn = FirebaseUserAuth.getInstance().isUserLoggedIn()

    val subscriptionDetails = PaymentRepositoryImpl.getInstance().getActiveSubscription()
    val availablePremiumPlans by model2.premiumPlans.collectAsState()
    // Held with remember, so it survives recomposition but not a configuration change.
    var showSubscriptions by remember { mutableStateOf(false) }

    if (showSubscriptions) {
        ConfirmationDialog(
            {
                // Clear the flag before leaving, so the dialog is not part of the next
                // composition.
                showSubscriptions = false
                GarrotecPremiumActivity.start(context, "settings")
            },
            onDismissRequest = remember { { showSubscriptions = false } }
        )
    }

    // Starts as false until resultLiveData emits; the success dialog is shown only while the value
    // is true.
    val isNameChangeSuccess by model2.resultLiveData.observeAsState(false)

    if (isNameChangeSuccess) {
        AppSettingsDialog(
            icon = painterResource(R.drawable.ic_check_with_circle),
            warningMessage = false,
            {
                model2.setDialogIsEmpty()
            },
            onDismissRequest = {
                model2.setDialogIsEmpty()
            })
    }

    // True only for Success with a non-null, non-empty products list; null products, Error and
    // Loading all give false.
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

    // This check runs during composition, so it is evaluated again on each recomposition while
    // premiumPlans is Success.
    if (availablePremiumPlans is DataState.Error || availablePremiumPlans is DataState.Loading) {
        //No action
    } else if (availablePremiumPlans is DataState.Success) {
        // Offer the plans in a dialog when there are any, else open the premium screen
        if (updateShowSubscriptionPlansValue()) {
            showSubscriptions = true
        } else {
            GarrotecPremiumActivity.start(context, "settings")
        }
    }

    Column(
        modifier = Modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment =
            Alignment.Start
    ) {
        garrotecAppBar(
            title = stringResource(R.string.settings),
            backgroundColor = screenBackgroundColor,
            onBackClick = { onBack() },
        )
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
            GeneralSection(repository = prefsRepository,
                onNavigate = {
                    when (it) {
                        AppSettingsNavigationScreen.TARGET -> {
                            // Pop back to the graph's start destination, saving the popped
                            // entries' state, and reuse the top entry if it is already this
                            // screen. When startDestinationRoute is null, nothing is popped.
                            navController.navigate(
                                SettingsTarget
                            ) {
                                navController.graph.startDestinationRoute?.let { route ->
                                    popUpTo(route) {
                                        saveState = true
                                    }
                                }
                                launchSingleTop = true
                            }
                        }

                        AppSettingsNavigationScreen.LANGUAGE -> {
                            // Same back-stack handling as the target screen.
                            navController.navigate(
                                SettingsLanguage
                            ) {
                                navController.graph.startDestinationRoute?.let { route ->
                                    popUpTo(route) {
                                        saveState = true
                                    }
                                }
                                launchSingleTop = true
                            }
                        }

                        AppSettingsNavigationScreen.NOTIFICATIONS -> {
                            // Same back-stack handling as the target screen.
                            navController.navigate(
                                SettingsNotification
                            ) {
                                navController.graph.startDestinationRoute?.let { route ->
                                    popUpTo(route) {
                                        saveState = true
                                    }
                                }
                                launchSingleTop = true
                            }
                        }
                    }
                }
                , sharePracticeLog = {
                    model.sharePracticeLog(context)
                })
            ProfileSection(
                isUserLoggedIn = isUserLoggedIn,
                updateMentorName = model2::updateMentorName,
                onNameSaved = { oldName, newName ->
                    model2.notifyMentorNameChange(context, oldName, newName)
                },
                onNavigate = {
                    bottomSheetHandler.show {
                        // The first callback closes the sheet and then opens feature setup; the
                        // second only closes the sheet.
                        SignupSheetContent(
                            false,
                            {
                                bottomSheetHandler.dismiss()
                                navController.navigate(FeaturesSetupScreen)
                            },
                            {
                                bottomSheetHandler.dismiss()
                            }
                        )
                    }
                },
                onLogout = {
                    coroutineScope.launch {
                        // Log the user out
                        model2.logOutUser()
                        // Clear the user data saved by Razorpay Checkout
                        Checkout.clearUserData(context)
                        // Clear shared preferences
                        context.getSharedPreferences(
                            "${context.packageName}_preferences",
                            Context.MODE_PRIVATE
                        ).edit().clear().apply()
                        // Restart from the splash screen with a cleared back stack
                        val activity = context as Activity
                        val intent = Intent(activity, SplashScreenActivity::class.java)
                        // CLEAR_TASK together with NEW_TASK drops the whole current task, so Back
                        // cannot return to a logged-in screen.
                        intent.flags =
                            Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                        context.startActivity(intent)
                        // Also finishes this Activity explicitly once the splash screen has been
                        // started.
                        activity.finish()
                    }
                })
            SubscriptionSection(
                subscriptionDetails = subscriptionDetails,
                {
                    model2.changeDialogState()
                },
                {
                    // Signed-out users get the signup sheet instead of the premium screen.
                    if (isUserLoggedIn) {
                        GarrotecPremiumActivity.start(context, "settings")
                    } else {
                        bottomSheetHandler.show {
                            SignupSheetContent(
                                false,
                                {
                                    bottomSheetHandler.dismiss()
                                    navController.navigate(FeaturesSetupScreen)
                                },
                                {
                                    bottomSheetHandler.dismiss()
                                }
                            )
                        }
                    }
                },
                {
                    // The preset "just bought premium" text is sent with the message.
                    sendPremiumMessage(context, true)
                }
            )
            SupportSection(
                onNavigate = {
                    Utils.openUrl(context, FAQ_URL)
                },
                sendPremiumMessage = {
                    if (isUserLoggedIn) sendPremiumMessage(context, false)
                    else {
                        bottomSheetHandler.show {
                            SignupSheetContent(
                                false,
                                {
                                    bottomSheetHandler.dismiss()
                                    navController.navigate(FeaturesSetupScreen)
                                },
                                {
                                    bottomSheetHandler.dismiss()
                                }
                            )
                        }
                    }
                }
            )
            LegalContent(
                { Utils.openUrl(context, TERMS_CONDITIONS_URL) },
                { Utils.openUrl(context, PRIVACY_POLICY_URL) }
            )
            Spacer(modifier = Modifier.height(28.dp))
        }

    }
}

/**
 * When isPremium is true, a fixed premium-purchase text is passed. Otherwise text is null, so no
 * preset message goes with it. Each call also logs a help-support analytics event.
 */
fun sendPremiumMessage(context: Context, isPremium: Boolean) {
    val text = if (isPremium) {
        "Hi! I just bought the garrotec premium subscription. Just leaving a message to stay connected."
    } else {
        null
    }
    // The context must be an Activity, or this cast throws.
    Utils.sendSupportMessage(context as Activity, text)
    AnalyticsUtils.logHelpSupportMessaged()
}
