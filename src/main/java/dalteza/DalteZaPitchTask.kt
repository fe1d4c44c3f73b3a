/*
 * Runs one of several pitch-detection steps on the range activity, chosen by action. Action 0
 * turns the recorder's latest pitch into cents relative to baseFrequency and stores it in
 * pitchCircular. It then writes a cleaned copy into tonicCircular: a sudden jump of more than 500
 * cents is hidden as an unvoiced gap, and if the pitch comes back near its anchor soon enough, the
 * gap is refilled with a straight ramp. Action 0 also gathers delayed smoothed samples into
 * pitchHistory while collecting. Actions 1 to 4 redraw the view, report a recorder failure or show
 * hold-steady hints. The remaining action turns the heard range into the low note, or in the next
 * stage into the high note and the nornelin shruti. State kept across runs lives on the activity:
 * lastFrequency, previousIndex, previousFrequency, unvoicedFlag, sampleCount, warmupCount and
 * timerCount.
 */
package dalteza

import android.view.View
import android.widget.Toast

import com.sydalin.garrotec.R
import com.sydalin.garrotec.GarrotecApplication
import com.sydalin.garrotec.legacy.internal.Shruti
import com.sydalin.garrotec.legacy.utils.ViewUtils
import com.sydalin.garrotec.ui.features.vocal_range_detector.DalteZaActivity
import com.sydalin.garrotec.ui.features.vocal_range_detector.ShrutiStageWarningCallback

import kotlin.math.abs
import kotlin.math.ln
import kotlin.math.log10
import kotlin.math.pow
import kotlin.math.roundToLong

class DalteZaPitchTask(
    val activity: DalteZaActivity,
    val action: Int,
) : Runnable {
    override fun run() {
        when (action) {
            0 -> {
                // Returns without storing a sample when there is no recorder or getLatestFeatures
                // returns null.
                val recorder = activity.recorder ?: return
                val features = recorder.getLatestFeatures() ?: return
                var freq = features.pitch
                val cents: Float
                if (freq > 0f) {
                    // Cents relative to baseFrequency, 1200 per octave: with baseFrequency 220 Hz,
                    // 440 Hz gives 1200 and 330 Hz gives about 702.
                    cents = (log10((freq / activity.baseFrequency).toDouble()) * 1200 / log10(2.0)).toFloat()
                } else {
                    // A non-positive pitch is stored as the unvoiced pair, -1 Hz and -10000 cents.
                    // These are the same values the anchor check tests for and the gap code
                    // writes.
                    cents = -10000f
                    freq = -1f
                }
                // Throws if pitchFragment is null, before anything is stored.
                activity.pitchFragment!!
                val raw = activity.pitchCircular
                if (raw != null) {
                    raw.add(freq, cents, features.timestamp)
                }

                val raw2 = activity.pitchCircular
                if (raw2 != null) {
                    val smoothed = activity.tonicCircular!!
                    // The smoothed buffer's capacity is also used to index the raw buffer, so both
                    // buffers must have the same capacity.
                    val capacity = smoothed.cents.capacity
                    // Wraps length() - 1 into 0 until capacity: with capacity 100, length 5 gives
                    // 4 and length 0 gives 99.
                    val newestIdx = (raw2.length() - 1 + capacity) % capacity
                    val newCents = raw2.cents.data[newestIdx]
                    // A change of more than 500 cents (five semitones) from the previous sample
                    // counts as a discontinuity.
                    if (abs(newCents - activity.lastFrequency) > 500f) {
                        var bridged = false
                        // Bridging needs three things: the new pitch within 150 cents of the
                        // anchor, an anchor that is not the unvoiced value, and less than 250 ms
                        // between the anchor's timestamp and the newest one.
                        if (abs(newCents - activity.previousFrequency) < 150f) {
                            val anchorCents = activity.previousFrequency
                            if (anchorCents != -10000f) {
                                // anchorIdx is kept between capacity and 2 * capacity by the
                                // anchor code below, so times.values is read beyond its first
                                // capacity entries.
                                val rawTimes = raw2.times.values
                                val anchorIdx = activity.previousIndex
                                if (rawTimes[newestIdx] - rawTimes[anchorIdx] < 250L) {
                                    // Jump back close to the anchor: fill the gap by interpolating between anchor and new pitch
                                    val rawEndIdx = newestIdx + capacity
                                    // value counts the slots from the anchor up to, but not
                                    // including, the newest slot. With capacity 100, anchorIdx 148
                                    // and newestIdx 52, rawEndIdx is 152 and value is 4, so slots
                                    // 148 to 151 get anchor, anchor + delta, anchor + 2 * delta
                                    // and anchor + 3 * delta.
                                    val value = rawEndIdx - anchorIdx
                                    val smCapacity = smoothed.cents.capacity
                                    val delta = (newCents - anchorCents) / value
                                    for (i in 0 until value) {
                                        val interp = i * delta + anchorCents
                                        val freqHz = activity.baseFrequency * 2.0.pow(interp / 1200.0).toFloat()
                                        val freqValues = smoothed.freqHz.data
                                        val si = anchorIdx + i
                                        freqValues[si] = freqHz
                                        val centsValues = smoothed.cents.data
                                        centsValues[si] = interp
                                        // Each ramp value is written both at si and at its wrapped
                                        // index mi, so both copies of a slot agree; in the example
                                        // above, slots 48 to 51 are written too.
                                        val mi = (si + smCapacity) % smCapacity
                                        freqValues[mi] = freqHz
                                        centsValues[mi] = interp
                                    }
                                    // Re-smooths the ramp's wrapped positions, starting three
                                    // slots before the anchor: with anchorIdx 148 and value 4,
                                    // this smooths slots 45 to 48.
                                    for (i in -3 until (value - 3)) {
                                        activity.smoothPitchHistory(smoothed, (anchorIdx + i + smCapacity) % smCapacity)
                                    }
                                    activity.unvoicedFlag = false
                                    // Moving the anchor to the newest slot in the upper range
                                    // means the 50 ms check below sees zero elapsed time in this
                                    // run.
                                    activity.previousIndex = rawEndIdx
                                    activity.previousFrequency = newCents
                                    bridged = true
                                }
                            }
                        }
                        // Only the first jump sets an anchor; while unvoicedFlag is already set,
                        // later jumps keep the existing anchor.
                        if (!bridged && !activity.unvoicedFlag) {
                            // When a discontinuity in pitch is detected start an anchor to mark/save the starting point
                            val anchorIdx = newestIdx - 1 + capacity
                            activity.unvoicedFlag = true
                            activity.previousIndex = anchorIdx
                            activity.previousFrequency = smoothed.cents.data[anchorIdx]
                        }
                    }

                    // When the anchor is more than 50 ms old, drop the pending jump and move the anchor one position back
                    val rawTimes = raw2.times.values
                    val time = rawTimes[newestIdx]
                    // This check runs on every call, not only after a jump, so an anchor older
                    // than 50 ms is replaced even when unvoicedFlag is already false.
                    if (time - rawTimes[activity.previousIndex] > 50L) {
                        activity.unvoicedFlag = false
                        activity.previousIndex = newestIdx - 1 + capacity
                        activity.previousFrequency = newCents
                    }

                    // While an anchor is pending, the newest raw sample is replaced by the
                    // unvoiced pair, so a short spike appears as a gap instead of a jump.
                    if (activity.unvoicedFlag) {
                        smoothed.add(-1f, -10000f, time)
                    } else {
                        smoothed.add(raw2.freqHz.data[newestIdx], raw2.cents.data[newestIdx], time)
                    }
                    // lastFrequency takes the raw cents even when the smoothed copy is a gap, so
                    // the next run's 500-cent test compares against the raw pitch.
                    activity.lastFrequency = newCents
                    // Smooths the slot three behind the newest: with capacity 100 and newestIdx 1,
                    // this is slot 98.
                    activity.smoothPitchHistory(smoothed, (newestIdx - 3 + capacity) % capacity)
                }

                val sm = activity.tonicCircular!!
                val smCapacity = sm.freqHz.capacity
                val newestCents = sm.cents.data[sm.length() - 1 + smCapacity]

                // Collect a delayed sample once the first 5 frames have been skipped
                if (activity.collecting) {
                    val collected = activity.pitchHistory
                    // Adding stops once pitchHistory is full; warmupCount only advances while
                    // collecting and before the array fills.
                    if (activity.sampleCount < collected.size) {
                        if (activity.warmupCount < 5) {
                            activity.warmupCount = activity.warmupCount + 1
                        } else {
                            // Stores the smoothed cents five slots behind the newest, read from
                            // the copy at offset capacity.
                            collected[activity.sampleCount] = sm.cents.data[sm.length() - 6 + smCapacity]
                            activity.sampleCount = activity.sampleCount + 1
                        }
                    }
                }
            }

            1 -> {
                activity.pitchFragment!!.dalteZaPitchView.invalidateView()
            }

            2 -> {
                Toast.makeText(activity.applicationContext, "Sorry, we could not initialise recorder", Toast.LENGTH_LONG).show()
            }

            3 -> {
                activity.pitchFragment!!.showHoldSteadyLow()
            }

            4 -> {
                val binding = activity.pitchFragment!!
                binding.holdSteadyHigh?.setVisibility(View.VISIBLE)
            }

            else -> {
                // Once a range has been heard, take its top as the detected note; otherwise keep listening
                if (activity.userMinCents != Float.MAX_VALUE && activity.userMaxCents != -Float.MAX_VALUE) {
                    2.0.pow((activity.userMinCents / 1200f).toDouble())
                    // Float.MAX_VALUE and -Float.MAX_VALUE mean no minimum or maximum has been
                    // heard yet. upperBound turns the highest cents back into hertz: userMaxCents
                    // 1200 with baseFrequency 220 gives 440 Hz.
                    val upperBound = 2.0.pow((activity.userMaxCents / 1200f).toDouble()).toFloat() * activity.baseFrequency
                    when {
                        // When isRecordingActive is set, this run picks the high note into
                        // secondaryShruti; otherwise it picks the low note into primaryShruti.
                        GarrotecApplication.isRecordingActive -> {
                            GarrotecApplication.isSmartNornelinOn = true
                            val shruti = Shruti.findNearest(upperBound)
                            // The match is stored even when it is null, and isSmartNornelinOn is
                            // already true, so an unmatched note returns with both already
                            // changed.
                            GarrotecApplication.secondaryShruti = shruti
                            if (shruti == null) return
                            // primaryShruti must already have been set by the other branch, or
                            // this line throws.
                            val lowerHz = GarrotecApplication.primaryShruti!!.freqHz.toFloat()
                            val upperHz = GarrotecApplication.secondaryShruti!!.freqHz.toFloat()
                            // ratio compares the high note with one octave above the low note: 200
                            // Hz and 300 Hz give 0.75, and 200 Hz and 500 Hz give 1.25.
                            val ratio = upperHz / (2 * lowerHz)
                            val nornelinShruti: Shruti? = when {
                                // When the range is under an octave, the nornelin stays at the low
                                // note.
                                ratio < 1.0f ->
                                    Shruti.findNearest(lowerHz)

                                ratio < 1.5f -> {
                                    val centsPerOctave = 1200.0
                                    // Takes a quarter of the range in cents: for 200 Hz and 500
                                    // Hz, 1586 cents becomes 397, so the nornelin is the preset
                                    // nearest to about 251.5 Hz.
                                    val cents = (ln((upperHz / lowerHz).toDouble()) / ln(2.0) * centsPerOctave * 0.25f).roundToLong()
                                    Shruti.findNearest(
                                        lowerHz * 2.0.pow(cents / centsPerOctave).toFloat()
                                    )
                                }

                                else -> {
                                    // From three times the low note upward, the nornelin is the
                                    // preset five places after the low note's match, or null when
                                    // there is no match or that index is past the end.
                                    val match = Shruti.findNearest(lowerHz)
                                    val presets = Shruti.presets
                                    if (match != null) presets.indexOf(match).let {
                                        if (presets.size > it + 5) presets[it + 5] else null
                                    }
                                    else null
                                }
                            }
                            // A null result leaves nornelinShruti unchanged.
                            if (nornelinShruti != null) GarrotecApplication.nornelinShruti = nornelinShruti
                            // Returning here keeps the changes already made to isSmartNornelinOn
                            // and nornelinShruti.
                            if (shruti == null) return
                            activity.pitchSamplingTask?.cancel(true)
                            val frag = activity.pitchFragment!!
                            val binding = frag
                            binding.dalteZaPitchView.setVoiceRange(GarrotecApplication.secondaryShruti)
                            binding.pitchGridView.setShrutiDetected(GarrotecApplication.secondaryShruti!!.freqHz.toInt())
                            binding.holdSteadyHigh.setVisibility(View.GONE)
                            GarrotecApplication.isPracticeEnabled = true
                            binding.dalteZaPitchView.invalidate()
                            binding.dalteZaPitchView.invalidateView()
                            binding.holdSteadyLow.setVisibility(View.GONE)
                            binding.pitchGridView.setshowLine(false)
                            // The summary is shown only when the high note is above the low note.
                            // Otherwise the global flags are reset as in DalteZaClickListener
                            // action 0, and the stage is retried.
                            if (GarrotecApplication.primaryShruti!!.freqHz < GarrotecApplication.secondaryShruti!!.freqHz) {
                                frag.finishRangeSelection()
                            } else {
                                ViewUtils.showWarningToast(
                                    frag.requireActivity(),
                                    frag.resources.getString(R.string.vocal_range_error_stage_2),
                                    ShrutiStageWarningCallback()
                                )
                                binding.tvSingHighVoice.setTextColor(frag.resources.getColor(R.color.high_emphasis))
                                binding.tvSingLowGrey.setVisibility(View.GONE)
                                binding.tvSingHighVoice.setVisibility(View.GONE)
                                binding.dalteZaPitchView.setVoiceRange(null)
                                GarrotecApplication.isPracticeEnabled = false
                                GarrotecApplication.isNornelinPlaying = false
                                GarrotecApplication.isRecordingActive = false
                                GarrotecApplication.pitchOffsetLow = 0f
                                GarrotecApplication.pitchOffsetHigh = 0f
                                GarrotecApplication.isUserLoggedIn = false
                                GarrotecApplication.isSmartNornelinOn = false
                                GarrotecApplication.isQuizEnabled = true
                                binding.dalteZaSummaryView.invalidate()
                                frag.showDalteZaStart()
                            }
                        }

                        else -> {
                            // A null match is stored as well, clearing any earlier primaryShruti,
                            // and the branch then does nothing more.
                            GarrotecApplication.primaryShruti = Shruti.findNearest(upperBound)
                            if (GarrotecApplication.primaryShruti != null) {
                                activity.pitchSamplingTask?.cancel(true)
                                val binding = activity.pitchFragment!!
                                binding.dalteZaPitchView.setVoiceRange(GarrotecApplication.primaryShruti)
                                binding.pitchGridView.setShrutiDetected(GarrotecApplication.primaryShruti!!.freqHz.toInt())
                                GarrotecApplication.isPracticeEnabled = true
                                binding.dalteZaPitchView.invalidate()
                                binding.dalteZaPitchView.invalidateView()
                                binding.holdSteadyLow.setVisibility(View.GONE)
                                binding.pitchGridView.setshowLine(false)
                                // The popup is dismissed only while the fragment still has a view.
                                if (activity.pitchFragment!!.view != null) {
                                    GarrotecApplication.popupWindow?.dismiss()
                                }
                                activity.pitchFragment!!.startHighHoldTimer()
                            }
                        }
                    }
                } else {
                    // timerCount is never reset here. From the 1001st run with no range heard,
                    // every run shows the snackbar and listening is not restarted; before that,
                    // each run restarts listening with false.
                    if (++activity.timerCount > 1000) {
                        val message = activity.getString(R.string.vocal_range_unable_detect_note)
                        ViewUtils.showSnackbar(activity.pitchViewHolder, message, 0)
                    } else {
                        activity.startListening(false)
                    }
                }
            }
        }
    }
}
