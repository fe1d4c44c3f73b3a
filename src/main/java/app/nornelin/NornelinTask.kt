package app.nornelin

import android.net.Uri
import android.os.Looper
import android.widget.Toast
import com.calvotor.audioiolib.audio.AudioRecorderWithDSP
import com.calvotor.audioiolib.internal.PitchInstanceDur
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.source.ProgressiveMediaSource
import com.google.android.exoplayer2.upstream.DataSource
import com.google.android.exoplayer2.upstream.DataSpec
import com.google.android.exoplayer2.upstream.RawResourceDataSource
import com.sydalin.garrotec.AppExecutors
import com.sydalin.garrotec.R
import com.sydalin.garrotec.GarrotecApplication
import com.sydalin.garrotec.legacy.internal.PitchInstanceElem
import com.sydalin.garrotec.legacy.utils.FileUtils
import com.sydalin.garrotec.legacy.utils.PermissionUtils
import com.sydalin.garrotec.ui.Utils
import com.sydalin.garrotec.legacy.utils.Utils as LegacyUtils
import com.sydalin.garrotec.ui.common.views.SmartNornelinPitchView

import com.sydalin.garrotec.ui.features.record.SmartNornelinHomeActivity
import app.firebase.FirebaseComponentsHelper
import timber.log.Timber
import java.io.File
import java.util.Collections
import kotlin.math.abs
import kotlin.math.log10
import kotlin.math.pow

/**
 * Runs one step chosen by taskId. 0 continues after tradition selection, 1 sets up the recorder
 * and players, 2 and 3 show or dismiss the analysis dialog, 4 reports recorder failure, 5 redraws
 * the pitch view, 6 processes one pitch frame and 7 requests audio permission. Any other id loads
 * the scale and then queues task 1.
 */
class NornelinTask(val activity: SmartNornelinHomeActivity, val taskId: Int) : Runnable {
    override fun run() {
        when (taskId) {
            0 -> {
                if (!activity.isFinishing) {
                    activity.userTraditionAndProceed()
                }
            }

            1 -> {
                activity.audioRecorder = AudioRecorderWithDSP()
                // If the recorder failed to initialise, the failure toast is posted to the main
                // executor and the activity finishes, so no players are built.
                if (!activity.audioRecorder!!.isRecorderInitialized) {
                    AppExecutors.getInstance().mainExecutor.execute(NornelinTask(activity, 4))
                    activity.finish()
                    return
                } else {
                    activity.audioRecorder!!.pitchThreshold = 70f
                    activity.audioRecorder!!.pitchInstances = activity.pitchInstances
                    // With the nornelin on, the default branch fills activity.pitchInstances before
                    // it queues this task.
                    if (activity.isNornelinEnabled) {
                        val nornelinPath = (FileUtils.getShrutiFilesDir(activity)
                                + File.separator + GarrotecApplication.getSmartNornelinShruti() + ".mp3")
                        // A missing shruti file is only logged, and the player is still built with
                        // that path.
                        if (!FirebaseComponentsHelper.fileExists(nornelinPath)) {
                            Timber.e(IllegalStateException("file path does not exist for nornelin: $nornelinPath"))
                        }
                        // The nornelin player is created under mNornelinAccess, which the volume
                        // step below also holds.
                        synchronized(activity.mNornelinAccess) {
                            try {
                                activity.nornelinPlayer = SimpleExoPlayer.Builder(activity).build()
                                activity.nornelinPlayer!!.playWhenReady = false
                                val mediaSource = LegacyUtils.buildMediaSource(Uri.parse(nornelinPath), false)
                                activity.nornelinPlayer!!.setMediaSource(mediaSource)
                                activity.nornelinPlayer!!.prepare()
                                activity.nornelinPlayer!!.repeatMode = Player.REPEAT_MODE_ONE
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                        }
                    }

                    // initialise the metronome
                    Timber.d("@@##!!@@ initMetronomeExoObj 1")
                    Timber.d("initMetronomeExoObj 2")
                    activity.mMetronomeExoPlayer = SimpleExoPlayer.Builder(GarrotecApplication.instance!!).build()
                    // Reads the whole raw resource: position 0 and ExoPlayer's unset length,
                    // meaning to the end.
                    val metronomeAudioDataSpec = DataSpec(
                        RawResourceDataSource.buildRawResourceUri(R.raw.metronome_80bpm)
                    )
                    val dataSource = RawResourceDataSource(activity)
                    // The labelled block lets a failed open skip only the metronome setup.
                    // mMetronomeExoPlayer is nulled so the later ?. calls do nothing.
                    run metronomeSetup@{
                        try {
                            dataSource.open(metronomeAudioDataSpec)
                        } catch (rawResourceDataSourceException: RawResourceDataSource.RawResourceDataSourceException) {
                            Timber.d("Exception in opening the raw resource file %s", rawResourceDataSourceException.localizedMessage)
                            activity.mMetronomeExoPlayer = null
                            return@metronomeSetup
                        } catch (e: Exception) {
                            Timber.d("Exception in opening the raw resource file %s", e.localizedMessage)
                            activity.mMetronomeExoPlayer = null
                            return@metronomeSetup
                        }
                        // The factory returns the same, already opened data source on every call.
                        val dataSourceFactory = DataSource.Factory { dataSource }
                        val uri = dataSource.uri
                        // If the opened source has no uri, the metronome player stays built but
                        // gets no media source.
                        if (uri != null) {
                            val audioSource = ProgressiveMediaSource.Factory(dataSourceFactory)
                                    .createMediaSource(MediaItem.fromUri(uri))
                            try {
                                activity.mMetronomeExoPlayer?.setMediaSource(audioSource)
                                activity.mMetronomeExoPlayer?.prepare()
                                activity.mMetronomeExoPlayer?.repeatMode = Player.REPEAT_MODE_ONE
                                activity.mMetronomeExoPlayer?.playWhenReady = false
                                activity.updateMetronomeTempo()
                            } catch (e: NoSuchElementException) {
                                e.printStackTrace()
                            }
                        }
                    }
                    // Both volumes are scaled against the seek-bar maximum from resources. While
                    // the nornelin is muted or no headphones are connected, both nornelin and
                    // metronome are set to 0.
                    synchronized(activity.mNornelinAccess) {
                        val convertedNornelinVolume = Utils.scaleVolume(activity.mNornelinVolume,
                                activity.resources.getInteger(R.integer.vol_seek_bar_max_val))
                        synchronized(activity.mNornelinAccess) {
                            if (activity.isNornelinEnabled) {
                                activity.nornelinPlayer?.let {
                                    if (!SmartNornelinHomeActivity.isNornelinMuted && SmartNornelinHomeActivity.isHeadPhoneConnected) {
                                        // Only the nornelin volume is multiplied by
                                        // mNornelinVolumeFactor.
                                        it.volume = convertedNornelinVolume * activity.mNornelinVolumeFactor
                                    } else {
                                        it.volume = 0f
                                    }
                                }
                            }
                            val convertedMetronomeVolume = Utils.scaleVolume(activity.metronomeVolume,
                                    activity.resources.getInteger(R.integer.vol_seek_bar_max_val))
                            //Note: Metronome is considered as part of nornelin mute
                            activity.mMetronomeExoPlayer?.let {
                                if (!SmartNornelinHomeActivity.isNornelinMuted && SmartNornelinHomeActivity.isHeadPhoneConnected) {
                                    it.volume = convertedMetronomeVolume
                                } else {
                                    it.volume = 0f
                                }
                            }
                        }
                    }
                    // isPracticeReady keeps the practice fragment from being added twice under the
                    // same tag if this task runs again.
                    if (!activity.isPracticeReady) {
                        val ft = activity.supportFragmentManager.beginTransaction()
                        ft.add(R.id.flPlaceholder, activity.smartNornelinFragment, "mPractiseFragment")
                        ft.commit()
                        activity.isPracticeReady = true
                    }
                    // Volumes are applied above before playback starts here.
                    activity.startNornelinAndMetronome()
                    activity.addPractiseFrag()
                    activity.smartNornelinFragment.pracFragmentCallback = activity
                }
            }

            2 -> {
                activity.fullScreenLoading?.show()
            }

            3 -> {
                // Not enough data: dismiss the dialog and reset the session
                if (!activity.isFinishing) {
                    activity.fullScreenLoading?.dismiss()
                    Toast.makeText(activity, activity.getString(R.string.error_not_enough_data_for_analysis), Toast.LENGTH_LONG).show()
                    activity.isIntermediateSheetVisible = false
                    activity.reinitializeXmlUi()
                    activity.resetPracticeSessionState()
                }
            }

            4 -> {
                // Audio recorder init failed
                Toast.makeText(activity.applicationContext,
                        "Sorry, we could not initialise recorder", Toast.LENGTH_LONG).show()
            }

            5 -> {
                // Redraw the pitch view
                if (activity.smartNornelinFragment.binding != null
                        && activity.smartNornelinFragment.binding!!.pitchView != null) {
                    val pitchView = activity.smartNornelinFragment.binding!!.pitchView

                    if (pitchView != null) {
                        // Use postInvalidate if not on main thread
                        if (Looper.myLooper() == Looper.getMainLooper()) {
                            pitchView.invalidate()
                        } else {
                            pitchView.postInvalidate()
                        }
                    }
                }
            }

            6 -> {
                // Pitch pipeline
                if (activity.audioRecorder != null) {
                    // When pollFeatures returns null there is no new frame, and this step does
                    // nothing.
                    val features = activity.audioRecorder!!.pollFeatures()
                    if (features != null) {
                        val framePitch = features.pitch
                        var pitchVal: Float
                        val pitchHz: Float
                        // A positive value is taken as pitch in Hz and turned into cents above
                        // mTonicFrequency. For example, with mTonicFrequency 220, 440 Hz gives 1200
                        // and 330 Hz gives about 702.
                        if (framePitch > 0) {
                            pitchHz = framePitch
                            // ratio of the pitch to mTonicFrequency
                            val ratio = pitchHz / activity.mTonicFrequency
                            // pitchVal is the number of cents
                            pitchVal = ((1200 * log10(ratio.toDouble())) / log10(2.0)).toFloat()
                        } else {
                            pitchHz = -1f
                            // -10000 cents is the silence marker that the steps below test for and
                            // write.
                            pitchVal = -10000f
                        }
                        activity.voicePitchInstance?.add(pitchHz, pitchVal, features.timestamp)
                        if (pitchVal != -10000f) {
                            SmartNornelinPitchView.lastUpdateTime = System.currentTimeMillis()
                        }
                        // pitchDataList keeps the raw Hz, including -1 for silent frames.
                        if (activity.shouldSaveRecording) {
                            val elem = PitchInstanceElem(pitchHz, features.timestamp)
                            activity.pitchDataList.add(elem)
                        }
                        val pitchCircularA = activity.voicePitchInstance
                        if (pitchCircularA != null) {
                            val pitchCircularB = activity.displayPitchInstance!!
                            val capacity = pitchCircularB.cents.capacity
                            // newestSlot is the newest slot in A. Adding capacity keeps the operand
                            // non-negative: with capacity 100, length 1 gives 0 and length 0 gives
                            // 99. B's capacity indexes A here, so both buffers must have the same
                            // capacity.
                            val newestSlot = (pitchCircularA.length() - 1 + capacity) % capacity
                            pitchVal = pitchCircularA.cents.data.get(newestSlot)
                            //processing audio to ignore noise/abrupt silences
                            run smoothing@{
                                // volumeLevel holds the previous frame's cents, so this catches a
                                // jump of more than 500 cents. A jump that lands within 150 cents
                                // of lastPitchValue (the anchor's cents), less than 250 timestamp
                                // units after the anchor, is bridged instead of treated as silence.
                                if (abs(pitchVal - activity.volumeLevel) > 500f) {
                                    if (abs(pitchVal - activity.lastPitchValue) < 150f) {
                                        val silenceValue = activity.lastPitchValue
                                        if (silenceValue != -10000f) {
                                            val timestampDiff = pitchCircularA.times.values.get(newestSlot) -
                                                    pitchCircularA.times.values.get(activity.noteCount)
                                            if (timestampDiff < 250L) { // using values inbetween state of silence
                                                // noteCount (the anchor slot) is stored with
                                                // capacity added.
                                                // For example, an anchor of 194 (slot 94) and newestSlot =
                                                // 98 give count 4.
                                                val count = (newestSlot + capacity - activity.noteCount % capacity) % capacity
                                                val maxSize = pitchCircularB.cents.capacity
                                                // This makes a linear ramp from silenceValue. For
                                                // example, 100 to 140 over 4 slots writes 100, 110,
                                                // 120 and 130.
                                                val increment = (pitchVal - silenceValue) / count.toFloat()
                                                for (i in 0 until count) {
                                                    val smoothedCents = silenceValue + i * increment
                                                    // Converts cents back to Hz: mTonicFrequency *
                                                    // 2^(c/1200), so +1200 cents doubles the frequency.
                                                    val smoothedHz = activity.mTonicFrequency * 2.0.pow((smoothedCents / 1200.0)).toFloat()
                                                    pitchCircularB.freqHz.data[(activity.noteCount + i) % maxSize + maxSize] = smoothedHz
                                                    pitchCircularB.cents.data[(activity.noteCount + i) % maxSize + maxSize] = smoothedCents
                                                    // handle offset around 0 position.
                                                    pitchCircularB.freqHz.data[(activity.noteCount + i + maxSize) % maxSize] = smoothedHz
                                                    pitchCircularB.cents.data[(activity.noteCount + i + maxSize) % maxSize] = smoothedCents
                                                }

                                                // smoothen the session boundaries
                                                for (i in -3 until count - 3) {
                                                    activity.subPixelSmoothing(pitchCircularB, (activity.noteCount + i + maxSize) % maxSize)
                                                }
                                                activity.isVoiceDetected = false
                                                // After bridging, the anchor moves to the current
                                                // slot, and its cents become the new reference.
                                                activity.noteCount = newestSlot + capacity
                                                activity.lastPitchValue = pitchVal
                                                return@smoothing
                                            }
                                        }
                                    }
                                    // An unbridged jump marks silence only once. It anchors at the
                                    // previous slot and keeps B's cents there.
                                    if (!activity.isVoiceDetected) {
                                        activity.isVoiceDetected = true
                                        activity.noteCount = newestSlot - 1 + capacity
                                        activity.lastPitchValue = pitchCircularB.cents.data.get(activity.noteCount)
                                    }
                                }
                            }
                            val timestampDiff = pitchCircularA.times.values.get(newestSlot) -
                                    pitchCircularA.times.values.get(activity.noteCount)
                            // Silence ends once more than 50 timestamp units pass since the
                            // anchor, and the anchor then resets to the previous slot.
                            if (timestampDiff > 50L) {
                                // We are here when singing after a long pause
                                activity.isVoiceDetected = false
                                activity.noteCount = newestSlot - 1 + capacity
                                activity.lastPitchValue = pitchVal
                            }
                            // While silence is marked, B gets the marker values instead of A's
                            // sample.
                            if (activity.isVoiceDetected) { // set uniform values for freq & cents
                                pitchCircularB.add(-1f, -10000f, pitchCircularA.times.values.get(newestSlot))
                            } else { // copy the filtered freq & cents from pitchCircularA
                                pitchCircularB.add(pitchCircularA.freqHz.data.get(newestSlot),
                                        pitchCircularA.cents.data.get(newestSlot), pitchCircularA.times.values.get(newestSlot))
                            }
                            activity.volumeLevel = pitchVal

                            // apply convolution to smooth out the graph pattern
                            activity.subPixelSmoothing(pitchCircularB, (newestSlot - 3 + capacity) % capacity)
                        }

                        // Shift the visible pitch range when the pitch stays above or below it
                        val fragment = activity.smartNornelinFragment
                        val bufferSize = activity.displayPitchInstance!!.freqHz.capacity
                        // we take into account a tolerance of 5 samples, so if pitch is not more/less than 5 samples do not update.
                        val latestCents = activity.displayPitchInstance!!.cents.data.get(activity.displayPitchInstance!!.length() - 1 + bufferSize)
                        // Silent frames leave the range counters unchanged.
                        if (latestCents != -10000f) {
                            var scale = 0f
                            // sampleCount counts consecutive frames above the upper limit, and
                            // currentIndex counts consecutive frames below the lower limit. After
                            // 5 in a row, both limits shift by the latest overshoot. For example,
                            // upper 1200 with latest 1260 raises everything by 60.
                            if (latestCents > fragment.upperPitchLimit) {
                                fragment.sampleCount = fragment.sampleCount + 1
                                scale = latestCents - fragment.upperPitchLimit
                            } else {
                                fragment.sampleCount = 0
                            }
                            if (latestCents < fragment.lowerPitchLimit) {
                                scale = latestCents - fragment.lowerPitchLimit
                                fragment.currentIndex = fragment.currentIndex + 1
                            } else {
                                fragment.currentIndex = 0
                            }
                            if (fragment.currentIndex >= 5 || fragment.sampleCount >= 5) {
                                fragment.upperPitchLimit = fragment.upperPitchLimit + scale
                                fragment.lowerPitchLimit = fragment.lowerPitchLimit + scale
                                fragment.pitchRangeScale = fragment.pitchRangeScale + scale
                                if (fragment.binding != null && scale != 0f) {
                                    val pv = fragment.binding!!.pitchView
                                    // Converts the distance from the view's max cent to a scroll
                                    // offset using the view height / its cents range. Then 5/6
                                    // (0.8333333) of the scroll view height is subtracted.
                                    val scrollDist = (pv.getmMaxCent() - fragment.pitchRangeScale) *
                                            pv.height / pv.getmCentsRange()
                                    fragment.binding!!.svPitchScroll.smoothScrollTo(0,
                                            Math.round(scrollDist - (fragment.binding!!.svPitchScroll.height * 0.8333333f)))
                                }
                            }
                        }
                    }
                }
            }

            7 -> {
                // Request audio permissions
                PermissionUtils.requestAudioPermissions(activity, activity)
            }

            else -> {
                // Load the scale info, then set up the recorder
                if (activity.isNornelinEnabled && activity.selectedScaleId != null) {
                    val scaleFile = (FileUtils.getScaleFilesDir(activity).toString()
                            + File.separator + activity.selectedScale!!.s3Key)
                    Timber.d("Loading the scale info from the file: $scaleFile")
                    // A scale that fails to load is deleted, and task 0 is queued instead of task
                    // 1.
                    if (!activity.loadScaleInfo(scaleFile)) {
                        FileUtils.deleteFile(scaleFile)
                        AppExecutors.getInstance().mainExecutor.execute(NornelinTask(activity, 0))
                        return
                    }
                    activity.pitchInstances = ArrayList()
                    // The scale needs at least one note. Its first and last notes become minCents
                    // and maxCents.
                    val scaleInfo = activity.scaleInfo!!
                    activity.minCents = scaleInfo.cents[0]
                    activity.maxCents = scaleInfo.cents[scaleInfo.size - 1]
                    for (i in 0 until scaleInfo.size) {
                        val centForCurrentElem = scaleInfo.cents[i]
                        // -1 and null fill the fields that are unknown for a grid line.
                        val pitchInstanceDur = PitchInstanceDur(-1, -1, centForCurrentElem, -1f, null)
                        activity.pitchInstances.add(pitchInstanceDur)
                    }
                    activity.expandDisplayRange()
                    for (pitchInstanceElem in ArrayList(activity.pitchInstances)) {
                        if (pitchInstanceElem != null) {
                            // The plot value mirrors cents about displayOffset. For example,
                            // displayOffset 1200, minCents 0 and cents 700 give 500, so higher
                            // notes sit lower.
                            pitchInstanceElem.mCentsValForPlot = activity.displayOffset - pitchInstanceElem.cents + activity.minCents

                        }
                    }
                }
                // Recorder setup is queued on every path except a failed scale load.
                AppExecutors.getInstance().mainExecutor.execute(NornelinTask(activity, 1))
            }
        }
    }
}
