/*
 * Owns one looping video player for the bites screen and exposes its playing state and play or
 * pause effects. getOrCreatePlayer builds the player lazily, streams its playing flag into
 * playerState, and loads the last list passed to updateBitesList. releasePlayer saves the player
 * state into the handle, and the next player loads from it. Methods that act on the player do
 * nothing when none exists, except onPageSelected.
 */
package com.sydalin.garrotec.ui.features.bites

import androidx.lifecycle.AbstractSavedStateViewModelFactory
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.savedstate.SavedStateRegistryOwner
import com.sydalin.garrotec.legacy.utils.AnalyticsUtils
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update
import timber.log.Timber

class ByteExoplayerViewModel(
    private val appPlayerFactory: AppPlayer.Factory,
    private val handle: PlayerSavedStateHandle
): ViewModel(){
    private val bitesList = MutableLiveData<List<VideoData>>()
    /**
     * Null before the first getOrCreatePlayer and after releasePlayer.
     */
    private var player: AppPlayer? = null
    val viewEffects: SharedFlow<ViewEffect> get() = viewEffectFlow
    /**
     * Collects the player's playing flow. releasePlayer cancels it so a released player stops
     * updating playerState.
     */
    private var playerJob: Job? = null

    private val _playerState: MutableStateFlow<PlayerViewState> = MutableStateFlow(PlayerViewState())
    val playerState: StateFlow<PlayerViewState> get() = _playerState

    fun getOrCreatePlayer(): AppPlayer {
        player?.let { return it }
        // A new player is built only when none is cached. The playing observation runs in
        // viewModelScope, so it also ends when the view model is cleared.
        return appPlayerFactory.create(AppPlayer.Factory.Config(loopVideos = true))
            .also { player ->
                playerJob = player.observePlaying()
                    .onEach { isPlaying ->
                        Timber.d("PagerAdapter attachPlayerView State $isPlaying")
                        _playerState.update {
                            it.copy(showPlayer = isPlaying)
                        }
                    }.launchIn(viewModelScope)
                // Loads the list held from updateBitesList, if there is one, from the state saved
                // by releasePlayer, without starting playback.
                bitesList.value?.let {
                    player.load(
                        items = it,
                        state = handle.playerState,
                        autoPlay = false
                    )
                }
                // Cached last, so later calls return this instance instead of building another.
                this@ByteExoplayerViewModel.player = player
            }
    }

    /**
     * False when there is no player or it reports no state.
     */
    fun isPlaying() = player?.getPlayerState()?.isPlaying == true

    fun togglePlayPause() {
        val player = this.player ?: return
        // A missing player state counts as not playing, so the toggle then plays. Each branch logs
        // its analytics event with values read from BitesFragment before it changes playback.
        val playPause = when {
            player.getPlayerState()?.isPlaying == true -> {

                AnalyticsUtils.logByteVideoPaused(
                    progressPercent = BitesFragment.getProgressPercent(),
                    playbackPosition = BitesFragment.playbackPosition,
                    videoName = BitesFragment.videoName,
                    videoId = BitesFragment.videoId,
                    videoGenre = BitesFragment.videoGenre,
                    videoLevel = BitesFragment.videoLevel,
                    isVideoSaved = BitesFragment.isVideoSaved
                )
                player.pause()
                ShowPauseAnimation
            }
            else -> {
                AnalyticsUtils.logByteVideoPlayed(
                    progressPercent = BitesFragment.getProgressPercent(),
                    playbackPosition = BitesFragment.playbackPosition,
                    videoName = BitesFragment.videoName,
                    videoId = BitesFragment.videoId,
                    videoGenre = BitesFragment.videoGenre,
                    videoLevel = BitesFragment.videoLevel,
                    isVideoSaved = BitesFragment.isVideoSaved
                )
                player.play()
                ShowPlayAnimation
            }
        }
        // Sent from a coroutine because emit suspends. The shared flow has no replay, so an effect
        // emitted while nothing collects viewEffects is dropped.
        viewModelScope.launch { viewEffectFlow.emit(playPause) }
    }

    fun pausePlayer(){
        player?.pause()
    }

    fun onPageSelected(position: Int) {
        // Throws when there is no player, so getOrCreatePlayer must run first.
        val currentPlayer = requireNotNull(player)
        // Hides the player before seeking, so the page shows its preview until the player reports
        // playing again.
        _playerState.update {
            it.copy(showPlayer = false)
        }
        currentPlayer.seekTo(position)
    }

    fun updateBitesList(bitesListLocal: List<VideoData>){
        // The list is held for the next player; the load runs only when a player exists.
        bitesList.value = bitesListLocal
        player?.load(items = bitesListLocal, state = handle.playerState, autoPlay = false)
    }

    fun resumePlayer(){
        player?.let {
            // Calls play only when the player is not already playing. A missing state counts as
            // not playing.
            if (it.getPlayerState()?.isPlaying != true){
                it.play()
            }
        }
    }

    fun releasePlayer() {
        // Cancelled before release so no update arrives from the released player.
        playerJob?.cancel()
        playerJob = null
        player?.let {
            // Saved before release so the next getOrCreatePlayer or updateBitesList can load from
            // where playback stopped.
            it.getPlayerState()?.let { state -> handle.setPlayerState(state) }

            it.release()
        }
        player = null
    }

    private val viewEffectFlow = MutableSharedFlow<ViewEffect>()
    data class PlayerState(
        val showPlayer: Boolean = false
    )

    class Factory(
        private val appPlayerFactory: AppPlayer.Factory,
        savedStateRegistryOwner: SavedStateRegistryOwner
    ) :
        AbstractSavedStateViewModelFactory(savedStateRegistryOwner, defaultArgs = null) {
        // Wraps the framework SavedStateHandle in PlayerSavedStateHandle, through which the view
        // model reads and writes the player state.
        override fun <T : ViewModel> create(
            key: String,
            modelClass: Class<T>,
            handle: SavedStateHandle
        ): T {
            (ByteExoplayerViewModel(appPlayerFactory, PlayerSavedStateHandle(handle)) as T).let {
                return it
            }
        }
    }
}

/**
 * What the bites screen shows for the current page: the player once it plays, the preview image
 * until then.
 */
data class PlayerViewState(val showPlayer: Boolean = false)
