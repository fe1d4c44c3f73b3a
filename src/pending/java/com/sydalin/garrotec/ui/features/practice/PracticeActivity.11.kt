package com.sydalin.garrotec.ui.features.practice

import android.media.AudioManager
import android.media.SoundPool
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import com.calvotor.audioiolib.audio.AudioTrackWrapper
import com.calvotor.audioiolib.dsp.DSPAlgorithms
import com.sydalin.garrotec.R
import com.sydalin.garrotec.GarrotecApplication
import com.sydalin.garrotec.domain.common.extensions.RegexUtils
import com.sydalin.garrotec.legacy.aws.S3Utils
import com.sydalin.garrotec.legacy.data.AppDataRepository
import com.sydalin.garrotec.legacy.data.UserPractiseDataRepositoryImpl
import com.sydalin.garrotec.legacy.data.user_journey.StepDetails
import com.sydalin.garrotec.legacy.evernotejob.IncrementUserEarnedPointsJob
import com.sydalin.garrotec.legacy.interfaces.ICountdownView
import com.sydalin.garrotec.legacy.internal.Media
import com.sydalin.garrotec.legacy.tasks.DecodeAudioTask
import com.sydalin.garrotec.legacy.tasks.WaitForEncodeTask
import com.sydalin.garrotec.legacy.utils.AppDataUtils
import com.sydalin.garrotec.legacy.utils.Constants
import com.sydalin.garrotec.legacy.utils.FileUtils
import com.sydalin.garrotec.legacy.utils.PermissionUtils.PermissionUtilsContract.ProcessPermissionsGranted
import com.sydalin.garrotec.legacy.utils.PermissionUtils.PermissionUtilsContract.RequestPermissionCallback
import com.sydalin.garrotec.legacy.utils.Utils
import com.sydalin.garrotec.legacy.utils.ViewUtils
import com.sydalin.garrotec.ui.viewmodels.PracticeViewModel
import dagger.hilt.android.AndroidEntryPoint
import java.io.File
import java.io.IOException
import java.util.Date
import java.util.Timer
import java.util.TimerTask
import timber.log.Timber

@AndroidEntryPoint
class PracticeActivity : BaseAppDataActivity(), ICountdownView,
    AudioTrackWrapper.OnCompletionListener, AudioTrackWrapper.OnLoopCompleted,
    WaitForEncodeTask.OnCompletionListener,
    DecodeAudioTask.OnCompletionListener,
    AudioTrackWrapper.OnPlaybackStateChangeListener,
    RequestPermissionCallback, ProcessPermissionsGranted, IncrementUserEarnedPointsJob.PointsIncrementedCallback {

    // Recording file paths and the audio track
    var mAudioFilePath: String? = null
    var mAudioTrack: AudioTrackWrapper? = null
    var mDecodeAudioTask: DecodeAudioTask? = null
    var mIsMetronome: Boolean = false
    var mMetronomeVolume: Int = 0
    var mPitchFileGenerated: Boolean = false
    var mFdbkFileGenerated: Boolean = false
    var mMatchedNotesGenerated: Boolean = false
    var mMatchedNotesEnabled: Boolean = false
    var mUserBaseFileName: String? = null
    var mS3FileName: String? = null
    var mPractiseFragment: PracticeFragment? = null
    var mCourseId: String? = null
    var mUserScore: Double = 0.0
    val mLock: Any = Any()
    var mAppDataRepository: AppDataRepository? = null
    var mModuleId: String? = null
    var mStepDetails: StepDetails? = null
    var mLessonId: String? = null
    var mIsfromJourney: Boolean = false

    var mLessonLengthMilliSec: Int = 0
    var mBeatInterval: Int = 0
    var mTotalSegmentScore: Float = 0f
    var mScoredSegmentCount: Int = 0
    var mLoopCount: Int = 0
    var mLastMetronomeVolume: Int = 0
    var mPreferenceKeyForLessonName: String? = null
    val mStrPreferenceKeyForLayover: String

    var mCount: Int = 0
    var mPlayState: Utils.PLAYBACK_MODE? = null

    // Type of the first song segment
    @Volatile
    var mSegmentType: Int = 0

    var mSoundPool: SoundPool? = null

    var mMedia: Media? = null
    var mLessonAudioURL: String? = null
    var mLessonAudioMediaType: String? = null
    var mTransPitchFilePath: String? = null
    var mHasTransPitch: Boolean = false
    var mLessonTypeName: String? = null
    /**
     * -1 means no index has been set.
     */
    var lessonIndex: Int = -1
    var type: PracticeType = PracticeType.JOURNEY
    var activityType: LessonType = LessonType.SING_ALONG

    // Activity title resource ID
    var titleId: Int = R.string.practice_title
    var isPractiseSaved: Boolean = false
    var isPause: Boolean = false
    var mAddPracticeTime: Boolean = false

    var audioFilePath: String? = null
    var lastTickMillis: Long = 0

    /**
     * Loads the lesson's notes, segments and pitch files for its lesson type.
     */
    fun loadLessonData(): Boolean {
        // Milliseconds per beat from the tempo in beats per minute. For example, a tempo of 120
        // gives 120 / 60 = 2 beats per second, so 1000 / 2 = 500 ms.
        mBeatInterval = Math.round(1000 / (mTempo / 60.0)).toInt()

        if (RegexUtils.matches(mLessonTypeName!!,
                "exercise|singalong")
        ) {
            titleId = R.string.sing_along_title
            activityType = LessonType.EXERCISE
            if (!loadPitchFile()) {
                FileUtils.deleteFile(mPitchFilePath)
                showMessageOnUi("Unable to read the notes info file")
                GarrotecApplication.crashReporter.recordException(java.lang.IllegalStateException("Unable to read the notes info file"))
                return false
            }
            // For MIDI lessons the length is the end time of the last pitch instance. This needs
            // at least one instance, because an empty list makes the index -1 and throws.
            if (mMedia!!.contentType == "audio/midi") mLessonLengthMilliSec = mPitchInstances[mPitchInstances.size - 1].endTime.toInt()
        }
        else if (RegexUtils.matches(mLessonTypeName!!,
                "exercise_meter|singalong_meter")
        ) {
            titleId = R.string.sing_along_title
            activityType = LessonType.EXERCISE
            if (!loadPitchFile()) {
                FileUtils.deleteFile(mPitchFilePath)
                showMessageOnUi("Unable to read the notes info file")
                GarrotecApplication.crashReporter.recordException(java.lang.IllegalStateException("Unable to read the notes info file"))
                return false
            }
            if (mMedia!!.contentType == "audio/midi") mLessonLengthMilliSec = mPitchInstances[mPitchInstances.size - 1].endTime.toInt()
        }
        else if (RegexUtils.matches(mLessonTypeName!!,
                "song|singafter")
        ) {
            titleId = R.string.your_turn_title
            activityType = LessonType.SING_AFTER
            if (!loadTeacherStudentSegments(mPreferenceKeyForLessonName)) {
                FileUtils.deleteFile(mPitchFilePath)
                showMessageOnUi("Unable to read the notes info from segments for sing after lesson")
                GarrotecApplication.crashReporter.recordException(java.lang.IllegalStateException("Unable to read the notes info from segments for sing after lesson"))
                return false
            }
            // Assumes at least one segment was loaded. The first segment's type is kept in the
            // volatile field so other threads see the write.
            mSegmentType = songSegments!![0].getmType()
        }
        else if (RegexUtils.matches(mLessonTypeName!!,
                "song_meter|singafter_meter")
        ) {
            titleId = R.string.your_turn_title
            activityType = LessonType.SING_AFTER
            if (!loadTeacherStudentSegments(mPreferenceKeyForLessonName)) {
                FileUtils.deleteFile(mPitchFilePath)
                showMessageOnUi("Unable to read the notes info from segments for sing after lesson")
                GarrotecApplication.crashReporter.recordException(java.lang.IllegalStateException("Unable to read the notes info from segments for sing after lesson"))
                return false
            }
            mSegmentType = songSegments!![0].getmType()
        }
        else if (RegexUtils.matches(mLessonTypeName!!,
                "singafter_meter_minus")
        ) {
            titleId = R.string.your_turn_title
            activityType = LessonType.SING_AFTER
            if (!loadTeacherStudentSegments(mPreferenceKeyForLessonName)) {
                FileUtils.deleteFile(mPitchFilePath)
                showMessageOnUi("Unable to read the notes info from segments for sing after lesson")
                GarrotecApplication.crashReporter.recordException(java.lang.IllegalStateException("Unable to read the notes info from segments for sing after lesson"))
                return false
            }
            mSegmentType = songSegments!![0].getmType()
        }
        else if (RegexUtils.matches(mLessonTypeName!!,"singalong_song_meter")) {
            titleId = R.string.sing_along_title
            activityType = LessonType.SING_ALONG
            if (!loadSegmentsJson()) {
                FileUtils.deleteFile(mPitchFilePath)
                showMessageOnUi("Unable to read the notes info from segments for sing along lesson")
                GarrotecApplication.crashReporter.recordException(java.lang.IllegalStateException("Unable to read the notes info from segments for sing along lesson"))
                return false
            }
        }
        else if (RegexUtils.matches(mLessonTypeName!!,"singalong_song")) {
            titleId = R.string.sing_along_title
            activityType = LessonType.SING_ALONG
            if (!loadSegmentsJson()) {
                FileUtils.deleteFile(mPitchFilePath)
                showMessageOnUi("Unable to read the notes info from segments for sing along lesson")
                GarrotecApplication.crashReporter.recordException(java.lang.IllegalStateException("Unable to read the notes info from segments for sing along lesson"))
                return false
            }
        }

        // Every failure branch above returns first, so this runs only after the notes or segments
        // loaded.
        updateOobThreshold()

        // Load the teacher pitch contour when available. Song and sing-after
        // lessons also get a contour aligned to their segments.
        if (mHasTransPitch) {
            val loaded = loadPitchContour(mTransPitchFilePath, true)
            // mSourcePitch is assigned even when the contour is null or empty. In that case it
            // keeps the bad result while the load is reported as failed.
            mSourcePitch = loaded
            if (loaded == null || loaded.size == 0) {
                showMessageOnUi("Unable to read the trans pitch")
                FileUtils.deleteFile(mTransPitchFilePath!!)
                mTransPitchFilePath?.let {
                    GarrotecApplication.crashReporter.setCustomKey("PitchContourFile", it)
                }
                GarrotecApplication.crashReporter.recordException(java.lang.IllegalStateException("Unable to read the trans pitch"))
                return false
            } else if (RegexUtils.matches(mLessonTypeName!!,
                    "song|singafter"
                )
            ) {
                // Only song and sing-after types get a segment-aligned target pitch. Other types
                // leave mTargetPitch unchanged.
                mTargetPitch = buildAlignedPitch()
            } else if (RegexUtils.matches(mLessonTypeName!!,
                    "song_meter|singafter_meter"
                )
            ) {
                mTargetPitch = buildAlignedPitch()
            } else if (RegexUtils.matches(mLessonTypeName!!,
                    "singafter_meter_minus"
                )
            ) {
                mTargetPitch = buildAlignedPitch()
            }
        }

        // A zero length fails the load even when all files were read.
        if (mLessonLengthMilliSec == 0) {
            Timber.d("Lesson length is null")
            GarrotecApplication.crashReporter.recordException(java.lang.IllegalStateException("mLessonLengthMilliSec is 0"))
            postUiUpdate()
            return false
        }

        return true
    }

    /**
     * Creates required folders and starts audio download
     */
    fun ensureFoldersThenStart() {
        if (!FileUtils.createAppFolders(applicationContext)) {
            ViewUtils.showMessage(
                this,
                resources.getString(R.string.create_folders_failed),
                250
            )
        } else {
            startAudioDownload()
        }
    }

    /**
     * Displays the practice fragment UI
     */
    fun showPracticeFragment(progress: Float) {
        // The fragment is created once. Later calls only forward progress, and a progress of 0 or
        // less is dropped.
        if (mPractiseFragment == null) {
            mPractiseFragment = PracticeFragment.newInstance(type)
            Bundle().apply {
                putFloat("initial_progress", progress)
                mPractiseFragment?.H3(this)
            }
            supportFragmentManager.beginTransaction()
                .t(R.id.containerPracticeFragment, mPractiseFragment!!)
                .j()

            audioFilePath = PracticeFragment::class.java.simpleName
            lastTickMillis = Date().time
        } else if (progress > 0) {
            viewModel.setStateEvent(PracticeViewModel.StateEvent.OnDownloadProgress(progress, true))
        }
    }

    /**
     * Fetches the course of this lesson.
     */
    fun fetchCourse() {
        mCourseId?.let {
            Timber.d("Course id : $it")
            mAppDataRepository!!.getCourse(it) { course, e -> onCourseFetched(this, course, e) }

        } ?: Timber.d("Course id : Not found")
    }

    /**
     * Fetches the lesson metadata.
     */
    fun fetchLesson() {
        mAppDataRepository!!.getLesson(mLessonId!!) { lesson, e -> onLessonFetched(this, lesson, e) }
    }

    /**
     * Copies the recording, uploads the practice files and saves the session.
     */
    fun handlePracticeCompletion() {
        Timber.d("mPitchFileGenerated: $mPitchFileGenerated")
        Timber.d("mFdbkFileGenerated: $mFdbkFileGenerated")
        // Falls back to the step held on the application object when none was passed in.
        if (mStepDetails == null) {
            mStepDetails = GarrotecApplication.currentStepDetails
        }
        if (mStepDetails != null) {
            // mAudioFilePath is expected to hold a folder here. After this line it holds the full
            // file path named after the step id.
            mAudioFilePath = "$mAudioFilePath${File.separator}${mStepDetails!!.step.id}.m4a"
        }
        try {
            // A failed copy is only logged. Uploads, scoring and saving continue without the local
            // copy.
            FileUtils.copyFile(File("$mUserBaseFileName.m4a"), File(mAudioFilePath!!))
            Timber.d("File copied")
        } catch (e: IOException) {
            e.printStackTrace()
            Timber.d("File copy failed")
        }
        if (mPitchFileGenerated) {
            S3Utils.uploadFile(getString(R.string.aws_psd_bucket), "$mS3FileName.pitch",
                File("$mUserBaseFileName.pitch"))
        }
        // The list is built before best-attempt times are written below. Only this list is changed
        // there, and songSegments is the one passed to SaveBestScoreInLocal.
        val segments = songSegments?.map { it.copy(it) }
        if (mFdbkFileGenerated) {
            S3Utils.uploadFile(getString(R.string.aws_psd_bucket), "$mS3FileName.fdbk",
                File("$mUserBaseFileName.fdbk"))
            // The meter pattern is tested before the plain one. Both use the number of pitch
            // instances in the score.
            val score: Float = if (RegexUtils.matches(mLessonTypeName!!, "exercise_meter|singalong_meter")) {
                FileUtils.computeFeedbackScore("$mUserBaseFileName.fdbk", mPitchInstances.size)
            } else if (RegexUtils.matches(mLessonTypeName!!, "exercise|singalong")) {
                FileUtils.computeFeedbackScore("$mUserBaseFileName.fdbk", mPitchInstances.size)
            } else if (RegexUtils.matches(mLessonTypeName!!, "song|singafter")
                || RegexUtils.matches(mLessonTypeName!!, "song_meter|singafter_meter")
                || RegexUtils.matches(mLessonTypeName!!, "singafter_meter_minus")
                || RegexUtils.matches(mLessonTypeName!!, "singalong_song")
            ) {
                // Song types score as the mean of the segment scores, for example 2.4 over 3
                // segments gives 0.8. With no scored segments the score is 0.
                if (mScoredSegmentCount != 0) mTotalSegmentScore / mScoredSegmentCount else 0f
            } else {
                FileUtils.readFeedbackScore("$mUserBaseFileName.fdbk")
            }
            // A negative score leaves the previous mUserScore in place.
            if (score >= 0f) {
                mUserScore = score.toDouble()
            }
            val feedbacks = FileUtils.readOfflineFeedback("$mUserBaseFileName.fdbk")
            if (feedbacks != null && mMatchedNotesEnabled) {
                val segmentIndices = IntArray(feedbacks.size)
                val startTimes = FloatArray(feedbacks.size)
                val endTimes = FloatArray(feedbacks.size)
                for (index in feedbacks.indices) {
                    segmentIndices[index] = feedbacks[index].segmentIndex
                    // Feedback times are in milliseconds and the DSP call takes seconds, for
                    // example 1500 ms becomes 1.5 s.
                    startTimes[index] = (feedbacks[index].startTime / 1000.0).toFloat()
                    endTimes[index] = (feedbacks[index].endTime / 1000.0).toFloat()
                }
                mMatchedNotesGenerated = DSPAlgorithms.generateAudioWithBestSegmentAttempts(
                    "$mUserBaseFileName.m4a",
                    "$mUserBaseFileName-bestAttempts.mp3", segmentIndices, startTimes, endTimes
                )
                if (mMatchedNotesGenerated && songSegments != null && segments != null) {
                    // Move each segment onto the times of its best attempt
                    for (index in feedbacks.indices) {
                        val segmentIndex = feedbacks[index].segmentIndex
                        // Converted back to milliseconds. Each feedback segmentIndex must be a
                        // valid index into segments.
                        segments[segmentIndex].setmStartTime(startTimes[index] * 1000f)
                        segments[segmentIndex].setmEndTime(endTimes[index] * 1000f)
                    }
                    S3Utils.uploadFile(getString(R.string.aws_psd_bucket),
                        "$mS3FileName-bestAttempts.mp3", File("$mUserBaseFileName-bestAttempts.mp3"))
                }
            }
        }
        // Stored as a whole number after flooring, for example 0.876 becomes 87.
        GarrotecApplication.lastPracticeScore = Math.floor(mUserScore * 100).toInt()
        val details = getPractiseSessionDetails()
        details?.setPracticeCompleted(true)
        // The PSD upload, best score and saved session happen only when a feedback file was
        // produced. The result screen is shown either way.
        if (mFdbkFileGenerated) {
            onFeedbackGenerated()
            Timber.d("PSD_LOG :=> onPracticeCompletion")
            val request = buildUserPsdsBodyRequest(segments)
            UserPractiseDataRepositoryImpl.getInstance().uploadUserPsds(request) { response, e ->
                onUserPsdsUploaded(details, this, response, e)
            }
            mLessonId?.let { lessonId ->
                viewModel.setStateEvent(
                    PracticeViewModel.StateEvent.SaveBestScoreInLocal(lessonId, mModuleId, songSegments, getBestScore())
                )
            }
            AppDataUtils.savePractiseSession(details)
        }
        if (mAddPracticeTime) {
            // The length is widened to Long before multiplying so the product cannot overflow Int.
            // For example, 300000 ms over 4 loops adds 1200000 ms.
            GarrotecApplication.addPracticeDuration(mLessonLengthMilliSec.toLong() * mLoopCount)
        }
        // Posted to the main looper so the result screen is always shown on the UI thread.
        Handler(Looper.getMainLooper()).post { showPracticeResult(this, details) }
    }

    /**
     * Decodes or loads the lesson audio according to its media type.
     */
    fun prepareLessonAudio(): Boolean {
        // Hardware volume keys then adjust the music stream used for playback.
        volumeControlStream = AudioManager.STREAM_MUSIC
        // Surrounding whitespace and control characters are trimmed before comparing. A null media
        // type throws here instead of reaching the error report below.
        if ("audio/m4a" == mLessonAudioMediaType!!.trim { it <= ' ' }) {
            Timber.d("CONTENT_TYPE_M4A")
            // Plain m4a decodes with isGarrotec set to true, and ffmpeg-m4a with it set to false.
            decodeAudio(true)
            return true
        }
        if ("audio/ffmpeg-m4a" == mLessonAudioMediaType!!.trim { it <= ' ' }) {
            Timber.d("CONTENT_TYPE_FFMPEG_M4A")
            decodeAudio(false)
            return true
        }
        if ("audio/midi" == mLessonAudioMediaType!!.trim { it <= ' ' }) {
            Timber.d("CONTENT_TYPE_MIDI")
            processMidiLesson()
            return true
        }
        GarrotecApplication.crashReporter.recordException(
            java.lang.IllegalStateException("mLessonAudioMediaType is not correct: $mLessonAudioMediaType")
        )
        Timber.d("Content type is not valis: ${mLessonAudioMediaType!!.trim { it <= ' ' }}")
        postUiUpdate()
        return false
    }

    fun startPracticeTimer() {
        // The counter is reset and any running timer cancelled first, so only one task counts at a
        // time.
        GarrotecApplication.practiceElapsedSeconds = 0
        cancelPracticeTimer()
        if (GarrotecApplication.practiceTimer == null) {
            GarrotecApplication.practiceTimer = Timer()
        }
        // Counts the practice time in seconds
        GarrotecApplication.practiceTimer?.scheduleAtFixedRate(object : TimerTask() {
            override fun run() {
                GarrotecApplication.practiceElapsedSeconds++
            }
        }, 0L, 1000L)
    }

    fun fetchMedia() {
        // Without a network no request is made and the no-internet download error is raised
        // instead.
        if (Utils.isNetworkAvailable(this)) {
            // Needs both a lesson id and a student, and throws if either is null.
            mAppDataRepository!!.getMedia(mLessonId!!, student!!.id) { media, e ->
                onMediaFetched(this, media, e)
            }
        } else {
            handleDownloadError(Constants.DOWNLOAD_STATUS.NO_INTERNET)
        }
    }

    fun decodeAudio(isGarrotec: Boolean) {
        Timber.d(mLessonAudioURL)
        // A new task is created on every call, replacing the reference to any earlier one.
        mDecodeAudioTask = DecodeAudioTask(isGarrotec)
        mDecodeAudioTask?.execute(mLessonAudioURL)
        mDecodeAudioTask?.setOnCompletionListener(this)
    }

    /**
     * Reads lessonIndex, which is -1 until set.
     */
    val currentIndex: Int
        get() = lessonIndex

    enum class LessonType {
        SING_ALONG, SING_AFTER, EXERCISE
    }
}
