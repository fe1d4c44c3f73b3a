package com.sydalin.garrotec.ui.features.practice

/** What the practice settings sheet reports back to the practice screen it was opened from. */
interface SettingsDialogListener {
    val activity: PracticeActivity

    /** The sheet was closed without applying. */
    fun onDismiss()
}

/** Resumes the practice that opening the settings sheet paused. */
class PracticeSettingsListener(override val activity: PracticeActivity) : SettingsDialogListener {
    override fun onDismiss() {
        if (activity.stateSettingsFlag) {
            activity.stateSettingsFlag = false
            activity.resumePractice()
        }
        activity.endInterruptMode()
    }
}
