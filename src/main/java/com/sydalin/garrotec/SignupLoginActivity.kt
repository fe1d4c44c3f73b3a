package com.sydalin.garrotec

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.compose.runtime.remember
import app.signup.callbacks.SignupResultHandler
import com.sydalin.garrotec.shared.onboarding.SignupLoginScreen
import com.sydalin.garrotec.shared.ui.theme.AppTheme

class SignupLoginActivity : ComponentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Called before setContent so the composed screen is laid out edge to edge from its first
        // frame.
        enableEdgeToEdge()

        // Google sign-in web client id, read from the string resources
        val googleWebClientId = getString(R.string.google_auth_client_id)

        // The client id is read once, outside composition, so recompositions reuse the same value.
        setContent {
            AppTheme(false) {
                // Use the activity as the calling context for both callbacks
                val context = this

                // Create callbacks using the activity as context
                // Using remember(context) ensures callbacks are recreated per activity instance
                val onSignupSuccessHandled = remember(context) {
                    // The two handlers differ only in the second argument, 0 here and 1 for the
                    // guest path.
                    SignupResultHandler(context, 0)
                }
                val onGuestSignupSuccessHandled = remember(context) {
                    SignupResultHandler(context, 1)
                }

                SignupLoginScreen(
                    startNewLayout = true,
                    googleWebClientId = googleWebClientId,
                    origin = "premium screen",
                    onSignupSuccessHandled = onSignupSuccessHandled,
                    onGuestSignupSuccessHandled = onGuestSignupSuccessHandled,
                )
            }
        }
    }
}
