/*
 * Routes events from the practice view-model streams to PracticeActivity. Each instance serves one
 * stream, chosen by an integer kind: segment navigation, menu actions, lesson loading, scene data,
 * a tab-layout flag, and media-loading states. Every handler reads and writes the activity's
 * fields directly, so they share the activity's state. That state includes loopList,
 * currentSegmentIndex, isHalfTempo, noLoopForSegment, loopPending and loopMode, and a change made
 * by one event is what the next event sees. A payload that matches nothing in its kind's branch is
 * ignored, as is a payload sent to the wrong kind.
 */
package com.sydalin.garrotec.ui.features.practice

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.os.Bundle
import android.os.SystemClock
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import android.widget.SeekBar
import android.widget.TextView
import com.sydalin.garrotec.R
import com.sydalin.garrotec.GarrotecApplication
import com.sydalin.garrotec.domain.common.extensions.RegexUtils
import com.sydalin.garrotec.domain.common.utils.DataState
import com.sydalin.garrotec.domain.model.practice.LoopInfo
import com.sydalin.garrotec.legacy.dialogs.PracticeSettingsDialog
import com.sydalin.garrotec.legacy.internal.Lesson
import com.sydalin.garrotec.legacy.utils.AnalyticsUtils
import com.sydalin.garrotec.legacy.utils.Constants
import com.sydalin.garrotec.legacy.utils.ViewUtils
import com.sydalin.garrotec.ui.features.vocal_range_detector.DalteZaActivity
import com.sydalin.garrotec.ui.viewmodels.PracticeViewModel
import com.sydalin.garrotec.ui.viewmodels.practiceflow.LoadLessonMetaDataVM
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import timber.log.Timber

/**
 * Observer callbacks for [PracticeActivity]; [handlerKind] selects which event stream
 * or LiveData this instance handles.
 */
class PracticeEventHandler(
    val activity: PracticeActivity,
    val handlerKind: Int
) : (Any?) -> Unit {
    /**
     * Dispatches first on handlerKind and then on the payload's type or identity. Each instance
     * therefore reacts only to the values expected for its kind, and anything else falls through
     * with no effect.
     */
    override fun invoke(it: Any?) {
        when (handlerKind) {
            // Kind 0 handles state events: the view is created, scrolling has ended, controls are
            // shown, or the user steps to the previous or next segment.
            0 -> {
                when (it) {
                    is PracticeViewModel.StateEvent.PracticeViewCreatedEvent -> {
                        activity.onPracticeViewCreated(true)
                    }
                    is PracticeViewModel.StateEvent.ScrollFinishedEvent -> {
                        val position = it.position
                        // The scope is not stored anywhere, so nothing here cancels it. Launching
                        // on Dispatchers.Main makes restartSegment run on the main thread,
                        // whichever thread delivered the event.
                        val scope = CoroutineScope(SupervisorJob())
                        scope.launch(Dispatchers.Main) {
                            handleScrollFinishedEvent(activity, position)
                        }
                    }
                    is PracticeViewModel.StateEvent.ShowControlsEvent -> {
                        activity.showControls()
                    }
                    is PracticeViewModel.StateEvent.GoToPreviousSegmentEvent -> {
                        // Navigation is ignored while a transition is in progress, and any playing
                        // segment is stopped before seeking.
                        if (!activity.isTransitioning) {
                            if (activity.isSegmentPlaying) {
                                activity.stopSegment()
                            }
                            // At half tempo, currentSegmentIndex is divided by 2 to get the
                            // segment number that loop entries are compared against. For example,
                            // index 7 at half tempo gives 3 (integer division).
                            val effectiveTempo = if (activity.isHalfTempo) 2 else 1
                            var loopIndex: Int? = null
                            // The loop-aware path applies only when a loop list exists and the
                            // current segment has not been marked as having no loop.
                            if (activity.loopList != null && !activity.noLoopForSegment) {
                                // Despite its name, this is the current segment number. The loop
                                // list is searched for the entry that matches it.
                                val prevRepeatCount = activity.currentSegmentIndex / effectiveTempo
                                val currentLoops = activity.loopList
                                if (currentLoops != null) {
                                    // -1 when no looping entry matches the current segment
                                    loopIndex = -1
                                    var i = 0
                                    for (loopInfo in currentLoops) {
                                        if (loopInfo.repeatCount == prevRepeatCount && loopInfo.looping) {
                                            loopIndex = i
                                            break
                                        }
                                        i++
                                    }
                                }
                                val loopList = activity.loopList
                                if (loopList != null && loopIndex != null) {
                                    // For loops [2, 5, 8] with the current segment at 5, loopIndex
                                    // is 1 and the seek goes to segment 2. A match at index 0, or
                                    // no match at all (-1), both seek to the first entry.
                                    if (loopIndex > 0) {
                                        activity.seekToSegment(loopList[loopIndex - 1].repeatCount, true)
                                    } else {
                                        activity.seekToSegment(loopList[0].repeatCount, true)
                                    }
                                }
                            } else {
                                // Without loops, the target is the previous segment number clamped
                                // at 0. At half tempo, index 6 gives 3 - 1 = 2, and index 0 or 1
                                // gives 0.
                                val prevIndex: Int = activity.currentSegmentIndex / effectiveTempo - 1
                                activity.seekToSegment(if (prevIndex >= 0) prevIndex else 0, true)
                            }
                        }
                    }
                    is PracticeViewModel.StateEvent.GoToNextSegmentEvent -> {
                        // Next-segment navigation follows the same guards as the previous-segment
                        // branch. It does nothing when the activity has no segments.
                        if (!activity.isTransitioning) {
                            if (activity.isSegmentPlaying) {
                                activity.stopSegment()
                            }
                            if (activity.segments != null) {
                                if (activity.loopList != null && !activity.noLoopForSegment) {
                                    // This is the current segment number, halved at half tempo,
                                    // and it is compared against each loop entry's repeatCount.
                                    val singleSegmentIdx: Int = activity.currentSegmentIndex / if (activity.isHalfTempo) 2 else 1
                                    var loopIdx: Int = -1
                                    for (i in activity.loopList!!.indices) {
                                        val loopInfo: LoopInfo = activity.loopList!![i]
                                        if (loopInfo.repeatCount == singleSegmentIdx && loopInfo.looping) {
                                            loopIdx = i
                                            break
                                        }
                                    }
                                    // If the current segment is not a looping entry, playback
                                    // jumps to the first looping entry in list order whose
                                    // repeatCount is greater. That entry is the nearest one only
                                    // if the list is sorted ascending.
                                    if (loopIdx == -1) {
                                        var nextLoopIndex: Int = -1
                                        for (i in activity.loopList!!.indices) {
                                            val loopInfo: LoopInfo = activity.loopList!![i]
                                            if (loopInfo.repeatCount > singleSegmentIdx && loopInfo.looping) {
                                                nextLoopIndex = i
                                                break
                                            }
                                        }
                                        // When no looping entry lies beyond the current segment,
                                        // loop playback is finished rather than continuing.
                                        if (nextLoopIndex == -1) {
                                            activity.finishLoopPlayback()
                                        } else {
                                            activity.seekToSegment(activity.loopList!![nextLoopIndex].repeatCount, true)
                                        }
                                    } else if (loopIdx < activity.loopList!!.size - 1) {
                                        activity.seekToSegment(activity.loopList!![loopIdx + 1].repeatCount, true)
                                    } else {
                                        activity.finishLoopPlayback()
                                    }
                                } else {
                                    // The raw index is checked against the size of segments, and
                                    // the halved index against the size of segmentTimes. With 10
                                    // segments, 5 segment times, half tempo and index 8: 8 < 9
                                    // passes, the halved index is 4, and 4 < 4 fails, so loop
                                    // playback finishes.
                                    if (activity.currentSegmentIndex < activity.segments!!.size - 1) {
                                        val segmentIndex: Int = activity.currentSegmentIndex / if (activity.isHalfTempo) 2 else 1
                                        if (segmentIndex < activity.segmentTimes!!.size - 1) {
                                            activity.seekToSegment(segmentIndex + 1, true)
                                        } else {
                                            activity.finishLoopPlayback()
                                        }
                                    } else {
                                        activity.finishLoopPlayback()
                                    }
                                }
                            }
                        }
                    }
                }
            }
            // Kind 1 handles menu and action events from the practice screen.
            1 -> {
                if (it == PracticeViewModel.ActionEvent.MenuVolumeClick) {
                    val actionMenuView: View = activity.findViewById<View>(R.id.action_volume_settings)!!
                    val loc: IntArray = IntArray(2)
                    // The popup is positioned from the volume icon's screen position: 220dp to the
                    // left of its left edge and 20dp below its top.
                    actionMenuView.getLocationOnScreen(loc)
                    val x = loc[0]
                    val y = loc[1]
                    // The inflater is fetched once and cached on the activity for later popups.
                    if (activity.volumeInflater == null) {
                        activity.volumeInflater = activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
                    }
                    // The parent is passed only for layout parameters. Because attachToRoot is
                    // false, the inflated layout is not added to it.
                    val layout: View = activity.volumeInflater!!.inflate(R.layout.dialog_volume_adjuster_practise, activity.findViewById<View>(R.id.llVolumeAdjusterLayout) as ViewGroup, false)
                    val popup: PopupWindow = PopupWindow(layout, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true)
                    // A fully transparent 1x1 bitmap is set as the background drawable, together
                    // with isOutsideTouchable, so that touches outside the popup can dismiss it.
                    val bitmap: Bitmap = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)
                    popup.setBackgroundDrawable(BitmapDrawable(activity.resources, bitmap))
                    popup.isOutsideTouchable = true
                    val drawnX = x - ViewUtils.scaleDpToPx(220, activity)
                    val drawnY = ViewUtils.scaleDpToPx(20, activity) + y
                    popup.showAtLocation(activity.window.decorView, Gravity.NO_GRAVITY, drawnX, drawnY)

                    // Each seek bar is preset to the level stored on the activity before being
                    // bound to its track.
                    val lectureSeekBar: SeekBar = layout.findViewById<View>(R.id.sbVolumeVoice) as SeekBar
                    lectureSeekBar.progress = activity.lectureVolumeLevel
                    // The lecture and nornelin bindings run under their own locks, while the
                    // metronome binding takes none. The final argument differs per track: 0 for
                    // lecture, -1 for nornelin and 1 for metronome.
                    synchronized(activity.volumeLock) { activity.bindVolumeSeekBar(lectureSeekBar, activity.lectureaudiotrack, null, 0) }
                    // Whether the nornelin row shows depends on activity.hasNornelin. The settings
                    // branch below instead derives presence from the track reference.
                    if (!activity.hasNornelin) {
                        val rlNornelinVolume: ViewGroup = layout.findViewById<ViewGroup>(R.id.rlNornelinVolume)!!
                        rlNornelinVolume.visibility = View.GONE
                    } else {
                        val nornelinSeekBar: SeekBar = layout.findViewById<View>(R.id.sbVolumeNornelin) as SeekBar
                        nornelinSeekBar.progress = activity.nornelinVolumeLevel
                        synchronized(activity.mNornelinAccess) { activity.bindVolumeSeekBar(nornelinSeekBar, null, activity.tanpurataudiotrack, -1) }
                    }
                    val tvLecVolume: TextView = layout.findViewById<TextView>(R.id.tvLecVolume)!!
                    val tvMetronomeVolume: TextView = layout.findViewById<TextView>(R.id.tvMetrVol)!!
                    val tvNornelinVolume: TextView = layout.findViewById<TextView>(R.id.tvTanVol)!!
                    tvLecVolume.typeface = GarrotecApplication.Companion.nunitoRegularTypeface
                    tvMetronomeVolume.typeface = GarrotecApplication.Companion.nunitoRegularTypeface
                    tvNornelinVolume.typeface = GarrotecApplication.Companion.nunitoRegularTypeface
                    // For the singafter_meter_minus category, the lecture slider is relabelled as
                    // teacher volume and the metronome slider as accompaniment volume.
                    if (activity.lessonCategory != null && RegexUtils.matches(activity.lessonCategory!!, "singafter_meter_minus")) {
                        tvLecVolume.setText(R.string.teacher_volume)
                        tvMetronomeVolume.setText(R.string.accompaniment_volume)
                    }
                    // Visibility of the metronome row depends on hasMetronomeTrack being null.
                    // Binding its seek bar depends on metronomeaudiotrack being non-null, so the
                    // two are decided by different fields.
                    if (activity.hasMetronomeTrack == null) {
                        val metronomeView: ViewGroup = layout.findViewById<ViewGroup>(R.id.rlMetrVolume)!!
                        metronomeView.visibility = View.GONE
                    }
                    if (activity.metronomeaudiotrack != null) {
                        val metronomeSeekBar: SeekBar = layout.findViewById<View>(R.id.sbVolumeMetronome) as SeekBar
                        metronomeSeekBar.progress = activity.metronomeVolumeLevel
                        activity.bindVolumeSeekBar(metronomeSeekBar, activity.metronomeaudiotrack, null, 1)
                    }
                    // Dismissing the popup, by an outside touch or otherwise, ends interrupt mode
                    // on the activity.
                    popup.setOnDismissListener { activity.endInterruptMode() }
                } else if (it == PracticeViewModel.ActionEvent.MenuSettingsClick) {
                    // A pending loop stops practice before the dialog opens. stateSettingsFlag
                    // records whether that stop happened.
                    if (activity.loopPending) {
                        activity.stopPractice()
                        activity.stateSettingsFlag = true
                    } else {
                        activity.stateSettingsFlag = false
                    }
                    // The dialog receives a copy of the shruti list, or an empty list when the
                    // activity has none.
                    val shrutiList: ArrayList<String?> = activity.shrutiState.shrutis?.let { ArrayList(it) } ?: ArrayList()
                    val oldloops: Int = activity.oldLoopCount
                    val oldShrutiId: String? = activity.shrutiState.shrutis!![activity.selectedShrutiIndex]
                    val isGuidanceEnabled: Boolean = activity.isGuidanceEnabled
                    // Guided mode is disabled when the lesson category matches any of the song or
                    // sing-after patterns, or when it is a YouTube singalong. A null category
                    // disables it only through the last check.
                    val disableGuidedMode: Boolean = (activity.lessonCategory != null && RegexUtils.matches(activity.lessonCategory!!, "singafter_meter_minus")
                            || activity.lessonCategory != null && RegexUtils.matches(activity.lessonCategory!!, "song|singafter")
                            || activity.lessonCategory != null && RegexUtils.matches(activity.lessonCategory!!, "song_meter|singafter_meter")
                            || activity.lessonCategory != null && RegexUtils.matches(activity.lessonCategory!!, "singalong_song_meter")
                            || activity.lessonCategory != null && RegexUtils.matches(activity.lessonCategory!!, "singalong_song")
                            || Lesson.isYoutubeSingalong(activity.lessonCategory))
                    val isAdvanced: Boolean = activity.isAdvancedMode
                    val isPostFreePracticeForSettings: Boolean = activity.isPostFreePractice
                    // Track presence here comes from the audio track references, not from the
                    // activity's flags.
                    val hasNornelin: Boolean = activity.tanpurataudiotrack != null
                    val hasMetronome: Boolean = (activity.metronomeaudiotrack != null)
                    val stateAudio: Boolean = activity.stateAudio
                    val stateMetro: Boolean = activity.stateMetro
                    val stateNornelin: Boolean = activity.stateNornelin
                    val psd: PracticeSettingsDialog = PracticeSettingsDialog()
                    // These keys form the argument contract the dialog reads. The key names must
                    // match on both sides, including "hasTanoura".
                    val params: Bundle = Bundle()
                    params.putStringArrayList("shrutis", shrutiList)
                    params.putInt("oldloops", oldloops)
                    params.putString("oldShrutiId", oldShrutiId)
                    params.putBoolean("isGuidanceEnabled", isGuidanceEnabled)
                    params.putBoolean("disableGuidedMode", disableGuidedMode)
                    params.putBoolean("isAdvanced", isAdvanced)
                    params.putBoolean("isPostFreePractice", isPostFreePracticeForSettings)
                    params.putBoolean("hasMetronome", hasMetronome)
                    params.putBoolean("hasTanoura", hasNornelin)
                    params.putBoolean("stateAudio", stateAudio)
                    params.putBoolean("stateMetro", stateMetro)
                    params.putBoolean("stateNornelin", stateNornelin)
                    psd.setArguments(params)
                    // The dialog's outcome is handled by PracticeSettingsListener, which works on
                    // this same activity.
                    psd.listener = PracticeSettingsListener(activity)
                    psd.show(activity.supportFragmentManager, psd.getTag())
                } else if (it == PracticeViewModel.ActionEvent.MenuDoneClick) {
                    // The double-tap guard runs under the shared CLICK_LOCK, and lastClickTime is
                    // updated even when a tap is rejected. Taps at 1000, 1250 and 1500 ms are each
                    // 250 ms apart, so only the first one gets through.
                    synchronized(PitchViewParentActivity.CLICK_LOCK) {
                        val clickTime = SystemClock.uptimeMillis()
                        val timeBetweenClicks = clickTime - activity.lastClickTime
                        activity.lastClickTime = clickTime
                        // ignore double taps
                        if (timeBetweenClicks <= 300) {
                            // This returns from invoke itself, so none of the Done handling below
                            // runs for a rejected tap.
                            return
                        }
                    }
                    // loopPending is cleared before stopping, whichever stop path follows.
                    activity.loopPending = false
                    if (activity.playbackMode == com.sydalin.garrotec.legacy.utils.Utils.PLAYBACK_MODE.PRACTISING) {
                        // While practising with loops still remaining, the stop is logged as a
                        // user stop, any recording is stopped, and practice is completed. With no
                        // loops left it is logged the same way but reset instead. Outside
                        // practising, the stop is logged with a null reason and practice is reset.
                        if (activity.remainingLoops > 0) {
                            activity.logStopEvent("practise_stop_by_user")
                            activity.stoppedByUser = true
                            if (activity.isRecording) {
                                activity.stopRecording()
                            }
                            activity.completePractice()
                        } else {
                            activity.logStopEvent("practise_stop_by_user")
                            activity.resetPractice()
                        }
                    } else {
                        activity.logStopEvent(null)
                        activity.resetPractice()
                    }
                } else if (it == PracticeViewModel.ActionEvent.MenuResumeClick) {
                    activity.resumePractice()
                } else if (it == PracticeViewModel.ActionEvent.MenuGoToDalteZaDetectionClick) {
                    // Playback is paused before opening the detector. The result arrives in the
                    // activity under request code 14.
                    activity.pausePlayback()
                    val intent: Intent = Intent(activity, DalteZaActivity::class.java)
                    activity.startActivityForResult(intent, 14)
                } else if (it == PracticeViewModel.ActionEvent.MenuRestartClick) {
                    activity.restartPractice()
                } else if (it == PracticeViewModel.ActionEvent.MenuListenClick) {
                    activity.listenAlong()
                } else if (it == PracticeViewModel.ActionEvent.MenuPracticeClick) {
                    activity.startPractice()
                } else if (it == PracticeViewModel.ActionEvent.MenuDismissVocalRageDetPromptClick) {
                    activity.dismissDalteZaPrompt()
                } else if (it == PracticeViewModel.ActionEvent.MenuSkipPracticeClick) {
                } else if (it == PracticeViewModel.ActionEvent.MenuKeepLoopingClick) {
                    // Loop modes 0, 1 and 2 map to the none, single and all labels. Any other mode
                    // maps to null. The label is captured before and after the toggle for
                    // analytics.
                    val oldLoopType: String?
                    when (activity.loopMode) {
                        0 -> oldLoopType = activity.loopStateNone
                        1 -> oldLoopType = activity.loopStateSingle
                        2 -> oldLoopType = activity.loopStateAll
                        else -> oldLoopType = null
                    }
                    // From mode 0 looping starts fresh. Otherwise the loop restarts on the current
                    // segment number, halved at half tempo.
                    if (activity.loopMode == 0) {
                        Timber.d("LOOP_ALL_ISSUE :=> startLooping_pt2")
                        activity.startLooping()
                    } else {
                        val singleSegmentIdx: Int = activity.currentSegmentIndex / (if (activity.isHalfTempo) 2 else 1)
                        activity.restartLoop(singleSegmentIdx)
                        val crashlytics = GarrotecApplication.Companion.crashlytics
                    }

                    val newLoopType: String?
                    when (activity.loopMode) {
                        0 -> newLoopType = activity.loopStateNone
                        1 -> newLoopType = activity.loopStateSingle
                        2 -> newLoopType = activity.loopStateAll
                        else -> newLoopType = null
                    }
                    // Reports the transition as old_state and new_state, using the labels computed
                    // around the toggle.
                    val params: Bundle = Bundle()
                    params.putString("old_state", oldLoopType)
                    params.putString("new_state", newLoopType)
                    AnalyticsUtils.sendAnalytics(params, "lesson_looping_toggled")
                } else if (it == PracticeViewModel.ActionEvent.MenuRepeatPharseClick) {
                    Timber.d("Inside on Repeat" + activity.lesson!!.lessonType)
                    // Each matched category repeats the phrase at the pending seek position. A
                    // category that matches none of the patterns, or a null category, does
                    // nothing.
                    if (activity.lessonCategory != null && RegexUtils.matches(activity.lessonCategory!!, "song|singafter")) {
                        activity.repeatPhrase(activity.pendingSeekPosition)
                    } else if (activity.lessonCategory != null && RegexUtils.matches(activity.lessonCategory!!, "song_meter|singafter_meter")) {
                        activity.repeatPhrase(activity.pendingSeekPosition)
                    } else if (activity.lessonCategory != null && RegexUtils.matches(activity.lessonCategory!!, "singafter_meter_minus")) {
                        activity.repeatPhrase(activity.pendingSeekPosition)
                    } else if (activity.lessonCategory != null && RegexUtils.matches(activity.lessonCategory!!, "singalong_song")) {
                        activity.repeatPhrase(activity.pendingSeekPosition)
                    } else if ((activity.lessonCategory != null && RegexUtils.matches(activity.lessonCategory!!, "singalong_song_meter")) || Lesson.isYoutubeSingalong(activity.lessonCategory)) {
                        activity.repeatPhrase(activity.pendingSeekPosition)
                    }
                } else if (it == PracticeViewModel.ActionEvent.MenuRewindPharseClick) {
                    // Rewind repeats the phrase at the pending seek position with no category
                    // check.
                    activity.repeatPhrase(activity.pendingSeekPosition)
                } else if (it is PracticeViewModel.ActionEvent.SegmentChangedEvent) {
                    // A segment change from the UI is ignored while a transition is in progress.
                    // Otherwise the current segment stops and the pending flag is cleared before
                    // seeking.
                    if (!activity.isTransitioning) {
                        activity.stopSegment()
                        activity.segmentPending = false
                        if (activity.loopList != null) {
                            // Collects loop entries whose repeatCount equals the target segment
                            // index as given. No halving is applied here.
                            val relevantLoops: ArrayList<LoopInfo?> = ArrayList()
                            for (loop in activity.loopList!!) {
                                if (loop.repeatCount == it.segmentIndex) {
                                    relevantLoops.add(loop)
                                }
                            }
                            val noLoop: Boolean = (relevantLoops.size == 0)
                            // This branch only ever moves noLoopForSegment from false to true.
                            // Once it is true, later segment changes leave it unchanged here.
                            if (!activity.noLoopForSegment) {
                                activity.noLoopForSegment = noLoop
                                if (noLoop) {
                                    // When the target segment has no loop entry, loopMode falls
                                    // back to savedLoopMode at half tempo and to 0 otherwise, and
                                    // the fragment's looping UI is updated to match.
                                    activity.loopMode = if (activity.isHalfTempo) activity.savedLoopMode else 0
                                    activity.fragment?.changeUiForKeepLooping(activity.loopMode, it.segmentIndex)
                                }
                            }
                        }
                        // The analytics event name depends on direction, and the event's method
                        // field is passed through.
                        if (it.isForward) {
                            val params: Bundle = Bundle()
                            params.putString("method", it.method)
                            AnalyticsUtils.sendAnalytics(params, "lesson_forwarded")
                        } else {
                            val params: Bundle = Bundle()
                            params.putString("method", it.method)
                            AnalyticsUtils.sendAnalytics(params, "lesson_rewinded")
                        }
                        // The seek happens last, after the loop state and analytics above are
                        // updated.
                        activity.seekToSegment(it.segmentIndex, false)
                    }
                } else if (it is PracticeViewModel.ActionEvent.LoopClickFromLessonInfo) {
                    // Each selected loop value becomes a looping LoopInfo entry, converted with
                    // toInt. Together these replace the activity's whole loop list.
                    val looplist = it.loops
                    val loopList: ArrayList<LoopInfo> = ArrayList(looplist.size)
                    for (loop in looplist) {
                        val info: LoopInfo = LoopInfo()
                        info.repeatCount = loop.toInt()
                        info.looping = true
                        loopList.add(info)
                    }
                    activity.loopList = loopList
                    if (activity.isSegmentPlaying) {
                        activity.stopSegment()
                    }
                    // The first selected value drives the scoring prompt.
                    val firstLoopValue = looplist[0]
                    Timber.d("onClickLoopFromLessonInfo")
                    // Setting loopPending changes what later settings and Done events do: settings
                    // then stops practice first.
                    activity.loopPending = true
                    activity.lessonCategory?.let { category ->
                        activity.fragment?.setScoreButtonVisibility(category, true)
                    }
                    activity.updateScoringPromptFor(firstLoopValue)
                } else if (it == PracticeViewModel.ActionEvent.MenuExitClick) {

                    // All playback and practice audio are stopped before exiting, but only when
                    // exiting during practice.
                    if (com.sydalin.garrotec.legacy.utils.Utils.PLAYBACK_MODE.PRACTISING == activity.playbackMode) {
                        PracticeActivity.stopAllPlayback()
                        activity.stopPracticeAudio()
                    }
                    activity.exitPractice()

                } else if (it is PracticeViewModel.ActionEvent.NoHeadphonePopupVisibility) {
                    activity.setNoHeadphonePopupVisible(it.isVisible)
                }
            }
            2 -> {
                // Kind 2 receives the lesson load result. On success, progress is set to 5 and the
                // lesson is shown. On error, a null lesson is shown with the exception. Any other
                // state is ignored.
                if (it is DataState.Success<*>) {
                    activity.setProgressValue(5.0f)
                    activity.showLesson(it.data as Lesson, null)
                } else if (it is DataState.Error) {
                    activity.showLesson(null, it.exception)
                }
            }
            3 -> {
                if (it is DataState.Success<*>) {
                    // Scene data is stored first and then applied to each existing segment by its
                    // index. If segments are not loaded yet, it is only stored.
                    activity.sceneData = uncheckedCast(it.data)
                    val segments = activity.segments
                    if (segments != null) {
                        for (songSegmentsInfo in segments) {
                            activity.applySceneData(songSegmentsInfo, songSegmentsInfo.index)
                        }
                    }
                }
            }
            4 -> {
                // Kind 4 reacts only to an explicit false, which stops playback. True, null and
                // any other value are ignored.
                val isTabLayoutEnabled = it
                if (isTabLayoutEnabled == false) {
                    activity.onPlaybackStopped()
                }
            }
            else -> {
                // Any other kind handles media-loading states, compared by identity. States not
                // listed here are ignored.
                if (it === LoadLessonMetaDataVM.LoadMediaState.AMAZON_CLIENT_EXCEPTION) {
                    activity.showError(activity.loadLessonMetaDataVM.mediaException?.message)
                } else if (it === LoadLessonMetaDataVM.LoadMediaState.MEDIA_LOADING_FAILED) {
                    activity.onMediaLoadingFailed()
                } else if (it === LoadLessonMetaDataVM.LoadMediaState.POST_LOADING_MEDIAS) {
                    activity.onPostLoadingMedias()
                } else if (it === LoadLessonMetaDataVM.LoadMediaState.NO_INTERNET) {
                    activity.showDownloadStatus(Constants.DOWNLOAD_STATUS.NO_INTERNET)
                }
            }
        }
    }
}

/** Casts the untyped observer payload to the type expected at the call site. */
@Suppress("UNCHECKED_CAST")
private fun <T> uncheckedCast(value: Any?): T = value as T

/** The user stopped scrolling the pitch view: playback restarts from the segment it stopped on. */
private fun handleScrollFinishedEvent(activity: PracticeActivity, position: Int) {
    // Runs inside the coroutine launched on the main dispatcher for ScrollFinishedEvent, with the
    // position taken from the event.
    activity.restartSegment(position)
}
