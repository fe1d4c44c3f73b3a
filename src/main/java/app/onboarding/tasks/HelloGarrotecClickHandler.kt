package app.onboarding.tasks

import android.view.View

import com.sydalin.garrotec.legacy.utils.PermissionUtils
import com.sydalin.garrotec.ui.features.onboarding.HelloGarrotecActivity

/**
 * Handles the click interactions of the Hello Garrotec screen:
 *
 * Action 0 — stop the voiceover → PermissionUtils.requestAudioPermissions
 * Action 1 — hide the result → resetHelloGarrotec
 * Action 2 — hide the result → save the result, record the practice session
 * Otherwise — stop the voiceover and finish
 */
class HelloGarrotecClickHandler(
    private val activity: HelloGarrotecActivity,
    private val action: Int
) : View.OnClickListener {
    /**
     * The action code chosen at construction decides the branch; any code other than 0, 1 or 2
     * stops the voiceover and closes the screen.
     */
    override fun onClick(view: View) {
        with(activity) {
            when (action) {
                0 -> {
                    stopVoiceover()
                    // The activity is passed as both arguments to requestAudioPermissions.
                    PermissionUtils.requestAudioPermissions(this, this)
                }

                1 -> {
                    dataBinding.layoutResultScreen.visibility = View.GONE
                    resetHelloGarrotec()
                }

                2 -> {
                    dataBinding.layoutResultScreen.visibility = View.GONE
                    // The gender is saved only when a result text exists, but the practice session
                    // below is recorded either way.
                    resultText?.let { gender ->
                        loadingScreen?.show()
                        settingsViewModel.saveGender(gender)
                    }
                    // Both fields hold uptime in whole seconds (end minus start), so this is
                    // seconds, e.g. 112 - 100 = 12.
                    val recordingSeconds = HelloGarrotecActivity.recordingEndSeconds - HelloGarrotecActivity.recordingStartSeconds
                    practiceViewModel.savePracticeSession("freestyle", null, lastVoiceResumeId, null, null, recordingSeconds)
                }

                else -> {
                    stopVoiceover()
                    finish()
                }
            }
        }
    }
}
