/*
 * Collects the user's name during onboarding through a Compose screen, then saves it and moves to
 * the next onboarding step. On creation it preloads the courses named in a remote config mapping,
 * reads the flow type and remaining step list from the launching intent, and drops "name" from
 * that list. A submitted name is checked for blank, then a loading overlay is shown while the view
 * model saves user data. The view model's callback dismisses the overlay and either starts the
 * intent built from the remaining steps or logs the error.
 */
package com.sydalin.garrotec.ui.features.onboarding

import android.content.Intent
import android.os.Bundle
import android.widget.ImageView
import android.widget.PopupWindow
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.ui.platform.AndroidUiDispatcher
import androidx.lifecycle.SavedStateHandle
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.sydalin.garrotec.GarrotecApplication
import com.sydalin.garrotec.data.RemoteConfigRepoImpl
import com.sydalin.garrotec.di.manual.AppContainer
import com.sydalin.garrotec.legacy.utils.ViewUtils
import com.sydalin.garrotec.shared.firebase.analytics.OnboardingAnalytics
import com.sydalin.garrotec.shared.userData.UserDataRepositoryProvider
import com.sydalin.garrotec.shared.userData.data.SaveUserData
import com.sydalin.garrotec.ui.Utils
import com.sydalin.garrotec.ui.common.loading_screen.FullScreenLoading
import com.sydalin.garrotec.ui.compose.designsystem.theme.GarrotecTheme
import com.sydalin.garrotec.ui.viewmodels.CourseDetailsViewModel
import com.sydalin.garrotec.ui.viewmodels.CourseDetailsViewModelFactory
import com.sydalin.garrotec.ui.viewmodels.OnBoardingViewModel
import com.sydalin.garrotec.ui.viewmodels.OnBoardingViewModelFactory
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import timber.log.Timber

class AskNameActivity : AppCompatActivity() {

    /**
     * Remaining onboarding step names. It stays null when the intent has no such extra, and it is
     * passed as-is to Utils.getNextOnBoardingIntent.
     */
    var onBoardingFlowList: ArrayList<String>? = null
        private set

    lateinit var fullScreenLoading: FullScreenLoading
    /**
     * The default 1 is replaced in onCreate by the "type" extra, which itself defaults to 2 when
     * absent.
     */
    private var flowType: Int = 1
    private val onBoardingViewModel by viewModels<OnBoardingViewModel> {
        OnBoardingViewModelFactory(AppContainer.firebaseUserAuth)
    }
    private val courseDetailsViewModel: CourseDetailsViewModel by viewModels<CourseDetailsViewModel> {
        CourseDetailsViewModelFactory(
            this,
            AppContainer.courseDetailsRepository,
            AppContainer.activeCourseRepository,
            SavedStateHandle()
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        GarrotecApplication.setupActivity(this, true)
        GarrotecApplication.applyAppLanguage(this)
        super.onCreate(savedInstanceState)
        // Created before any submit can happen, so validateAndProceed and the callback can use
        // this lateinit field.
        fullScreenLoading = FullScreenLoading(this, null)
        setContent {
            GarrotecTheme {
                AskNameScreen(
                    onFinish = { name -> validateAndProceed(name) }
                )
            }
        }
        Timber.d("LOGIN_FLOW :=> name: activity called")
        loadEachTraditionPopularCourse()
        flowType = intent.getIntExtra("type", 2)
        onBoardingFlowList = intent.getStringArrayListExtra("on_boarding_flow_list")
        // Removing this screen's own step means the next intent is built only from the steps still
        // ahead. remove drops only the first "name" entry.
        if (onBoardingFlowList?.contains("name") == true) {
            onBoardingFlowList?.remove("name")
        }
        OnboardingAnalytics.logScreenViewed(GarrotecApplication.getOnboardingSource().toString())
    }

    private fun loadEachTraditionPopularCourse() {
        try {
            val courseJson =
                RemoteConfigRepoImpl.getInstance().getString("course_to_music_interest_mapping")
            val mapType = object : TypeToken<HashMap<String, String>>() {}.type
            // A malformed JSON string makes Gson throw, and the catch below logs it. Keys are
            // ignored: {"a":"c1","b":"c2"} preloads c1 and then c2.
            val mapOfMusicCourses: Map<String, String> = Gson().fromJson(courseJson, mapType)
            // This coroutine runs on the main dispatcher in GlobalScope, so it is not cancelled
            // when the activity is destroyed.
            GlobalScope.launch(AndroidUiDispatcher.Main) {
                mapOfMusicCourses.values.forEach { value ->
                    courseDetailsViewModel.preloadCourse(
                        value
                    )
                }
            }
        } catch (throwable: Throwable) {
            Timber.d("Throwable JSON => $throwable")
        }
    }

    /**
     * Validates name and proceeds to next screen
     */
    private fun validateAndProceed(name: String) {
        // Whitespace-only input such as "  " also counts as blank. It shows the warning and
        // returns before the loading overlay appears.
        if (name.isBlank()) {
            ViewUtils.showWarningPopup(
                this,
                "Enter name to proceed",
                object : ViewUtils.WarningCallBack() {
                    override fun onPopupAction(popupWindow: PopupWindow) {
                        popupWindow.dismiss()
                    }

                    override fun onPopupShown(popupWindow: PopupWindow, warningActionIcon: ImageView) {
                    }
                },
                false
            )
            return
        }

        // Loading stays visible until onSuccess or onError dismisses it.
        fullScreenLoading.show()
        saveUserName(name)
    }

    private fun saveUserName(name: String) {
        OnboardingAnalytics.logNameSubmitted("yes")
        // The name is handed to Utils before the remote save, so it is set even if onError
        // follows.
        Utils.setUserName(name)
        val savedUser = UserDataRepositoryProvider.getRepository().getUserData()
        // Only userId and email are copied from the stored user data into the object being saved.
        val userData = SaveUserData(userId = savedUser.userId, email = savedUser.email)
        onBoardingViewModel.saveUserData(userData, onBoardingCallback)
    }

    /**
     * Initialized at construction time, so the same callback instance is passed to every
     * saveUserData call.
     */
    private val onBoardingCallback: OnBoardingViewModel.OnBoardingCallBack =
        object : OnBoardingViewModel.OnBoardingCallBack {
            override fun onSuccess() {
                fullScreenLoading.dismiss()
                // This activity is not finished here. It closes only through onActivityResult when
                // the result code is 200.
                val intent = Utils.getNextOnBoardingIntent(onBoardingFlowList)
                startActivity(intent)
                Utils.applyScreenTransition(this@AskNameActivity)
            }

            override fun onError(exp: Exception) {
                Timber.tag("AskNameActivity").e(exp)
                // No message is shown on failure. The overlay is removed and the user stays on
                // this screen and can submit again.
                fullScreenLoading.dismiss()
            }
        }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == 200) {
            finish()
        }
    }

    // Back navigation is disabled on this screen
    override fun onBackPressed() {

    }
}
