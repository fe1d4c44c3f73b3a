/*
 * Observes several practice-screen streams with one class, using eventKind to say how each value
 * is read. Kind 0 reads a StateEvent, 1 a segment index, 2 a lyric line position, 3 a nullable
 * Boolean for the tip area, and any other kind an ActionEvent. Every branch writes straight into
 * the fragment's binding views, and some also change static PracticeFragment state such as
 * timerRunning. Some follow-up steps are deferred through PracticeDelayedAction. Because the
 * branches touch views directly, values must be delivered on the UI thread.
 */
package com.sydalin.garrotec.ui.features.practice

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Observer
import com.sydalin.garrotec.R
import com.sydalin.garrotec.GarrotecApplication
import com.sydalin.garrotec.legacy.utils.AnalyticsUtils
import com.sydalin.garrotec.ui.Utils
import com.sydalin.garrotec.ui.common.views.ViewsUtil
import com.sydalin.garrotec.ui.features.practice.feedback.FeedbackView
import com.sydalin.garrotec.ui.viewmodels.PracticeViewModel
import timber.log.Timber
import java.util.Locale

/**
 * The eventKind must match the value type of the observed stream, or the cast in that branch
 * throws on the first non-null value.
 */
class PracticeEventObserver(private val fragment: PracticeFragment, private val eventKind: Int) :
    Observer<Any?> {
    override fun onChanged(event: Any?) {
        when (eventKind) {
            0 -> {
                // clearState empties the stream with null, which is no event.
                val actionEvent = event as PracticeViewModel.StateEvent? ?: return
                // Sing turn: clears the listen dimming and shows the turn banner without the
                // listen icon.
                if (actionEvent is PracticeViewModel.StateEvent.AnimateForSingEvent) {
                    actionEvent.apply {
                        val text = this.titleResId
                        fragment.binding.practiceOverlay.setAlpha(0f)
                        fragment.binding.turnIndicatorLayout.setVisibility(View.VISIBLE)
                        fragment.binding.listenIndicator.setVisibility(View.INVISIBLE)

                        // SING_AFTER lessons always show the fixed "your turn" title and start
                        // fading at once. Other lesson types show the event's titleResId and fade
                        // it after 1000 ms.
                        if (fragment.practiceLessonType == PracticeActivity.LessonType.SING_AFTER) {
                            val yourTurnTitleText = fragment.resources.getString(R.string.your_turn_title)
                            fragment.binding.turnIndicatorText.text = yourTurnTitleText.uppercase(Locale.getDefault())
                            ViewsUtil.fadeOutAnimation(fragment.binding.turnIndicatorLayout)
                        } else {
                            val sing = fragment.resources.getString(text)
                            fragment.binding.turnIndicatorText.text = sing.uppercase(Locale.getDefault())
                            // A fresh main-looper Handler is used here, so clearing
                            // fragment.uiHandler in GoBackToPrePractice does not cancel this fade.
                            Handler(Looper.getMainLooper()).postDelayed({
                                ViewsUtil.fadeOutAnimation(fragment.binding.turnIndicatorLayout)
                            },
                                1000
                            )
                        }
                    }
                } else if (actionEvent == PracticeViewModel.StateEvent.AnimateForListenEvent) {
                    Timber.d("animateForListen")
                    fragment.binding.listenIndicator.setVisibility(View.VISIBLE)
                    fragment.binding.turnIndicatorLayout.setVisibility(View.VISIBLE)
                    val text = fragment.resources.getString(R.string.listen)
                    fragment.binding.turnIndicatorText.text = text.uppercase(Locale.getDefault())
                    fragment.binding.practiceOverlay.setAlpha(0.5f)
                } else if (actionEvent is PracticeViewModel.StateEvent.UpdateSongSegment) {
                    actionEvent.apply {
                        fragment.binding.lyricsView.setProgressAgainstTotalTime(this.currentTime)
                    }
                } else if (actionEvent is PracticeViewModel.StateEvent.PopulatePracticeFragment) {
                    actionEvent.apply {
                        // When a download is needed, only DOWNLOAD_LESSON is shown and isLoading
                        // is left as it was. Otherwise the PRE_PRACTICE state, ribbon and
                        // isLoading=false are applied here.
                        if (this.isDownloadRequired) {
                            fragment.binding.feedbackView.feedbackType = FeedbackView.FeedbackType.DOWNLOAD_LESSON
                        } else {
                            fragment.binding.feedbackView.feedbackType = FeedbackView.FeedbackType.PRE_PRACTICE

                            fragment.showPremiumCountdownRibbon()
                            fragment.practiceViewModel.isLoading.value = false

                            Timber.d("LESSON_LOADING_OPT :=> Lesson end time: %s", System.currentTimeMillis())
                        }
                        Timber.d("PRACTICE_TYPE :=> %s", PracticeFragment.practiceType)
                        fragment.binding.feedbackView.practiceType = PracticeFragment.practiceType
                        fragment.binding.feedbackView.transitionModel = this.transitionModel

                        this.transitionModel.previousModuleTitle?.let {
                            GarrotecApplication.crashlytics.apply {
                            }
                        }

                        // A null isIntroLesson falls back to the regular tip, so only an explicit
                        // true shows the intro tip.
                        if (fragment.practiceViewModel.isIntroLesson.value != null) {
                            if (fragment.practiceViewModel.isIntroLesson.value == true) {
                                fragment.binding.feedbackView.setTipForIntro()
                            } else {
                                fragment.binding.feedbackView.showTip(this.tip)
                            }
                        } else {
                            fragment.binding.feedbackView.showTip(this.tip)
                        }
                    }
                } else if (actionEvent is PracticeViewModel.StateEvent.GoBackToPrePractice) {
                    actionEvent.apply {
                        val score = this.score
                        // Drops every pending fragment.uiHandler callback so delayed steps from
                        // the running practice cannot fire into the reset screen.
                        fragment.uiHandler.removeCallbacksAndMessages(null)
                        // A back request while pre-practice is already visible closes the activity
                        // instead of resetting.
                        if (fragment.binding.prePracticeLayout.getVisibility() == View.VISIBLE) {
                            fragment.activity?.finish()
                        } else {
                            // Go back to Pre Practice Screen
                            fragment.changeUiForKeepLooping(0, null)
                            fragment.binding.lyricsView.reset()
                            fragment.resetClapsCounter()

                            fragment.binding.prePracticeTopBar.setVisibility(View.VISIBLE)
                            fragment.binding.prePracticeBottomBar.setVisibility(View.VISIBLE)
                            fragment.binding.prePracticeLayout.setVisibility(View.VISIBLE)
                            fragment.binding.countdownView.text = ""
                            fragment.binding.countdownView.setVisibility(View.GONE)
                            fragment.binding.turnIndicatorLayout.setVisibility(View.GONE)

                            // The stored result is raised only when a lessonScore already exists
                            // and the new score beats it. A null lessonScore, a lower score or an
                            // equal score leaves it unchanged.
                            fragment.binding.feedbackView.transitionModel?.viewData?.apply {
                                this.lessonScore?.let {
                                    if (score > it) {
                                        this.lessonScore = score
                                        val scoreFloat = score.toFloat()
                                        // Bounds are strict: 0.85 gives 3 stars, 0.80 and 0.78
                                        // give 2, 0.75 and 0.65 give 1, and 0.60 gives 0.
                                        this.previousStarsEarned = when {
                                            (scoreFloat > 0.80f) -> {
                                                3
                                            }
                                            (scoreFloat > 0.75) -> {
                                                2
                                            }
                                            (scoreFloat > 0.60f) -> {
                                                1
                                            }
                                            else -> {
                                                0
                                            }
                                        }
                                    }
                                }
                            }

                            // Reset the feedback layout before showing the pre-practice state again
                            val feedbackView = fragment.binding.feedbackView
                            feedbackView.binding.resultOverlay.layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
                            feedbackView.binding.resultOverlay.layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
                            feedbackView.binding.resultOverlay.requestLayout()
                            feedbackView.binding.resultBackground.layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
                            feedbackView.binding.resultBackground.layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
                            feedbackView.binding.resultBackground.requestLayout()
                            feedbackView.binding.resultContent.layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
                            feedbackView.binding.resultContent.layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
                            feedbackView.binding.resultContent.requestLayout()
                            // Hides the stars and the result layers and leaves the secondary tip
                            // opaque, so no result visuals from the finished run remain visible.
                            feedbackView.binding.star1.setAlpha(0f)
                            feedbackView.binding.star2.setAlpha(0f)
                            feedbackView.binding.star3.setAlpha(0f)
                            feedbackView.binding.resultBackground.setAlpha(0f)
                            feedbackView.binding.resultOverlay.setAlpha(0f)
                            feedbackView.binding.resultContent.setAlpha(0f)
                            feedbackView.binding.tipContainer.setAlpha(0f)
                            feedbackView.binding.tipContainerSecondary.setAlpha(1f)
                            feedbackView.binding.bottomBar.setVisibility(View.INVISIBLE)
                            // The final pre-practice steps are deferred to a later UI-thread pass
                            // through the view's queue rather than run inline.
                            feedbackView.post(PracticeDelayedAction(fragment, 0))
                            fragment.setNoHeadphonePopupVisible(false)
                        }
                    }
                } else if (actionEvent is PracticeViewModel.StateEvent.OnDownloadProgress) {
                    actionEvent.apply {
                        fragment.binding.feedbackView.setLoadingProgress(this.progress, true)
                    }
                } else if (actionEvent == PracticeViewModel.StateEvent.ResetPitchViewIndices) {
                    // Clears pitch buffers without moving the playback position, unlike the
                    // per-frame reset in PitchScrollAnimatorListener.
                    fragment.binding.pitchScrollerView.resetPitchBuffers()
                } else if (actionEvent == PracticeViewModel.StateEvent.CollapseLyrics) {
                    // Collapses only when expanded, so repeated events are harmless.
                    if (fragment.binding.lyricsView.isExpanded) {
                        fragment.binding.lyricsView.collapse()
                    }
                }
            }
            1 -> {
                // The value is a segment index, and a null value does nothing.
                val boolEvent: Int? = event as Int?
                boolEvent?.let {
                    // Sing-after lessons use every second segment
                    var segment = fragment.binding.pitchScrollerView.getSongSegmentInfo()?.get(if (fragment.practiceLessonType != PracticeActivity.LessonType.SING_AFTER) it else it * 2)
                    // For index 3, SING_AFTER lessons read entry 6 and other types read entry 3.
                    // The same entry goes to both the grid and the scroller so they draw matching
                    // segments, and invalidate forces a redraw. A null segment list leaves both
                    // views unchanged.
                    segment?.let { arrayOfSegments ->
                        with(fragment.binding.pitchGridView) {
                            this.songSegmentsInfo = arrayOfSegments
                            this.invalidate()
                        }
                        with(fragment.binding.pitchScrollerView) {
                            this.segmentsInfo = arrayOfSegments
                            this.invalidate()
                        }
                    }
                }
            }
            2 -> {
                // resetSession empties the stream with null, which is no event.
                val boolEvent = event as Int? ?: return
                Timber.d("Lyrics changed: $boolEvent")
                fragment.binding.lyricsView.setCurrentPosition(boolEvent!!)
            }
            3 -> {
                // Three states: null hides both tip containers; true shows the headset prompt and
                // intro text in both the primary and secondary copies; false shows the default
                // tip.
                val boolEvent = event as Boolean?
                if (boolEvent == null) {
                    fragment.binding.feedbackView?.apply {
                        binding.tipContainer.setVisibility(View.INVISIBLE)
                        binding.tipContainerSecondary.setVisibility(View.INVISIBLE)
                    }
                } else if (boolEvent) {
                    fragment.binding.feedbackView?.apply {
                        binding.headsetIcon.setVisibility(View.VISIBLE)
                        binding.headsetIconSecondary.setVisibility(View.VISIBLE)
                        binding.headsetTitle.setText(R.string.wear_headset_to_start_practice)
                        binding.headsetTitleSecondary.setText(R.string.wear_headset_to_start_practice)
                        binding.tipText.setText(R.string.intro_info)
                        binding.tipTextSecondary.setText(R.string.intro_info)
                    }
                } else {
                    fragment.binding.feedbackView?.showTip(null) // Show tip
                }
            }
            else -> {
                // Used for any eventKind other than 0–3; a null value matches no branch and only
                // logs.
                val actionEvent = event as PracticeViewModel.ActionEvent?
                Timber.d("received clicked on loop $actionEvent")

                if (actionEvent is PracticeViewModel.ActionEvent.PauseAction) {
                    val hideMenu = actionEvent.hideMenu

                    // Clearing the static flag stops timing for the whole PracticeFragment class,
                    // not just this instance.
                    PracticeFragment.timerRunning = false
                    // Analytics records whether PracticeViewModel logging was on at the time of
                    // the pause.
                    val wasAnnotated = if (PracticeViewModel.loggingEnabled) "yes" else "no"
                    val bundle = Bundle()
                    bundle.putString("was_annotated", wasAnnotated)
                    AnalyticsUtils.sendAnalytics(bundle, "lesson_practice_paused")
                    Timber.d("clapsViewModel updateUIOnPause")
                    // With no view, the binding-based UI work is skipped, but the flag change and
                    // analytics above still happen.
                    if (fragment.view != null) {
                        val clapsViewModel = fragment.clapsViewModel
                        clapsViewModel.stopTimer()
                        fragment.selectedLoopId?.let {
                            fragment.showButtons(it, false)
                            fragment.showLoopButtons(it, false)
                        }
                        // Loop progress returns to zero 500 ms after the pause, through
                        // PracticeDelayedAction kind 3.
                        fragment.binding.loopControlsLayout.postDelayed(PracticeDelayedAction(fragment, 3), 500)
                        if (hideMenu) {
                            fragment.binding.lyricsView.hideMenuOnPause()
                        }
                    }
                } else if (actionEvent == PracticeViewModel.ActionEvent.MenuSettingsClick) {
                    // Opening settings and resuming only toggle the static timer flag and send
                    // analytics; no views change here.
                    PracticeFragment.timerRunning = false
                    AnalyticsUtils.sendAnalytics(Bundle(), "lesson_settings_opened")

                } else if (actionEvent == PracticeViewModel.ActionEvent.MenuResumeClick) {
                    PracticeFragment.timerRunning = true
                    AnalyticsUtils.sendAnalytics(Bundle(), "lesson_practice_resumed")
                } else if (actionEvent is PracticeViewModel.ActionEvent.LoopClickFromLessonInfo) {
                    // Reuses the loop button's own click handling rather than repeating its logic.
                    fragment.binding.loopButton.performClick()
                }
            }
        }
    }

}
