package com.sydalin.garrotec.shared.onboarding

import androidx.compose.runtime.Composable
import androidx.lifecycle.viewmodel.compose.viewModel
import com.sydalin.garrotec.shared.onboarding.viewmodel.SignupLoginViewModel

/**
 * The sign-up screen as an activity starts it: its own view model, the Google client id as the
 * sign-in token and origin as where analytics says the sign-up began. A finished login goes to
 * onSignupSuccessHandled; a message or link to show goes to onGuestSignupSuccessHandled.
 */
@Composable
fun SignupLoginScreen(
    startNewLayout: Boolean,
    googleWebClientId: String,
    origin: String,
    onSignupSuccessHandled: (Any?) -> Unit,
    onGuestSignupSuccessHandled: (Any?) -> Unit,
) {
    val viewModel: SignupLoginViewModel = viewModel { SignupLoginViewModel() }
    SignupLoginScreen(
        googleSignInEnabled = startNewLayout,
        viewModel = viewModel,
        idToken = googleWebClientId,
        origin = origin,
        loginComplete = { onSignupSuccessHandled(it) },
        openWebLink = { onGuestSignupSuccessHandled(it) }
    )
}
