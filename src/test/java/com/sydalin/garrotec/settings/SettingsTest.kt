package com.sydalin.garrotec.settings

import android.app.Activity
import android.content.Intent
import android.view.View
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import android.widget.Spinner
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.common.api.Scope
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.firestore.Source
import com.sydalin.garrotec.GarrotecApplication
import com.sydalin.garrotec.R
import com.sydalin.garrotec.legacy.data.AppDataRepositoryImpl
import com.sydalin.garrotec.legacy.mentor.ui.PrimaryMusicGenreActivity
import com.sydalin.garrotec.ui.features.payment.GetPremiumActivity
import com.sydalin.garrotec.ui.features.settingsscreen.AppSettingsActivity
import com.sydalin.garrotec.home.SignedInHome
import com.sydalin.garrotec.shared.firebase.auth.FirebaseUserAuth
import com.sydalin.garrotec.shared.userData.data.SaveUserData
import com.sydalin.garrotec.shared.userData.repo.UserDataRepositoryProvider
import com.sydalin.garrotec.ui.features.signup_login.SignupLoginActivity
import com.sydalin.garrotec.shared.utils.DataState
import com.sydalin.garrotec.ui.features.home.activities.HomeActivity
import kotlinx.coroutines.flow.last
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.util.ReflectionHelpers

/** The settings screen of the home hub (Me tab → settings): each change is saved where the app reads it back. */
class SettingsTest : SignedInHome() {
    /** Opens the settings the way the user does: the Me tab's button beside the name. */
    private fun openSettings(shows: String = "Logout"): HomeActivity {
        val activity = Robolectric.buildActivity(HomeActivity::class.java, Intent(app, HomeActivity::class.java)).setup().get()
        val root = activity.window.decorView.also { shown = it }
        until { "Me" in texts(root) }
        tab(root, "Me") { "Asha" in texts(root).joinToString() }
        val name = nodes(root).first { n -> n.config.getOrNull(SemanticsProperties.Text).orEmpty().any { "Asha" in it.text } }
        nodes(root).filter { SemanticsActions.OnClick in it.config && it.config.getOrNull(SemanticsProperties.Text) == null &&
            it.boundsInRoot.left >= name.boundsInRoot.right - 1f }
            .minBy { Math.abs(it.boundsInRoot.center.y - name.boundsInRoot.center.y) }
            .config[SemanticsActions.OnClick].action!!.invoke()
        until { shows in texts(root) }
        return activity
    }

    /** The semantics of every window, the dropdown lists' popups included. */
    private fun everywhere(): List<SemanticsNode> {
        val windows = Class.forName("android.view.WindowManagerGlobal").getMethod("getInstance").invoke(null)
        return ReflectionHelpers.getField<List<View>>(windows, "mViews").flatMap { nodes(it) }
    }

    /** Opens the dropdown row [row] and picks [item] from its list. */
    private fun pick(root: View, row: String, item: String) {
        click(root, row)
        until { everywhere().any { n -> n.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == item } } }
        everywhere().first { n -> SemanticsActions.OnClick in n.config && n.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == item } }
            .config[SemanticsActions.OnClick].action!!.invoke()
        settle()
    }

    private fun serverUser() = runBlocking { UserDataRepositoryProvider.getRepository().loadUserData().last() }
        .let { (it as DataState.Success).data }

    @Test
    fun theNameGenderKeyAndLanguageAreSaved() {
        val activity = openSettings()
        val root = activity.window.decorView
        // the name: typed into the field and sent with the keyboard's done key; a blank name is refused
        fun name(typed: String) {
            nodes(root).first { SemanticsActions.SetText in it.config }.config[SemanticsActions.SetText].action!!.invoke(AnnotatedString(typed))
            settle()
            nodes(root).first { SemanticsActions.SetText in it.config }.config[SemanticsActions.OnImeAction].action!!.invoke()
        }
        name("   ")
        assertEquals("Asha", UserDataRepositoryProvider.getRepository().getUserData().firstName)
        name("Meera  Devi Rao")
        // gender: the row opens its list, then a pick
        pick(root, "Select gender", "Female")
        // the key: the tonic row (its list filled from the server's shrutis) saves the picked shruti's id
        pick(root, app.getString(R.string.your_settings_tonic_title), "C#2")
        // the app language: its row opens the language list; a pick is saved with the bar's button, which returns here
        click(root, "App language")
        repeat(10) { settle(200) }
        until { "Use Garrotec in English" in texts(root) }
        click(root, "रियाज़ का प्रयोग हिंदी में करें")
        nodes(root).filter { SemanticsActions.OnClick in it.config && it.config.getOrNull(SemanticsProperties.Text) == null }
            .maxBy { it.boundsInRoot.bottom }.config[SemanticsActions.OnClick].action!!.invoke()
        until { "App language" in texts(root) && "Hindi" in texts(root) }
        until { GarrotecApplication.sharedPreferences!!.getString("gender", null) == "female" }
        assertEquals("Meera Devi Rao", GarrotecApplication.sharedPreferences!!.getString("USER_FULL_NAME", null))
        // the server has each save once it answers (the language's is sent last, as the screen shows it)
        until { serverUser().let { listOf(it.firstName, it.lastName, it.gender, it.language) } == listOf("Meera", "Devi Rao", "female", "Hindi") }
        assertEquals("Cs2", GarrotecApplication.getUserShruti())
        // the legal links: the terms open in the browser at the address remote config gives; a copyright report is mailed
        click(root, "Terms of service")
        assertEquals("http://127.0.0.1:8765/pages/tnc", generateSequence { shadowOf(activity).nextStartedActivity }.last().dataString)
        click(root, "Report copyright infringements")
        val mail = generateSequence { shadowOf(activity).nextStartedActivity }.last().getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(app.getString(R.string.subject_copyright_infringements), mail.getStringExtra(Intent.EXTRA_SUBJECT))
    }

    @Test
    fun theOlderSettingsSaveTopicsAndGenreAndOfferAnUnpaidUserPremiumNotCancelling() {
        // a new user (no gender, no lesson preference yet): the lessons preference is the one without a gender, by key
        val activity = Robolectric.buildActivity(AppSettingsActivity::class.java, Intent(app, AppSettingsActivity::class.java)).setup().get()
        settle(500)
        assertEquals(1, activity.findViewById<Spinner>(R.id.spPreferenceShrutiLesson)!!.selectedItemPosition)
        // a notification topic switched off is kept on the user's document
        activity.findViewById<SwitchCompat>(R.id.switchPreferenceKnowledge)!!.apply { isChecked = true; isChecked = false }
        // (the flag is saved on a background answer: read back until it is there)
        var topics: Map<String, Any>? = null
        until { AppDataRepositoryImpl.getInstance().fetchUserData(Source.CACHE, false) { data, _ -> topics = data }; topics?.get("isSubToKnowledge") == false }
        // the genre row opens the genre picker for the settings; the pick saved there is the user's genre
        activity.findViewById<View>(R.id.primaryGenreSelectionWrapper)!!.performClick()
        val pickerIntent = shadowOf(activity).nextStartedActivity
        assertEquals(listOf(PrimaryMusicGenreActivity::class.java.name, "settings", "genre_classical"),
            listOf(pickerIntent.component!!.className, pickerIntent.getStringExtra("launched_from"), pickerIntent.getStringExtra("previous_genre_id")))
        // the manifest's Picasso provider hands Picasso its context, as it does when a device starts the app
        app.contentResolver.acquireContentProviderClient(app.packageName + ".com.squareup.picasso")?.close()
        val picker = Robolectric.buildActivity(PrimaryMusicGenreActivity::class.java, pickerIntent).setup().get()
        picker.findViewById<View>(R.id.cardTraditionHindustani)!!.performClick()
        picker.findViewById<View>(R.id.btnContinueWithGenre)!!.performClick()
        until { picker.isFinishing }
        assertEquals("EzSnK71ZNL", GarrotecApplication.getmActiveUserTraditionId())
        // with no plan the subscription row offers premium (no cancelling) and opens the premium screen
        val action = activity.findViewById<TextView>(R.id.tvCancelOrRenewSubscription)!!
        assertEquals(app.getString(R.string.get_premium), action.text.toString())
        action.performClick()
        assertEquals(GetPremiumActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }

    @Test
    fun aGuestWhoSignsUpFromTheSettingsKeepsTheirAccountAndIsBackInTheSettings() {
        // a guest (onboarding skipped the login) with a name and a genre
        FirebaseAuth.getInstance().signOut()
        val guest = runBlocking { (FirebaseUserAuth.getInstance().anonymousLoginWithFirebase().last() as DataState.Success).data.uid }
        runBlocking {
            UserDataRepositoryProvider.getRepository().saveUserData(SaveUserData(firstName = "Asha", musicGenreId = "genre_classical", language = "en")).last()
            UserDataRepositoryProvider.getRepository().loadUserData().last()
        }
        val activity = openSettings(app.getString(R.string.sign_up))
        val root = activity.window.decorView
        // Sign up opens the sign-up sheet, whose Google button opens the sign-up screen
        click(root, app.getString(R.string.sign_up))
        val google = app.getString(R.string.login_with_google)
        until { everywhere().any { n -> n.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == google } } }
        everywhere().first { n -> SemanticsActions.OnClick in n.config && n.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == google } }
            .config[SemanticsActions.OnClick].action!!.invoke()
        settle()
        val signupIntent = shadowOf(activity).nextStartedActivity
        assertEquals(SignupLoginActivity::class.java.name, signupIntent.component!!.className)
        // the sign-up screen asks Google for the account at once; Google answers with the one the guest picks
        val signup = Robolectric.buildActivity(SignupLoginActivity::class.java, signupIntent).setup().get()
        val request = shadowOf(signup).nextStartedActivityForResult
        assertTrue(request.intent.component!!.className.endsWith(".SignInHubActivity"))
        val account = GoogleSignInAccount.zaa(null, "asha-google-id-token", "asha.rao@example.com", "Asha Rao",
            null, null, null, Long.MAX_VALUE, "asha", emptySet<Scope>())
        shadowOf(signup).receiveResult(request.intent, Activity.RESULT_OK, Intent().putExtra("googleSignInAccount", account))
        // the guest's account is now the Google one, and the screen returns to the settings (nothing else opens)
        until { signup.isFinishing }
        val opened = generateSequence { shadowOf(signup).nextStartedActivity }.map { it.component!!.className }.toList()
        assertTrue("$opened", opened.all { it == request.intent.component!!.className })
        val user = FirebaseAuth.getInstance().currentUser!!
        assertEquals(guest, user.uid)
        assertFalse(user.isAnonymous)
        assertFalse(activity.isFinishing)
    }
}
