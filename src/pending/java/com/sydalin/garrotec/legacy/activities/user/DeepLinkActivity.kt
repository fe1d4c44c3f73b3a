/*
 * Receives a Branch link session and copies the link's parameters into static fields of
 * GarrotecApplication and SplashScreenActivity, where later screens read them. onStart starts the
 * session with branchInitListener, which hands the parameters and any error to handleBranchResult.
 * That method first decodes each known key it finds, then resets the installation source to
 * organic. Only when there is no error and a link was clicked does it open SplashScreenActivity,
 * finish this screen and store the link's channel and campaign as the installation source.
 */
package com.sydalin.garrotec.legacy.activities.user

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.sydalin.garrotec.R
import com.sydalin.garrotec.GarrotecApplication
import com.sydalin.garrotec.domain.common.extensions.TransitionUtils
import io.branch.referral.Branch
import io.branch.referral.BranchError
import org.json.JSONObject
import timber.log.Timber
import java.net.URLDecoder

class DeepLinkActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // This only sets the layout; link handling waits for onStart.
        setContentView(R.layout.activity_deep_link)

    }

    public override fun onStart() {
        super.onStart()

            // Every onStart runs this, so each return to this screen starts another Branch session
            // with the same listener.
            Timber.d("initializing the branch")
            // Branch init

            Branch.sessionBuilder(this).withCallback(branchInitListener).init()
    }

    /**
     * Built when the activity is constructed, so it exists before onStart uses it. It passes both
     * callback arguments on unchanged.
     */
    private val branchInitListener = Branch.BranchReferralInitListener { referringParams, error ->
        handleBranchResult(referringParams, error)
    }
    private fun  handleBranchResult(referringParams: JSONObject?, error: io.branch.referral.BranchError?){
        Timber.d("BRANCH_ERROR :=> $error")
        Timber.d("EXTRACT_DEEPLINK_PARAMS :=> : %s", referringParams)
        // A null params object skips the copying, but the organic installation source below is
        // still set.
        if (null != referringParams) {
            try {
                // Each key is copied only when present, so a field set by an earlier link keeps
                // its value when a later link lacks that key.
                if (referringParams.has("PARAM_TARGET_ACTIVITY")) {
                    // The value is URL-decoded as UTF-8, so for example %2F becomes / and +
                    // becomes a space.
                    GarrotecApplication.autoStartMainActivity =
                        URLDecoder.decode(referringParams.getString("PARAM_TARGET_ACTIVITY"), "UTF-8")
                }
                // The three analytics values are set only when all three keys are present; a link
                // with only ~channel leaves all three untouched.
                if (referringParams.has("~feature") && referringParams.has("~channel") && referringParams.has("~campaign")) {
                    val analyticsFeature = URLDecoder.decode(referringParams.getString("~feature"), "UTF-8")
                    SplashScreenActivity.analyticsIconOne = analyticsFeature
                    val analyticsChannel = URLDecoder.decode(referringParams.getString("~channel"), "UTF-8")
                    SplashScreenActivity.analyticsIconTwo = analyticsChannel
                    val analyticsCampaign = URLDecoder.decode(referringParams.getString("~campaign"), "UTF-8")
                    SplashScreenActivity.analyticsIconThree = analyticsCampaign
                }
                if (referringParams.has("tag_id")) {
                    GarrotecApplication.hotAudioId = URLDecoder.decode(referringParams.getString("tag_id"), "UTF-8")
                }
                if (referringParams.has("content_type")) {
                    GarrotecApplication.hotAudioContentType = URLDecoder.decode(referringParams.getString("content_type"), "UTF-8")
                }
                if (referringParams.has("onboarding_code")) {
                    // onboarding_code, lesson_id, shared_lesson_id and mentor_invite_code are
                    // stored without URL decoding, unlike the other keys.
                    GarrotecApplication.onboardingCode = referringParams.getString("onboarding_code")
                }
                if (referringParams.has("lesson_id")) {
                    GarrotecApplication.lessonId = referringParams.getString("lesson_id")
                }
                if (referringParams.has("lesson_name")) {
                    GarrotecApplication.lessonName = URLDecoder.decode(referringParams.getString("lesson_name"), "UTF-8")
                }
                if (referringParams.has("shared_lesson_id")) {
                    GarrotecApplication.sharedLessonId = referringParams.getString("shared_lesson_id")
                }
                if (referringParams.has("shared_lesson_name")) {
                    GarrotecApplication.sharedLessonName = URLDecoder.decode(referringParams.getString("shared_lesson_name"), "UTF-8")
                }
                if (referringParams.has("shared_by")) {
                    GarrotecApplication.sharedBy = URLDecoder.decode(referringParams.getString("shared_by"), "UTF-8")
                }
                if (referringParams.has("has_course_type_variant")) {
                    // The comparison is case-sensitive: only the decoded text True sets the flag,
                    // while true or TRUE give false.
                    GarrotecApplication.hasCourseTypeVariant = URLDecoder.decode(referringParams.getString("has_course_type_variant"), "UTF-8")
                        .equals("True")
                }
                if (referringParams.has("course_id")) {
                    GarrotecApplication.courseId = URLDecoder.decode(referringParams.getString("course_id"), "UTF-8")
                }
                if (referringParams.has("mentor_invite_code")) {
                    GarrotecApplication.mentorInviteCode = referringParams.getString("mentor_invite_code")
                }
            } catch (e: Exception) {
                // An exception, such as URLDecoder rejecting a malformed %-escape, skips every key
                // after it; keys already copied keep their values.
                e.printStackTrace()
            }
        }
        // This is set before the checks below, so it stays organic unless a clicked link without
        // an error reaches storeInstallationSource.
        GarrotecApplication.installationSource = "organic"
        try {
            if (error == null) {
                if (referringParams != null) {
                    // optBoolean gives false when the key is missing or cannot be read as a
                    // boolean, so such params never open the splash screen.
                    if (referringParams.optBoolean("+clicked_branch_link")) {
                        // Condition for when the user comes from a Branch.io link

                        Timber.d("@Branch: The user has clicked on the branch link")
                        // Handle redirection


                            val resultIntent = Intent(this, SplashScreenActivity::class.java)

                        

                        // runOnUiThread runs the block at once when already on the main thread,
                        // and otherwise posts it, so the start may happen after
                        // storeInstallationSource.
                        runOnUiThread { startSplashAfterLink(resultIntent) }

                        storeInstallationSource(referringParams)

                    }
                }

            } else {
                // On an error nothing is opened and this screen stays shown, but the parameters
                // copied above are kept.
                Timber.d("@Branch: Error in initializing the branch link")
                Timber.d(error.message)
            }
        } catch (e: Exception) {
            Timber.e(e)
        }
    }

    /**
     * This must run on the main thread; handleBranchResult reaches it only through runOnUiThread.
     */
    private fun startSplashAfterLink(resultIntent: Intent) {
        startActivity(resultIntent)
        finish()
        TransitionUtils.fastFadeIn(this)
    }
    /**
     * optString returns an empty value for a missing key, and that value is still stored in both
     * the static fields and the preferences.
     */
    fun storeInstallationSource(referringParams: JSONObject) {
        val source = referringParams.optString("~channel")
        val campaign = referringParams.optString("~campaign")
        GarrotecApplication.installationSource = source
        GarrotecApplication.installationCampaign = campaign
        // The !! throws when sharedPreferences is null. The caller's catch then logs it, after the
        // two static fields above are already set.
        val editor = GarrotecApplication.sharedPreferences!!.edit()
        // The preference keys come from string resources, and each apply writes the edits made so
        // far asynchronously.
        editor.putString(getString(R.string.installation_source), source).apply()
        editor.putString(getString(R.string.installation_campaign), campaign).apply()
    }
}
