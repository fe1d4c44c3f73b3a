/*
 * Plays a banner's audio from a URL with ExoPlayer and passes banner refresh requests on to
 * observers. playAudio builds a progressive media source, releases any earlier player and starts a
 * new one, so at most one player is held. stopAudio halts playback, and release frees the player.
 * setStateEvent turns state events into actions posted on bannerActions.
 */
package com.sydalin.garrotec.ui.viewmodels

import android.content.Context
import android.net.Uri

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.audio.AudioAttributes
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory
import com.google.android.exoplayer2.source.ProgressiveMediaSource
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory
import com.google.android.exoplayer2.util.Util
import com.sydalin.garrotec.R

import timber.log.Timber

class BannerAudioPlayerViewModel(
  private val context: Context,
) : ViewModel() {
  private var player: SimpleExoPlayer? = null
  var mediaSource: ProgressiveMediaSource? = null
    private set
  private val bannerAction = MutableLiveData<BannerAction>()
  val bannerActions: LiveData<BannerAction> get() = bannerAction

  sealed class BannerStateEvent {
    object RefreshBannerEvent: BannerStateEvent()
  }

  fun setStateEvent(stateEvent: BannerStateEvent) = onBannerStateEvent(stateEvent)

  fun onBannerStateEvent(stateEvent: BannerStateEvent) {
    when(stateEvent) {
      is BannerStateEvent.RefreshBannerEvent -> {
        // postValue can be called from any thread; observers get the action on the main thread.
        bannerAction.postValue(BannerAction.RefreshBanner)
      }
    }
  }

  sealed class BannerAction{
    object RefreshBanner: BannerAction()
  }

  fun playAudio(audioUrl: String) {
    Timber.d("PLAY_EXO_AUDIO")
    val userAgent = Util.getUserAgent(
      context,
      /* applicationName = */ context.getString(R.string.app_name).toString(),
    )
    val dataSourceFactory = DefaultDataSourceFactory(context, userAgent)
    val extractorsFactory = DefaultExtractorsFactory()
    val audioUri = Uri.parse(audioUrl)
    mediaSource = ProgressiveMediaSource
      .Factory(dataSourceFactory, extractorsFactory)
      .createMediaSource(MediaItem.fromUri(audioUri))

    // The old player is released first, so an earlier banner's audio does not keep playing or
    // holding resources.
    player?.release()
    player = SimpleExoPlayer.Builder(context).build()
    // Passing true as the second setAudioAttributes argument lets the player handle audio focus
    // itself.
    player?.let { p ->
      p.setAudioAttributes(
        AudioAttributes.Builder()
          .setUsage(C.USAGE_MEDIA)
          .setContentType(C.CONTENT_TYPE_MUSIC)
          .build(),
        true
      )
      p.prepare(mediaSource!!)
      // Playback starts as soon as enough data is buffered.
      p.playWhenReady = true
    }
  }

  fun release() {
    // This does nothing when no player exists. Clearing mediaSource too means a later playAudio
    // starts from a fresh state.
    player?.let {
      it.release()
      player = null
      mediaSource = null
    }
  }

  val currentPositionSeconds: Int get() {
    val activePlayer = player ?: return 0
    // Converts milliseconds to whole seconds by truncating, so 2999 ms gives 2.
    return activePlayer.currentPosition.toInt() / 1000
  }

  /** The name the home screen reads for the stopped-banner event. */
  val currentPosition: Int get() = currentPositionSeconds

  /** The banner's audio stops when the home screen leaves it or refreshes the banners. */
  fun stopAudio() {
    // stop keeps the player object, so release is still needed to free it.
    player?.stop()
  }
}
