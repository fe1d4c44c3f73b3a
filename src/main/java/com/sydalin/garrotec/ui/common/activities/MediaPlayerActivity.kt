/*
 * Base activity that plays one chat audio message at a time and interrupts it for timed feedback.
 * A main MediaPlayer plays the current AudioModel, while updateSongTimeTask runs once a second on
 * mainHandler, writes a percentage and a formatted time into that model and passes it to the
 * subclass through notifyAudioModelChanged. When the formatted time matches a feedback highlight,
 * main playback pauses and either a second MediaPlayer plays the feedback audio or textHandler
 * waits one second, after which playback resumes. The feedbackPlaying flag stops the tick from
 * re-posting itself during feedback, and the lifecycle callbacks pause, resume and release both
 * players.
 */
package com.sydalin.garrotec.ui.common.activities

import android.media.MediaPlayer
import android.net.Uri
import android.os.Bundle
import android.os.Handler

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentManager

import com.sydalin.garrotec.domain.common.extensions.MediaPlayerUtils
import com.sydalin.garrotec.domain.model.chat.AudioModel
import com.sydalin.garrotec.domain.model.chat.FeedbackModel
import com.sydalin.garrotec.domain.model.chat.MessageModel
import com.sydalin.garrotec.ui.common.interfaces.AudioControlListener
import com.sydalin.garrotec.ui.common.interfaces.AudioSelectionListener

import timber.log.Timber

abstract class MediaPlayerActivity : AppCompatActivity(),
    AudioControlListener,
    AudioSelectionListener,
    FragmentManager.OnBackStackChangedListener {

    /**
     * Set in onPause and read in onResume, so playback resumes only if main audio or a feedback
     * was playing when the activity paused.
     */
    private var wasPlayingBeforePause = false

    private var mediaPlayer: MediaPlayer? = null
    private var feedbackMediaPlayer: MediaPlayer? = null

    /**
     * While this is true the tick does not re-post itself; the feedback's completion or delay
     * callback restarts the loop through startPlayback.
     */
    private var feedbackPlaying = false
    private var feedbackEnabled = true

    private val mainHandler = Handler()
    /**
     * textHandler is separate from mainHandler so that onPause can drop pending text-feedback
     * resumes in one call without affecting anything else.
     */
    private val textHandler = Handler()

    /**
     * playingAudioModel is the model loaded into mediaPlayer, while selectedAudioModel is the one
     * last picked through onAudioPicked; the two can differ.
     */
    private var playingAudioModel: AudioModel? = null
    private var selectedAudioModel: AudioModel? = null

    abstract fun notifyAudioModelChanged(audioModel: AudioModel)

    // Refreshes the playing model's progress every second and triggers feedback due at the current time
    private val updateSongTimeTask = object : Runnable {
        override fun run() {
            Timber.d("UpdateSongTime :=>")
            mediaPlayer?.let {
                val currentSeekTime  = MediaPlayerUtils.formatTime(it.currentPosition.toLong(), true)
                Timber.d("MEDIA PLAYER POSITION => ${it.currentPosition}")
                // The guard avoids dividing by zero. Example: a position of 15000 ms in a 60000 ms
                // track gives 1500000 / 60000 = 25.
                if (it.duration > 0) {
                    playingAudioModel?.position = ((it.currentPosition * 100) / it.duration).toInt()
                } else {
                    playingAudioModel?.position = (0)
                }
                playingAudioModel?.playbackTime  = currentSeekTime
                // Matching compares formatted time strings, so a highlight fires on the tick whose
                // formatted time equals it.
                if (isFeedbackEnabled()) {
                    processFeedbacks(currentSeekTime)
                }

                playingAudioModel?.let {
                    notifyAudioModelChanged(it)
                }

                // If processFeedbacks has just started a feedback, the loop ends here, and the
                // feedback callback posts it again through startPlayback.
                if (!feedbackPlaying) {
                    mainHandler.postDelayed(this, 1000)
                }
            }
        }
    }

    override fun onAudioPicked(messageModel: AudioModel) {
        // The previously picked model loses its isPaused mark first, so this method leaves at most
        // one picked model marked.
        selectedAudioModel?.isPaused = false
        messageModel.isPaused = true
        selectedAudioModel = messageModel
        notifyAudioModelChanged(messageModel)
    }

    override fun onAudioRemoved(messageModel: AudioModel) {
        // If the same model has progress, the existing player resumes at the stored percentage.
        // Otherwise the old player is released and a new one is built from the model's localPath.
        if (playingAudioModel == messageModel && mediaPlayer?.currentPosition ?: 0 > 0) {
            startPlayback()
            messageModel.playingStatus = AudioModel.PlayingStatus.PLAYING
            MediaPlayerUtils.seekToPercentage(mediaPlayer!!, messageModel.position)
            notifyAudioModelChanged(messageModel)
        } else {
            stopPlayback()
            playingAudioModel?.playingStatus = AudioModel.PlayingStatus.STOPPED
            playingAudioModel?.playbackTime = "00:00"
            playingAudioModel?.position = 0
            // localPath must be non-null or !! throws. MediaPlayer.create returns null if the file
            // cannot be prepared, in which case the let block is skipped.
            mediaPlayer = MediaPlayer.create(this, Uri.parse(messageModel.localPath!!))
            mediaPlayer?.let {
                // On completion the player is released and this model is reset, so the next
                // request for it goes down the rebuild path.
                it.setOnCompletionListener {
                    stopPlayback()
                    messageModel.playingStatus = AudioModel.PlayingStatus.STOPPED
                    messageModel.playbackTime = "00:00"
                    messageModel.position = 0
                    notifyAudioModelChanged(messageModel)
                }
                startPlayback()
                messageModel.playingStatus = AudioModel.PlayingStatus.PLAYING
                messageModel.playbackTime = "00:00"
                // A model that was not the playing one keeps its stored position, so a value of 40
                // restarts it at that percentage; the model stopped just above was reset to 0.
                MediaPlayerUtils.seekToPercentage(it, messageModel.position)
            }
            playingAudioModel = messageModel

            notifyAudioModelChanged(messageModel)
        }
    }

    override fun onAudioSelected(messageModel: AudioModel) {
        mediaPlayer?.let {
            // The seek happens only while this same model is actively playing; otherwise the call
            // has no effect.
            if (it.isPlaying && playingAudioModel == messageModel) {
                MediaPlayerUtils.seekToPercentage(it, messageModel.position)
            }
        }
    }

    /**
     * Pausing keeps the player and its position but cancels the pending tick.
     */
    fun pausePlayback() {
        mediaPlayer?.pause()
        mainHandler.removeCallbacks(updateSongTimeTask)
    }

    /**
     * This does nothing when no player is loaded, and the first tick runs one second after start.
     */
    fun startPlayback() {
        mediaPlayer?.let {
            it.start()
            mainHandler.postDelayed(updateSongTimeTask, 1000)
        }

    }

    fun processFeedbacks(currentSeekTime: String) {
        Timber.d("processFeedbacks :=>")
        playingAudioModel?.let {
            Timber.d("processFeedbacks :=> playingAudioModel")
            if (it is MessageModel) {
                Timber.d("processFeedbacks :=> MessageModel")
                val feedbackList = it.feedbackList

                if (feedbackList != null) {
                    Timber.d("processFeedbacks :=> feedbackList")
                    for (feedback in feedbackList) {
                        Timber.d("processFeedbacks :=> feedback")
                        // highlightPosition is in seconds and is scaled to milliseconds for
                        // formatTime. Example: 12 becomes 12000 ms, which matches only when the
                        // current seek time formats to the same string.
                        val feedbackTime = MediaPlayerUtils.formatTime(feedback.highlightPosition * 1000L, true)
                        if (feedbackTime == currentSeekTime) {
                            Timber.d("processFeedbacks :=> currentSeekTime")
                            if (feedback.messageType == FeedbackModel.AUDIO_TYPE) {
                                Timber.d("processFeedbacks :=> MESSAGE_TYPE_AUDIO")

                                Timber.d("processFeedbacks :=> localFilePath: ${feedback.localPath}")

                                // A feedback with no local file, or whose player cannot be
                                // created, is skipped and the scan moves on to the next entry.
                                val localFilePath = feedback.localPath ?: continue
                                Timber.d("Media player paused Audio file")
                                Timber.d("Feedback local filepath = $localFilePath")
                                feedbackMediaPlayer = MediaPlayer.create(this, Uri.parse(localFilePath))

                                val feedbackMP = feedbackMediaPlayer ?: continue
                                feedbackMP.setOnCompletionListener {
                                    Timber.d("Feedback Media player completion")
                                    releaseFeedbackPlayer()
                                    startPlayback()
                                    feedbackPlaying = false
                                }
                                pausePlayback()
                                feedbackPlaying = true
                                feedbackMP.start()
                                // Only one audio feedback plays per tick, because entries after it
                                // in the list are not examined.
                                break
                            } else {
                                Timber.d("processFeedbacks :=> else")
                                pausePlayback()
                                feedbackPlaying = true
                                Timber.d("Media player paused text")
                                Timber.d("Feedback Media player post delayed on text")
                                // A text feedback holds main playback for one second, and onPause
                                // cancels this pending resume through textHandler.
                                textHandler.postDelayed({
                                    startPlayback()
                                    feedbackPlaying = false
                                    Timber.d("Media player started after text")
                                }, 1000)
                            }
                        }
                    }
                }
            }
        }
    }

    fun releaseFeedbackPlayer() {
        feedbackMediaPlayer?.let {
            it.stop()
            it.release()
            feedbackMediaPlayer = null
        }
    }

    override fun onAudioStateChanged(messageModel: AudioModel) {
        pausePlayback()
        messageModel.playingStatus = AudioModel.PlayingStatus.PAUSED
        notifyAudioModelChanged(messageModel)
    }

    override fun onAudioIndexChanged(messageModel: AudioModel, index: Int) {
        // A different model is loaded first through onAudioRemoved. The index then goes straight
        // to MediaPlayer.seekTo, which takes milliseconds.
        if (playingAudioModel != messageModel) {
            onAudioRemoved(messageModel)
        }
        mediaPlayer?.seekTo(index)
    }

    /**
     * Unlike stopPlayback, this also resets both tracked models and forgets them.
     */
    fun stopAudio() {
        stopPlayback()
        playingAudioModel?.position = 0
        playingAudioModel?.playingStatus = AudioModel.PlayingStatus.STOPPED
        selectedAudioModel?.isPaused = false
        playingAudioModel = null
        selectedAudioModel = null
    }

    /**
     * Releases the main and feedback players and cancels the pending tick; pending textHandler
     * callbacks are left in place.
     */
    fun stopPlayback() {
        mediaPlayer?.let {
            it.stop()
            it.release()
            mediaPlayer = null
        }
        releaseFeedbackPlayer()
        feedbackPlaying = false
        mainHandler.removeCallbacks(updateSongTimeTask)
    }

    fun getMediaPlayer(): MediaPlayer? {
        return mediaPlayer
    }

    /**
     * This only replaces the reference and does not release the previous player.
     */
    fun setMediaPlayer(mp: MediaPlayer?) {
        mediaPlayer = mp
    }

    fun getFeedbackMediaPlayer (): MediaPlayer? {
        return feedbackMediaPlayer
    }

    fun setFeedbackMediaPlayer (mp: MediaPlayer?) {
        feedbackMediaPlayer = mp
    }

    fun isFeedbackEnabled(): Boolean {
        return feedbackEnabled
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The activity is registered as a back stack listener, while the callback itself is left
        // to subclasses.
        supportFragmentManager.addOnBackStackChangedListener(this)

    }

    override fun onDestroy() {
        // Both players are released before super.onDestroy runs.
        stopPlayback()
        super.onDestroy()
    }

    override fun onPause() {
        super.onPause()
        textHandler.removeCallbacksAndMessages(null)
        mediaPlayer?.let {
            // Counting feedbackPlaying matters because the feedback player is released below, so
            // its completion callback would never restart main playback; this flag lets onResume
            // do it instead.
            wasPlayingBeforePause = it.isPlaying || feedbackPlaying
            pausePlayback()
        }
        feedbackPlaying = false
        releaseFeedbackPlayer()
    }

    override fun onResume() {
        super.onResume()
        mediaPlayer?.let {
            if (wasPlayingBeforePause) {
                try {
                    startPlayback()
                    // The flag is cleared only after startPlayback succeeds, so a failed start
                    // leaves it set for the next resume.
                    wasPlayingBeforePause = false
                } catch (e: Exception) {
                }
            }
        }
    }

}
