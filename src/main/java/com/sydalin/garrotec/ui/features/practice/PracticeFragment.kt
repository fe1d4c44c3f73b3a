/*
 * Renders the practice screen from a view binding and sends user input back through the
 * activity-scoped PracticeViewModel. Lyrics menu events, button clicks and
 * PracticeMenuClickListener codes all end as action events. Four LiveData streams from the view
 * model drive the screen through PracticeEventObserver, and onViewCreated then sends
 * PracticeViewCreatedEvent so setup can begin. Outside callers use the many update, show and set
 * methods to move the pitch canvas, lyrics, loop controls, count-in and messages; several of them
 * only record the lesson type or mode before changing a view. Delayed UI work goes through
 * uiHandler, which onDestroyView and clearState empty. The companion holds timer and flag state
 * shared across instances, plus a one-second timer that adds to the practised seconds.
 */
package com.sydalin.garrotec.ui.features.practice

import android.animation.ValueAnimator
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.view.animation.RotateAnimation
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import butterknife.Unbinder
import com.sydalin.garrotec.GarrotecApplication
import com.sydalin.garrotec.R
import com.sydalin.garrotec.databinding.FragmentPracticeNewBinding
import com.sydalin.garrotec.legacy.internal.PitchInstance
import com.sydalin.garrotec.legacy.internal.PitchInstanceCircular
import com.sydalin.garrotec.legacy.internal.SongSegmentsInfo
import com.sydalin.garrotec.legacy.internal.json.NotesInfoJson
import com.sydalin.garrotec.legacy.utils.Utils
import com.sydalin.garrotec.ui.common.bottomsheets.PremiumBottomSheetDialogFragment
import com.sydalin.garrotec.ui.common.views.LyricsView
import com.sydalin.garrotec.ui.features.settingsscreen.PracticeViewModelFactoryProvider
import com.sydalin.garrotec.ui.viewmodels.ObnoRaViewModel
import com.sydalin.garrotec.ui.viewmodels.PracticeViewModel
import timber.log.Timber

/**
 * The practice screen's view: the scrolling pitch canvas, lyrics, turn indicators, count-in,
 * feedback and loop controls. [PracticeActivity] drives it; the user's actions go back to the
 * activity through [PracticeViewModel]'s action events.
 */
class PracticeFragment : Fragment() {

    lateinit var binding: FragmentPracticeNewBinding

    /**
     * activityViewModels scopes this to the host activity, so it outlives this view and is shared
     * with anything else that uses the activity scope.
     */
    val practiceViewModel: PracticeViewModel by activityViewModels { PracticeViewModelFactoryProvider() }

    /** Posts the fragment's delayed UI work, so leaving practice can drop all of it at once. */
    val uiHandler = Handler(Looper.getMainLooper())

    var practiceLessonType: PracticeActivity.LessonType = PracticeActivity.LessonType.SING_ALONG
    var practiceMode: Utils.PLAYBACK_MODE? = null
    var selectedLoopId: Int? = null
    /**
     * viewModels() scopes this one to the fragment, unlike practiceViewModel.
     */
    val clapsViewModel: ObnoRaViewModel by viewModels()
    var noHeadphonePopup: NoHeadphonePopup? = null
    /**
     * This turns the view 15 degrees about its centre in 300 ms, and the view stays turned because
     * fillAfter is set.
     */
    var mascotRotateRightAnim: Animation = RotateAnimation(0f, 15f, Animation.RELATIVE_TO_SELF, 0.5f,
        Animation.RELATIVE_TO_SELF, 0.5f).apply { duration = 300; fillAfter = true }

    /** The lyrics menu's actions go to the activity as the matching menu events. */
    val lyricsMenuListener = LyricsMenuListener()

    inner class LyricsMenuListener : LyricsView.OnMenuClickListener {
        override fun onRestart() = practiceViewModel.handleAction(PracticeViewModel.ActionEvent.MenuRestartClick)
        override fun onGoToMenu() = practiceViewModel.handleAction(PracticeViewModel.ActionEvent.MenuSettingsClick)
        override fun onExitMenu() = practiceViewModel.handleAction(PracticeViewModel.ActionEvent.MenuExitClick)
        override fun onLoopToggle() = practiceViewModel.handleAction(PracticeViewModel.ActionEvent.MenuKeepLoopingClick)
        // The index is used both as the segment index and, as a string, as its id; the final flag
        // is always true here.
        override fun onSeekToLyric(index: Int, listen: Boolean) =
            practiceViewModel.handleAction(PracticeViewModel.ActionEvent.SegmentChangedEvent(index, index.toString(), true))
        override fun onSettings() = practiceViewModel.handleAction(PracticeViewModel.ActionEvent.MenuVolumeClick)
        fun restart() = onRestart()
    }

    private var unbinder: Unbinder? = null
    private var lessonTypeName: String? = null
    private var isPractising = false
    private var isLoopingMode = 0
    private var trackDuration = 0
    private var clapsCount = 0

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentPracticeNewBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // unbind in onDestroyView releases this binding; it is set to null so that a second
        // destroy does nothing.
        unbinder = PracticeFragment_ViewBinding(this, view)
        binding.lyricsView.setOnMenuClickListener(lyricsMenuListener)
        // Each integer picks the branch PracticeMenuClickListener runs. The onClick methods at the
        // end of the class use the same codes, so 5 here matches onClickGoToDalteZaActivity and 14
        // matches onClickDone.
        binding.mascotView.setOnClickListener(PracticeMenuClickListener(this, 5))
        binding.dalteZaTooltip.setOnClickListener(PracticeMenuClickListener(this, 8))
        binding.tooltipLayout.setOnClickListener(PracticeMenuClickListener(this, 9))
        binding.headphoneTooltip.setOnClickListener(PracticeMenuClickListener(this, 13))
        binding.loopButton.setOnClickListener {
            practiceViewModel.handleAction(PracticeViewModel.ActionEvent.MenuKeepLoopingClick)
        }
        binding.playButton.setOnClickListener(PracticeMenuClickListener(this, 14))

        // The index tells the observer which stream it is watching. Observing with
        // viewLifecycleOwner stops updates once the view is destroyed, even while the fragment
        // itself lives on.
        practiceViewModel.stateEventLiveData.observe(viewLifecycleOwner, PracticeEventObserver(this, 0))
        practiceViewModel.songSegmentLiveData.observe(viewLifecycleOwner, PracticeEventObserver(this, 1))
        practiceViewModel.lyricsLiveData.observe(viewLifecycleOwner, PracticeEventObserver(this, 2))
        practiceViewModel.visibilityLiveData.observe(viewLifecycleOwner, PracticeEventObserver(this, 3))

        // Only a positive stored progress is applied, so a missing argument or a value of 0 leaves
        // the bar untouched.
        arguments?.getFloat("initial_progress", 0f)?.let { if (it > 0f) setProgress(it) }
        // The activity populates the screen once the view exists.
        practiceViewModel.setStateEvent(PracticeViewModel.StateEvent.PracticeViewCreatedEvent)
    }

    override fun onResume() {
        super.onResume()
        // This flag lives on the companion, so isActive answers for whichever instance last
        // resumed or paused.
        fragmentActive = true
    }

    override fun onPause() {
        fragmentActive = false
        super.onPause()
    }

    override fun onDestroyView() {
        // Passing null removes every pending runnable and message, so no delayed message, hint or
        // reset runs against a destroyed view.
        uiHandler.removeCallbacksAndMessages(null)
        unbinder?.unbind()
        unbinder = null
        super.onDestroyView()
    }

    /** Passes the activity's launch arguments on to this fragment. */
    fun H3(args: Bundle) {
        // The new values are merged into the existing arguments rather than replacing them, and
        // keys in args override keys of the same name already there.
        arguments = (arguments ?: Bundle()).apply { putAll(args) }
    }

    // --- set-up -------------------------------------------------------------------------------

    fun setupPractice(
        maxCents: Float, minCents: Float, transNotes: List<NotesInfoJson>?, recordedPitch: PitchInstanceCircular?,
        hasTransPitch: Boolean, sourcePitch: PitchInstance?, targetPitch: PitchInstance?, frameDurationMs: Int,
        countInEnabled: Boolean, songSegments: List<SongSegmentsInfo>?, pendingItems: List<Any>?, lessonType: String,
        lessonName: String?, practiceType: PracticeActivity.PracticeType, playbackMode: Utils.PLAYBACK_MODE?,
        trackDurationMs: Int, lessonSource: String
    ) {
        // The type is also written to the companion, so readers of PracticeFragment.practiceType
        // see the type of the lesson just set up.
        Companion.practiceType = practiceType
        lessonTypeName = lessonType
        practiceMode = playbackMode
        trackDuration = trackDurationMs
        binding.pitchScrollerView.setmCentsRange(maxCents, minCents)
        binding.pitchScrollerView.setmPitchContourRec(recordedPitch)
        // The target pitch is drawn as the guide when it is present, and the source pitch
        // otherwise; with hasTransPitch the source pitch is also drawn as the student's track.
        binding.pitchScrollerView.setmPitchTransContour(targetPitch ?: sourcePitch)
        if (hasTransPitch) binding.pitchScrollerView.setmPitchTransStudent(sourcePitch)
        songSegments?.let {
            binding.pitchScrollerView.setmSongSegmentInfo(it)
            binding.pitchScrollerView.setmShowSongSegments(true)
        }
        binding.pitchScrollerView.setmTrackLength(trackDurationMs)
        binding.pitchScrollerView.setmPlaybackMode(playbackMode)
        binding.lyricsView.setSeekBarTotalTime(trackDurationMs.toFloat())
        // This matches by prefix, so any lesson type that begins with "exercise" counts.
        binding.lyricsView.setExerciseLesson(lessonType.startsWith("exercise"))
        setCountInEnabled(countInEnabled)
        Timber.d("setupPractice %s %s (%s)", lessonName, lessonType, lessonSource)
    }

    fun setupForLessonType(isRefresh: Boolean, lessonType: String) {
        lessonTypeName = lessonType
        // The checks run in order. An "exercise" prefix wins, then "singafter" anywhere or a
        // "song" prefix, and anything else becomes SING_ALONG. For example, "song_singafter" gives
        // SING_AFTER and "exercise_singafter" gives EXERCISE.
        practiceLessonType = when {
            lessonType.startsWith("exercise") -> PracticeActivity.LessonType.EXERCISE
            lessonType.contains("singafter") || lessonType.startsWith("song") -> PracticeActivity.LessonType.SING_AFTER
            else -> PracticeActivity.LessonType.SING_ALONG
        }
        if (isRefresh) refreshView()
    }

    fun updateLessonType(isRefresh: Boolean, lessonType: PracticeActivity.LessonType) {
        practiceLessonType = lessonType
        if (isRefresh) refreshView()
    }

    fun updateLessonView(isRefresh: Boolean, lessonType: String) = setupForLessonType(isRefresh, lessonType)

    fun updateLessonControls(enabled: Boolean, lessonType: String) {
        lessonTypeName = lessonType
        setControlsEnabled(enabled)
    }

    fun setTrackDuration(durationMs: Int) {
        trackDuration = durationMs
        binding.pitchScrollerView.setmTrackLength(durationMs)
        binding.lyricsView.setSeekBarTotalTime(durationMs.toFloat())
    }

    fun setLoopCount(loopCount: Int) {
        binding.pitchScrollerView.setmNumberLoops(loopCount)
    }

    fun setLoopMode(mode: Int) {
        isLoopingMode = mode
        changeUiForKeepLooping(mode, null)
    }

    fun changeUiForKeepLooping(looping: Int, position: Int?) {
        isLoopingMode = looping
        binding.lyricsView.changeUiForKeepLooping(looping, position)
        // Zero means not looping and hides the loop controls; any other value shows them.
        binding.loopControlsLayout.visibility = if (looping == 0) View.GONE else View.VISIBLE
    }

    // --- playback state -----------------------------------------------------------------------

    fun startPlayback(isRestart: Boolean, lessonType: String, mode: Utils.PLAYBACK_MODE) {
        // Only PRACTISING mode counts as practising; every other mode puts the lyrics into listen
        // mode and sets timerRunning to false.
        setPractising(mode == Utils.PLAYBACK_MODE.PRACTISING, lessonType)
        if (isRestart) resetView()
        binding.prePracticeLayout.visibility = View.GONE
        binding.prePracticeTopBar.visibility = View.GONE
        binding.prePracticeBottomBar.visibility = View.GONE
    }

    fun setPractising(practising: Boolean, lessonType: String) {
        isPractising = practising
        lessonTypeName = lessonType
        binding.lyricsView.setListening(!practising)
        binding.lyricsView.setListenOnly(!practising)
        // This writes the companion flag directly. It pauses or resumes counting only after
        // setTimerRunning has created the timer handler, and it never creates one itself.
        timerRunning = practising
    }

    fun updatePlaybackMode(mode: Utils.PLAYBACK_MODE, totalLoops: Int, lessonType: PracticeActivity.LessonType, bufferSize: Int) {
        practiceMode = mode
        practiceLessonType = lessonType
        binding.pitchScrollerView.setmPlaybackMode(mode)
        binding.pitchScrollerView.setmNumberLoops(totalLoops)
        // This resets the progress bar to zero of the new loop total.
        updateLoopProgress(0, totalLoops)
    }

    fun updatePlaybackControls(enabled: Boolean, lessonType: PracticeActivity.LessonType, mode: Utils.PLAYBACK_MODE) {
        practiceLessonType = lessonType
        practiceMode = mode
        setControlsEnabled(enabled)
    }

    fun updateControls(hasNext: Boolean) {
        binding.playButton.isEnabled = true
        // The loop button stays usable while looping, even when there is no next segment.
        binding.loopButton.isEnabled = hasNext || isLoopingMode != 0
    }

    fun updateControls(lessonType: PracticeActivity.LessonType, mode: Utils.PLAYBACK_MODE) {
        practiceLessonType = lessonType
        practiceMode = mode
        // INVISIBLE rather than GONE keeps the button's space, so the layout does not shift
        // between modes.
        binding.loopButton.visibility = if (mode == Utils.PLAYBACK_MODE.PRACTISING) View.VISIBLE else View.INVISIBLE
    }

    fun setControlsEnabled(enabled: Boolean) {
        binding.playButton.isEnabled = enabled
        binding.loopButton.isEnabled = enabled
    }

    fun setPlayEnabled(enabled: Boolean) {
        binding.playButton.isEnabled = enabled
    }

    fun setLoading(loading: Boolean) {
        binding.loadingView.visibility = if (loading) View.VISIBLE else View.GONE
    }

    fun setLoadingState(loading: Boolean, lessonType: PracticeActivity.LessonType) {
        practiceLessonType = lessonType
        setLoading(loading)
    }

    fun showLoading() = setLoading(true)

    fun setProgress(progress: Float) {
        // The float is truncated for the bar, so 42.9 shows as 42, while the feedback view gets
        // the exact value.
        binding.practiceProgressBar.progress = progress.toInt()
        binding.feedbackView.setLoadingProgress(progress, true)
    }

    fun updateProgress(position: Int, offset: Float) {
        // For example, position 3000 with offset 250.5 gives 3250.5; the canvas gets 3250 and the
        // lyrics get the full value.
        val time = position + offset
        binding.pitchScrollerView.updatePlaybackPosition(time.toInt(), 0L)
        binding.lyricsView.setProgressAgainstTotalTime(time)
    }

    fun updateProgress(segmentIndex: Int, playbackPosition: Int) {
        binding.lyricsView.setCurrentPosition(segmentIndex)
        binding.pitchScrollerView.updatePlaybackPosition(playbackPosition, 0L)
    }

    fun runPlaybackUpdate() {
        binding.pitchScrollerView.invalidate()
    }

    fun animateSeek(from: Int, to: Int, base: Int, durationMs: Long) {
        val animator = ValueAnimator.ofInt(from, to)
        animator.duration = durationMs
        // The listener gets the animator and base so it can place the canvas for each animated
        // value between from and to.
        animator.addUpdateListener(PitchScrollAnimatorListener(animator, this, base))
        animator.start()
    }

    fun onSegmentMoved(bufferSize: Int, segmentIndex: Int) {
        // Moving to another segment clears the drawn pitch, so the previous part's contour does
        // not show over the new one.
        binding.pitchScrollerView.resetPitchBuffers()
        binding.lyricsView.setCurrentPosition(segmentIndex)
    }

    fun updateSegmentState(bufferSize: Int, segmentIndex: Int?) {
        // A null or negative index skips repositioning, but the lyrics are still refreshed.
        if (segmentIndex != null && segmentIndex >= 0) binding.lyricsView.setCurrentPosition(segmentIndex, false)
        binding.lyricsView.refreshLyrics()
    }

    fun updateSegmentHighlight(bufferSize: Int, segmentIndex: Int) = updateSegmentState(bufferSize, segmentIndex)

    fun showSegmentHighlight(segmentIndex: Int) = updateSegmentState(0, segmentIndex)

    fun showSegmentHighlight(visible: Boolean) {
        binding.pitchScrollerView.setmShowSongSegments(visible)
    }

    fun updateLoopSelection(mode: Int, segmentIndex: Int) {
        selectedLoopId = segmentIndex
        changeUiForKeepLooping(mode, segmentIndex)
    }

    fun updateLoopProgress(loopsDone: Int, totalLoops: Int) {
        // A zero or negative total is replaced by 1, so the bar's max stays positive.
        binding.practiceProgressBar.max = if (totalLoops > 0) totalLoops else 1
        binding.practiceProgressBar.progress = loopsDone
    }

    fun updateLoopProgress(fraction: Float) {
        // With max 4 and fraction 0.6 this sets 2, because 2.4 is truncated.
        binding.practiceProgressBar.progress = (fraction * binding.practiceProgressBar.max).toInt()
    }

    // --- pitch and voice ----------------------------------------------------------------------

    // The recorder's tick thread calls these two: the views change on the UI thread.
    fun updateNoteState(state: Int) {
        // The state is only kept as the layout's tag, not drawn; postInvalidate is the form of
        // invalidate that can be called off the UI thread.
        binding.pitchGridView.postInvalidate()
        binding.turnIndicatorLayout.tag = state
    }

    fun updateVolume(loudness: Float) {
        // Loudness is clamped to 0..1 before it becomes the alpha, so a value above 1 shows fully
        // opaque and a negative one fully clear.
        binding.listenIndicator.post { binding.listenIndicator.alpha = loudness.coerceIn(0f, 1f) }
    }

    fun clearPitch() {
        binding.pitchScrollerView.resetPitchBuffers()
    }

    fun setRecPitchTrackVisible(visible: Boolean) {
        binding.pitchScrollerView.setmShowRecPitchTrack(visible)
    }

    fun showSingHighVoice() = showInfoMessage(getString(R.string.eval_screen_vocal_range_det_msg_while_practise))

    fun showHoldSteadyLowVoiceLayout() = showInfoMessage(getString(R.string.fdbk_msg_user_silent))

    // --- turns, count-in and messages ---------------------------------------------------------

    fun setYourTurnVisible(visible: Boolean) {
        binding.turnIndicatorLayout.visibility = if (visible) View.VISIBLE else View.GONE
        if (visible) binding.turnIndicatorText.setText(R.string.your_turn_title)
    }

    fun setSingingCueVisible(visible: Boolean) {
        binding.listenIndicator.visibility = if (visible) View.VISIBLE else View.INVISIBLE
    }

    fun setUserTurnActive(active: Boolean) {
        // The overlay is clear during the user's turn and half dimmed otherwise; showPausedState
        // uses the same 0.5.
        binding.practiceOverlay.alpha = if (active) 0f else 0.5f
    }

    fun setCountInEnabled(enabled: Boolean) {
        countInEnabled = enabled
    }

    fun setCountInVisible(visible: Boolean) {
        // The count-in flag only controls showing the view; hiding works whatever the flag is.
        binding.countdownView.visibility = if (visible && countInEnabled) View.VISIBLE else View.GONE
    }

    fun onCountdownStart() = setCountInVisible(true)

    fun showCountdown(tick: Int) {
        // The text is set even when count-in is disabled and the view stays hidden.
        setCountInVisible(true)
        binding.countdownView.text = tick.toString()
    }

    fun stopCountdown() = hideCountdownView()

    fun hideCountdownView() {
        // The text is cleared as well, so onCountdownStart later shows the view without the last
        // number.
        binding.countdownView.text = ""
        binding.countdownView.visibility = View.GONE
    }

    fun showInfoMessage(message: String?) {
        binding.messageText.text = message ?: ""
        // A null message hides the layout with INVISIBLE, which keeps its space. A message
        // schedules PracticeDelayedAction code 7 after 4 s, and a second message within those 4 s
        // leaves the first timer pending.
        binding.messageLayout.visibility = if (message == null) View.INVISIBLE else View.VISIBLE
        if (message != null) uiHandler.postDelayed(PracticeDelayedAction(this, 7), 4000)
    }

    fun showNotification(message: String, count: Int) {
        showInfoMessage(message)
        // This only stores the count; nothing in this class displays it.
        clapsCount = count
    }

    fun showFeedbackText(message: String) = showInfoMessage(message)

    fun showRepeatPrompt(visible: Boolean, lessonType: String) {
        lessonTypeName = lessonType
        binding.hintLayout.visibility = if (visible) View.VISIBLE else View.INVISIBLE
        // Each visible prompt schedules PracticeDelayedAction code 6 after 4 s.
        if (visible) uiHandler.postDelayed(PracticeDelayedAction(this, 6), 4000)
    }

    fun setHeadphonesWarningVisible(visible: Boolean) {
        binding.headphoneTooltip.visibility = if (visible) View.VISIBLE else View.GONE
    }

    fun setNoHeadphonePopupVisible(visible: Boolean) {
        // Showing only reveals the tooltip; hiding also dismisses the popup, if one exists.
        if (!visible) noHeadphonePopup?.dismiss()
        setHeadphonesWarningVisible(visible)
    }

    fun setLayoverVisible(visible: Boolean) {
        binding.fadeOverlay.visibility = if (visible) View.VISIBLE else View.GONE
    }

    fun setPracticeInterrupted(interrupted: Boolean) {
        if (interrupted) showPausedState()
    }

    fun setPractiseRestarted(restarted: Boolean) {
        if (restarted) resetView()
    }

    fun showPausedState() {
        binding.practiceOverlay.alpha = 0.5f
        timerRunning = false
    }

    fun showScoreButtons(visible: Boolean) = setScoreButtonVisibility(lessonTypeName ?: "", visible)

    fun setScoreButtonVisibility(segmentTitle: String, visible: Boolean) {
        binding.loopControlsLayout.visibility = if (visible) View.VISIBLE else View.GONE
    }

    /** Shows or hides the practice buttons of the selected loop. */
    fun showButtons(loopId: Int, visible: Boolean) {
        selectedLoopId = loopId
        binding.prePracticeBottomBar.visibility = if (visible) View.VISIBLE else View.GONE
    }

    fun showLoopButtons(loopId: Int, visible: Boolean) {
        selectedLoopId = loopId
        binding.loopControlsLayout.visibility = if (visible) View.VISIBLE else View.GONE
    }

    fun showFreeTierDialog(afterPractice: Boolean = false) {
        // The child fragment manager makes the sheet belong to this fragment.
        PremiumBottomSheetDialogFragment.showSafely(childFragmentManager)
    }

    fun showPremiumCountdownRibbon() {
        // For paid users the ribbon hides and nothing is scheduled; for free users code 4 runs
        // after 5 s.
        binding.tooltipLayout.visibility = if (GarrotecApplication.isFreeTier) View.VISIBLE else View.GONE
        if (GarrotecApplication.isFreeTier) uiHandler.postDelayed(PracticeDelayedAction(this, 4), 5000)
    }

    fun showPsdsLock(locked: Boolean) {
        binding.hintLayout.visibility = if (locked) View.VISIBLE else View.INVISIBLE
    }

    fun enablePsds(enabled: Boolean) = showPsdsLock(!enabled)

    fun showNextModuleAnimation() {
        // This plays the platform fade-in on the mascot; showFirstLessonAnimation plays the same
        // one.
        binding.mascotView.startAnimation(AnimationUtils.loadAnimation(requireContext(), android.R.anim.fade_in))
    }

    fun showFirstLessonAnimation() = showNextModuleAnimation()

    fun resetClapsCounter() {
        clapsCount = 0
    }

    // --- whole-screen state -------------------------------------------------------------------

    fun refresh() = refreshView()

    fun refreshView() {
        binding.lyricsView.refreshLyrics()
        // Both views redraw from the data they already hold, and nothing is reloaded.
        binding.pitchScrollerView.invalidate()
    }

    fun resetView() {
        binding.pitchScrollerView.resetPitchBuffers()
        binding.lyricsView.reset()
        hideCountdownView()
        binding.turnIndicatorLayout.visibility = View.GONE
        // Posting with a 0 delay runs code 2 after the current UI work finishes, not inside this
        // call.
        uiHandler.postDelayed(PracticeDelayedAction(this, 2), 0)
    }

    fun clearState() {
        // Pending work is dropped first, so earlier delayed actions do not run after the reset;
        // resetView then posts code 2 again.
        uiHandler.removeCallbacksAndMessages(null)
        resetView()
        // The view model's state is cleared after the views are reset.
        practiceViewModel.clearState()
    }

    fun handleBackPressed() {
        // Back becomes a state event for the view model to handle, not a direct navigation here.
        practiceViewModel.setStateEvent(PracticeViewModel.StateEvent.GoBackToPrePractice(0.0))
    }

    // --- the clicks PracticeFragment_ViewBinding wires ----------------------------------------

    fun onClickRestart(v: View) = PracticeMenuClickListener(this, 0).onClick(v)
    fun onClickBack(v: View) = PracticeMenuClickListener(this, 1).onClick(v)
    fun onClickListen(v: View) = PracticeMenuClickListener(this, 2).onClick(v)
    fun onClickPractise(v: View) = PracticeMenuClickListener(this, 3).onClick(v)
    fun onClickPerform(v: View) = PracticeMenuClickListener(this, 4).onClick(v)
    fun onClickGoToDalteZaActivity(v: View) = PracticeMenuClickListener(this, 5).onClick(v)
    fun onDismissGoToDalteZaPrompt(v: View) = PracticeMenuClickListener(this, 6).onClick(v)
    fun onClickStopText(v: View) = PracticeMenuClickListener(this, 7).onClick(v)
    fun onClickRepeatPharse(v: View) = PracticeMenuClickListener(this, 11).onClick(v)
    fun onClickRewindPharse(v: View) = PracticeMenuClickListener(this, 12).onClick(v)
    /**
     * These two take no view argument and pass the root view instead.
     */
    fun onClickSkipPractise() = PracticeMenuClickListener(this, 10).onClick(binding.root)
    fun onClickDone() = PracticeMenuClickListener(this, 14).onClick(binding.root)
    fun onClickCloseHEadphone(v: View) = PracticeMenuClickListener(this, 13).onClick(v)
    fun onClickTryPremium(v: View) = showFreeTierDialog()
    fun onClickAolPremium(v: View) = showFreeTierDialog()
    /**
     * These close buttons only hide the view that was clicked.
     */
    fun onClickAolPremiumClose(v: View) { v.visibility = View.GONE }
    fun onClickNominalPaymentClose(v: View) { v.visibility = View.GONE }
    fun onclosePremium(v: View) { v.visibility = View.GONE }

    /**
     * This starts as true, so the count-in can show until setupPractice or setCountInEnabled turns
     * it off.
     */
    private var countInEnabled = true

    /** Shared by every instance: the practice timer and the flags the dialogs and popups set. */
    class SharedState {
        @JvmField var retryRequested = false
        fun setRetryRequested(requested: Boolean) {
            retryRequested = requested
        }
    }

    /** A 400 ms fade-in, used where a view or showcase appears. */
    class FadeInAnimation : AlphaAnimation(0f, 1f) {
        init {
            duration = 400
        }
    }

    companion object {
        /**
         * JvmField exposes these as plain static fields to Java callers. Because they live on the
         * companion, every fragment shares them and they survive fragment recreation within the
         * process.
         */
        @JvmField var timerRunning = false
        @JvmField var recordingState = false
        @JvmField var resetRequested = false
        @JvmField var feedbackLooping = false
        @JvmField var showGalveLorOnLastLesson = false
        @JvmField val sharedState = SharedState()
        @JvmField var practiceType: PracticeActivity.PracticeType = PracticeActivity.PracticeType.JOURNEY
        @JvmField var timerHandler: Handler? = null
        private var fragmentActive = false

        /** Counts practised seconds once a second while the timer runs. */
        @JvmField val timerRunnable: Runnable = object : Runnable {
            override fun run() {
                // This counts only while timerRunning is true, but it reposts itself every second
                // either way.
                if (timerRunning) GarrotecApplication.mPracticeSeconds++
                timerHandler?.postDelayed(this, 1000)
            }
        }

        fun newInstance(practiceType: PracticeActivity.PracticeType): PracticeFragment {
            // The type is recorded on the companion, and its ordinal is also stored in the
            // arguments under "practice_type".
            this.practiceType = practiceType
            return PracticeFragment().apply { arguments = bundleOf("practice_type" to practiceType.ordinal) }
        }

        fun setTimerRunning(running: Boolean) {
            timerRunning = running
            // The handler is created only once, so later calls only flip the flag and the runnable
            // is never posted twice. Setting false leaves it ticking without counting.
            if (running && timerHandler == null) {
                timerHandler = Handler(Looper.getMainLooper()).also { it.postDelayed(timerRunnable, 1000) }
            }
        }

        fun setRecordingState(recording: Boolean) {
            recordingState = recording
        }

        fun setResetRequested(requested: Boolean) {
            resetRequested = requested
        }

        fun setFeedbackLooping(looping: Boolean) {
            feedbackLooping = looping
        }

        fun setPractiseRestarted(restarted: Boolean) {
            // This writes the same field as setResetRequested.
            resetRequested = restarted
        }

        fun updatePracticeState(practising: Boolean) = setTimerRunning(practising)

        /**
         * True only while a fragment is resumed and the timer flag is on.
         */
        fun isActive(): Boolean = fragmentActive && timerRunning
    }
}
