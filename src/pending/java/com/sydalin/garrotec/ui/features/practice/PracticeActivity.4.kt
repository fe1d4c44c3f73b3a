package com.sydalin.garrotec.ui.features.practice

import android.content.BroadcastReceiver
import android.media.SoundPool
import android.os.Handler
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import com.calvotor.audioiolib.audio.AudioRecorderWithDSP
import com.calvotor.audioiolib.audio.AudioTrackWrapper
import com.calvotor.audioiolib.internal.DecodedAudioData
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.sydalin.garrotec.R
import com.sydalin.garrotec.GarrotecApplication
import com.sydalin.garrotec.domain.model.practice.LoopInfo
import com.sydalin.garrotec.legacy.data.AppDataRepository
import com.sydalin.garrotec.legacy.data.retrofit.models.userData.UserPsdsBodyRequest
import com.sydalin.garrotec.legacy.data.retrofit.models.userData.UserPsdsResposne
import com.sydalin.garrotec.legacy.evernotejob.IncrementUserEarnedPointsJob
import com.sydalin.garrotec.legacy.interfaces.ICountdownView
import com.sydalin.garrotec.legacy.internal.FreeTierInfo
import com.sydalin.garrotec.legacy.internal.Lesson
import com.sydalin.garrotec.legacy.internal.PractiseSessionDetails
import com.sydalin.garrotec.legacy.internal.Shruti
import com.sydalin.garrotec.legacy.tasks.DecodeAudioTask
import com.sydalin.garrotec.legacy.tasks.WaitForEncodeTask
import com.sydalin.garrotec.legacy.utils.FileUtils
import com.sydalin.garrotec.legacy.utils.PermissionUtils
import com.sydalin.garrotec.legacy.utils.Utils
import com.sydalin.garrotec.legacy.utils.ViewUtils
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.CompletableJob
import kotlin.math.abs
import kotlin.math.log10
import kotlin.math.max
import kotlin.math.min
import kotlin.math.round
import timber.log.Timber

/**
 * Practice screen; the companion holds its shruti, lesson, playback and session callbacks.
 */
@AndroidEntryPoint
class PracticeActivity : BaseActivity(),
    ICountdownView,
    AudioTrackWrapper.OnCompletionListener,
    AudioTrackWrapper.OnLoopCompleted,
    WaitForEncodeTask.OnCompletionListener,
    DecodeAudioTask.OnCompletionListener,
    AudioTrackWrapper.OnPlaybackStateChangeListener,
    PermissionUtils.PermissionUtilsContract.RequestPermissionCallback,
    PermissionUtils.PermissionUtilsContract.ProcessPermissionsGranted,
    IncrementUserEarnedPointsJob.PointsIncrementedCallback {

    @Volatile
    private var playbackPosition = 0
    @Volatile
    var segmentType = 0

    private var isPlaying = false
    private var gainLevel: Float = 0f
    var countdownValue = 0
    private var initialSegmentIndex = 0
    var isBound = false
    private var isCompleted = false
    @Volatile
    private var previousSegmentIndex = 0
    private var audioFilePath2: String? = null
    private var isCompleted2 = false
    private var segmentForLoop = 0
    private var loopCount = 0

    private var audioTrackWrapper: AudioTrackWrapper? = null

    var lessonId: String? = null
    var pitchContourPath: String? = null

    private var moduleId: String? = null
    private val delayMillis4: Long = 500L
    private var loopInfos: List<LoopInfo>? = null

    var backingTrackUrl: String? = null

    private var currentLesson: Lesson? = null
    var lessonType2: String? = null

    var loopingOnLabel: String? = null
    private var isPaused3 = false
    private var loopCounter = 0
    private var goodScoreThreshold: Int = 0
    private var isSoundEnabled = false
    private var goodScoreSoundId: Int = 0

    private var genderTonicEnabled: Boolean = false
    private var genderTonicOptions: List<String>? = null
    private var hasMetronomeMissing = false

    private val delayMillis2: Long = 50

    private val delayMillis3: Long = 100

    private var isLooping = false
    private var sampleRate = 0
    private var isAccompanimentOn = false
    private var lastSegmentIndex2 = 0
    private var lastSegmentTime2 = 0f

    private var isStereo: Boolean = false

    private lateinit var hideOverlayTask: Runnable
    private lateinit var overlayClickListener: View.OnClickListener

    private var currentPosition: Int = 0
    private var beatIntervalMs = 0
    private var currentPosition2 = 0f
    private var segmentProgress = 0f

    private var loopingSegmentIndex: Int = 0

    private val lock = Any()

    private val countdownIntervalMs = 1000L

    var currentLoop2 = 0
    var backPressedEnabled = true

    var courseKey: String? = null

    private var hideScheduled = false

    private var pendingRunnable: Runnable? = null

    private var isAnalyzing = false

    private var shrutiNames: MutableList<String>? = null
    private var couldNotHearShown = false
    private var broadcastReceiver: BroadcastReceiver? = null
    private var courseId2: String? = null
    private var appDataRepository: AppDataRepository? = null
    private var playbackMode: Utils.PLAYBACK_MODE? = null
    private var module: com.sydalin.garrotec.legacy.internal.Module? = null
    private var hasHeadphones = false
    private var lessonTitle: String? = null
    private var moduleTitle: String? = null
    private var courseTitle: String? = null

    private var decodeJob: CompletableJob? = null
    private var completableJob: CompletableJob? = null

    companion object {

        fun onFreeTierInfoLoaded(
            activity: PracticeActivity,
            freeTierInfo: FreeTierInfo,
            e: Exception?
        ) {
            if (e == null) {
                activity.updateProgress(freeTierInfo.remaining)
                // Scoring is turned on only when the free tier is inactive and the user has no
                // referral credit. A load error always leaves scoring off.
                if (!freeTierInfo.isActive && !GarrotecApplication.applicationInstance.getmUserHasReferralCredit()) {
                    activity.setScoringEnabled(true)
                } else {
                    activity.setScoringEnabled(false)
                }
                // The pending-permission state is recorded on both the success path and the error
                // path.
                GarrotecApplication.permissionPending = activity.isPermissionPending()
            } else {
                Timber.d("Exception in getting the user free tier info: $e")
                activity.setScoringEnabled(false)
                GarrotecApplication.permissionPending = activity.isPermissionPending()
            }
        }

        fun onSoundLoaded(
            activity: PracticeActivity,
            soundPool: SoundPool,
            sampleId: Int,
            status: Int
        ) {
            // SoundPool reports status 0 for a successful load. Only the good-score sample turns
            // sound on.
            if (status != 0) return
            if (sampleId != activity.goodScoreSoundId) return
            activity.isSoundEnabled = true
        }

        fun onShrutiMapLoaded2(
            activity: PracticeActivity,
            shrutiMap: Map<String, Shruti>?, e: Exception?
        ) {
            if (e == null) {
                val userShrutiId = activity.userShrutiId
                if (userShrutiId == null) {
                    ViewUtils.showMessage(
                        activity,
                        activity.getResources()
                            .getString(R.string.fetching_course_data_failed),
                        250
                    )
                    activity.finish()
                    return
                }

                // When there is no error, the map is assumed to be non-null.
                activity.lessonShruti = shrutiMap!![userShrutiId]

                if (activity.lessonShruti == null) {
                    Timber.d("Unable to load the user shruti")
                    return
                }

                activity.userFrequency = activity.lessonShruti!!.frequency.toFloat()
                // Reset before the search, so parentShruti stays null if no candidate id is found
                // in the map.
                activity.parentShruti = null

                var shrutiIds: MutableList<String> = ArrayList()

                // With gender tonics on, male or female uses that single shruti as the only
                // candidate, and any other gender value falls back to all parent shrutis.
                if (activity.genderTonicEnabled) {
                    if (GarrotecApplication.userGender == "male") {
                        shrutiIds.add(activity.currentLesson!!.maleShrutiId)
                    } else if (GarrotecApplication.userGender == "female") {
                        shrutiIds.add(activity.currentLesson!!.femaleShrutiId)
                    } else {
                        shrutiIds = activity.currentLesson!!.parentShrutisIdsArr.toMutableList()
                    }
                } else {
                    activity.currentLesson?.parentShrutisIdsArr?.let {
                        shrutiIds = it.toMutableList()
                    }
                }

                Timber.d("SHRUTI_ISSUE :=> call_3")
                Utils.loadSortedShrutiIds(shrutiIds) { shrutiIds, e ->
                    if (e == null) {
                        // Starts far above any expected distance, so the first shruti found in the
                        // map becomes the parent.
                        var minDistance = 10000000.0

                        // Closest shruti to the lesson shruti becomes the parent
                        for (shrutiId in shrutiIds) {
                            if (shrutiMap.containsKey(shrutiId)) {
                                val distance: Double = Utils.shrutiDistanceMod(
                                    shrutiMap.get(shrutiId),
                                    activity.lessonShruti
                                )

                                if (distance < minDistance) {
                                    activity.parentFrequency = shrutiMap.get(shrutiId)!!.frequency.toFloat()
                                    activity.parentShruti = shrutiMap.get(shrutiId)
                                    minDistance = distance
                                }

                                Timber.d("@@@@1@1The parent shruti is: " + activity.parentShruti)
                            } else {
                                // A single unknown id ends the whole callback, so fetchMedia is
                                // never reached and only the UI refresh runs.
                                Timber.d("Could not find shruti with id:" + shrutiId)
                                activity.postUiUpdate()
                                return@loadSortedShrutiIds
                            }
                        }

                        // Prefer a lesson parent shruti whose frequency is a whole multiple of the chosen one
                        val lesson = activity.currentLesson
                        if (lesson != null) {
                            for (shrutiId in lesson.parentShrutisIdsArr) {
                                // Every id in parentShrutisIdsArr must be present in shrutiMap; a
                                // missing id throws here.
                                val shruti: Shruti = shrutiMap.get(shrutiId)!!
                                val multiple: Double =
                                    (max(activity.parentFrequency.toDouble(), shruti.frequency) /
                                            min(activity.parentFrequency.toDouble(), shruti.frequency))

                                // Matches when the larger-over-smaller ratio is within 0.01 of a
                                // whole number. For example, 220 and 110 give 2.0, an octave, and
                                // 165 over 110 gives 1.5, which is rejected. An identical
                                // frequency gives 1.0, so the first match in lesson order wins and
                                // stops the loop.
                                if (abs(multiple - round(multiple)) < 0.01) {
                                    activity.parentFrequency = shruti.frequency.toFloat()
                                    activity.parentShruti = shruti
                                    break
                                }
                            }
                        }

                        Timber.d("@@@@1@2The parent shruti is: " + activity.parentShruti)

                        // Cents are 1200 * log10(ratio) / log10(2), divided by 100 to get
                        // semitones, then % 12 drops whole octaves while keeping the sign. For
                        // example, user 246.94 Hz over parent 110 Hz gives about 1400 cents, which
                        // is 14 semitones and becomes 2.0 after % 12.
                        activity.semitoneShift =
                            (1200 * log10(
                                activity.userFrequency / activity.parentFrequency.toDouble()
                            ) / log10(2.0)).toFloat() / 100 % 12

                        if (abs(activity.semitoneShift) > 6) {  // If the absolute value of the semitone shift is greater than 6, reduce it by 12 to keep it within the range of -6 to 6
                            if (activity.semitoneShift > 0) { // If the semitone shift is positive, reduce it by 12
                                activity.semitoneShift = activity.semitoneShift - 12
                            } else { // If the semitone shift is negative, add 12
                                activity.semitoneShift = activity.semitoneShift + 12
                            }
                        }

                        activity.fetchMedia()

                        Timber.d("@@@@1Lesson shruti :" + activity.lessonShruti)
                        Timber.d("@@@@1Parent Shruti :" + activity.parentShruti)
                        Timber.d("@@@@1Semitone Shifts :" + activity.semitoneShift)
                    } else {
                        Timber.d("Exception in getting the the populated shruti options: $e")
                        activity.postUiUpdate()
                    }
                }
            } else {
                Timber.d("Unable to load the shruti map.")
                activity.postUiUpdate()
            }
        }

        fun onOctavesLoaded(
            activity: PracticeActivity,
            populatedOptions: MutableList<String>?,
            e: Exception?
        ) {
            if (e == null) {
                // The application-wide list is assigned before the field is replaced, so it
                // receives the previous value.
                GarrotecApplication.shrutiNames = activity.shrutiNames
                activity.shrutiNames = populatedOptions
                activity.loadLessonsForCourse()
            } else {
                Timber.d(
                    "There is some exception in populating the octaves for all the shrutis: $e"
                )
                activity.postUiUpdate()
            }
        }

        fun retryPlayback(activity: PracticeActivity) {
            activity.finishSong()
        }

        fun onTonicOptionsLoaded(
            activity: PracticeActivity,
            shrutiIds: MutableList<String>?, e: Exception?
        ) {
            if (e == null) {
                // On success the loaded ids become the options. On error the options fall back to
                // the full shruti list and metadata is validated with false.
                activity.genderTonicOptions = shrutiIds
                activity.validateSegments()
            } else {
                activity.genderTonicOptions = activity.shrutiNames
                activity.validateLessonMetadata(false)
            }
        }

        /**
         * delayMillis is used as an index into loopInfos, not as a time. When it equals the size,
         * practice restarts. When it is positive, the entry it points to decides between a jump
         * and a plain step forward.
         */
        fun onSegmentLoopAdvanced(
            delayMillis: Int,
            loopInfos: MutableList<LoopInfo>,
            activity: PracticeActivity,
            connectedLoopIndex: Int
        ) {
            if (delayMillis == loopInfos.size) {
                activity.restartPractice()
            } else if (delayMillis > 0) {
                // A jump happens only when the next loop entry is not the segment right after
                // connectedLoopIndex. Otherwise playback moves forward by exactly one segment.
                if (loopInfos[delayMillis].segmentIndex != connectedLoopIndex + 1) {
                    activity.moveToSegment(loopInfos[delayMillis].segmentIndex, true)
                } else {
                    activity.songSegments?.forEach { mediaInfo ->
                        mediaInfo.setHasSegmentStarted(false)
                    }

                    activity.isCompleted2 = false
                    // playbackPosition is @Volatile, but ++ is still a separate read and write.
                    activity.playbackPosition++
                    activity.previousSegmentIndex = activity.playbackPosition - 1
                    // Clamped so the previous index is never negative.
                    if (activity.previousSegmentIndex < 0) activity.previousSegmentIndex = 0
                    activity.segmentType =
                        activity.songSegments!![activity.playbackPosition].getmType()
                }
            }
            // The removal comes after the lookups above. Removing first would shift a different
            // entry into index delayMillis. A zero or negative index removes nothing.
            if (delayMillis > 0) {
                loopInfos.removeAt(delayMillis - 1)
            }
        }

        fun onRecordingDisabled(
            activity: PracticeActivity,
            isDisabled: Boolean?
        ) {
            if (isDisabled == false) {
                activity.hideLoadingScreen()
            }
        }

        /**
         * If the "could not hear" state was shown, practice restarts instead of finishing the
         * song.
         */
        fun resumeAfterPlayback(activity: PracticeActivity) {
            if (!activity.couldNotHearShown) {
                activity.finishSong()
            } else {
                activity.restartPractise()
            }
        }

        fun onSessionSaveFailed(
            details: PractiseSessionDetails,
            activity: PracticeActivity,
            enableLocal: Boolean, throwable: Throwable?
        ) {
            // Only a failure does anything here; a success is silent.
            if (throwable != null) {
                Timber.d("Exception in saving of the PSD ..")

                // Add custom key-values using FirebaseCrashlytics instance
                val crashlytics: FirebaseCrashlytics = GarrotecApplication.crashlytics
                crashlytics.setCustomKey("userId", details.userId)
                crashlytics.setCustomKey("courseId", details.courseId)
                crashlytics.setCustomKey("lessonId", details.lessonId)
                crashlytics.setCustomKey("mediaId", details.mediaId)
                crashlytics.setCustomKey("lessonShrutiId", details.lessonShrutiId)
                crashlytics.setCustomKey("lessonType", details.lessonType)
                crashlytics.setCustomKey("practiceType", details.practiceType)
                crashlytics.setCustomKey("totalPracticeTime", details.totalPracticeTime)

                crashlytics.recordException(IllegalStateException("Saving session to local failed"))
                activity.showEmailSnackbar(
                    "Sorry, unable to save your session locally",
                    "Saving session to local failed",
                    R.string.saving_session_sql_fail
                )
            }
        }

        fun onModuleLoaded(
            activity: PracticeActivity,
            module: com.sydalin.garrotec.legacy.internal.Module?,
            e: Exception?
        ) {
            // A load error is ignored, and exceptions thrown during setup or the lesson fetch are
            // only printed.
            if (e == null) {
                try {
                    activity.module = module
                    activity.courseId2 = module?.courseId
                    activity.setupModule()
                    activity.fetchLesson(activity.lessonId)
                } catch (e1: Exception) {
                    e1.printStackTrace()
                }
            }
        }

        fun onAudioDecoded(
            activity: PracticeActivity,
            decodedAudio: DecodedAudioData?
        ) {
            // backingTrackUrl must be set here. The file is deleted and no metronome wrapper is
            // created.
            if (decodedAudio == null) {
                FileUtils.delete(activity.backingTrackUrl!!)
                activity.showMessageOnUi("onDecodeComplete: The decoded audio data is null")
                Timber.d("onDecodeComplete: The decoded audio data is null")
                return
            }

            activity.metronomeTrackWrapper = AudioTrackWrapper(
                activity.applicationContext,
                null
            )

            activity.metronomeTrackWrapper?.setLoopCount(
                activity.loopCount + 2
            )

            activity.metronomeTrackWrapper?.setFilePath(activity.audioFilePath2)

            // The metronome data is loaded with the same semitone shift as the lesson.
            val playbackStatus = activity.metronomeTrackWrapper?.loadData(
                decodedAudio,
                activity.semitoneShift
            )

            // A load failure is only logged; refreshAudioState still runs.
            if (playbackStatus != true) {
                Timber.d("Failure in loading the data for the metronome in sing after  minus track mode.")
            }

            activity.refreshAudioState()
        }

        fun onGenderTonicsLoaded(activity: PracticeActivity, shrutiIds: List<String>, e: Exception?) {
            if (e == null) {
                // retainAll narrows shrutiNames in place, and the next line shares that same list
                // object, so both fields see later changes.
                activity.shrutiNames?.retainAll(shrutiIds)
                activity.genderTonicOptions = activity.shrutiNames
                activity.genderTonicEnabled = true
                activity.validateSegments()
            } else {
                activity.genderTonicOptions = activity.shrutiNames
                activity.validateLessonMetadata(false)
            }
        }

        fun startPlaybackTasks(activity: PracticeActivity) {
            activity.hideScheduled = false
            activity.hasHeadphones = Utils.isBluetoothOrHeadsetConnected(activity)
            activity.updateFragmentMode()

            // The track is started and back navigation is disabled under one lock, so both changes
            // are made together.
            synchronized(activity.lock) {
                //Play/Resume playback
                val trackWrapper = activity.audioTrackWrapper
                trackWrapper?.play()
                activity.backPressedEnabled = false

            }

            // The recorder is unpaused only while practising. Listening mode leaves it paused.
            if (Utils.PLAYBACK_MODE.PRACTISING == activity.playbackMode) {
                activity.startPeriodicUpdates()
                // The recorder lives in the companion, so recorderLock is shared by every instance
                // of this screen.
                synchronized(recorderLock) {
                    audioRecorder?.setPaused(false)
                }
            }

            synchronized(activity.nornelinAccess) {
                activity.mNornelinMediaPlayer?.start()
            }

            // Start metronome if available.
            activity.metronomeTrackWrapper?.let {
                // Volume is normalised against the seek bar's maximum before being applied to the
                // metronome.
                val normalizedLevel = Utils.linearProgress(
                    activity.volumeLevel,
                    0F,
                    activity.resources.getInteger(R.integer.vol_seek_bar_max_val).toFloat()
                )
                it.setVolume(normalizedLevel)
                it.play()
            }

            // Cleared after the tasks run, which marks that no start is pending.
            activity.pendingRunnable = null
        }

        fun onLessonLoaded(
            activity: PracticeActivity,
            lesson: Lesson?,
            e: Exception?
        ) {
            // Only a null lesson is treated as failure; e is not checked.
            if (lesson == null) {
                activity.showLoadLessonFailed()
                return
            }
            Timber.d("MyCheck2 In here 2")
            activity.openLesson(lesson, activity.moduleId, activity.courseId2)
        }

        /** Helper: simple restart. */
        fun restartActivity(activity: PracticeActivity) {
            activity.recreate()
        }

        /**
         * Audio is set up only when the lesson data loads successfully.
         */
        fun onReplayCheck(activity: PracticeActivity) {
            if (activity.loadLessonData()) {
                activity.initAudioIfReady()
            }
        }

        /**
         * Nothing happens while the "could not hear" state is shown.
         */
        fun onTrackFinished(activity: PracticeActivity) {
            if (!activity.couldNotHearShown) {
                activity.finishSong()
            }
        }

        fun scheduleResumeCheck(activity: PracticeActivity) {
            // Handler() binds to the looper of the calling thread, so this must be called from a
            // thread that has one. The check runs 100 ms later.
            Handler().postDelayed(Runnable {
                if (activity.isResumed) {
                    // A paused screen restarts in its own mode: listening resumes through
                    // onStartClick, and everything else restarts practice.
                    if (activity.isPausedState()) {
                        if (activity.playbackMode == Utils.PLAYBACK_MODE.LISTENING) {
                            activity.onStartClick()
                        } else {
                            activity.restartPractiseFromClick()
                        }
                    }

                    // A shruti-change panel that is still visible is swapped back for the
                    // placeholder.
                    if (activity.findViewById<LinearLayout>(R.id.changeShrutiLayout).getVisibility() == View.VISIBLE) {
                        activity.findViewById<LinearLayout>(R.id.changeShrutiLayout).setVisibility(View.GONE)
                        activity.findViewById<FrameLayout>(R.id.flPlaceholder)
                            .setVisibility(View.VISIBLE)
                    }
                    activity.restorePracticeState()
                } else {
                    // If the screen is not resumed by then, only the isLooping flag is set and no
                    // playback starts.
                    activity.isLooping = true
                }
            }, 100L)
        }

        /**
         * Held in the companion, so one recorder is shared by all instances and outlives any
         * single activity.
         */
        var audioRecorder: AudioRecorderWithDSP? = null
        private val recorderLock = Any()

        fun onPsdsUploaded(
            psdsBodyRequest: UserPsdsBodyRequest,
            activity: PracticeActivity,
            userPsdsResposne: UserPsdsResposne?, e: Exception?
        ) {
            if (e == null) {
                Timber.d(
                    "uploadPsds :=> success: %s",
                    psdsBodyRequest.toString()
                )
            } else {
                // A failed upload falls back to saving the session with saveSession(false).
                activity.saveSession(false)
                Timber.d("uploadPsds :=> failed: %s", e.message)
            }
        }
    }

}
