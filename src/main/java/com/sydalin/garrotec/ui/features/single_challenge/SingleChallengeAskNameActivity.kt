/*
 * Asks for the user's name before a single challenge when none is known, saves it, and then starts
 * the challenge practice. The lesson and module ids arrive as extras and go unchanged into the
 * practice intent. The typed name is split into first and last names, kept in app-wide fields and
 * preferences, and sent to the repository without waiting for that write. When the practice
 * returns, this screen reports code 200 and closes; the back key or back icon report
 * RESULT_CANCELED instead.
 */
package com.sydalin.garrotec.ui.features.single_challenge

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.PopupWindow
import com.sydalin.garrotec.R
import com.sydalin.garrotec.GarrotecApplication
import com.sydalin.garrotec.legacy.data.AppDataRepositoryImpl
import com.sydalin.garrotec.legacy.utils.ViewUtils
import com.sydalin.garrotec.ui.Utils
import com.sydalin.garrotec.ui.features.practice.PracticeActivity
import dagger.hilt.android.AndroidEntryPoint
import timber.log.Timber

@AndroidEntryPoint
class SingleChallengeAskNameActivity : Hilt_SingleChallengeAskNameActivity() {
    // MODULE ID
    private lateinit var moduleId: String
    private lateinit var lessonId: String

    override fun onCreate(savedInstanceState: Bundle?) {
        GarrotecApplication.setupActivity(this)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.layout_single_challenge_name)
        // Get lesson and module ids
        lessonId = intent.getStringExtra("LESSON_ID").toString()
        moduleId = intent.getStringExtra("MODULE_ID").toString()

        Timber.d("SCAskNameActivity :=> lesson id: $lessonId")
        Timber.d("SCAskNameActivity :=> Module id: $moduleId")

        // !! throws a NullPointerException at once if the layout lacks either view.
        findViewById<ImageView>(R.id.finishName)!!.setOnClickListener(this::onViewClicked)
        findViewById<ImageView>(R.id.ivBack)!!.setOnClickListener { finishActivityWithCancelledResult() }
    }

    /**
     * Both the back key and the back icon end with RESULT_CANCELED, which the calling screen still
     * answers by reloading the name.
     */
    override fun onBackPressed() {
        finishActivityWithCancelledResult()
    }

    fun onViewClicked(view: View) {
        val fullnames = findViewById<EditText>(R.id.fullname)!!
        val fullName = fullnames.text.toString()
        var firstname = ""
        var lastname = ""
        // Only the exact empty string is rejected, so whitespace-only input is accepted as a name.
        if (fullName != "") {
            firstname = fullName
            // Splitting on runs of word characters keeps the empty ends. "Ana" gives 2 pieces and
            // "Ana Lee" gives 3; only input with no word characters, such as "!!", gives 1 and
            // keeps the whole text as the first name.
            val count = fullName.split("\\w+".toRegex()).toTypedArray().size.toLong()
            if (count > 1) {
                try {
                    // With no space, indexOf returns -1, substring throws, and the catch leaves
                    // firstname as the whole input and lastname empty. "Ana Maria Lee" splits at
                    // the first space into "Ana" and "Maria Lee".
                    val index = fullName.indexOf(' ')
                    firstname = fullName.substring(0, index)
                    lastname = fullName.substring(fullName.indexOf(" ") + 1)
                } catch (e: StringIndexOutOfBoundsException) {
                    e.printStackTrace()
                }
            }
            //SAVE FIRST NAME, LAST NAME, FULL NAME
            GarrotecApplication.mUserFirstName = firstname
            GarrotecApplication.mUserLastName = lastname
            // Always first, a space, then last, so "Ana" alone is stored as "Ana " with a trailing
            // space, here and in preferences.
            GarrotecApplication.userFullName = "$firstname $lastname"
            // The "fName" key is written in its own edit, apart from the resource-named keys
            // below; apply() writes asynchronously.
            GarrotecApplication.prefs.edit().putString("fName", firstname).apply()
            GarrotecApplication.prefs.edit()
                .putString(getString(R.string.prefs_user_first_name), firstname)
                .putString(getString(R.string.prefs_user_last_name), lastname)
                .putString(getString(R.string.prefs_user_full_name), "$firstname $lastname")
                .apply()
            // Both callbacks only log the outcome, and the practice below starts without waiting
            // for either result.
            val appDataRepository = AppDataRepositoryImpl.getInstance()
            appDataRepository.updateUserStringProperty(
                "fName",
                firstname
            ) { success, exception ->
                Timber.d("Updating user first name is: $success")
                Timber.d("Exception is: $exception")
            }
            appDataRepository.updateUserStringProperty(
                "lName",
                lastname
            ) { success, exception ->
                Timber.d("Updating user last name is: $success")
                Timber.d("Exception is: $exception")
            }

            val i = Utils.createPracticeIntent(
                this@SingleChallengeAskNameActivity,
                lessonId,
                moduleId,
                null,
                0,
                ArrayList<Any>(),
                -1,
                false,
                PracticeActivity.PracticeType.SINGLE_CHALLENGE
            )
            // Any return from the practice lands in onActivityResult, which closes this screen.
            startActivityForResult(i, 101)
        } else if (fullName == "") {
            // The warning's action only dismisses it, and the user stays on this screen to type a
            // name.
            ViewUtils.showWarning(
                this@SingleChallengeAskNameActivity,
                "Enter name to proceed",
                250, object : ViewUtils.WarningCallBack() {
                    override fun onPopupShown(
                        popupWindow: PopupWindow,
                        warningActionIcon: ImageView
                    ) {
                    }

                    override fun onPopupAction(popupWindow: PopupWindow) {
                        popupWindow.dismiss()
                    }
                },
                false
            )
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Clears the app-wide reference unconditionally, whichever activity it points to at that
        // moment.
        GarrotecApplication.currentActivity = null
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        Timber.d(" SingleChallengeAskNameActivity -> onActivityResult resultCode:$resultCode")
        Timber.d(" SingleChallengeAskNameActivity -> onActivityResult requestCode:$requestCode")
        super.onActivityResult(requestCode, resultCode, data)
        val returnIntent = Intent()
        // Reports 200 whatever the practice returned; the caller checks only the request code.
        setResult(200, returnIntent)
        finish()
    }

    override fun finish() {
        super.finish()
        // Every finish, from either result path, plays the close transition.
        com.sydalin.garrotec.legacy.utils.Utils.applyCloseTransition(this)
    }


    private fun finishActivityWithCancelledResult() {
        val returnIntent = Intent()
        // USERNAME is always empty on this path.
        returnIntent.putExtra("USERNAME", "")
        setResult(RESULT_CANCELED, returnIntent)
        finish()
    }

}
