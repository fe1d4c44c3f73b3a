/*
 * Android entry composable for signup and login. It draws a background video and places the shared
 * login content at the bottom. Google sign-in starts on its own when `googleSignInEnabled` is
 * true, or when the header is tapped. Both paths send the activity result to `CallbackDispatcher`
 * with the view model and token. The view model's `loginState` then shows a progress overlay,
 * reports success once, or shows an error dialog and logs it.
 */
package com.sydalin.garrotec.shared.onboarding

import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.tasks.CallbackDispatcher
import com.sydalin.garrotec.shared.firebase.analytics.AnalyticsUtils
import com.sydalin.garrotec.shared.firebase.analytics.LoginAnalytics
import com.sydalin.garrotec.shared.onboarding.viewmodel.SignupLoginViewModel
import com.sydalin.garrotec.shared.ui.DialogOverlay
import com.sydalin.garrotec.shared.ui.common.ShowErrorDialog
import com.sydalin.garrotec.shared.utils.AndroidSignInHandler
import com.sydalin.garrotec.shared.utils.CountryCodeManager
import com.sydalin.garrotec.shared.utils.CustomBundle
import com.sydalin.garrotec.shared.utils.DataState
import com.sydalin.garrotec.shared.utils.GoogleSignInClient
import com.sydalin.garrotec.shared.utils.VideoPlayer

@Composable
fun SignupLoginScreen(
    googleSignInEnabled: Boolean, // If user want sign in via google, then googleSignInEnabled will be true.
    viewModel: SignupLoginViewModel, // A ViewModel instance used to manage the state and business logic for the sign-up/login process.
    idToken: String,  // The token used during sign-in.
    origin: String, // A string representing the origin of the request, used for analytics
    loginComplete: (Boolean) -> Unit, // A callback function that is triggered when the login process is complete. It passes a boolean result.
    openWebLink: (String) -> Unit // A callback function that is triggered when a web link is clicked. It opens a web link.
) {
    // Activity result launcher for Google Sign-In
    val launcher = rememberLauncherForActivityResult(
        contract = ActivityResultContracts.StartActivityForResult(),
        onResult = { result -> CallbackDispatcher(23, viewModel, idToken)(result) }
    )
    // Collecting as state recomposes this screen on every new `loginState` emission, which drives
    // the `when` below.
    val state = viewModel.loginState.collectAsState()
    // Rebuilt on each recomposition; both launch paths read the launcher and `idToken` through it.
    val signInHandler = AndroidSignInHandler(launcher, idToken)
    // Starts true and is set back to true on Loading, so an error after a new attempt shows the
    // dialog again even if an earlier one was dismissed.
    var showDialog by remember { mutableStateOf(true) }

    // Keyed on the flag, so this runs on first composition and again whenever the flag changes,
    // launching Google sign-in without a tap when it is true.
    LaunchedEffect(key1 = googleSignInEnabled) {
        if (googleSignInEnabled) {
            LoginAnalytics.logLoginStarted(
                "google",
                CountryCodeManager.getInstance().locale.toString(),
                origin
            )
            // The intent goes through the activity result launcher, so its outcome arrives in the
            // launcher's `onResult` rather than here.
            val client = GoogleSignInClient(idToken = signInHandler.idToken)
            val signInIntent = client.signInClient.signInIntent
            signInHandler.launcher.launch(signInIntent)
        }
    }

    Box(
        modifier = Modifier
    ) {
        VideoPlayer(modifier = Modifier)
        Column(
            modifier = Modifier.fillMaxSize()
        ) {
            // Weighted spacer takes the free height, pushing the login content to the bottom of
            // the column.
            Spacer(modifier = Modifier.weight(1f))

            // Resolves to the overload taking these named parameters; the header click repeats the
            // same analytics and launch steps as the automatic path.
            SignupLoginScreen(
                viewModel = viewModel,
                isEnabled = googleSignInEnabled,
                tncClick = {
                    openWebLink("")
                },
                privacyPolicyClick = {
                    openWebLink("")
                },
                headerContent = {
                    LoginAnalytics.logLoginStarted(
                        "google",
                        CountryCodeManager.getInstance().locale.toString(),
                        origin
                    )
                    val client = GoogleSignInClient(idToken = signInHandler.idToken)
                    signInHandler.launcher.launch(client.signInClient.signInIntent)
                },
                footerContent = {
                    viewModel.anonymousLogin(origin)
                }
            )

            Spacer(modifier = Modifier.height(8.dp))
        }

        // Binding `value` once lets each branch smart-cast it.
        when (val value = state.value) {
            is DataState.Loading -> {
                showDialog = true
                // Composed last in the `Box`, so the overlay sits above the video and the login
                // content.
                DialogOverlay({ CircularProgressIndicator() })
            }

            is DataState.Success -> {
                // Keyed on `Unit`, so it calls `loginComplete` once while Success stays on screen,
                // and runs again only if the state leaves Success and comes back.
                LaunchedEffect(key1 = Unit) {
                    loginComplete((state.value as DataState.Success<Boolean>).data)
                }
            }

            is DataState.Error -> {
                if (showDialog) {
                    // The dialog reports a Boolean; false hides it until the next Loading state.
                    ShowErrorDialog { showDialog = it }
                }

                // Keyed on the error value, so each distinct error is logged once, not on every
                // recomposition.
                LaunchedEffect(key1 = value) {
                    val bundle = CustomBundle().apply {
                        putString("error_message", "Login failed as request canceled")
                        // `error_code` is added only when the exception has a message.
                        value.exception.message?.let { putString("error_code", it) }
                    }
                    AnalyticsUtils.logEvent(bundle, "login_failed")
                }
            }

            else -> {
            }
        }
    }
}
