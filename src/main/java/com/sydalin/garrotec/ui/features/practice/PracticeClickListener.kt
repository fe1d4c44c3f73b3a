/*
 * Handles clicks on the practice screen: kind 0 passes the click to the activity's back handling,
 * while the other kind looks up the overlay buttons, decides whether to hide the overlay, and then
 * acts on the view that was tapped. It relies on state the activity exposes, namely practiceType,
 * lessonType, playbackMode, hideControlsRunnable and viewModel.
 */
package com.sydalin.garrotec.ui.features.practice

import android.view.View
import android.widget.Button
import com.sydalin.garrotec.R
import com.sydalin.garrotec.legacy.utils.Utils
import com.sydalin.garrotec.ui.viewmodels.PracticeViewModel

// kind 0 handles the back button, any other kind handles the practice controls overlay.
class PracticeClickListener(
    private val activity: PracticeActivity,
    private val kind: Int
) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (kind) {
            0 -> {
                activity.onBackPressed()
            }
            else -> {
                // The overlay controls of activity_practice.
                val controlsRoot = activity.findViewById<View>(R.id.overlayControls)!!
                val pauseButton = activity.findViewById<Button>(R.id.bPause)!!
                val resumeButton = activity.findViewById<Button>(R.id.bResume)!!
                val stopButton = activity.findViewById<Button>(R.id.bRestart)
                val settingsButton = activity.findViewById<Button>(R.id.bMoreSettings)
                val menuButton = activity.findViewById<Button>(R.id.bExit)
                // Drops any pending scheduled run of hideControlsRunnable before deciding here
                // whether to run it now.
                controlsRoot.removeCallbacks(activity.hideControlsRunnable)
                // For mentor lessons, BYOC songs and exercises, tapping pause keeps the overlay
                // up, and tapping the overlay background hides it only while pauseButton is not
                // INVISIBLE; any other view hides it. Every other practice type hides it on every
                // click.
                if (activity.practiceType == PracticeActivity.PracticeType.MENTOR_LESSON ||
                    activity.practiceType == PracticeActivity.PracticeType.BYOC_SONG ||
                    activity.lessonType == PracticeActivity.LessonType.EXERCISE
                ) {
                    if (v != pauseButton) {
                        if (v == controlsRoot) {
                            if (pauseButton.visibility != View.INVISIBLE) {
                                activity.hideControlsRunnable.run()
                            }
                        } else {
                            activity.hideControlsRunnable.run()
                        }
                    }
                } else {
                    activity.hideControlsRunnable.run()
                }

                // Views are matched by equality, so a click on controlsRoot hits no branch and
                // only affects the hiding above.
                when (v) {
                    stopButton -> activity.showPlaybackMenu()
                    settingsButton -> activity.viewModel.handleEvent(PracticeViewModel.ActionEvent.MenuSettingsClick)
                    pauseButton -> activity.showStopMenu()
                    resumeButton -> {
                        pauseButton.visibility = View.VISIBLE
                        resumeButton.visibility = View.GONE
                        activity.viewModel.handleEvent(PracticeViewModel.ActionEvent.MenuResumeClick)
                    }
                    menuButton -> {
                        // clearState and resumeSession run before finishing only in PRACTISING
                        // mode; in any other mode the practice just finishes.
                        if (Utils.PLAYBACK_MODE.PRACTISING == activity.playbackMode) {
                            PracticeActivity.clearState()
                            activity.resumeSession()
                        }
                        activity.finishPractice()
                    }
                }
            }
        }
    }
}
