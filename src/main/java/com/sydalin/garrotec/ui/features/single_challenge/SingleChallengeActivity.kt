/*
 * Shows one challenge, lets the user spend an attempt on it and start a practice, and decides
 * where leaving the screen goes. Each resume shows a loading overlay and asks the view model for
 * login and name data. The observed challenge state fills in the song details while attempts
 * remain, or opens a landscape transition popup when none remain. Level, name, id, code and
 * availability live on the SingleChallengeViewModel class itself rather than on the instance, so
 * this screen writes and reads them across calls. Taking the challenge goes through the ask-name
 * screen when no user name is known, and otherwise straight to practice.
 */
package com.sydalin.garrotec.ui.features.single_challenge

import android.annotation.SuppressLint
import android.content.Intent
import android.content.pm.ActivityInfo
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.viewModels
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.sydalin.garrotec.R
import com.sydalin.garrotec.GarrotecApplication
import com.sydalin.garrotec.domain.common.utils.DataState
import com.sydalin.garrotec.legacy.internal.PractiseSessionDetails
import com.sydalin.garrotec.legacy.newSignup.SignupLoginActivity
import com.sydalin.garrotec.legacy.popuswindows.newpopups.TransitionPopup
import com.sydalin.garrotec.legacy.userjourney.UserJourneyExerciseModel
import com.sydalin.garrotec.legacy.userjourney.UserJourneyStepTransitionButtonModel
import com.sydalin.garrotec.legacy.userjourney.UserJourneyStepTransitionModel
import com.sydalin.garrotec.legacy.utils.AnalyticsUtils
import com.sydalin.garrotec.legacy.utils.Utils
import com.sydalin.garrotec.legacy.utils.ViewUtils
import com.sydalin.garrotec.ui.features.practice.PracticeActivity
import com.sydalin.garrotec.ui.viewmodels.SingleChallengeViewModel
import dagger.hilt.android.AndroidEntryPoint
import timber.log.Timber

@AndroidEntryPoint
class SingleChallengeActivity : Hilt_SingleChallengeActivity() {
    /**
     * Scoped to this activity by viewModels(), so the view model and its LiveData survive the
     * recreation that an orientation switch can cause.
     */
    private val viewModel: SingleChallengeViewModel by viewModels()

    //Setting the pop up
    private var popupWindow: TransitionPopup? = null

    //Store the information if the transition popup is already shown.
    private var isTransitionPopupShown: Boolean = false
    /**
     * Request code for the ask-name screen. onActivityResult reacts only to this code, and that
     * screen passes the same 101 on to the practice it starts.
     */
    private val REQ_CHALLENGE: Int = 101

    companion object {

        var defaultSource: String = ""
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        GarrotecApplication.setupActivity(this)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_single_challenge)
        // Get source from Intent
        val source = intent.getStringExtra("single_challenge_source").toString()

        // Stored on the view model class, so it outlives this screen. A missing extra arrives as
        // the text "null", because toString() on a null String? returns that.
        SingleChallengeViewModel.challengeLevel = source
        // Reset on each creation; showTransitionPopup sets it to true once no attempts remain.
        SingleChallengeViewModel.isChallengeAvailable = false
        initUI()
        // The observer is bound to this activity's lifecycle, so state updates are delivered only
        // while the screen is started.
        subscribeUI()
        // Draw the navigation bar background with the screen colour
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        // The colour takes effect only while the flag above is set.
        window.navigationBarColor = ContextCompat.getColor(this, R.color.screen_background)
    }

    override fun onResume() {
        // Shown on every resume, including the return from practice or the ask-name screen. It is
        // hidden only when the observer receives Error or Success, so other states leave it
        // visible.
        findViewById<LinearLayout>(R.id.loadingChallenge)?.visibility = View.VISIBLE
        viewModel.checkLoginState()
        viewModel.loadUserName()
        super.onResume()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Any result code counts, including a cancelled ask-name screen, so the name is reloaded
        // whether or not one was entered.
        if (requestCode == REQ_CHALLENGE) {
            viewModel.loadUserName()
        }
        Timber.d("onActivityResult")
    }

    /*
    SERVICES
     */

    private fun subscribeUI() {
        // Loading and any other state fall to the empty else branch and change nothing.
        viewModel.challengeStateLiveData.observe(this) { resource ->
            when (resource) {
                is DataState.Error -> {
                    // An error only hides the overlay, and the texts keep whatever they showed
                    // before.
                    findViewById<LinearLayout>(R.id.loadingChallenge)?.visibility = View.GONE
                }

                is DataState.Success -> {
                    // Example: remainingCount 2 fills the texts and locks portrait; remainingCount
                    // 0 hides the overlay and opens the popup unless one is already up.
                    if (resource.data.remainingCount > 0) {
                        //allow user to take the challenge
                        findViewById<TextView>(R.id.tvRemainingAttempts)?.text = resource.data.remainingAttemptsText
                        findViewById<TextView>(R.id.tvSongName)?.text = resource.data.songName
                        findViewById<TextView>(R.id.tvAlbumName)?.text = resource.data.albumName
                        // Portrait here, while showTransitionPopup switches to landscape.
                        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                    } else {
                        findViewById<LinearLayout>(R.id.loadingChallenge)?.visibility = View.GONE
                        Timber.d("isTransitionPopupShown :=> %s", isTransitionPopupShown.toString())
                        // The flag stops a repeated Success from stacking a second popup; the
                        // popup's dismiss listener clears it again.
                        if (!isTransitionPopupShown)
                            showTransitionPopup()
                    }
                    // Runs after both branches, so any Success ends the loading state.
                    findViewById<LinearLayout>(R.id.loadingChallenge)?.visibility = View.GONE
                }

                else -> {}
            }
        }
    }

    /*
    UI
     */
    private fun initUI() {
        /*
        Close button
         */
        findViewById<ImageView>(R.id.ivClose)?.setOnClickListener(View.OnClickListener {
            // Goes through the custom onBackPressed, so the close icon follows the same login or
            // home routing as the system back key.
            onBackPressed()
        })

        /*
        Click listener of take the challenge
         */
        findViewById<Button>(R.id.btnTakeTheChallenge)?.setOnClickListener {
            //Report to analytics to track the button click of take the challenge
            AnalyticsUtils.reportSingleChallengeStartClickEvent(
                SingleChallengeViewModel.challengeName,
                SingleChallengeViewModel.challengeCode,
                SingleChallengeViewModel.challengeLevel
            )
            // Each take uses one of the challenge's attempts, locally and on the server. With none
            // left the screen closes, and no practice starts.
            viewModel.decrementChallengeAttempt(this, this, true)
            // isFinishing is true only once finish has been requested, so this guard stops the
            // flow only when the decrement closes the screen before returning.
            if (isFinishing) return@setOnClickListener

            //Check if username is present in the user profile or not.
            Timber.d("OnClick : ViewModel UserName: ${SingleChallengeViewModel.userName}")
            // A null name opens the ask-name screen, which saves the name and starts the practice
            // itself with the same id and code. Otherwise the practice starts here directly.
            if (SingleChallengeViewModel.userName == null) {
                val `in` = Intent(this, SingleChallengeAskNameActivity::class.java)
                `in`.putExtra("LESSON_ID", SingleChallengeViewModel.challengeId)
                `in`.putExtra("MODULE_ID", SingleChallengeViewModel.challengeCode)
                startActivityForResult(`in`, REQ_CHALLENGE)
                Utils.applyOpenTransition(this)
            } else {
                startPractice()
            }
        }
    }

    /*
    * Opens the login screen
    */
    private fun launchLoginScreen() {
        val signUpActivityIntent = Intent(this, SignupLoginActivity::class.java)
        signUpActivityIntent.putExtra("coming_from_challenge_screen", true)
        // NEW_TASK with CLEAR_TASK makes the login screen the root of a fresh task, dropping this
        // screen and everything under it from the back stack.
        signUpActivityIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        startActivity(signUpActivityIntent)
        Utils.applyReplaceTransition(this)
        finish()
    }

    override fun onBackPressed() {
        // Quick-action launches skip the routing and use only the default back behaviour. Any
        // other level, including the text "null" from a missing extra, goes through the login and
        // home checks.
        if (SingleChallengeViewModel.challengeLevel != "quick_action") {
            //Navigate to login page if login isn't done already else navigate back to Home/Practise page.
            if (viewModel.firebaseUserAuth.isLoggedIn()) {
                // A banner deep link returns to whatever launched it instead of rebuilding the
                // home task.
                if (intent.getBooleanExtra("deeplink_from_banner", false)) {
                    super.onBackPressed()
                } else {
                    val i = Utils.getHomeIntent(this@SingleChallengeActivity)
                    // Clearing the task leaves home as the only screen, so back from home cannot
                    // return here.
                    i.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                    startActivity(i)
                    Utils.applyOpenTransition(this)
                }
            } else {
                launchLoginScreen()
            }
        }
        // Reached on every path, so the default back handling runs after any navigation started
        // above.
        super.onBackPressed()
    }

    // DISPLAY THE CHALLENGE COMPLETED POP UP SCREEN
    private fun showTransitionPopup() {
        // Set before the popup is built, so a Success delivered while it is open does not open
        // another.
        isTransitionPopupShown = true
        SingleChallengeViewModel.isChallengeAvailable = true
        // INVISIBLE rather than GONE keeps these views' space in the layout, so nothing else on
        // the screen shifts.
        findViewById<ImageView>(R.id.ivGarrotecChallengeBg)?.visibility = View.INVISIBLE
        findViewById<Button>(R.id.btnTakeTheChallenge)?.visibility = View.INVISIBLE

        //Set the orientation to Landscape when transition popup is shown again.
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE

        // Create a dummy model for display
        val model = UserJourneyStepTransitionModel()
        model.title = SingleChallengeViewModel.challengeName
        val practiseSessionDetails = PractiseSessionDetails()
        practiseSessionDetails.moduleName = "single_challenge"

        //Show the top right close circle pop up always
        val showCloseCircle = true
        val navigateBackToHome = false

        //Inflate the transition popup window.
        val inflater: LayoutInflater = layoutInflater
        // The root is given only for layout parameters; attachToRoot false keeps the view out of
        // the hierarchy, because the popup window hosts it.
        @SuppressLint("InflateParams") val popupView: View = inflater.inflate(
            R.layout.layout_transition_popup,
            findViewById<ConstraintLayout>(R.id.rootViewSingleChallenge),
            false
        )

        //Set the transition popup window.
        popupWindow = TransitionPopup(
            this, popupView, model, "", -1, false,
            showCloseCircle, ArrayList(), -1, practiseSessionDetails, navigateBackToHome
        )
        // Every dismissal, whether from the close callback or elsewhere, clears the flag and runs
        // the back routing, so closing the popup also leaves this screen.
        popupWindow?.setOnDismissListener {
            isTransitionPopupShown = false
            onBackPressed()
        }
        // Only onClose acts here; the lesson and step callbacks are left empty.
        popupWindow?.setInteractionListener(object : TransitionPopup.InteractionListener {
            override fun onLessonUpdated(isRepeated: Boolean) {
            }

            override fun onSkipLesson(button: UserJourneyStepTransitionButtonModel) {
            }

            override fun onNextLesson() {
            }

            override fun onRepeatLesson(lesson: UserJourneyExerciseModel) {
            }

            override fun onFinishStep() {
            }

            override fun onReviseStep() {
            }

            override fun onLevelUp(exercise: UserJourneyExerciseModel) {
            }

            override fun onClose() {
                // Dismissing fires the listener above, which then calls onBackPressed.
                popupWindow?.dismiss()
            }
        })
        ViewUtils.preparePopupWindow(popupWindow)
        // NO_GRAVITY with offset 0,0 places the popup at the root's top-left corner.
        popupWindow?.showAtLocation(findViewById<ConstraintLayout>(R.id.rootViewSingleChallenge), Gravity.NO_GRAVITY, 0, 0)
    }


    /*
    * Start exercise
     */
    private fun startPractice() {
        // Uses the same arguments as the ask-name screen, so both paths start an identical
        // SINGLE_CHALLENGE practice from challengeId and challengeCode.
        val i = com.sydalin.garrotec.ui.Utils.createPracticeIntent(
            this,
            SingleChallengeViewModel.challengeId,
            SingleChallengeViewModel.challengeCode,
            null,
            0,
            ArrayList<Any>(),
            -1,
            false,
            PracticeActivity.PracticeType.SINGLE_CHALLENGE
        )
        // Started without a result and without finishing. This screen stays under the practice and
        // resumes when it ends, showing its overlay again.
        startActivity(i)
    }

}
