/*
 * Handles clicks on the range screen. Action 0 hides the summary views, clears the voice range,
 * returns the shared GarrotecApplication flags and pitch offsets to their starting values, and
 * asks the fragment to retry. Any other action finishes the hosting activity. The fragment's
 * binding must be non-null when action 0 runs, or the click throws.
 */
package dalteza

import android.view.View

import com.sydalin.garrotec.R
import com.sydalin.garrotec.GarrotecApplication
import com.sydalin.garrotec.ui.features.vocal_range_detector.DalteZaFragment

class DalteZaClickListener(
    val fragment: DalteZaFragment,
    val action: Int,
) : View.OnClickListener {
    override fun onClick(v: View) {
        when (action) {
            0 -> {
                val binding = fragment.binding!!
                binding.summaryLayout.setVisibility(View.GONE)
                binding.summaryTitle.setVisibility(View.GONE)
                binding.lowestNoteLayout.setVisibility(View.GONE)
                binding.highestNoteLayout.setVisibility(View.GONE)
                binding.rangeLayout.setVisibility(View.GONE)
                binding.actionButton.setVisibility(View.GONE)
                binding.voiceRangeView.setVoiceRange(null)
                // The same flags are reset in the stage-two failure path of DalteZaPitchTask.
                // Keep both lists matching so that a retry starts from the same global state.
                GarrotecApplication.isPracticeEnabled = false
                GarrotecApplication.isNornelinPlaying = false
                GarrotecApplication.isRecordingActive = false
                GarrotecApplication.pitchOffsetLow = 0f
                GarrotecApplication.pitchOffsetHigh = 0f
                GarrotecApplication.isUserLoggedIn = false
                GarrotecApplication.isSmartNornelinOn = false
                // isQuizEnabled is the only flag set to true here; every other flag goes back to
                // false and each offset goes back to zero.
                GarrotecApplication.isQuizEnabled = true
                binding.stageText.setTextColor(fragment.resources.getColor(R.color.high_emphasis))
                binding.rangeChart.invalidate()
                binding.stageSubtext.setVisibility(View.GONE)
                binding.instructionLayout.setVisibility(View.GONE)
                // retry runs last, after the views and flags are reset, so it begins from the
                // cleared state.
                fragment.retry()
            }
            else -> fragment.requireActivity().finish()
        }
    }
}
