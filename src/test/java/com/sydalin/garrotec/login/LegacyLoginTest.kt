/*
 * Robolectric tests that drive the legacy login screen through phone-code sign-in and
 * e-mail/password sign-in, then the forgot-password screen and the onboarding steps that follow
 * sign-in (e-mail, name, music style, motive, app language). Each test starts LocalServer and
 * signs out of FirebaseAuth first, so it begins with no current user. Each test acts on views
 * found by id, or on Compose nodes through Ui, and then polls with LocalServer.waitFor until an
 * asynchronous result appears, such as a started activity, a popup or a fetched user property. The
 * onboarding steps share the "on_boarding_flow_list" extra: each step drops its own entry and
 * passes the rest on, for example ["tradition", "motive", "name"] becomes ["tradition", "motive"]
 * after the name step.
 */
package com.sydalin.garrotec.login

import android.content.Intent
import android.content.pm.Signature
import android.widget.EditText
import android.widget.TextView
import android.view.View
import com.google.android.gms.auth.api.phone.SmsRetriever
import com.google.android.gms.common.api.CommonStatusCodes
import com.google.android.gms.common.api.Status
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.firestore.Source
import com.sydalin.garrotec.LocalServer
import com.sydalin.garrotec.R
import com.sydalin.garrotec.legacy.activities.user.AskEmailActivity
import com.sydalin.garrotec.legacy.activities.user.ForgotPasswordActivity
import com.sydalin.garrotec.legacy.data.AppDataRepositoryImpl
import com.sydalin.garrotec.legacy.newSignup.SignupLoginActivity
import com.sydalin.garrotec.GarrotecApplication
import com.sydalin.garrotec.start.Ui
import com.sydalin.garrotec.ui.features.MainTabbedActivity
import com.sydalin.garrotec.ui.features.learning_singing_survey.SurveyActivity
import com.sydalin.garrotec.ui.features.music_interest_selection.AppLanguageSelectionActivity
import com.sydalin.garrotec.ui.features.music_interest_selection.MusicInterestSelectionActivity
import com.sydalin.garrotec.ui.features.onboarding.AskNameActivity
import android.app.Activity
import androidx.recyclerview.widget.RecyclerView
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.net.URL

/** Job 4: the legacy login screen signs in with a phone number and the code the stand-in server sends, or with an e-mail and password. */
@RunWith(RobolectricTestRunner::class)
class LegacyLoginTest {
    /**
     * A getter rather than a stored value, so each access reads the application Robolectric
     * created for the running test.
     */
    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun startServerAndSignOut() {
        // The server must be running before any screen or Firebase call in the test reaches the
        // network.
        LocalServer.start()
        Ui.resetComposeDispatcher()
        // Clears any user left from an earlier sign-in, which the null and e-mail checks on
        // currentUser rely on.
        FirebaseAuth.getInstance().signOut()
        // An installed app is signed; the code request carries the signature's hash for the SMS Retriever.
        shadowOf(app.packageManager).getInternalMutablePackageInfo(app.packageName).signatures = arrayOf(Signature(ByteArray(32) { it.toByte() }))
    }

    @After
    fun stopAppKoin() = GlobalContext.stopKoin()

    /** Opens the screen as the singing challenge does, and asks a code for a number typed in; gives the number. */
    private fun askCode(screen: SignupLoginActivity, digits: String): String {
        // Picks the phone-code route on the first page.
        screen.findViewById<View>(R.id.OtpLoginBtn)!!.performClick()
        screen.findViewById<EditText>(R.id.mobilenumber)!!.setText(digits)
        screen.findViewById<View>(R.id.submitNumber)!!.performClick()
        // Sending the number is asynchronous: the wait ends only when the pager is on page 1 and
        // its first digit field is inflated, so the digit lookups after this return do not get
        // null.
        LocalServer.waitFor { screen.mViewPager.currentItem == 1 && screen.findViewById<EditText>(R.id.etOtpDigitOne) != null }
        // The number is the picker's code with its plus sign followed by the typed digits, which
        // is the form the tests compare against FirebaseAuth's phoneNumber and pass to sentCode.
        return SignupLoginActivity.countryCodePicker.selectedCountryCodeWithPlus + digits
    }

    /**
     * setup() takes the activity through create, start and resume, so its views are ready when
     * this returns.
     */
    private fun open(): SignupLoginActivity = Robolectric.buildActivity(SignupLoginActivity::class.java,
        Intent(app, SignupLoginActivity::class.java).putExtra("coming_from_challenge_screen", true)
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)).setup().get()

    /**
     * The plus sign is percent-encoded as %2B so the number reaches the server with its plus; the
     * reply is JSON whose "otp" field is the code the server sent.
     */
    private fun sentCode(phone: String) =
        JSONObject(URL("http://127.0.0.1:8765/sms/" + phone.replace("+", "%2B")).readText()).getString("otp")

    @Test
    fun aPhoneNumberAndTheTypedCodeSignInAndOpenTheNameStep() {
        val screen = open()
        val phone = askCode(screen, "9812345678")
        val code = sentCode(phone)
        listOf(R.id.etOtpDigitOne, R.id.etOtpDigitTwo, R.id.etOtpDigitThree, R.id.etOtpDigitFour, R.id.etOtpDigitFive, R.id.etOtpDigitSix)
            .forEachIndexed { i, id -> screen.findViewById<EditText>(id)!!.setText(code.substring(i, i + 1)) }
        screen.findViewById<View>(R.id.submitOtp)!!.performClick()

        var next: Intent? = null
        // Robolectric's nextStartedActivity removes the intent it returns, so it is captured
        // inside the poll instead of being read a second time afterwards.
        LocalServer.waitFor { shadowOf(screen).nextStartedActivity?.also { next = it } != null }
        // A new user has no genre, motive or name: the name step opens, with the steps still to do.
        assertEquals(AskNameActivity::class.java.name, next!!.component!!.className)
        // The order of the list is checked as well as its contents, because later steps use it.
        assertEquals(arrayListOf("tradition", "motive", "name"), next!!.getStringArrayListExtra("on_boarding_flow_list"))
        assertEquals(phone, FirebaseAuth.getInstance().currentUser!!.phoneNumber)
        var method: String? = null
        // The callback fires asynchronously, so the value is read only after the wait below sees
        // it set.
        AppDataRepositoryImpl.getInstance().fetchUserPropertyString("login_method") { value, _ -> method = value }
        LocalServer.waitFor { method != null }
        assertEquals("OTP", method)
    }

    @Test
    fun aWrongCodeFromTheSmsIsRefusedAndTheUserStaysOnTheCodePage() {
        val screen = open()
        val phone = askCode(screen, "9800000001")
        // Whatever code the server sent, the typed code differs from it: "123456" is used when the
        // real code is "654321", and "654321" otherwise.
        val wrong = if (sentCode(phone) == "654321") "123456" else "654321"
        // The SMS Retriever hands the message to the receivers the pages registered.
        screen.sendBroadcast(Intent(SmsRetriever.SMS_RETRIEVED_ACTION)
            .putExtra(SmsRetriever.EXTRA_STATUS, Status(CommonStatusCodes.SUCCESS))
            .putExtra(SmsRetriever.EXTRA_SMS_MESSAGE, "<#> $wrong is your code\nFA+9qCX9VSu"))
        // The error toast is the app's popup with its message in R.id.text.
        LocalServer.waitFor { shadowOf(app).latestPopupWindow?.contentView?.findViewById<TextView>(R.id.text) != null }
        assertEquals(app.getString(R.string.invalid_otp), shadowOf(app).latestPopupWindow.contentView.findViewById<TextView>(R.id.text)!!.text.toString())
        // A refused code clears the digit fields.
        assertEquals("", screen.findViewById<EditText>(R.id.etOtpDigitOne)!!.text.toString())
        // Page 1 is the code page.
        assertEquals(1, screen.mViewPager.currentItem)
        assertNull(FirebaseAuth.getInstance().currentUser)
    }

    /** Taps the e-mail option, types the address and goes on to the password page. */
    private fun enterEmail(screen: SignupLoginActivity, email: String) {
        screen.findViewById<View>(R.id.emailLogin)!!.performClick()
        screen.findViewById<EditText>(R.id.etOtherLoginEmail)!!.setText(email)
        screen.findViewById<View>(R.id.btnNext)!!.performClick()
        // Checked without waiting, because the click moves the pager to the password page (page 4)
        // at once.
        assertEquals(4, screen.mViewPager.currentItem)
    }

    /** An address that has signed in with a password before. */
    private fun existingUser(email: String, password: String) {
        FirebaseAuth.getInstance().signInWithEmailAndPassword(email, password)
        // Signed out again so that the screen under test starts with no current user.
        FirebaseAuth.getInstance().signOut()
    }

    /**
     * Each step is null-safe, so the result is null while no popup is shown; the waits poll it for
     * that reason.
     */
    private fun popupText() = shadowOf(app).latestPopupWindow?.contentView?.findViewById<TextView>(R.id.text)?.text?.toString()

    /** Signs in on a new login screen with the e-mail and password typed in; gives the screen started next. */
    private fun signInWithEmail(email: String, password: String): Intent {
        val screen = open()
        enterEmail(screen, email)
        screen.findViewById<EditText>(R.id.etPassword)!!.setText(password)
        // Sign-in runs asynchronously; the screen it opens next is picked up by the poll below.
        screen.findViewById<View>(R.id.btnSignin)!!.performClick()
        var next: Intent? = null
        LocalServer.waitFor { shadowOf(screen).nextStartedActivity?.also { next = it } != null }
        return next!!
    }

    private fun loginMethod(): String {
        var method: String? = null
        // "login_method" is "OTP" after a phone-code sign-in and "Manual" after an e-mail sign-in.
        AppDataRepositoryImpl.getInstance().fetchUserPropertyString("login_method") { value, _ -> method = value }
        LocalServer.waitFor { method != null }
        return method!!
    }

    @Test
    fun anEmailAndPasswordSignInAndOpenTheNameStep() {
        val next = signInWithEmail("singer@example.com", "secret1")
        assertEquals(AskNameActivity::class.java.name, next.component!!.className)
        assertEquals("singer@example.com", FirebaseAuth.getInstance().currentUser!!.email)
        assertEquals("Manual", loginMethod())
    }

    @Test
    fun aWrongPasswordIsRefusedAndTheUserStaysOnThePasswordPage() {
        // The first sign-in creates the account, so the later refusal is for a wrong password and
        // not for an unknown address.
        signInWithEmail("careful@example.com", "secret4")
        FirebaseAuth.getInstance().signOut()
        val screen = open()
        enterEmail(screen, "careful@example.com")
        screen.findViewById<EditText>(R.id.etPassword)!!.setText("wrong-one")
        screen.findViewById<View>(R.id.btnSignin)!!.performClick()

        // Each refusal is retried up to the remote config's count; the last one signs out (Facebook too) and shows the error.
        val error = screen.findViewById<TextView>(R.id.tvPasswordError)!!
        // The error appears only after the retries, so the test waits for it instead of checking
        // right after the click.
        LocalServer.waitFor { error.visibility == View.VISIBLE }
        assertEquals(app.getString(R.string.check_password), error.text.toString())
        // The pager stays on the password page (page 4).
        assertEquals(4, screen.mViewPager.currentItem)
        assertNull(FirebaseAuth.getInstance().currentUser)
    }

    @Test
    fun aReturningEmailUserIsStillRecordedAsAnEmailLogin() {
        signInWithEmail("again@example.com", "secret2")
        FirebaseAuth.getInstance().signOut()
        // The second sign-in finds the user's document already there, unlike the first.
        signInWithEmail("again@example.com", "secret2")
        // The second time the user's document exists, and the sign-in rewrites it whole.
        assertEquals("Manual", loginMethod())
    }

    private fun storedUserDoc(): Map<String, Any> {
        var doc: Map<String, Any>? = null
        // Source.SERVER makes Firestore read the server's copy and not its local cache, so the
        // check sees what was actually stored.
        AppDataRepositoryImpl.getInstance().fetchUserData(Source.SERVER, false) { data, _ -> doc = data }
        LocalServer.waitFor { doc != null }
        return doc!!
    }

    @Test
    fun aReturningEmailUserKeepsTheCurrencyTheyHad() {
        signInWithEmail("saver@example.com", "secret5")
        // Waits until the first sign-in's document holds the sign-up default, so the update below
        // changes a stored field instead of racing the creation of the document.
        LocalServer.waitFor { storedUserDoc().containsKey("gameCurrency") }
        var saved: Boolean? = null
        AppDataRepositoryImpl.getInstance().updateUserLongProperty("gameCurrency", 42L) { ok, _ -> saved = ok }
        // The sign-out waits until the write has been answered.
        LocalServer.waitFor { saved != null }
        FirebaseAuth.getInstance().signOut()
        signInWithEmail("saver@example.com", "secret5")
        // Signing in again reads the stored document; the sign-up defaults are not written over it.
        assertEquals(42L, (storedUserDoc()["gameCurrency"] as Number).toLong())
    }

    @Test
    fun aFirstEmailSignInKeepsTheSignUpFieldsInItsNewUserDocument() {
        signInWithEmail("first@example.com", "secret3")
        // The properties written before the document exists land beside the sign-up map, not over it.
        var doc: Map<String, Any>? = null
        AppDataRepositoryImpl.getInstance().fetchUserData(Source.SERVER, false) { data, _ -> doc = data }
        LocalServer.waitFor { doc != null }
        assertEquals("Manual", doc!!["login_method"])
        assertEquals("first@example.com", doc!!["email"])
        // The sign-up defaults sit beside the properties written at sign-in.
        assertTrue(doc!!.containsKey("gameCurrency") && doc!!.containsKey("createdAt"))
    }

    @Test
    fun anAddressWithoutAnAtSignIsRefusedOnTheEmailPage() {
        val screen = open()
        screen.findViewById<View>(R.id.emailLogin)!!.performClick()
        screen.findViewById<EditText>(R.id.etOtherLoginEmail)!!.setText("singer.example.com")
        // No page change is expected, so nothing is awaited: the check happens when the button is
        // tapped.
        screen.findViewById<View>(R.id.btnNext)!!.performClick()

        assertEquals(app.getString(R.string.check_email), popupText())
        // Page 3 is the e-mail page, one before the password page.
        assertEquals(3, screen.mViewPager.currentItem)
    }

    @Test
    fun forgotPasswordSendsTheResetForTheTypedAddress() {
        existingUser("forgetful@example.com", "lost-it")
        val screen = open()
        enterEmail(screen, "forgetful@example.com")
        screen.findViewById<View>(R.id.tvResetPwd)!!.performClick()
        // The reset screen is built from the intent that the login screen started when the link
        // was tapped.
        val reset = Robolectric.buildActivity(ForgotPasswordActivity::class.java, shadowOf(screen).nextStartedActivity).setup().get()
        reset.findViewById<EditText>(R.id.etEmail)!!.setText("forgetful@example.com")
        reset.findViewById<View>(R.id.tvSubmit)!!.performClick()

        LocalServer.waitFor { popupText() != null }
        assertEquals(app.getString(R.string.pwd_reset_email_success), popupText())
        // The flag is cleared once the server has answered, so a second submit is possible.
        assertFalse(reset.requestInProgress)
    }

    @Test
    fun forgotPasswordForAnAddressThatNeverSignedInIsRefused() {
        // Opened with no intent of its own, because this case does not pass through the login
        // screen.
        val reset = Robolectric.buildActivity(ForgotPasswordActivity::class.java).setup().get()
        reset.findViewById<EditText>(R.id.etEmail)!!.setText("stranger@example.com")
        reset.findViewById<View>(R.id.tvSubmit)!!.performClick()

        LocalServer.waitFor { popupText() != null }
        // The screen puts its own text in front of the failure string.
        assertEquals("User ID not exist. " + app.getString(R.string.pwd_reset_email_fail), popupText())
    }

    @Test
    fun theEmailStepSavesTheAddressAndOpensTheNextStep() {
        // An anonymous user gives the step a signed-in account to save the e-mail under.
        FirebaseAuth.getInstance().signInAnonymously()
        val step = Robolectric.buildActivity(AskEmailActivity::class.java, Intent(app, AskEmailActivity::class.java)
            .putStringArrayListExtra("on_boarding_flow_list", arrayListOf("email", "name"))).setup().get()
        step.findViewById<EditText>(R.id.etOtherLoginEmail)!!.setText("asha@example.com")
        step.findViewById<View>(R.id.btnNext)!!.performClick()

        var next: Intent? = null
        LocalServer.waitFor { shadowOf(step).nextStartedActivity?.also { next = it } != null }
        assertEquals(AskNameActivity::class.java.name, next!!.component!!.className)
        // "email" has been dropped from the list, so only "name" is left.
        assertEquals(arrayListOf("name"), next!!.getStringArrayListExtra("on_boarding_flow_list"))
        var saved: String? = null
        AppDataRepositoryImpl.getInstance().fetchUserPropertyString("email") { value, _ -> saved = value }
        LocalServer.waitFor { saved != null }
        assertEquals("asha@example.com", saved)
    }

    // The legacy chain after sign-in: name → music style ("tradition") → motive → the main screen.
    private fun <T : Activity> step(cls: Class<T>, vararg flow: String): T = Robolectric.buildActivity(cls,
        Intent(app, cls).putStringArrayListExtra("on_boarding_flow_list", arrayListOf(*flow))).setup().get()

    private fun nextOf(screen: Activity): Intent {
        var next: Intent? = null
        // Uses the same capture as the sign-in helper, because reading the next started activity
        // removes it.
        LocalServer.waitFor { shadowOf(screen).nextStartedActivity?.also { next = it } != null }
        return next!!
    }

    @Test
    fun theNameStepSavesTheTypedNameAndOpensTheMusicStyleStep() {
        FirebaseAuth.getInstance().signInAnonymously()
        val screen = step(AskNameActivity::class.java, "tradition", "motive", "name")
        // The name step is a Compose screen, so it is driven through Ui and its nodes instead of
        // view ids.
        Ui.type(screen, "Asha")
        Ui.click(screen, app.getString(R.string.ask_name_screen_submit_name_image_cd))

        val next = nextOf(screen)
        assertEquals(MusicInterestSelectionActivity::class.java.name, next.component!!.className)
        assertEquals(arrayListOf("tradition", "motive"), next.getStringArrayListExtra("on_boarding_flow_list"))
        // The typed name is kept in the app's preferences under "fName".
        assertEquals("Asha", GarrotecApplication.prefs.getString("fName", null))
    }

    @Test
    fun aBlankNameIsRefusedWithAWarning() {
        FirebaseAuth.getInstance().signInAnonymously()
        val screen = step(AskNameActivity::class.java, "name")
        // A name made only of spaces counts as blank.
        Ui.type(screen, "   ")
        Ui.click(screen, app.getString(R.string.ask_name_screen_submit_name_image_cd))

        assertEquals("Enter name to proceed", popupText())
        // No next step was started.
        assertNull(shadowOf(screen).nextStartedActivity)
    }

    @Test
    fun theMusicStyleStepSavesThePickedStyleAndOpensTheMotiveStep() {
        FirebaseAuth.getInstance().signInAnonymously()
        // Sign-in leaves a user document behind (its login method), which this step reads.
        var written: Boolean? = null
        // The wait below holds the step's opening until this write has been answered, so the
        // document exists when the step reads it.
        AppDataRepositoryImpl.getInstance().updateUserStringProperty("login_method", "OTP") { ok, _ -> written = ok }
        LocalServer.waitFor { written != null }
        val screen = step(MusicInterestSelectionActivity::class.java, "tradition", "motive")
        val list = screen.findViewById<RecyclerView>(R.id.recyclerViewMusicInterest)!!
        // The list binds asynchronously; the first card can be tapped only once the adapter is set
        // and the card is laid out.
        LocalServer.waitFor { list.adapter != null && list.findViewById<View>(R.id.cardMusicInterestOne) != null }
        list.findViewById<View>(R.id.cardMusicInterestOne)!!.performClick()
        Ui.settle() // the card hands the pick on 1 ms later
        assertEquals(1, screen.selectedInterestIds.size)
        // The continue bar appears only after a style is picked.
        assertEquals(View.VISIBLE, screen.findViewById<View>(R.id.continueLayout)!!.visibility)
        screen.findViewById<View>(R.id.btContinue)!!.performClick()

        val next = nextOf(screen)
        assertEquals(SurveyActivity::class.java.name, next.component!!.className)
        // "tradition" has been dropped, so only the motive step is left.
        assertEquals(arrayListOf("motive"), next.getStringArrayListExtra("on_boarding_flow_list"))
        // The server's answer to the saved topics carries the mentor track the app keeps.
        assertTrue(GarrotecApplication.prefs.getString("clever_tap_mentor_tag", null) != null)
    }

    @Test
    fun theMotiveStepSavesThePickedMotiveAndOpensTheMainScreen() {
        FirebaseAuth.getInstance().signInAnonymously()
        val screen = step(SurveyActivity::class.java, "motive")
        // The options appear only after loading, so clicks before this wait would find nothing.
        Ui.waitFor(screen, "Sing for fun")
        Ui.click(screen, "Sing for fun")
        Ui.click(screen, "CONTINUE")

        assertEquals(MainTabbedActivity::class.java.name, nextOf(screen).component!!.className)
        // The motive is saved both locally in preferences and in the user's document, which the
        // next lines check.
        assertEquals("Sing for fun", GarrotecApplication.prefs.getString("key_user_motive", null))
        var saved: String? = null
        AppDataRepositoryImpl.getInstance().fetchUserPropertyString("user_motive") { value, _ -> saved = value }
        LocalServer.waitFor { saved != null }
        assertEquals("Sing for fun", saved)
    }

    @Test
    fun theMotiveStepsBackArrowGoesBackToTheNameStep() {
        FirebaseAuth.getInstance().signInAnonymously()
        val screen = step(SurveyActivity::class.java, "motive")
        Ui.click(screen, "back button to go back ask name screen")
        // Going back only finishes this screen; it starts no new activity.
        assertTrue(screen.isFinishing)
    }

    @Test
    fun theLanguageStepSavesThePickedLanguageAndOpensTheNextStep() {
        // The step's own entry is spelled "app_language_selction" in the flow list.
        val screen = step(AppLanguageSelectionActivity::class.java, "app_language_selction", "name")
        Ui.click(screen, "\u0939\u093f\u0902\u0926\u0940 \u092e\u0947\u0902") // the Hindi row
        Ui.click(screen, "") // the arrow

        val next = nextOf(screen)
        assertEquals(AskNameActivity::class.java.name, next.component!!.className)
        assertEquals(arrayListOf("name"), next.getStringArrayListExtra("on_boarding_flow_list"))
        // The saved value is the language's name, not the text of the row that was tapped.
        assertEquals("Hindi", GarrotecApplication.prefs.getString("app_language", null))
    }
}
