/*
 * Handles the smart nornelin screen's two buttons, chosen by kind. The mute path reads the headset
 * state again on every click and stores it in the activity's static isHeadPhoneConnected. The
 * record path later uses that same field to choose which volumes to log. The record button toggles
 * three ways over isRecording and isSessionPausedByUser: it starts a session when not recording,
 * pauses and opens the intermediate sheet when recording and unpaused, and resumes when paused.
 * Starting is gated by GlobalRepository's canPractice check, which shows the premium sheet
 * instead.
 */
package app.nornelin

import android.view.View
import com.sydalin.garrotec.R
import com.sydalin.garrotec.GarrotecApplication
import com.sydalin.garrotec.legacy.utils.AnalyticsUtils
import com.sydalin.garrotec.shared.global.GlobalRepository
import com.sydalin.garrotec.ui.Utils
import com.sydalin.garrotec.ui.common.bottomsheets.PremiumBottomSheetDialogFragment
import com.sydalin.garrotec.ui.features.record.SmartNornelinFragment
import com.sydalin.garrotec.ui.features.record.SmartNornelinHomeActivity
import timber.log.Timber

import java.util.regex.Pattern

/**
 * Click handler of the smart nornelin screen. `kind` is `0` for the mute
 * button; any other value handles the record / pause button.
 */
class SmartNornelinClickListener(
    val activity: SmartNornelinHomeActivity,
    val kind: Int,
) : View.OnClickListener {
    /**
     * The clicked view is not used; kind alone chooses the branch.
     */
    override fun onClick(v: View) {
        when (kind) {
            0 -> {
                Timber.d("muteSettings onClickMute")
                SmartNornelinHomeActivity.isHeadPhoneConnected = Utils.isHeadsetOn(activity)
                // With no headset the mute flag and icon stay as they are, and only a tooltip is
                // shown.
                if (!SmartNornelinHomeActivity.isHeadPhoneConnected) {
                    activity.smartNornelinFragment.showNoHeadphoneToolTip()
                } else {
                    // The icon is picked from the state before the toggle, so it shows the new
                    // state: a muted nornelin gets the volume-on icon as it becomes unmuted.
                    if (SmartNornelinHomeActivity.isNornelinMuted) {
                        activity.binding.muteSettings.setImageResource(R.drawable.ic_nornelin_volume_on)
                    } else {
                        activity.binding.muteSettings.setImageResource(R.drawable.ic_nornelin_volume_off)
                    }
                    SmartNornelinHomeActivity.isNornelinMuted = !SmartNornelinHomeActivity.isNornelinMuted
                    // The players follow the flag just flipped, which is static state on the
                    // activity class.
                    activity.setPlayersMuted(SmartNornelinHomeActivity.isNornelinMuted)
                }
            }

            else -> {
                if (!activity.isRecording) {
                    if (!GlobalRepository.getInstance().canPractice()) {
                        // The premium sheet is skipped while the activity is finishing or when the
                        // shared sheet instance is already visible, so repeated taps do not stack
                        // sheets.
                        if (!activity.isFinishing && !PremiumBottomSheetDialogFragment.instance.isVisible) {
                            val fragmentManager = activity.supportFragmentManager
                            PremiumBottomSheetDialogFragment.showSafely(fragmentManager)
                        }
                    } else {
                        // Session state is reset before startRecordingSession, so the new session
                        // starts at zero claps with empty clap marks in clapTimestamps and a reset
                        // stopwatch.
                        activity.recordingStartTimeInSeconds = System.currentTimeMillis()
                        // The end time is zeroed here and set again only when the user pauses.
                        activity.recordingEndTimeInSeconds = 0L
                        activity.isRecording = true
                        activity.updateSettingsVisibility()
                        activity.isSessionPausedByUser = false
                        activity.binding.ivSmartNornelinPlayBtn.setImageResource(R.drawable.ic_smart_nornelin_pause_button)
                        activity.smartNornelinFragment.clapCount = 0
                        activity.smartNornelinFragment.updateClapCount()
                        activity.clapsGained = 0
                        activity.clapTimestamps.clear()
                        activity.resetTimer()
                        // Tags hold the tradition name first and, for any tradition other than
                        // Western Classical, at most one scale tag. With no target tradition the
                        // list stays empty.
                        val tags = ArrayList<String?>()
                        // Local copies let the Western Classical override change only what is
                        // logged, not the stored shruti or volume.
                        var shruti = GarrotecApplication.getSmartNornelinShruti()
                        var nornelinVolume = activity.mNornelinVolume
                        if (activity.targetTraditionId != null) {
                            val traditionName =
                                Utils.getTraditionName(activity.targetTraditionId!!)
                            tags.add(traditionName)
                            // For Western Classical the shruti is logged as "NA" and the nornelin volume
                            // as 0, and no scale tag is added.
                            if (traditionName.equals(
                                    "Western Classical",
                                )
                            ) {
                                shruti = "NA"
                                nornelinVolume = 0
                            } else if (null != activity.selectedScaleId) {
                                // Only the part after the first underscore is tagged: "x_Raga"
                                // adds "Raga", "x_a_b" adds "a", and an id with no underscore adds
                                // nothing.
                                val p = Pattern.compile("_")
                                val parts = p.split(activity.selectedScaleId!!)
                                if (null != parts && parts.size > 1) {
                                    tags.add(parts[1])
                                }
                            }
                        }
                        // Without headphones the nornelin volume and the metronome volume are both
                        // logged as 0.
                        if (SmartNornelinHomeActivity.isHeadPhoneConnected) {
                            // With headphones the real metronome volume is logged, along with the
                            // nornelin volume, which is 0 for Western Classical.
                            AnalyticsUtils.logFreeStyleRecordStart(
                                tags,
                                nornelinVolume,
                                activity.mMetronomeVolume,
                                shruti,
                                SmartNornelinHomeActivity.isHeadPhoneConnected,
                            )
                        } else {
                            AnalyticsUtils.logFreeStyleRecordStart(
                                tags,
                                0,
                                0,
                                shruti,
                                SmartNornelinHomeActivity.isHeadPhoneConnected,
                            )
                        }
                        // A missing stopwatch is skipped, and the session still starts without it.
                        if (null != activity.stopwatch) {
                            activity.stopwatch!!.start()
                        }
                        // The practice session starts only after the stopwatch, and the premium
                        // ribbon is refreshed last.
                        activity.startPracticeSession()
                        activity.getPremiumViewModel.updatePremiumRibbonVisibility()
                    }
                } else {
                    if (!activity.isSessionPausedByUser) {
                        activity.recordingEndTimeInSeconds = System.currentTimeMillis()
                        Timber.d("User clicked Pause. recordingStartTime: " + activity.recordingStartTimeInSeconds + ", recordingEndTime: " + activity.recordingEndTimeInSeconds)

                        // Pause stops the timer, the nornelin and metronome, the recorder,
                        // scheduled tasks and the countdown. The claps so far are kept as the
                        // session counter.
                        if (activity.isRecording && !activity.isSessionPausedByUser) {
                            Timber.d("Pausing current session by user.")
                            // The paused flag is set first, so the next tap on the button takes
                            // the resume path.
                            activity.isSessionPausedByUser = true

                            activity.stopwatch?.pause()
                            activity.stopNornelinAndMetronome()

                            try {
                                // pauseRecording is looked up by name on the recorder's runtime
                                // class. A missing method only logs a warning and any other
                                // failure is logged, so the pause goes on either way; with no
                                // recorder nothing is called.
                                val recorder = activity.audioRecorder
                                if (recorder != null) {
                                    val audioRecorderMethod =
                                        recorder::class.java.getMethod("pauseRecording")
                                    audioRecorderMethod?.invoke(activity.audioRecorder)
                                }
                                Timber.d("AudioRecorder paused via reflection.")
                            } catch (e: NoSuchMethodException) {
                                Timber.w("AudioRecorder does not have a pauseRecording method.")
                            } catch (e: Exception) {
                                Timber.e(
                                    e,
                                    "Error trying to pause AudioRecorder via reflection.",
                                )
                            }

                            activity.cancelScheduledTasks()
                            // The countdown timer is cancelled through a static call on the
                            // fragment class, not through the instance.
                            SmartNornelinFragment.cancelCountDownTimer()
                            activity.clapsGained =
                                activity.smartNornelinFragment.clapCount
                        }
                        activity.binding.ivSmartNornelinPlayBtn.setImageResource(R.drawable.ic_smart_nornelin_start_button)

                        // timeSpentText is written on each stopwatch tick; the sheet falls back to
                        // "00:00" when no tick text is there yet.
                        activity.intermediateTimeSpent = activity.timeSpentText ?: "00:00"
                        activity.intermediateClaps =
                            activity.smartNornelinFragment.clapCount
                        // The intermediate sheet opens only after the elapsed time and clap count
                        // are copied into intermediateTimeSpent and intermediateClaps.
                        activity.showIntermediateBottomSheet()
                    } else {
                        // A paused session resumes, and the button goes back to the pause icon.
                        activity.resumeSessionByUser()
                        activity.binding.ivSmartNornelinPlayBtn.setImageResource(R.drawable.ic_smart_nornelin_pause_button)
                    }
                }
            }
        }
    }
}
