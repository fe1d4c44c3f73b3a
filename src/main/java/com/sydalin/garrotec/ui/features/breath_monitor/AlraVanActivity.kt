/*
 * Runs a breath-hold exercise: the microphone records while the user sings one note, the live
 * pitch is smoothed and drawn on a pitch view, and the previous best score is shown and compared
 * at the end. onCreate loads the stored best and, once it arrives, hands control to AlraVanTask,
 * which asks for the permission. The grant lands in onPermissionsGranted, which builds the
 * recorder and starts a session through restartSession, or defers it through pendingStart until
 * the pitch buffers are created on first layout. startRecording schedules 10 ms tasks on the
 * executor that onResume creates and onPause shuts down. After a session a result popup is shown,
 * and dismissing it starts the next take; openNextLesson routes into the next course lesson when
 * the screen was opened from the practice flow.
 */
package com.sydalin.garrotec.ui.features.breath_monitor

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.graphics.Paint
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.util.SparseArray
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.ImageView
import android.widget.PopupWindow

import androidx.core.content.ContextCompat

import com.calvotor.audioiolib.audio.AudioRecorderWithDSP
import app.alravan.AlraVanDismissListener
import app.alravan.AlraVanTask
import com.google.android.material.snackbar.Snackbar
import com.sydalin.garrotec.AppExecutors
import com.sydalin.garrotec.R
import com.sydalin.garrotec.GarrotecApplication
import com.sydalin.garrotec.data.AppDataRepository
import com.sydalin.garrotec.legacy.data.AppDataRepositoryImpl
import com.sydalin.garrotec.data.RemoteConfigRepoImpl
import com.sydalin.garrotec.databinding.ActivityEvaluationBinding
import com.sydalin.garrotec.databinding.PopupPostAlraVanBinding
import com.sydalin.garrotec.domain.model.course.LessonModel
import com.sydalin.garrotec.legacy.data.UserDataRepository
import com.sydalin.garrotec.legacy.exceptions.UserDataException
import com.sydalin.garrotec.legacy.internal.PitchInstanceCircular
import com.sydalin.garrotec.legacy.popuswindows.PostBreatheMonitorNotBestPopup
import com.sydalin.garrotec.legacy.popuswindows.PostBreatheMonitorPopup
import com.sydalin.garrotec.legacy.utils.AnalyticsUtils
import com.sydalin.garrotec.legacy.utils.Constants
import com.sydalin.garrotec.legacy.utils.FileUtils
import com.sydalin.garrotec.legacy.utils.PermissionUtils
import com.sydalin.garrotec.legacy.utils.ViewUtils
import com.sydalin.garrotec.shared.firebase.auth.FirebaseUserAuth
import com.sydalin.garrotec.ui.Utils
import com.sydalin.garrotec.ui.common.activities.MediaLoaderActivity
import com.sydalin.garrotec.ui.features.courses.adapters.ModuleDataRow
import com.sydalin.garrotec.ui.features.home.activities.HomeActivity
import com.sydalin.garrotec.ui.features.practice.LessonsChecklistActivity
import com.sydalin.garrotec.ui.features.practice.PitchViewParentActivity
import com.sydalin.garrotec.ui.features.practice.PracticeActivity

import java.io.File
import java.io.Serializable
import java.util.ArrayList
import java.util.Date
import java.util.Locale
import java.util.UUID
import java.util.concurrent.Executors
import java.util.concurrent.ScheduledFuture
import java.util.concurrent.TimeUnit

import kotlin.math.abs
import kotlin.math.round

class AlraVanActivity : PitchViewParentActivity(), PermissionUtils.PermissionUtilsContract.RequestPermissionCallback, PermissionUtils.PermissionUtilsContract.ProcessPermissionsGranted {
    companion object {
        /**
         * Shared by every instance because it lives in the companion; startRecording and
         * releaseResources take it around the recorder so that starting output and releasing the
         * recorder can't interleave.
         */
        private val recorderLock = Object()

        /**
         * Opens the breath monitor on its own, outside a course: no next lesson follows it.
         */
        @JvmStatic
        fun getIntent(context: Context): Intent = Intent(context, AlraVanActivity::class.java)

        /**
         * Same as starting getIntent, so no course extras are set and openNextLesson will only
         * finish the screen.
         */
        @JvmStatic
        fun start(context: Context) {
            context.startActivity(getIntent(context))
        }


        /**
         * Puts in the extras that openNextLesson reads back: the ORIGIN marker, the lesson list,
         * the position of this lesson in it and the variant flag.
         */
        fun launch(context: Context, courseLessonList: List<ModuleDataRow>, currentLessonPosition: Int, hasCourseTypeVariant: Boolean) {
            val paramsBundle = Bundle()
            // The opened event is sent before the activity starts, with an empty parameter bundle.
            AnalyticsUtils.sendAnalytics(paramsBundle, "breath_monitor_opened")

            val intent = Intent(context, AlraVanActivity::class.java)
            intent.putExtra("ORIGIN", "practice_flow")
            // The cast fails with a ClassCastException if the list passed in isn't Serializable at
            // runtime.
            intent.putExtra("course_lesson_list", courseLessonList as Serializable)
            intent.putExtra("current_selected_lesson_position", currentLessonPosition)
            intent.putExtra("has_course_type_variant", hasCourseTypeVariant)
            context.startActivity(intent)
        }

        /**
         * Picks the screen for the lesson after this one and finishes this activity on every path,
         * either right after launching that screen or with nothing launched when there are no
         * extras, the origin isn't the practice flow or no lesson follows.
         */
        fun openNextLesson(context: AlraVanActivity) {
            val bundle = context.intent.extras
            if (bundle != null)
            {
                // Only the practice flow set by launch carries the lesson list and position; any
                // other origin just finishes.
                if( bundle.getString("ORIGIN") != null && bundle.getString("ORIGIN") == "practice_flow")
                {
                    //it has arrived from Practise Flow
                    val courseLessonList = context.intent
                        .getSerializableExtra("course_lesson_list") as List<ModuleDataRow>

                    // The default of -1 means a missing position would make the next index 0, the
                    // first lesson in the list.
                    val currentSelectedLessonPos = context.intent.getIntExtra("current_selected_lesson_position", -1)
                    val hasCourseTypeVariants = context.intent.getBooleanExtra("has_course_type_variant", false)

                    // Example: position 2 in a list of 3 gives 3 < 3, false, so the screen just
                    // finishes because this was the last lesson.
                    if(currentSelectedLessonPos + 1 < courseLessonList.size) {
                        val nextLesson : LessonModel = courseLessonList[currentSelectedLessonPos + 1].lesson!!
                        val lessonType = nextLesson.lessonType

                        var openMediaLoaderActivity = false
                        // Quiz, video and checklist lessons launch their own screen and return at
                        // once; concept lessons only set the flag handled below; any other type
                        // falls through to the practice screen.
                        when (lessonType) {
                            "concept_image", "concept_video" ->
                                openMediaLoaderActivity = true
                            "quiz" ->
                            {
                                val quizIntent = Utils.createQuizIntent(context, nextLesson.extraInfo,
                                    nextLesson.moduleId, nextLesson._id, "QuizModuleActivty_QUIZ_TYPE_LESSON", courseLessonList, currentSelectedLessonPos+1 )
                                context.startActivity(quizIntent)
                                context.finish()
                                return
                            }
                            "video" ->
                            {
                                // Launch the video lesson
                                val videoIntent = Utils.createVideoIntent(context, nextLesson.extraInfo,
                                    nextLesson.moduleId, nextLesson._id, 0, courseLessonList, currentSelectedLessonPos+1)
                                context.startActivity(videoIntent)
                                context.finish()
                                return
                            }
                            "checklist" -> {
                                val listOfChecklist: ArrayList<String> =
                                    nextLesson.checkList!!
                                LessonsChecklistActivity.start(context, listOfChecklist, courseLessonList,
                                    nextLesson.title,currentSelectedLessonPos+1)
                                context.overridePendingTransition(R.anim.fade_in_2, android.R.anim.fade_out)
                                context.finish()
                                return
                            }
                            else ->
                                openMediaLoaderActivity = false
                        }
                        // Concept cards go through MediaLoaderActivity, which gets the lesson
                        // itself plus the list and the advanced position, so it can continue the
                        // course in turn.
                        if(openMediaLoaderActivity)
                        {
                            val mediaLoaderIntent =
                                Intent(context, MediaLoaderActivity::class.java)
                            mediaLoaderIntent.putExtra(
                                "concept_card_content",
                                nextLesson

                            )
                            mediaLoaderIntent.putExtra(
                                "course_lesson_list",
                                courseLessonList as Serializable
                            )
                            mediaLoaderIntent.putExtra(
                                "current_selected_lesson_position",
                                currentSelectedLessonPos + 1
                            )

                            context.startActivity(mediaLoaderIntent)
                            context.overridePendingTransition(R.anim.fade_in_2, android.R.anim.fade_out)
                            context.finish()

                            return
                        }

                        // Lesson types not matched above open as a course practice, marked as not
                        // coming from a warm-up.
                        val intent: Intent = Utils.createPracticeIntent(context, nextLesson._id, nextLesson.moduleId,
                            nextLesson.extraInfo,nextLesson.flags, courseLessonList, currentSelectedLessonPos+1, hasCourseTypeVariants, PracticeActivity.PracticeType.COURSE, false)
                        intent.putExtra("is_from_warm_up", false)
                        context.startActivity(intent)
                        context.finish()

                    }else {
                        context.finish()
                    }
                }else {
                    context.finish()
                }
            }
            else
            {
                context.finish()
            }
        }
    }

    /**
     * Set in onCreate from the launching intent; finish uses it to open the home screen first.
     */
    var openedFromNotification: Boolean = false
    lateinit var binding: ActivityEvaluationBinding

    /**
     * Set by the permission snackbar's retry action; the next onResume clears it and starts a
     * session.
     */
    var startOnResume = false
    var headphonesWarningShown : Boolean = false
    var headphonesPopup : PopupWindow? = null    // indicates to put on the earphones

    /**
     * Created in onPermissionsGranted and released in releaseResources; it is null before the
     * grant and after release, so every call on it is null-safe.
     */
    var audioRecorder: AudioRecorderWithDSP? = null

    /**
     * Both buffers are created in the global-layout listener with the same capacity;
     * secondaryPitchInstance is the one handed to the pitch view for drawing.
     */
    var pitchInstance: PitchInstanceCircular? = null
    var secondaryPitchInstance: PitchInstanceCircular? = null
    private var recordingPath: String? = null
    /**
     * Zeroed in onCreate and by restartSession at the start of each take.
     */
    var tickCount : Int = 0
    var secondCount = 0

    /**
     * Wall-clock time, used as the recording file's timestamped name.
     */
    private var sessionStartTime: Long = 0       // Timestamp for the start of the session

    /**
     * The pitch buffers exist once the pitch view has been laid out.
     */
    val isPitchReady: Boolean
        get() = secondaryPitchInstance != null


    var pendingStart: Boolean = false          // Flag to indicate a start request while recording or switching is in progress
    private var screenOffReceiver: BroadcastReceiver? = null
    var userAuth: FirebaseUserAuth? = null
    private var remoteConfig: RemoteConfigRepoImpl? = null
    /**
     * False until the first restartSession; stopRecording cancels sessionTimer only while this is
     * true.
     */
    var sessionActive = false
    var sessionTimer: java.util.Timer? = null
    /**
     * -1 means nothing timed yet; onDestroy reports any value at or below zero as 0.
     */
    var elapsedTime : Float = -1f
    /**
     * -1 until the stored best loads; showBestScore shows the not-available text for any negative
     * value.
     */
    var previousBest : Float = -1f
    var currentBest : Float = -1f
    var appDataRepository: AppDataRepository? = null
    var previousCents : Float = 0f
    /**
     * The remote threshold divided by 10 in onCreate; 0 when the config value is missing.
     */
    var breathEndThreshold = 0
    /**
     * Written only by the not-best popup's dismiss listener, with the best score that popup
     * showed.
     */
    var pendingScore : Float = 0f
    private var scheduledTask: ScheduledFuture<*>? = null
    var isHolding = false
    var holdIndex: Int = 0
    /**
     * Starts at -10000, the same marker smoothPitch treats as having no pitch.
     */
    var heldCents: Float = -10000f

    /**
     * Starts one take: clears the counters, marks the session active, shows the best score known
     * so far and begins recording. The pitch buffers must exist first, which is why callers check
     * isPitchReady or go through pendingStart.
     */
    fun restartSession() {
        tickCount = 0
        secondCount = 0
        sessionActive = true

        showBestScore(previousBest)
        startRecording()
    }

    /**
     * Each resource is released under its own lock and the field is nulled, so a second call finds
     * nothing to release.
     */
    private fun releaseResources() {
        synchronized(mNornelinAccess) {
            nornelinPlayer?.release()
            nornelinPlayer = null
            nornelinPlayer1?.release()
            nornelinPlayer1 = null
        }

        // Release recorder
        synchronized(recorderLock)
        {
            // A recorder still running is stopped before it is released.
            audioRecorder?.let {
                if (it.isRecording()) {
                    it.stopRecording()
                }
                it.release()
                audioRecorder = null
            }
        }
    }

    /**
     * Shows the best with one decimal, e.g. 12.345 becomes "12.3", inside the score string; a
     * negative value, such as the initial -1, shows the not-available text.
     */
    fun showBestScore(bestScore: Float) {
        if (bestScore >= 0) {
            val value = String.format(Locale.US, "%.1f", bestScore)
            val bestString =
                GarrotecApplication.instance?.getString(R.string.vocal_monitor_score_string, value)
            val formattedString = "Your best so far - $bestString"
            binding.tvOverallBest.text = formattedString
        } else {
            binding.tvOverallBest.setText(R.string.breath_score_not_available)
        }
    }


    fun showProgress()
    {

        binding.toolbar.tvTitle.visibility = View.VISIBLE
    }

    /**
     * Turns pitch detection off and shows one of two popups: the new-best popup, with currentBest
     * in its headline, or the not-best popup comparing currentBest with bestScore. Both cancel the
     * pitch task before showing, so no frames are processed while the popup is up.
     */
    fun showPostSessionPopup(bestScore : Float, score : Float, newBest : Boolean) {
        GarrotecApplication.isPitchDetectionOn = false
        if(newBest){
            // The new-best popup fills the screen and is built from its own binding here, unlike
            // the not-best popup below, which takes its values in its constructor.
            val issueBreakdownPopUp = PostBreatheMonitorPopup(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            val bindingPopup = PopupPostAlraVanBinding.inflate(layoutInflater)
            issueBreakdownPopUp.contentView = bindingPopup.root
            issueBreakdownPopUp.isOutsideTouchable = true
            issueBreakdownPopUp.isOutsideTouchable = true
            issueBreakdownPopUp.animationStyle = R.style.AnimationScreenPopup
            bindingPopup.newBest.text =
                GarrotecApplication.instance!!.getString(R.string.post_good_breathe_monitor_new_best, String.format(Locale.US, "%.1f", currentBest))
            bindingPopup.bestScoreComment.setText(R.string.your_best)
            // Done dismisses, which fires the dismiss listener below, then routes to the next
            // lesson; redo and back only dismiss.
            bindingPopup.done.setOnClickListener {
                issueBreakdownPopUp.dismiss()
                openNextLesson(this@AlraVanActivity)
            }
            bindingPopup.redo.setOnClickListener {
                issueBreakdownPopUp.dismiss()
            }
            bindingPopup.back.setOnClickListener {
                issueBreakdownPopUp.dismiss()
            }

            // Dismissing the new-best popup in any way records this session's score as the best
            // and starts the next take, which shows it.
            issueBreakdownPopUp.setOnDismissListener {
                previousBest = score
                AlraVanDismissListener(this@AlraVanActivity, score, 0).onDismiss()
            }

            scheduledTask?.cancel(true) // stop pitch detection operations

            try {
                issueBreakdownPopUp.showAtLocation(binding.alraVanFrame, Gravity.CENTER, 0, 0)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        else{
            // A failure while building or showing this popup is only printed, which leaves the
            // pitch task cancelled and no popup on screen.
            val ltPostGoodBreatheMonitorJustSession: PostBreatheMonitorNotBestPopup
            try {
                ltPostGoodBreatheMonitorJustSession = PostBreatheMonitorNotBestPopup(this, currentBest, bestScore)
                // The popup's panes act only while a listener is set.
                ltPostGoodBreatheMonitorJustSession.bestScoreListener = object : PostBreatheMonitorNotBestPopup.BestScoreListener {}
                ltPostGoodBreatheMonitorJustSession.setOnDismissListener {
                    // The not-best popup leaves previousBest unchanged. It only keeps the value in
                    // pendingScore, and starts the next take.
                    pendingScore = bestScore
                    AlraVanDismissListener(this@AlraVanActivity, previousBest, 1).onDismiss()
                }

                scheduledTask?.cancel(true)

                ltPostGoodBreatheMonitorJustSession.showAtLocation(binding.alraVanFrame, Gravity.CENTER, 0, 0)
            }catch (e: Exception) {
            e.printStackTrace()
        }

        }
    }

     /**
      * Shows the headphones warning only once at a time and only while pitch detection is on;
      * hiding dismisses the stored popup and clears the flag so the warning can appear again.
      */
     fun toggleHeadphonesWarning(show : Boolean) {
        if(show) {
            if(!headphonesWarningShown)
            {
                if(GarrotecApplication.isPitchDetectionOn) {
                    ViewUtils.showWarningToast(this, resources.getString(R.string.free_session_headphones_warn), object :
                        ViewUtils.WarningCallBack() {
                        // The popup's own action dismisses the stored popup, which behaves the
                        // same as hiding it from outside.
                        override fun onPopupAction(popup: PopupWindow) {
                                if (headphonesPopup != null)
                                {
                                    headphonesPopup!!.dismiss()
                                    headphonesWarningShown = false
                                }
                            }
                        override fun onPopupShown(popup: PopupWindow, image: ImageView) {
                                headphonesPopup = popup
                                headphonesWarningShown = true
                            }
                    })
                }
            }
        }else {
            // headphonesPopup keeps its reference after dismissal, so a later hide dismisses it
            // again.
            if (headphonesPopup != null)
            {
                headphonesPopup!!.dismiss()
                headphonesWarningShown = false
            }
        }
    }

    override fun onRationaleDismissed() {
        showPermissionSnackbar()
    }

    /**
     * The snackbar stays until acted on; its retry action starts nothing itself but sets
     * startOnResume.
     */
    private fun showPermissionSnackbar() {
        Snackbar.make(binding.alraVanFrame, binding.alraVanFrame.resources.getText(R.string.require_permissions), Snackbar.LENGTH_INDEFINITE)
            .setAction(
                R.string.snackbar_retry,
                View.OnClickListener {
                    // The session starts in the next onResume, after the user returns from
                    // wherever the permission was handled.
                    startOnResume = true
                }).show()
    }

    // to be called after every circular window update
    fun smoothPitch(circularWindow: PitchInstanceCircular?, pos: Int) {
        // Averages a 7-sample window centred on pos, wrapping around the buffer, and skips a pivot
        // marked -10000. Example with capacity 10 and pos 1: i = 0 reads index (1 + 0 - 3 + 10) %
        // 10 = 8, so the window is 8, 9, 0, 1, 2, 3, 4. The pivot always qualifies, with a
        // difference of 0, so totalWeight is at least 1 and the division never divides by zero.
        val bufferSize = circularWindow!!.cents.capacity
        // Only if the pivot point has a valid pitch value
        if (circularWindow.cents.data[pos] != -10000.0f) {

            var totalPitch = 0.0f
            var totalWeight = 0.0f

            // Apply weighted averaging using the smoothing weights
            for (i in smoothingWeights.indices) {
                val index = (pos + i - 3 + bufferSize) % bufferSize
                // Ignore pitches that differ significantly from the current pitch
                if (abs(circularWindow.cents.data[pos] - circularWindow.cents.data[index]) < 200.0f) {
                    // Example: pivot 500 cents with one neighbour at 900 (400 away) and the rest
                    // at 500; the 900 is dropped and the result stays 500. A neighbour holding
                    // -10000 is dropped the same way.
                    totalPitch += smoothingWeights[i] * circularWindow.cents.data[index]
                    totalWeight += smoothingWeights[i]
                }
            }
            // Apply the smoothed pitch to the position in the buffer
            circularWindow.cents.data[pos + bufferSize] = totalPitch / totalWeight
            // The average goes into the slot one capacity past pos first and is then copied back
            // into pos, so both copies of the sample hold the same value.
            circularWindow.cents.data[pos] = circularWindow.cents.data[pos + bufferSize]
        }
    }

    /**
     * Peaks at the centre, index 3, which is why the window above is offset by i - 3.
     */
    private val smoothingWeights = floatArrayOf(0.7f, 0.8f, 0.9f, 1f, 0.9f, 0.8f, 0.7f)


    /**
     * Starts audio recording for the session.
     *
     * Resets the pitch instances and the audio recorder, sets up a recording file
     * with a timestamp in the free flow directory and starts the recording. While the
     * executor is active, schedules tasks every 10 ms for processing audio frames and
     * for updating the pitch view.
     */
    private fun startRecording() {
        // Reset the pitch instance and clear its data
        pitchInstance?.initBuffers()
        // Both buffers are cleared, so the new take draws from an empty view.
        secondaryPitchInstance?.initBuffers()
        // The new start time is set before the reset, so no frame read after the reset is dated
        // from the previous take's start.
        audioRecorder?.setStartTime(SystemClock.uptimeMillis())
        // Resets the recorder after the new start time is set, so the new take starts from a clean
        // recorder.
        audioRecorder?.reset()


        // Record the start time of the session
        sessionStartTime = System.currentTimeMillis()

        userAuth!!.getUserId()

        val uuid = UUID.randomUUID()
        val jobId = uuid.toString()

        // Define the base directory for storing recordings
        val recordingDirectory = FileUtils.getFreeFlowDir(this).absolutePath

        // Create a file for the recording with a timestamped filename
        recordingPath =
            "$recordingDirectory${File.separator}${Constants.timestampFormat.format(sessionStartTime)}"

        // The output file gets the timestamped path plus ".m4a"; it is set and the recording
        // started under recorderLock so releaseResources can't release the recorder in between.
        synchronized(recorderLock)
        {
            // Does nothing when no recorder exists yet, such as before the permission is granted.
            audioRecorder?.run {
                setOutputFile("$recordingPath.m4a", false)
                startRecording(true)
            }
        }
        // The nornelin is played for the length of the take and paused again in stopRecording.
        synchronized(mNornelinAccess) {
            nornelinPlayer1?.playWhenReady = true
        }

        // onPause shuts the executor down, and scheduling on a shut-down executor is rejected, so
        // both tasks are skipped until onResume creates a new one.
        if (executor?.isShutdown != true) {
            // Schedule a task to analyze pitch every 10 ms
            scheduledTask = executor?.scheduleWithFixedDelay({
                // Fixed delay means 10 ms from the end of one frame to the start of the next, so a
                // slow frame never overlaps the next one. The future is kept in scheduledTask so
                // stopRecording and the popups can cancel it.
                processAudioFrame()
            }, 0, 10L, TimeUnit.MILLISECONDS)
        }

        // This future isn't kept, so the redraw task runs until onPause shuts the executor down.
        if (executor?.isShutdown != true) {
            // Schedule a task to update the pitch view every 10 ms
            executor?.scheduleWithFixedDelay({
                // postInvalidate rather than invalidate because this runs on a pool thread, not
                // the main thread.
                binding.pitchView.postInvalidate()
            }, 0, 10L, TimeUnit.MILLISECONDS)
        }
    }

    /**
     * Stops audio recording.
     *
     * Cancels the pitch task, stops the recorder, pauses the nornelin and cancels the
     * session timer while a session is active.
     */
    private fun stopRecording() {
        // cancel(true) also interrupts a frame that is running right now.
        scheduledTask?.cancel(true)
        audioRecorder?.run {
            stopRecording()
        }
        synchronized(mNornelinAccess) {
            nornelinPlayer1?.playWhenReady = false
        }
        // The session timer is cancelled only once a session has started.
        if (sessionActive) {
            sessionTimer?.cancel()
        }
    }

    /**
     * Processes a single frame of audio captured from the microphone: AlraVanTask reads the
     * recorder's latest pitch into pitchInstance, bridges short jumps and smooths it into
     * secondaryPitchInstance, times the held note and ends the session after the silence
     * threshold.
     */
    private fun processAudioFrame() {
        // A new task is built for every 10 ms frame and run on the executor thread.
        AlraVanTask(this, 2).run()
    }

    /**
     * Shows the given text on the pitch view and redraws it.
     *
     * @param score The text to display.
     */
    fun updatePitchView(score: String) {
        // Calls invalidate, not postInvalidate, so it must run on the main thread.
        val pitchView = binding.pitchView
        pitchView.displayText = score
        pitchView.invalidate()
    }

    /**
     * When opened from a notification the home screen is launched before finishing, so the user
     * lands there rather than wherever the notification was tapped.
     */
    override fun finish() {
        // If this activity was opened from a notification, open the home activity
        if (openedFromNotification) {
            HomeActivity.launch(this)
        }
        super.finish()
    }

    /**
     * On a full grant, builds the app folders, a fresh recorder and the pitch view setup,
     * registers the screen-off receiver and starts a session or defers it; on a partial grant it
     * shows the permission snackbar.
     */
    override fun onPermissionsGranted(allGranted: Boolean) {
        if (allGranted) {
            // Without the folders there is nowhere for startRecording to write, so the flow stops
            // here with a contact snackbar.
            if (!FileUtils.createAppDirectories(applicationContext)) {
                ViewUtils.showEmailUsSnackbar(
                    binding.alraVanFrame, R.string.create_folders_failed,
                    "Unable to create folder", this
                )
                return
            }


            // Any recorder or players from an earlier grant are released first, so a repeated
            // grant doesn't leave a second recorder open.
            releaseResources()


            pitchHeight = 130.81f
            audioRecorder = AudioRecorderWithDSP()

            // A recorder that failed to initialise finishes the screen, posted to the main
            // executor.
            if (!audioRecorder!!.isInitialized()) {
                AppExecutors.getInstance().mainExecutor.execute(Runnable() {
                    finish()
                })
            } else {
                // The recorder is given pitchInstances as its targets, the same list the pitch
                // view's note paints are built from below.
                audioRecorder!!.thresholdPct = 70.0f
                audioRecorder!!.targetPitches = pitchInstances

                binding.toolbar.tvTitle.apply {
                    text = "With an open mouth, sing \"aah\" for as long as you can."
                }

                val pitchViewHeight =
                    when (pitchInstances.size) {
                        18 -> 0.25f
                        9  -> 0.25f
                        else -> 0.25f
                    }
                // The view spans 1500 with the bar at the middle (ratio 0.5); the left-of-bar time
                // it reports in the layout listener sets the buffer capacity.
                binding.pitchView.setmTimePerInch(1500)
                binding.pitchView.setmBarPositionRatio(0.5f)
                binding.pitchView.setViewHeightParams(pitchMax.toInt(), pitchMin.toInt(),
                    pitchViewHeight)


                val size = pitchInstances.size
                val fillPaints = SparseArray<Paint>()
                val strokePaints = SparseArray<Paint>()
                val strokeWidth1 = resources.getDimensionPixelSize(
                    R.dimen.session_rec_grid_line_width).toFloat()
                val strokeWidth2 = resources.getDimensionPixelSize(
                    R.dimen.session_rec_grid_line_width2).toFloat()
                for (i in 0 until size) {
                    val cents = Math.round(pitchInstances.get(i).cents)
                    val fillPaint = Paint()
                    val strokePaint = Paint()
                    fillPaint.strokeWidth = strokeWidth2
                    fillPaint.isAntiAlias = true
                    fillPaint.style = Paint.Style.FILL
                    strokePaint.strokeWidth = strokeWidth1
                    strokePaint.isAntiAlias = true
                    strokePaint.style = Paint.Style.STROKE
                    // Folds cents into one octave and rounds down to a semitone, e.g. -250 gives
                    // -250 % 1200 = -250, plus 1200 = 950, and 950 / 100 * 100 = 900, the colour
                    // key.
                    var localCents = cents % 1200
                    if (localCents < 0)
                        localCents += 1200
                    // Round down to the semitone for the note colour
                    val noteCents = localCents / 100 * 100
                    fillPaint.color = ContextCompat.getColor(this,
                        Constants.colorMap.get(noteCents))
                    strokePaint.color = ContextCompat.getColor(this, Constants.colorMap.get(noteCents))
                    fillPaints.put(localCents, fillPaint)
                    strokePaints.put(localCents, strokePaint)
                }
                val currentScaleInfo = scaleInfo
                if (currentScaleInfo != null && currentScaleInfo.isValid) {
                    val noteData: SparseArray<Any?> =
                        SparseArray<Any?>()
                    for (i in 0 until currentScaleInfo.size) {
                        noteData.append(
                            Math.round(
                                currentScaleInfo.cents.get(i)),
                            currentScaleInfo.symbols.get(i)
                        )
                    }
                }
                // Create the screen-off receiver and register it
                screenOffReceiver = object : BroadcastReceiver() {
                    // Any broadcast this receiver gets stops the recording; the receiver is
                    // unregistered in onDestroy.
                    override fun onReceive(context: Context?, intent: Intent?) {
                        stopRecording()
                    }
                }
                screenOffReceiver?.let { Utils.registerScreenOffReceiver(this, it) }

                val mainTaskDelay =  2000 - Date().time
                if (mainTaskDelay > 0)
                {
                    binding.alraVanFrame.postDelayed({
                        restartSession()
                    }, mainTaskDelay)
                }
                else if (!isPitchReady)
                {
                    // With the buffers not laid out yet the start is deferred; the global-layout
                    // listener in onCreate runs it once they exist.
                    pendingStart = true
                }
                else
                {
                    restartSession()
                }
            }
        } else {
            showPermissionSnackbar()
        }
    }

    /**
     * Shown when permission was refused in a way the app can't ask again for, pointing the user to
     * the settings instead.
     */
    override fun onPermissionDenied() {
        ViewUtils.showLongSnackbar(R.string.settings_change_for_permissions,
            binding.alraVanFrame)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            // A child screen returning OK under request code 88 is passed on as OK to this
            // screen's caller, and this screen closes.
            88 ->
                if (resultCode == RESULT_OK) {
                    setResult(RESULT_OK)
                    finish()
                }
        }
    }

    /**
     * Sets up the window, reads the threshold and launch extras, creates the pitch buffers on
     * first layout and loads the stored best, which in turn starts the permission request.
     */
    override fun onCreate(savedInstanceState: Bundle?) {

        val crashlytics = GarrotecApplication.crashlytics
        // Full screen and keep-screen-on are applied before super.onCreate.
        GarrotecApplication.setFullScreen(this)

        GarrotecApplication.setKeepScreenOn(this)

        super.onCreate(savedInstanceState)

        binding = ActivityEvaluationBinding.inflate(layoutInflater)
        setContentView(binding.root)
        appDataRepository = AppDataRepositoryImpl.getInstance()
        remoteConfig = RemoteConfigRepoImpl.getInstance()
        userAuth = FirebaseUserAuth.getInstance()
        val remoteConfigRepoImpl = remoteConfig
        // Example: a config value of 3000 gives a threshold of 300; a missing config value gives
        // 0.
        breathEndThreshold = (remoteConfigRepoImpl?.getLong("breath_control_end_threshold")?.toInt()
            ?: 0) / 10

        val bundle = this.intent.extras
        if (bundle != null)
        {
            // Absent extras leave the flag false, so finish won't open the home screen.
            openedFromNotification = bundle.getBoolean("IS_SCREEN_OPENED_FROM_NOTIFICATION", false)
        }
        // Turned on here and off when a result popup shows; toggleHeadphonesWarning only warns
        // while it is on.
        GarrotecApplication.isPitchDetectionOn = true

        binding.toolbar.let{
            it.tvTitle.visibility = View.VISIBLE
        }

        // The back button reports OK to the caller before closing.
        binding.toolbar.ivBack.setOnClickListener {
            setResult(RESULT_OK)
            finish()
        }

        binding.pitchView.getViewTreeObserver().addOnGlobalLayoutListener(
            object : ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    // The listener removes itself first, so the buffers are built only on the
                    // first layout pass.
                    binding.pitchView.viewTreeObserver.removeOnGlobalLayoutListener(this)
                    // The buffers hold one 10 ms slot per tenth of the time left of the bar, and
                    // both get the same size, which the smoothing relies on. A start asked for
                    // before they existed runs now.
                    val capacity = Math.round(binding.pitchView.getmTimeToLeftOfBar() / 10).coerceAtLeast(1)
                    // Example: 1500 ms to the left of the bar gives 150 slots, and a view
                    // reporting 0 still gets 1 slot.
                    if (pitchInstance == null) pitchInstance = PitchInstanceCircular(capacity)
                    if (secondaryPitchInstance == null) secondaryPitchInstance = PitchInstanceCircular(capacity)
                    binding.pitchView.setPitchInstanceCircular(secondaryPitchInstance)
                    if (pendingStart) {
                        pendingStart = false
                        restartSession()
                    }
                }
            }
        )

        setSupportActionBar(binding.toolbar.root)

        // The values read here fall back to 0 volume, 80 bpm and the metronome seek bar's maximum
        // when nothing is stored.
        val prefs = getPreferences(MODE_PRIVATE)

        pitchVolume = prefs.getInt("com.sydalin.garrotec.legacy.activities.lessons.FreePractiseActivity.SAVED_VOLUME_NORNELIN_1", 0)
        metronomeBpm = prefs.getInt("com.sydalin.garrotec.legacy.activities.lessons.FreePractiseActivity.SAVED_METRONOME_BPM", 80)
        metronomeVolume = prefs.getInt("com.sydalin.garrotec.legacy.activities.lessons.FreePractiseActivity.SAVED_METRONOME_VOLUME",
            resources.getInteger(R.integer.vol_seek_bar_max_val_metronome))

        // A new screen starts with no active session, so stopRecording won't cancel the session
        // timer before the first take.
        sessionActive = false
        tickCount = 0
        secondCount = 0
        // Loads the stored best for exercise type 2; the callback's thread isn't known, so its
        // view work is posted to the main executor.
        appDataRepository?.getTimeSpent(userAuth?.getUserId() , 2, object:
            UserDataRepository.TimeSpentCallback {
            override fun onTimeSpentLoaded(timeSpent: Int, e: UserDataException?) {
                val edittedValue : Float
                // Example: a stored 12345 becomes 12.345, shown as 12.3; zero or a negative value
                // is kept as it is, and a negative value shows the not-available text.
                if (timeSpent > 0){
                    edittedValue = (timeSpent * 1.0f/ 1000.0f)
                }else{
                    edittedValue = timeSpent * 1.0f
                }

                previousBest = edittedValue

                buildPlaceholderPitches(-3600, 6000)
                // Posted to the main executor because showBestScore writes to a view.
                AppExecutors.getInstance().mainExecutor.execute( Runnable() {
                    showBestScore(previousBest)
                })
                // With the best known, the microphone permission is asked for; the grant starts
                // the session.
                AppExecutors.getInstance().mainExecutor.execute(AlraVanTask(this@AlraVanActivity, 0))
            }
        })
    }

    /**
     * Reports the time spent on close, sends 0 when nothing was timed, then releases the audio
     * resources and the screen-off receiver.
     */
    override fun onDestroy() {
        // The initial -1 is never reported; any value at or below zero is sent as 0.
        if (elapsedTime <= 0f){
            val bundle = Bundle()
            bundle.putFloat("time_spent_long", 0f)
            AnalyticsUtils.sendAnalytics(bundle, "breath_monitor_closed")
        }else{
            val bundle = Bundle()
            bundle.putFloat("time_spent_long", elapsedTime)
            AnalyticsUtils.sendAnalytics(bundle, "breath_monitor_closed")
        }

        val crashlytics = GarrotecApplication.crashlytics
        super.onDestroy()
        // The nornelin players and the recorder are released under their locks, the recorder after
        // stopping it if it is still recording.
        releaseResources()
        // The receiver exists only when a permission grant registered it, so it is unregistered
        // only in that case.
        screenOffReceiver?.let {
            unregisterReceiver(it)
        }
    }

    /**
     * Stops all background work before saving the audio settings; the next onResume has to create
     * a new executor.
     */
    override fun onPause() {
        super.onPause()
        // shutdownNow ends both scheduled tasks, including the redraw task that stopRecording
        // can't reach.
        executor?.shutdownNow()
        stopRecording()

        // apply writes the values asynchronously, so onPause isn't blocked by the disk write.
        val editor = sharedPreferences?.edit()
        editor?.putInt("com.sydalin.garrotec.legacy.activities.lessons.FreePractiseActivity.SAVED_VOLUME_NORNELIN_1", pitchVolume)
        editor?.putInt("com.sydalin.garrotec.legacy.activities.lessons.FreePractiseActivity.SAVED_METRONOME_BPM", metronomeBpm)
        editor?.putInt("com.sydalin.garrotec.legacy.activities.lessons.FreePractiseActivity.SAVED_METRONOME_VOLUME", metronomeVolume)
        editor?.apply()
    }

    /**
     * PermissionUtils receives this activity as both callbacks, so the result comes back through
     * onPermissionsGranted, onRationaleDismissed or onPermissionDenied.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>,
                                            grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // The base class is called first, and the result is then passed on to PermissionUtils.
        PermissionUtils.onRequestPermissionsResult(
            requestCode, permissions, grantResults, this, this)
    }

    /**
     * Creates a new executor, because the one from before the pause was shut down, then handles
     * starts that were asked for while the screen was away.
     */
    override fun onResume() {
        super.onResume()


        // Two threads are enough for the two fixed-delay tasks that startRecording schedules.
        executor = Executors.newScheduledThreadPool(2)

        // The pending start is kept only while the buffers are still missing; when they exist it
        // is cleared here and no session is started from this check.
        if (pendingStart)
        {
            pendingStart = false

            if (!isPitchReady)
            {
                pendingStart = true
            }
        }

        // Set by the snackbar's retry action; the flag is cleared before the session starts, so a
        // later resume doesn't start another one.
        if(startOnResume){
            startOnResume = false
            restartSession()
        }
    }
}
