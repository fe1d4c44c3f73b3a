package com.sydalin.garrotec.ui.features.practice

import android.media.SoundPool
import android.os.Bundle
import android.os.SystemClock
import android.widget.RelativeLayout
import com.calvotor.audioiolib.audio.AudioTrackWrapper
import com.sydalin.garrotec.R
import com.sydalin.garrotec.GarrotecApplication
import com.sydalin.garrotec.domain.common.extensions.PracticeUtils
import com.sydalin.garrotec.domain.common.extensions.RegexUtils
import com.sydalin.garrotec.domain.model.practice.LoopInfo
import com.sydalin.garrotec.legacy.activities.lessons.PitchViewParentActivity
import com.sydalin.garrotec.legacy.data.AppDataRepository
import com.sydalin.garrotec.legacy.data.user_journey.StepDetails
import com.sydalin.garrotec.legacy.evernotejob.IncrementUserEarnedPointsJob
import com.sydalin.garrotec.legacy.interfaces.ICountdownView
import com.sydalin.garrotec.legacy.internal.CourseNavigationElement
import com.sydalin.garrotec.legacy.internal.Lesson
import com.sydalin.garrotec.legacy.internal.Media
import com.sydalin.garrotec.legacy.internal.Module
import com.sydalin.garrotec.legacy.internal.PractiseSessionDetails
import com.sydalin.garrotec.legacy.internal.Shruti
import com.sydalin.garrotec.legacy.tasks.DecodeAudioTask
import com.sydalin.garrotec.legacy.tasks.WaitForEncodeTask
import com.sydalin.garrotec.legacy.utils.AnalyticsUtils
import com.sydalin.garrotec.legacy.utils.JourneyUtils
import com.sydalin.garrotec.legacy.utils.PermissionUtils
import com.sydalin.garrotec.legacy.utils.Utils
import com.sydalin.garrotec.ui.features.practice.feedback.FeedbackView
import com.sydalin.garrotec.ui.viewmodels.PracticeViewModel
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.CompletableJob
import timber.log.Timber
import java.util.Arrays
import java.util.Timer

@AndroidEntryPoint
class PracticeActivity :
    Hilt_PracticeActivity(),
    ICountdownView,
    AudioTrackWrapper.OnCompletionListener,
    AudioTrackWrapper.OnLoopCompleted,
    WaitForEncodeTask.OnCompletionListener,
    DecodeAudioTask.OnCompletionListener,
    AudioTrackWrapper.OnPlaybackStateChangeListener,
    PermissionUtils.PermissionUtilsContract.RequestPermissionCallback,
    PermissionUtils.PermissionUtilsContract.ProcessPermissionsGranted,
    IncrementUserEarnedPointsJob.PointsIncrementedCallback {

    private var shrutiNames: List<String>? = null
    private var isMetronomeOn: Boolean = false
    private var isFromWarmUp: Boolean = false
    private var backingTrackType: String? = null
    private var hasNornelin: Boolean = false
    private var isActive: Boolean = false
    private var isSingAfter: Boolean = false
    private var isByocMode: Boolean = false
    private var isPaused: Boolean = false
    private var loopInfos: List<LoopInfo>? = null
    private var audioBaseName: String? = null
    private var courseId: String? = null

    /**
     * Volatile so every read sees the latest write, whichever thread made it.
     */
    @Volatile
    private var playbackPosition: Int = 0
    private var appDataRepository: AppDataRepository? = null
    private var moduleId: String? = null
    private var stepDetails: StepDetails? = null
    private var lessonId: String? = null
    private var isCompleted: Boolean = false
    private var currentLessonIndex: Int = 0
    private var playbackMode: Utils.PLAYBACK_MODE? = null
    private var loopCount: Int = 0
    private var requiredProgress = 0
    private var currentLesson: Lesson? = null
    private var soundPool: SoundPool? = null
    private var media: Media? = null
    private var lessonType2: String? = null
    private var practiceType: PracticeType = PracticeType.JOURNEY
    private var lessonType: LessonType = LessonType.SING_ALONG
    private var titleResId = R.string.practice_title
    private var isActivityInForeground: Boolean = false
    private var isLessonCompleted = false
    private val screenName: String
    private lateinit var lessonSource: String
    private val inputBuffer: FloatArray
    private var timer: Timer? = null
    private var completableJob: CompletableJob? = null
    private val delayMillis: Long

    enum class PracticeType {
        JOURNEY,
        COURSE,
        MENTOR_LESSON,
        BYOC_SONG
    }

    enum class LessonType {
        SING_ALONG,
        SING_AFTER,
        EXERCISE
    }

    private fun onShrutiMapLoaded(
        shrutiId: String?,
        shrutiMap: Map<String, Shruti>?,
        e: Exception?,
    ) {
        if (e != null) {
            Timber.d("Unable to load the shruti map.")
            onShrutiLoadFailed()
        } else {
            // The user's own shruti is set first. onParentShrutiIdsLoaded may then replace it with
            // the nearest parent shruti of the lesson.
            userShrutiId = shrutiId
            val shruti = shrutiMap!![shrutiId]
            userShruti = shruti
            if (shruti == null) {
                Timber.d("Unable to load the user shruti")
                return
            }
            tonicFrequency = shruti.frequency.toFloat()
            ArrayList<String>()
            val parentShrutiIds = Arrays.asList(*currentLesson!!.parentShrutisIdsArr)
            Utils.getAvailableShrutiIds(parentShrutiIds) { shrutiIds, e1 ->
                onParentShrutiIdsLoaded(shrutiMap, shrutiId, shrutiIds, e1)
            }
        }
    }

    // Opens the module that follows the current one, or the first module when none follows.
    private fun onModuleListLoaded(
        moduleList: List<CourseNavigationElement>?,
        e: Exception?,
    ) {
        if (moduleList == null) {
            handleNoNextModule()
            return
        }
        val size = moduleList.size
        var nextIndex = -1
        var foundCurrent = false
        for (i in 0 until size) {
            val element: CourseNavigationElement = moduleList[i]
            // Only elements of type 0 or 4 are treated as modules. Both when searching for the
            // current one and when picking the next.
            if (element.type == 0 || element.type == 4) {
                if (foundCurrent) {
                    nextIndex = i
                    break
                }
                if ((element as Module).id == moduleId) {
                    foundCurrent = true
                }
            }
        }
        // nextIndex stays -1 when the current module is missing or is the last one. Then the code
        // falls through and opens the first element of the list.
        if (nextIndex < size && nextIndex >= 0) {
            val module = moduleList[nextIndex] as Module?
            if (module == null) {
                handleNoNextModule()
                return
            }
            // Type 4 modules are opened directly. Type 0 modules load their lessons first, and the
            // first lesson is opened.
            if (module.type == 4) {
                openModule(null, module.id, courseId!!, 1)
                return
            }
            if (module.type == 6) {
                openQuizModule(null, module.id, courseId!!, "QuizModuleActivity_QUIZ_TYPE_MODULE")
                return
            }
            appDataRepository!!.getLessonsForModule(module.id) { lessons, e1 ->
                onModuleLessonsLoaded(module, lessons, e1)
            }
            return
        }
        if ((moduleList[0] as Module).type == 0) {
            appDataRepository!!.getLessonsForModule((moduleList[0] as Module).id) { lessons, e1 ->
                onFirstModuleLessonsLoaded(moduleList, lessons, e1)
            }
        } else if ((moduleList[0] as Module).type == 4) {
            openModule(null, (moduleList[0] as Module).id, courseId!!, 1)
        } else if ((moduleList[0] as Module).type == 6) {
            openQuizModule(null, (moduleList[0] as Module).id, courseId!!, "QuizModuleActivity_QUIZ_TYPE_MODULE")
        }
    }

    // Picks the closest usable parent shruti and keeps up to two neighbours on each side of it.
    private fun onParentShrutiIdsLoaded(
        shrutiMap: Map<String, Shruti>,
        shrutiId: String?,
        shrutiIds: List<String>?,
        e: Exception?,
    ) {
        if (e == null) {
            // This starts far above any real distance, so the first usable shruti always becomes
            // the first candidate.
            var minDistance = 1E07
            for (id in shrutiIds!!) {
                if (shrutiMap.containsKey(id)) {
                    // Shrutis with a frequency below 123.0 are never picked.
                    if (shrutiMap[id]!!.frequency < 123.0) {
                        continue
                    }
                    val distance = Utils.getShrutiDistance(shrutiMap[id], shrutiMap[shrutiId])
                    if (distance < minDistance) {
                        userShrutiId = id
                        tonicFrequency = shrutiMap[id]!!.frequency.toFloat()
                        userShruti = shrutiMap[id]
                        minDistance = distance
                    }
                    continue
                }
                // One unknown id aborts the whole search. Any candidate already chosen stays in
                // userShrutiId and tonicFrequency.
                Timber.d("Could not find shruti with id:$id")
                onShrutiLoadFailed()
                return
            }
            // Keeps up to five ids, the chosen one plus two on each side. Index 0 of 10 gives ids
            // 0..2, and index 5 gives 3..7. If the chosen id is absent, index is -1 and the first
            // two ids are kept.
            val sortedIds = shrutiMap.values.toList().sortedBy { it.frequency }.map { it.id }.toList()
            val index = sortedIds.indexOf(userShrutiId)
            shrutiNames = sortedIds.slice(
                IntRange(Math.max(0, index - 2), Math.min(index + 2, sortedIds.size - 1)),
            ).toMutableList()
        }
    }

    private fun onFirstModuleLessonsLoaded(
        moduleList: List<CourseNavigationElement>,
        lessons: List<Lesson>?,
        e: Exception?,
    ) {
        if (e == null) {
            Timber.d("MyCheck2 new module id is: " + (moduleList[0] as Module).id)
            // Opens the first lesson of the first module. On error nothing is opened.
            val lesson: Lesson = lessons!![0]
            openLesson(lesson, (moduleList[0] as Module).id, courseId)
        }
    }

    fun resetPractice() {
        PracticeFragment.setResetRequested(true)
        // The lock is shared with PitchViewParentActivity, so clicks handled there and here are
        // timed against the same lastClickTime.
        synchronized(PitchViewParentActivity.CLICK_LOCK) {
            val currentTime = SystemClock.uptimeMillis()
            val diffTime = currentTime - lastClickTime
            lastClickTime = currentTime

            // Clicks within 300 ms of the previous one are ignored, but lastClickTime is still
            // updated, so a burst of fast clicks keeps being ignored. The reset flag above is set
            // even then.
            if (diffTime <= 300) return
        }

        // The metronome flag and timer are cleared before stopping, so no tick outlives the reset.
        isMetronomeOn = false
        timer?.cancel()
        when (playbackMode) {
            Utils.PLAYBACK_MODE.LISTENING -> stopPlayback(null)
            Utils.PLAYBACK_MODE.PRACTISING -> stopPlayback("practise_reset_by_user")
            else -> {}
        }

        applyPlaybackMode()
    }

    fun seekToPreviousSegment() {
        if (isActive) {
            return
        }
        if (isMinusTrackMode()) {
            Timber.d("Pseudo seekToPreviousSegment")
            resetPseudoSong()
        }
        // In sing-after mode each segment takes two playback positions, so a position of 7 maps to
        // segment 3.
        val channels = if (isSingAfter) 2 else 1
        if (loopInfos != null && !isByocMode) {
            val currentIndex = playbackPosition / channels
            // This is -1 when no looping entry matches the current segment.
            val activeLoopIndex =
                loopInfos!!.indexOfFirst { it.segmentIndex == currentIndex && it.isLooping }
            val loops = loopInfos ?: return

            // From the second active loop onwards this goes to the previous loop. Otherwise,
            // including when nothing matched, it goes to the first loop's segment.
            seekToSegment(
                if (activeLoopIndex > 0) {
                    loops[activeLoopIndex - 1].segmentIndex
                } else {
                    loops[0].segmentIndex
                },
            )
        } else {
            // Clamped so that segment 0 stays at 0 instead of going to -1.
            val position = ((playbackPosition / channels) - 1).coerceAtLeast(0)
            Timber.d("seekToPreviousSegment $position")
            seekToSegment(position)
        }
    }

    fun showFeedback(
        practiseSessionDetails: PractiseSessionDetails,
    ) {
        // The reminder preference is requested even when no feedback follows.
        appDataRepository!!.getUserPreference("isSubToReminders") { result, e ->
            onReminderSettingResult(result, e)
        }
        val lessonID = lessonId ?: return
        val score = computeAverageScore()
        // An average score below 0.01 shows the could-not-hear popup, and lesson scores are not
        // updated.
        if (score * 100 < 1.0) {
            showCouldNotHearPopup()
        } else {
            val model = Utils.updateLessonScoresAndTransition(lessonID, score)
            viewModel.onPracticeCompleted()
            model.setLessonName(getLessonName())
            model.setPracticeTitle(getPracticeTitle())
            model.setSegmentSummary(PracticeUtils.getSegmentSummary(songSegments))
            model.feedbackInfo.isMentorLesson = practiceType == PracticeType.MENTOR_LESSON
            model.feedbackInfo.isByocSong = practiceType == PracticeType.BYOC_SONG
            model.feedbackInfo.isExercise = lessonType == LessonType.EXERCISE
            addTransitionButtons(model)
            JourneyUtils.showStepTransition(
                findViewById<RelativeLayout>(R.id.evaluationActivityLayout),
                this,
                model,
                "$audioBaseName-bestAttempts.mp3",
                { handleNextLessonClick() },
                object : FeedbackView.LoopingCallback {
                    override fun onLoopRequested(segmentsToImprove: List<Int>) {
                        // Setting the reset flag before the loop action makes the fragment start
                        // the looped segments fresh.
                        PracticeFragment.setResetRequested(true)
                        GarrotecApplication.isLoopRequestedFromFeedback = true
                        viewModel.onAction(PracticeViewModel.ActionEvent.LoopClickFromLessonInfo(segmentsToImprove))
                    }
                },
                isFromWarmUp,
                true,
                getModuleDataRows(),
                getCurrentIndex(),
                practiseSessionDetails,
                isPracticeStarted(),
            )
        }
    }

    fun onLessonLoaded(
        lesson: Lesson?,
        e: java.lang.Exception?,
    ) {
        if (lesson == null) {
            setPlaybackStarted(false)
            return
        } else {
            Timber.d("LESSON_DETAILS :=> $lesson")
            currentLesson = lesson
            lessonType2 = currentLesson!!.lessonType
            // A lesson with no source counts as "garrotec". Any source other than "garrotec" or "byoc"
            // is logged as a mentor lesson.
            lessonSource =
                if (currentLesson!!.lessonSource != null) {
                    currentLesson!!.lessonSource
                } else {
                    "garrotec"
                }
            when (lessonSource) {
                "garrotec" -> AnalyticsUtils.logLessonSource("course")
                "byoc" -> AnalyticsUtils.logLessonSource("song")
                else -> AnalyticsUtils.logLessonSource("mentor_lesson")
            }

            viewModel.setLessonIds(currentLesson?.id, currentLesson?.moduleId)
            AnalyticsUtils.logModuleId(currentLesson?.moduleId.toString())
            loadCourseModule()
            // Nornelin is turned off for singafter_meter_minus lessons even when the nornelin tag is
            // present.
            hasNornelin = currentLesson!!.tags.contains("nornelin") &&
                !RegexUtils.matches(lessonType2, "singafter_meter_minus")
            isSingAfter = RegexUtils.matches(lessonType2, "singafter_meter_minus") ||
                RegexUtils.matches(lessonType2, "song_meter|singafter_meter") ||
                RegexUtils.matches(lessonType2, "song|singafter")

            // The checks run in order metronome, minusTrack, rhythmloop, and the first match wins.
            // If none matches, backingTrackType keeps its earlier value.
            if (
                currentLesson!!.tags.contains("metronome") ||
                RegexUtils.matches(lessonType2, "exercise_meter|singalong_meter") ||
                RegexUtils.matches(lessonType2, "singalong_song_meter")
            ) {
                backingTrackType = "metronome"
            } else if (
                currentLesson!!.tags.contains("minusTrack") ||
                RegexUtils.matches(lessonType2, "singafter_meter_minus")
            ) {
                backingTrackType = "minusTrack"
            } else if (currentLesson!!.tags.contains("rhythmloop") ||
                RegexUtils.matches(lessonType2, "song_meter|singafter_meter")
            ) {
                backingTrackType = "rhythmloop"
            }
            try {
                shrutiNames = listOf(*currentLesson!!.getShrutiIdsIdsArr()).let { ArrayList(it) }
            } catch (e1: Exception) {
                Timber.d("Exception in getting the converting the list " + e1.localizedMessage)
                val bundle = Bundle()
                bundle.putString("lesson_id", currentLesson!!.id)
                // The exception is rethrown, so a lesson whose shruti ids cannot be read stops
                // loading here.
                throw e1
            }
            if (e == null) {
                setupPracticeViews()
                val genderA: String? = GarrotecApplication.mUserGender
                val sNonEmpty = (currentLesson?.singerGender?.isNotEmpty() == true)
                val hNonEmpty = (currentLesson?.altGender?.isNotEmpty() == true)

                // Mode 1 applies when the lesson has no gender data, or when a male user gets a
                // lesson with no altGender. Otherwise mode 0 applies if singerGender is set.
                // Failing that, a female user gets 2 and anyone else 0.
                if (!sNonEmpty && !hNonEmpty) {
                    GarrotecApplication.tonicGenderMode = 1
                } else {
                    if (!hNonEmpty && genderA?.lowercase() == "male") {
                        GarrotecApplication.tonicGenderMode = 1
                    } else {
                        if (currentLesson?.singerGender?.isNotEmpty() == true) {
                            GarrotecApplication.tonicGenderMode = 0
                        } else {
                            GarrotecApplication.tonicGenderMode =
                                when (genderA?.lowercase()) {
                                    "female" -> 2
                                    else -> 0
                                }
                        }
                    }
                }

                // The closest-key preference overrides the mode chosen above and forces mode 1.
                if (GarrotecApplication.getTonicPreference() != null &&
                    GarrotecApplication.getTonicPreference() == "Prefer lessons closest to my key/shruti"
                ) {
                    GarrotecApplication.tonicGenderMode = 1
                    requestTonicOptions(GarrotecApplication.mUserGender)
                } else if (genderA != null && genderA.lowercase() == "male" && currentLesson?.altGender != null && currentLesson?.altGender?.isEmpty() == false) {
                    requestTonicOptions2("male")
                } else if (
                    genderA != null &&
                    genderA.lowercase() == "female" &&
                    currentLesson?.singerGender != null &&
                    currentLesson?.singerGender?.isEmpty() == false
                ) {
                    requestTonicOptions2("female")
                } else {
                    requestTonicOptions(GarrotecApplication.mUserGender)
                }
            } else {
                // Loading failed after the views were set up, so playback is marked as not
                // started.
                setPlaybackStarted(false)
            }
        }
    }

    fun exitPractice() {
        AnalyticsUtils.logPracticeExit("practise_screen")
        // The premium screen is opened before finish(), so it is shown in place of this activity.
        openPremiumScreen()
        finish()
    }
}
