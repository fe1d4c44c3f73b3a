/*
 * Builds the feedback popup entirely in code, with no layout file: a vertical column holding the
 * score text, a play button, a horizontal progress bar and a hint. show places it at the centre of
 * the anchor's window and counts the score up from zero. The play button plays the recording on
 * the activity's shared mediaPlayer, and an action that reposts itself moves the progress bar
 * until playback stops. Dismissing the popup and finishing playback both end in resetPlayButton.
 */
package com.sydalin.garrotec.ui.features.practice

import android.animation.ValueAnimator
import android.content.Context
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.ProgressBar
import android.widget.TextView
import timber.log.Timber

/**
 * The popup shown after a practice: the score counts up to the session's score, and the play
 * button plays the recorded take from [recordingPath] with [PracticeActivity.mediaPlayer].
 */
class PracticeActivityFeedbackPopup(
    private val context: Context,
    private val score: Int,
    private val recordingPath: String?
) : PopupWindow(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT) {

    /** The popup's views. */
    class Binding(context: Context) {
        val root = LinearLayout(context).apply { orientation = LinearLayout.VERTICAL; gravity = Gravity.CENTER }
        val scoreText: TextView? = TextView(context).apply { textSize = 32f; gravity = Gravity.CENTER }
        val playButton: ImageView? = ImageView(context).apply { setImageResource(android.R.drawable.ic_media_play) }
        val playbackProgress: ProgressBar? = ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal)
        val hintView: TextView? = TextView(context)

        init {
            // The views are added in this order, so the score sits on top and the hint at the
            // bottom.
            listOf(scoreText, playButton, playbackProgress, hintView).forEach { root.addView(it) }
        }
    }

    val binding = Binding(context)
    /**
     * The same action object is both posted and removed, so resetPlayButton can cancel a pending
     * progress tick by identity.
     */
    private val progressUpdate = PracticeDelayedAction(this, 8)

    init {
        contentView = binding.root
        isOutsideTouchable = true
        binding.playButton?.setOnClickListener(FeedbackPopupClickListener(this, 0))
        binding.hintView?.setOnClickListener(FeedbackPopupClickListener(this, 1))
        setOnDismissListener { resetPlayButton() }
    }

    fun show(anchor: View) {
        showAtLocation(anchor, Gravity.CENTER, 0, 0)
        // This counts from 0 to the score over one second; for example, a score of 80 reaches 80
        // after 1000 ms.
        ValueAnimator.ofInt(0, score).apply {
            duration = 1000
            addUpdateListener(FeedbackAnimatorUpdateListener(this@PracticeActivityFeedbackPopup))
            start()
        }
    }

    /** Plays the recorded take from the start. */
    fun startPlayback() {
        val path = recordingPath ?: return
        try {
            // reset returns the shared player to its idle state, which setDataSource needs after
            // the player has played anything else.
            PracticeActivity.mediaPlayer.reset()
            PracticeActivity.mediaPlayer.setDataSource(path)
            PracticeActivity.mediaPlayer.prepare()
            PracticeActivity.mediaPlayer.setOnCompletionListener { resetPlayButton() }
            PracticeActivity.mediaPlayer.start()
            binding.playButton?.setImageResource(android.R.drawable.ic_media_pause)
            // Duration and currentPosition are both in milliseconds, so the bar's max and its
            // progress share one scale.
            binding.playbackProgress?.max = PracticeActivity.mediaPlayer.duration
            updateProgress()
        } catch (e: Exception) {
            Timber.d("Unable to play the recording: $e")
        }
    }

    /** Stops the take and shows the play button again. */
    fun resetPlayButton() {
        binding.root.removeCallbacks(progressUpdate)
        if (PracticeActivity.mediaPlayer.isPlaying) PracticeActivity.mediaPlayer.stop()
        binding.playButton?.setImageResource(android.R.drawable.ic_media_play)
        binding.playbackProgress?.progress = 0
    }

    /** Moves the progress bar with the playing take, every 100 ms while it plays. */
    fun updateProgress() {
        // Once the take ends, isPlaying turns false and the loop stops posting itself.
        if (PracticeActivity.mediaPlayer.isPlaying) {
            binding.playbackProgress?.progress = PracticeActivity.mediaPlayer.currentPosition
            binding.root.postDelayed(progressUpdate, 100)
        }
    }
}
