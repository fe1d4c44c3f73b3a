/*
 * Runs Google sign-in for the signup/login screen and sends the user on once the login is saved.
 * onCreate draws the Compose screen and reads the intent extras into companion-object state. For
 * an anonymous signup it starts the Google sign-in intent at once. The result comes back through
 * onActivityResult with request code 25 and is passed to a Firebase auth flow; on success the user
 * data is saved through OnBoardingViewModel. saveSuccessLiveData then triggers a profile fetch,
 * which decides whether to finish, open HomeActivity or open onboarding for the missing fields.
 */
package com.sydalin.garrotec.ui.features.signup_login

import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.ui.text.intl.Locale
import androidx.lifecycle.lifecycleScope
import com.sydalin.garrotec.R
import com.sydalin.garrotec.GarrotecApplication
import com.sydalin.garrotec.data.AppDataRepository
import com.sydalin.garrotec.legacy.data.AppDataRepositoryImpl
import com.sydalin.garrotec.data.RemoteConfigRepoImpl
import com.sydalin.garrotec.di.manual.AppContainer
import com.sydalin.garrotec.legacy.evernotejob.MyJobCreator
import com.sydalin.garrotec.legacy.utils.AppDataUtils
import com.sydalin.garrotec.legacy.utils.ViewUtils
import com.sydalin.garrotec.shared.firebase.analytics.LoginAnalytics
import com.sydalin.garrotec.shared.firebase.auth.FirebaseUserAuth
import com.sydalin.garrotec.shared.firebase.auth.UserAuthAPI
import com.sydalin.garrotec.shared.userData.data.SaveUserData
import com.sydalin.garrotec.shared.userData.data.UserData
import com.sydalin.garrotec.shared.utils.AndroidFirebaseGoogleAuthHandler
import com.sydalin.garrotec.shared.utils.AndroidSignInHandler
import com.sydalin.garrotec.shared.utils.DataState
import com.sydalin.garrotec.shared.utils.GoogleSignInClient
import com.sydalin.garrotec.ui.Utils
import com.sydalin.garrotec.ui.compose.designsystem.theme.GarrotecTheme
import com.sydalin.garrotec.ui.features.home.activities.HomeActivity
import com.sydalin.garrotec.ui.viewmodels.OnBoardingViewModel
import com.sydalin.garrotec.ui.viewmodels.OnBoardingViewModelFactory
import io.branch.referral.Branch
import kotlinx.coroutines.launch
import timber.log.Timber

class SignupLoginActivity : AppCompatActivity() {

    private lateinit var userAuthApi: UserAuthAPI
    private lateinit var appDataRepository: AppDataRepository
    /**
     * Created lazily on first access and scoped to this activity, so the same instance is shared
     * by the Compose screen, the observers and the sign-in callbacks.
     */
    private val onBoardingViewModel: OnBoardingViewModel by viewModels() {
        OnBoardingViewModelFactory(AppContainer.firebaseUserAuth) // Factory backed by the app container
    }

    /**
     * missingFields is a companion-level list, so it is cleared before being rebuilt from the
     * fetched profile. Example: a profile with a genre, an empty first name and no app language
     * gives ["name", "app_language_selction"]. status is only passed on to analytics.
     */
    private fun handleLoginStatus(status: Boolean) {
        missingFields.clear()
        onBoardingViewModel.getUserProfileData(object : OnBoardingViewModel.GetProfileDataCallback {
            override fun onProfileData(userProfile: UserData?) {
                if (userProfile?.musicGenreId.isNullOrEmpty()) {
                    missingFields.add("music_style_selction")
                }
                if (userProfile?.firstName.isNullOrEmpty()) {
                    missingFields.add("name")
                }
                if (GarrotecApplication.getAppLanguage().isNullOrEmpty()) {
                    missingFields.add("app_language_selction")
                }
                // Anonymous signups from "settings screen" or "contact_us" just close this screen.
                // From "premium screen" they start HomeActivity without finishing this one. All
                // other cases, including an anonymous signup from any other origin, open
                // onboarding and finish.
                if (isAnonymousUserSignup && (loginOrigin == "settings screen" || loginOrigin == "contact_us")) {
                    finish()
                } else if (isAnonymousUserSignup && loginOrigin == "premium screen") {
                    val intent = Intent(baseContext, HomeActivity::class.java)
                    startActivity(intent)
                } else {
                    val intent = Utils.getOnboardingIntent(missingFields)
                    logLoginStart(status)
                    onBoardingViewModel.setLoading(false)
                    startActivity(intent)
                    finish()
                }
            }
        })
    }

    private fun logLoginStart(status: Boolean) {
        // Success is logged only when the view model reports that login was not skipped.
        if (!onBoardingViewModel.isLoginSkipped()) {
            LoginAnalytics.logLoginSuccess(status, "")
        }
    }

    private fun showLoginError(e: Exception) {
        ViewUtils.showToast(
            this@SignupLoginActivity,
            this@SignupLoginActivity.getString(R.string.login_failed_as_request_canceled),
        )
        // The toast and the failure analytics use the same string resource; the exception message
        // goes to analytics as the second argument.
        val errorMessage =
            getString(R.string.login_failed_as_request_canceled)
        LoginAnalytics.logLoginFailure(errorMessage,e.message)
    }

    private fun handleGoogleLoginResult(data: Intent?) {
        // Collection runs in lifecycleScope, so it is cancelled if the activity is destroyed
        // mid-flow.
        this.lifecycleScope.launch {
            val authClientId = GarrotecApplication.appContext!!.getString(R.string.google_auth_client_id)
            val authHandler = AndroidFirebaseGoogleAuthHandler(data, authClientId)
            authHandler.startFirebaseAuthWithGoogle().collect { response ->
                when (response) {
                    is DataState.Error -> {
                        val exception = response.exception
                        Timber.w("Google sign in failed")
                        val errorTag = exception.message
                        // The custom key is set only when both the message and Crashlytics exist.
                        // The recorded exception is a fixed IllegalStateException, not the
                        // original one.
                        if (errorTag != null && GarrotecApplication.crashlytics != null) {
                            GarrotecApplication.crashlytics!!.setCustomKey(
                                "errorMessage",
                                errorTag
                            )
                        }
                        GarrotecApplication.crashlytics
                            ?.recordException(IllegalStateException("Google sign in failed"))
                        onBoardingViewModel.setLoading(false)
                        showLoginError(exception)
                    }

                    // Loading turns the spinner on; the Error branch and handleLoginStatus are the
                    // places that turn it off again.
                    DataState.Loading -> {
                        onBoardingViewModel.setLoading(true)
                    }
                    is DataState.Success -> {
                        // On a collision, shared preferences, repository data, AppDataUtils data,
                        // scheduled jobs and the Branch session are all cleared before the user
                        // data is saved.
                        if(response.data.isCollision){
                            GarrotecApplication.sharedPreferences!!.edit().clear().apply()
                            AppDataRepositoryImpl.getInstance().clearLocalData()
                            AppDataUtils.clearAll()
                            MyJobCreator.cancelAllJobs()
                            Branch.getInstance().logout()
                        }
                        saveUserData(response.data.uid,response.data.isNewUser)
                    }
                }
            }
        }
    }

    private fun observeLoginStatus() {
        onBoardingViewModel.saveSuccessLiveData.observe(this) {
            it?.let { status ->
                handleLoginStatus(status)
            }
        }
    }

    private fun saveUserData(userId: String, isNewLogin: Boolean?) {
        // The FCM token is attached to Branch request metadata only when it is non-null.
        val fcmToken = userAuthApi.getFcmToken()
        fcmToken?.let {
            Branch.getInstance().setRequestMetadata("firebase_token", fcmToken)
        }
        // Split the full name into first name and last name
        if (isNewLogin == true) {
            val email = FirebaseUserAuth.getInstance().getEmail()
            val fullName = FirebaseUserAuth.getInstance().getDisplayName()
            // The name is split at the first space. "Ana Maria Lopez" gives first "Ana" and last
            // "Maria Lopez"; "Ana" gives first "Ana" and last "". A null display name leaves both
            // null.
            val firstName = fullName?.substringBefore(" ")
            val lastName = fullName?.substringAfter(" ", "")
            // Save the user data
            val saveUserData = SaveUserData()
            saveUserData.email = email.toString()
            saveUserData.firstName = firstName
            saveUserData.lastName = lastName
            saveUserData.userId = userId
            onBoardingViewModel.saveUserDataAfterLogin(
                saveUserData,
                true
            )
        } else {
            // Returning users save an empty SaveUserData, and a null isNewLogin counts as false.
            onBoardingViewModel.saveUserDataAfterLogin(
                SaveUserData(), isNewLogin ?: false
            )
        }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The app language is applied before super.onCreate so the activity's resources load in
        // that language.
        GarrotecApplication.applyAppLanguage(this, true)
        super.onCreate(savedInstanceState)
        Utils.setupWindow(window)
        setContent {
            GarrotecTheme() {
                SignupLoginScreen(onBoardingViewModel) {
                    launchGoogleSignInFlow()
                }
            }
        }
        userAuthApi = FirebaseUserAuth.getInstance()
        appDataRepository = AppDataRepositoryImpl.getInstance()
        // The flag is static and may still be true from an earlier instance, so it is reset here.
        // The check below then marks it ready in the same onCreate, which means an anonymous
        // signup opens Google sign-in right away.
        isLayoutReady = false

        isAnonymousUserSignup =
            intent.getBooleanExtra(
                "is_anonymous_user_signup", false
            )
        val originFromIntent: String? =
            intent.getStringExtra("login_origin")
        // The origin is overwritten only by a non-empty extra. Otherwise it keeps its static
        // value, which can be left over from an earlier launch rather than the default "login
        // screen".
        originFromIntent?.takeIf { it.isNotEmpty() }?.let { loginOrigin = it }
        if (isAnonymousUserSignup) {
            // Anonymous signups get the next action enabled on the screen straight away.
            onBoardingViewModel.enableNext()
        }
        observeLoginStatus()
        setupSkipLogin()
        if (!isLayoutReady) {
            markLayoutReady()
        }

    }

    private fun markLayoutReady() {
        isLayoutReady = true
        if (isAnonymousUserSignup) {
            launchGoogleSignInFlow()
        }
    }

    private fun setupSkipLogin() {
        // The remote config flag decides whether the intro is shown. A stored user name overrides
        // it by hiding the intro and showing the dialog.
        isSkipLoginEnabled = RemoteConfigRepoImpl.getInstance().getBoolean("skip_login_enabled_android")
        if (isSkipLoginEnabled) {
            onBoardingViewModel.showIntro()
        } else {
            onBoardingViewModel.hideIntro()
        }
        val userName = GarrotecApplication.getUserName()
        if (!userName.isNullOrEmpty()) {
            onBoardingViewModel.hideIntro()
            onBoardingViewModel.showDialog()
        }
    }

    private fun launchGoogleSignInFlow() {
        val locale = Locale.current.language
        print(locale)
        // The attempt is logged with the current locale language and the origin before the sign-in
        // intent starts.
        LoginAnalytics.logLoginAttempt("google",
                Locale.current.language, loginOrigin)
        val googleSignInWebClientId = getString(R.string.google_auth_client_id)
        val googleSignInClient = GoogleSignInClient(googleSignInWebClientId)
        // Request code 25 must match the check in onActivityResult, or the result is ignored.
        startActivityForResult(googleSignInClient.signInClient.signInIntent, 25)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 25) {
            // Only RESULT_OK and RESULT_CANCELED are handled; any other result code is dropped
            // without logging.
            when (resultCode) {
                RESULT_OK -> {
                    handleGoogleLoginResult(data)
                }

                RESULT_CANCELED -> {
                    LoginAnalytics.logLoginCancelled()
                }
            }
        }
    }

    override fun onBackPressed() {
        if (isAnonymousUserSignup)
            super.onBackPressed()
        else
        // Back press is ignored unless signing up from an anonymous session
            return
    }

    /**
     * These fields are static, so their values outlive a single activity instance for as long as
     * the process runs.
     */
    companion object {
        private var isLayoutReady: Boolean = false
        private var isSkipLoginEnabled: Boolean = true
        private var isAnonymousUserSignup: Boolean = false
        private var loginOrigin: String? = "login screen"
        private var missingFields = ArrayList<String>()
    }
}
