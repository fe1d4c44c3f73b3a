/*
 * Runs one of several breath-monitor jobs on an AlraVanActivity, chosen by a type code fixed at
 * construction. The activity's fields act as state shared between runs. Type 2 turns each polled
 * audio frame into raw and cleaned pitch samples and counts voiced and silent frames. Once enough
 * silence follows a long enough voiced run, it cancels the session timer and starts a new thread
 * running type 5, which saves the session length locally and through the API. The other types
 * request permissions, redraw the pitch view, mark a pending start, show an error toast or show
 * the post-session popup.
 */
package app.alravan

import android.os.Looper
import android.os.SystemClock
import android.widget.Toast
import com.sydalin.garrotec.GarrotecApplication
import com.sydalin.garrotec.legacy.data.UserPractiseDataRepositoryImpl
import com.sydalin.garrotec.legacy.data.retrofit.models.userData.PsdsData
import com.sydalin.garrotec.legacy.data.retrofit.models.userData.UserPsdsBodyRequest
import com.sydalin.garrotec.legacy.internal.PractiseSessionDetails
import com.sydalin.garrotec.legacy.utils.PermissionUtils
import com.sydalin.garrotec.shared.userData.repo.UserDataRepositoryProvider
import com.sydalin.garrotec.ui.Utils
import com.sydalin.garrotec.ui.features.breath_monitor.AlraVanActivity
import com.sydalin.garrotec.ui.features.breath_monitor.InitDspThreadTimerTask
import com.sydalin.garrotec.ui.features.breath_monitor.SavePsdSessionCallback
import com.sydalin.garrotec.ui.features.breath_monitor.SavePsdToLocalDbCallback
import java.util.Timer
import kotlin.math.abs
import kotlin.math.log10
import kotlin.math.pow
import kotlin.math.roundToInt

class AlraVanTask : Runnable {
    val alraVanActivity: AlraVanActivity
    /**
     * Selects the branch in run; any value other than 0 to 6 takes the else branch.
     */
    val taskTypeId: Int

    constructor(activity: AlraVanActivity, type: Int) {
        this.alraVanActivity = activity
        this.taskTypeId = type
    }

    override fun run() {
        when(taskTypeId) {
            0 -> {
                val activity = alraVanActivity
                PermissionUtils.requestPermissions(activity, activity)
            }
            1 -> {
                val view = alraVanActivity.binding.pitchView
                val score = alraVanActivity.pendingScore
                // The old radius is saved before it is overwritten with the latest amplitude,
                // which type 2 leaves in pendingScore.
                view.alraVanPreviousRadius = view.alraVanRadius
                view.alraVanRadius = score
                // invalidate may only be called on the main thread, so other threads use
                // postInvalidate.
                if (Looper.myLooper() == Looper.getMainLooper()) // UI Thread
                    view.invalidate()
                else // Non UI Thread
                    view.postInvalidate()
            }
            2 -> {
                val activity = alraVanActivity
                val recorder = activity.audioRecorder

                // Without a recorder there is nothing to poll, and a null frame from pollFeatures
                // also skips all processing below.
                if (recorder == null) return
                val data = recorder.pollFeatures()
                if (data != null) {
                    val pitch = data.pitch
                    val amplitude = data.amplitude
                    var pitchHz = -1f
                    var cents = -10000f
                    // A frame with no pitch (0 or below) is stored as -1 Hz and cents -10000, the
                    // no-pitch marker. Otherwise cents = 1200·log2(Hz/baseFrequency). For
                    // example, a ratio of 2 gives 1200 and a ratio of 0.5 gives -1200.
                    if (pitch > 0) {
                        pitchHz = pitch
                        // For example, 330 Hz over a 220 Hz base is a ratio of 1.5, about 702
                        // cents.
                        cents = (log10((pitchHz / activity.baseFrequency).toDouble()) * 1200 / log10(2.0)).toFloat()
                    }
                    activity.pendingScore = amplitude
                    // The raw sample goes into pitchInstance, and the block below derives a
                    // cleaned copy of it in secondaryPitchInstance.
                    activity.pitchInstance?.add(pitchHz, cents, data.timestamp)
                    activity.pitchInstance?.let {
                        val secondaryPitch = activity.secondaryPitchInstance!!
                        val count = secondaryPitch.cents.capacity
                        // Slot of the newest raw sample, computed with the secondary track's
                        // capacity and then used on both tracks; for example, length 5 and
                        // capacity 100 give 4.
                        val index = (it.length() - 1 + count) % count

                        val newestCents = it.cents.data[index]
                        var interpolated = false
                        // A change of more than 500 cents from the previous frame counts as a
                        // jump. It is bridged with a ramp only if the new value lies within 150
                        // cents of a real held value and less than 250 ms have passed since the
                        // hold slot; otherwise a hold begins.
                        if (abs(newestCents - activity.previousCents) > 500f) {
                            if (abs(newestCents - activity.heldCents) < 150f) {
                                val heldCents = activity.heldCents
                                if (heldCents != -10000f) {
                                    val start = activity.holdIndex
                                    if ((it.times.values[index]) - (it.times.values[start]) < 250L) {
                                        // Short jump: fill the gap since the last stable point with a linear ramp in cents
                                        val newOffset = index + count
                                        // holdIndex is stored with the capacity added, so index +
                                        // count keeps the span positive; for example, index 2,
                                        // count 100 and start 99 give end 3.
                                        val end = newOffset - start

                                        val capacity = secondaryPitch.cents.capacity
                                        // Held 100, newest 160 and end 3 give delta 20 and ramp
                                        // values 100, 120 and 140.
                                        val delta = (newestCents - heldCents) / end
                                        var i = 0
                                        while (i < end) {
                                            val rampCents = i * delta + heldCents
                                            // For example, 1200 cents over a 220 Hz base gives 440
                                            // Hz.
                                            val hertz = activity.baseFrequency * 2.0.pow(rampCents / 1200.0).toFloat() //2^^(cent/1200) = hz/freq
                                            secondaryPitch.freqHz.data[start + i] = hertz
                                            secondaryPitch.cents.data[start + i] = rampCents
                                            // Each ramp value is written both at the unwrapped
                                            // slot start + i and at its slot wrapped by capacity,
                                            // so the plain and the capacity-added index forms read
                                            // the same value.
                                            secondaryPitch.freqHz.data[(start + i + capacity) % capacity] = hertz
                                            secondaryPitch.cents.data[(start + i + capacity) % capacity] = rampCents
                                            i++
                                        }
                                        // Re-smooths the ramped slots from three before the hold
                                        // slot to three short of the end, the same three-slot lag
                                        // as the final smoothPitch call.
                                        for (i in -3..(end - 3 - 1)) {
                                            activity.smoothPitch(secondaryPitch, (start + i + capacity) % capacity)
                                        }
                                        activity.isHolding = false
                                        // After a ramp, the newest slot becomes the new stable
                                        // point, kept in its capacity-added form.
                                        activity.holdIndex = newOffset
                                        activity.heldCents = newestCents
                                        interpolated = true
                                    }
                                }
                            }
                            // A jump that was not bridged starts a hold anchored on the previous
                            // slot and its cleaned cents; a hold already under way keeps its
                            // anchor.
                            if (!interpolated && !activity.isHolding) {
                                activity.isHolding = true
                                activity.holdIndex = index - 1 + count
                                activity.heldCents = secondaryPitch.cents.data[activity.holdIndex]
                            }
                        }
                        val time = it.times.values[index]
                        // Once the anchor is more than 50 ms older than the newest frame, any hold
                        // ends and the anchor moves to the previous slot.
                        if (time - it.times.values[activity.holdIndex] > 50L) {
                            activity.isHolding = false
                            activity.holdIndex = index - 1 + count
                            activity.heldCents = newestCents
                        }
                        // While holding, the cleaned track records the no-pitch marker instead of
                        // the jumped value.
                        if (activity.isHolding) secondaryPitch.add(
                            -1f,
                            -10000f,
                            time
                        )
                        else secondaryPitch.add(
                            it.freqHz.data[index],
                            it.cents.data[index],
                            time
                        )
                        activity.previousCents = newestCents
                        // Smooths the slot three back from the newest, wrapped; for example, index
                        // 1 with count 100 smooths slot 98.
                        activity.smoothPitch(secondaryPitch, (index - 3 + count) % count)
                    }

                    val capacity = activity.secondaryPitchInstance!!.freqHz.capacity
                    val centsValues = activity.secondaryPitchInstance!!.cents.data
                    // Newest cleaned value, read from the capacity-added copy of its slot.
                    val lastCents = centsValues[activity.secondaryPitchInstance!!.length() - 1 + capacity]
                    // tickCount counts voiced frames, and secondCount counts consecutive silent
                    // frames seen once tickCount has reached 90.
                    if (activity.sessionActive) {
                        if (lastCents == -10000f) {
                            if (activity.tickCount >= 90f) {
                                activity.secondCount++
                            } else {
                                // Silence before 90 voiced frames discards the voiced run if more
                                // than a second has passed since lastUpdateTime, which is set on
                                // its first voiced frame.
                                if (SystemClock.uptimeMillis() - activity.lastUpdateTime > 1000L) activity.tickCount =
                                    0
                            }
                            // Enough consecutive silence ends the session: the timer is cancelled,
                            // sessionActive is cleared so later frames skip this block, and saving
                            // runs on its own thread.
                            if (activity.secondCount >= activity.breathEndThreshold) {
                                activity.sessionTimer!!.cancel()
                                activity.sessionActive = false
                                Thread(AlraVanTask(activity, 5)).start()
                            }
                        } else {
                            // 90f.roundToInt() is 90, so the timer (no delay, every 100 ms) is
                            // created on the voiced frame that arrives after 90 have been counted.
                            if (activity.tickCount == 90f.roundToInt()) {
                                activity.sessionTimer = Timer()
                                activity.sessionTimer?.schedule(InitDspThreadTimerTask(activity), 0, 100)
                            }
                            if (activity.tickCount == 0) activity.lastUpdateTime = SystemClock.uptimeMillis()
                            // A voiced frame also sets the silent run back to zero.
                            activity.tickCount++
                            activity.secondCount = 0
                        }
                    }
                }
            }
            3-> {
                if (alraVanActivity.mIsActivityActive) {
                    // Only sets a flag; nothing is started here, and the flag is left unchanged
                    // while the activity is inactive.
                    alraVanActivity.pendingStart = true
                }
            }
            4 -> {
                Toast.makeText(
                    alraVanActivity.applicationContext,
                    "Sorry, we could not initialise recorder",
                    Toast.LENGTH_LONG)
                    .show()
            }
            5 -> {
                // Session length is tickCount × 10 ms; for example, 450 voiced frames give 4500 ms
                // and a currentBest of 4.5 seconds.
                val lengthMs = ((alraVanActivity.tickCount) * 10).toLong()
                alraVanActivity.currentBest = lengthMs / 1000f
                // One timestamp is shared by the local record and the API request.
                val timeNow= System.currentTimeMillis()
                val psds = PractiseSessionDetails().apply {
                    lessonLenMS = lengthMs.toInt()
                    lessonId = "breathEval"
                    userId = alraVanActivity.userAuth?.getUid()
                    isHeadphonesConnected =
                        Utils.isHeadphonesConnected(alraVanActivity.applicationContext)
                    timeStamp = timeNow
                    score = -1.0
                    numLoops = 1
                    traditionId = UserDataRepositoryProvider.getRepository().getUserData().musicGenreId
                }
                // The request label makes the userId below go to the outer request, not to the
                // PsdsData.
                val apiRequest = UserPsdsBodyRequest().apply request@{
                    psdData = PsdsData().apply {
                        lessonLenMs = lengthMs.toInt()
                        lessonId = "breathEval"
                        this@request.userId = alraVanActivity.userAuth?.getUid()
                        isHeadphonesConnected = Utils.isHeadphonesConnected(alraVanActivity.applicationContext)
                        timeStamp = timeNow
                        score = -1.0
                        // traditionId is assigned twice in this block, and the later musicGenreId
                        // assignment is the value that remains.
                        traditionId = GarrotecApplication.getUserGender()
                        numLoops = 1
                        traditionId= (UserDataRepositoryProvider.getRepository().getUserData().musicGenreId)
                    }
                    psdCategory = "breath_eval"
                }
                // The local record is flagged as saved before it is handed to the repository.
                psds.isSaved = true
                // The local save reports to SavePsdToLocalDbCallback with the activity, and the
                // API save below reports to SavePsdSessionCallback.
                alraVanActivity.appDataRepository!!.savePractiseSession(
                    psds,
                    SavePsdToLocalDbCallback(alraVanActivity)
                )

                UserPractiseDataRepositoryImpl.getInstance().saveUserPsds(
                    apiRequest,
                    SavePsdSessionCallback()
                )
            }
            6 -> {
                // The last argument is true only for type 6 and false for every type the else
                // branch takes.
                alraVanActivity.showPostSessionPopup(alraVanActivity.previousBest, alraVanActivity.elapsedTime, true)
            }
            else -> {
                alraVanActivity.showPostSessionPopup(alraVanActivity.previousBest, alraVanActivity.elapsedTime, false)
            }
        }
    }

}
