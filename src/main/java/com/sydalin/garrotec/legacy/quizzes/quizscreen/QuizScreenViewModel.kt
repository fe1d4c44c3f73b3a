/*
 * Drives audio for a quiz question screen with up to five ExoPlayer instances: one for the
 * question and one for each answer option A to D. prepareAudioUrlWithUrl loads a URL into a given
 * player. It also attaches a listener that rewinds the player and posts to playbackEndedLiveData
 * when playback ends or goes idle. playOption pauses every player, then starts only the chosen
 * option, and rewinds it only when it differs from currentOptionIndex. The listener and playOption
 * share that index. onDestroy, bound to ON_DESTROY, releases and clears every player.
 */
package com.sydalin.garrotec.legacy.quizzes.quizscreen

import android.net.Uri
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SimpleExoPlayer
import com.sydalin.garrotec.data.AppDataRepository
import com.sydalin.garrotec.legacy.data.AppDataRepositoryImpl
import com.sydalin.garrotec.legacy.arch.ActionLiveData
import com.sydalin.garrotec.legacy.basemvvm.MyBaseViewModel
import com.sydalin.garrotec.legacy.internal.quiz.Quiz
import com.sydalin.garrotec.legacy.quizzes.QuizChoiceCorrectness
import com.sydalin.garrotec.legacy.utils.Utils
import timber.log.Timber
import java.util.concurrent.Executors
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.ScheduledFuture

class QuizScreenViewModel : MyBaseViewModel(), LifecycleObserver {
    val executor: ScheduledExecutorService = Executors.newSingleThreadScheduledExecutor()
    val repository: AppDataRepository = AppDataRepositoryImpl.getInstance()

    var scheduledTask: ScheduledFuture<*>? = null
    var quiz: Quiz? = null

    val correctnessLiveData = ActionLiveData<QuizChoiceCorrectness>()
    val playbackEndedLiveData = ActionLiveData<Boolean>()
    val loadingLiveData = ActionLiveData<Boolean>()

    /**
     * Messages for the question screen: the first is shown in a snackbar, the second as a load
     * error with a retry.
     */
    val choicePlayerCompletedLiveData1 = ActionLiveData<String?>()
    val choicePlayerCompletedLiveData2 = ActionLiveData<String?>()

    var questionPlayer: SimpleExoPlayer? = null
    var optionPlayerA: SimpleExoPlayer? = null
    var optionPlayerB: SimpleExoPlayer? = null
    var optionPlayerC: SimpleExoPlayer? = null
    var optionPlayerD: SimpleExoPlayer? = null
    /**
     * A value of -1 means no option is current, so the next playOption call with 0 to 3 rewinds
     * that option before playing. The end listener resets this value to -1 whenever any prepared
     * player ends or goes idle.
     */
    var currentOptionIndex: Int = -1
    var pendingChoice: Int = 0

    /**
     * This only clears playWhenReady and keeps each position. A paused option can therefore resume
     * where it stopped if it is still current when chosen again.
     */
    fun stopAllPlayers() {
        questionPlayer?.playWhenReady = false
        optionPlayerA?.playWhenReady = false
        optionPlayerB?.playWhenReady = false
        optionPlayerC?.playWhenReady = false
        optionPlayerD?.playWhenReady = false
    }

    /**
     * Expects 0 to 3 for options A to D. Any other value, or a null player at that index, leaves
     * all players paused. Example: playOption(1) twice keeps currentOptionIndex at 1, so the
     * second call resumes B instead of restarting it. A following playOption(2) sets the index to
     * 2 and rewinds C to zero.
     */
    fun playOption(option: Int) {
        stopAllPlayers()

        when (option) {
            0 -> {
                optionPlayerA?.let { player ->
                    if (option != currentOptionIndex) {
                        currentOptionIndex = option
                        // Restarts from the beginning only when switching to a different option
                        // than the one last played.
                        player.seekTo(0,0)
                    }
                    player.playWhenReady = true
                }
            }

            1 -> {
                optionPlayerB?.let { player ->
                    if (option != currentOptionIndex) {
                        currentOptionIndex = option
                        player.seekTo(0,0)
                    }
                    player.playWhenReady = true
                }
            }

            2 -> {
                optionPlayerC?.let { player ->
                    if (option != currentOptionIndex) {
                        currentOptionIndex = option
                        player.seekTo(0,0)
                    }
                    player.playWhenReady = true
                }
            }

            3 -> {
                optionPlayerD?.let { player ->
                    if (option != currentOptionIndex) {
                        currentOptionIndex = option
                        player.seekTo(0,0)
                    }
                    player.playWhenReady = true
                }
            }
        }
    }

    /**
     * Leaves the player paused at position zero. Playback starts only once playWhenReady is set,
     * for example by playOption.
     */
    fun prepareAudioUrlWithUrl(player: SimpleExoPlayer,  url: String) {
        val uri = Uri.parse(url)
        Timber.d("Adding audio with url: %s", url)
        val audioSource =
            Utils.buildMediaSource(uri, false)
        player.let {
            it.playWhenReady = false
            it.seekTo(0,0)
            it.addListener(object : Player.Listener {
                override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {
                    when (playbackState) {
                        // STATE_IDLE is handled like the end of playback. A stopped or failed
                        // player therefore also rewinds, pauses and signals that playback ended.
                        Player.STATE_ENDED, Player.STATE_IDLE -> {
                            it.seekTo(0,0)
                            it.playWhenReady = false
                            // This reset applies to whichever player finished, including the
                            // question player. So the next playOption call for any valid option
                            // rewinds that option.
                            currentOptionIndex = -1
                            Timber.d(
                                "@onPlayerStateChanged Updating the player state: %s",
                                playbackState
                            )
                            // postValue lets the listener notify observers whatever thread the
                            // player calls back on.
                            playbackEndedLiveData.postValue(true)
                        }
                    }
                }

            })
            // Preparation comes after the listener is added, so state changes during loading also
            // reach it.
            it.prepare(audioSource)
            Timber.d("Adding media source: %s", audioSource.toString())
        }
    }

    /**
     * Runs only when this view model is registered as an observer of a lifecycle. Each player is
     * paused, released and set to null, so a later playOption or stopAllPlayers call finds null
     * and does nothing.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroy() {
        questionPlayer?.let {
            it.playWhenReady = false
            it.release()
            questionPlayer = null
        }
        optionPlayerA?.let {
            it.playWhenReady = false
            it.release()
            optionPlayerA = null // Set to null after releasing
        }
        optionPlayerB?.let {
            it.playWhenReady = false
            it.release()
            optionPlayerB = null // Set to null after releasing
        }
        optionPlayerC?.let {
            it.playWhenReady = false
            it.release()
            optionPlayerC = null // Set to null after releasing
        }
        optionPlayerD?.let {
            it.playWhenReady = false
            it.release()
            optionPlayerD = null // Set to null after releasing
        }
    }
}
