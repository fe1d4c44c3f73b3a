package com.sydalin.garrotec.ui.features.practice

import android.view.View
import com.sydalin.garrotec.ui.Utils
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
                val binding = activity.binding
                // Cancel any pending auto-hide so it cannot fire after this tap has set visibility
                // itself.
                binding.controls.controlsRoot.removeCallbacks(activity.hideControlsRunnable)
                if (activity.practiceType == PracticeActivity.PracticeType.MENTOR_LESSON ||
                    activity.practiceType == PracticeActivity.PracticeType.BYOC_SONG ||
                    activity.lessonType == PracticeActivity.LessonType.EXERCISE
                ) {
                    // In these modes a pause tap keeps the controls up while the stop menu opens.
                    // A background tap hides them only while pause is not INVISIBLE.
                    if (v != binding.controls.pauseButton) {
                        if (v == binding.controls.controlsRoot) {
                            if (binding.controls.pauseButton.visibility != View.INVISIBLE) {
                                activity.hideControlsRunnable.run()
                            }
                        } else {
                            activity.hideControlsRunnable.run()
                        }
                    }
                } else {
                    activity.hideControlsRunnable.run()
                }

                // Taps on controlsRoot match no branch and only affect visibility.
                when (v) {
                    binding.controls.stopButton -> activity.showPlaybackMenu()
                    binding.controls.settingsButton -> activity.viewModel.handleEvent(PracticeViewModel.ActionEvent.MenuSettingsClick)
                    binding.controls.pauseButton -> activity.showStopMenu()
                    binding.controls.resumeButton -> {
                        binding.controls.pauseButton.visibility = View.VISIBLE
                        binding.controls.resumeButton.visibility = View.GONE
                        activity.viewModel.handleEvent(PracticeViewModel.ActionEvent.MenuResumeClick)
                    }
                    binding.controls.menuButton -> {
                        // While practising, state is cleared and the session resumed first.
                        // finishPractice runs in every playback mode.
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
