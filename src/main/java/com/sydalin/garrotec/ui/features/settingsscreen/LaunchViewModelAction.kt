package com.sydalin.garrotec.ui.features.settingsscreen

import android.app.Activity
import android.content.Context
import android.content.Intent
import com.sydalin.garrotec.ui.features.splash_screen.SplashScreenActivity
import com.sydalin.garrotec.ui.viewmodels.SettingsViewModel
import com.razorpay.Checkout
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Logout from the settings screen: the view model logs the user out, Razorpay Checkout forgets the
 * user, the default preferences are cleared and the app restarts from the splash screen with a
 * cleared back stack. context must be the settings Activity.
 */
class LaunchViewModelAction(private val scope: CoroutineScope, private val viewModel: SettingsViewModel, private val context: Context): () -> Unit {
    /**
     * The name the profile section's Logout item calls.
     */
    fun logout() = invoke()

    override fun invoke() {
        // Returns at once; the logout is cancelled along with the scope that launched it.
        scope.launch {
            viewModel.logOutUser()
            Checkout.clearUserData(context)
            context.getSharedPreferences(
                "${context.packageName}_preferences",
                Context.MODE_PRIVATE
            ).edit().clear().apply()
            val activity = context as Activity
            val intent = Intent(activity, SplashScreenActivity::class.java)
            // CLEAR_TASK together with NEW_TASK drops the whole current task, so Back cannot
            // return to a logged-in screen.
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
            activity.startActivity(intent)
            activity.finish()
        }
    }
}
