/*
 * Plays one banner video full screen from the URL passed in the intent, and closes the screen when
 * playback ends or the close button is tapped. onCreate builds an ExoPlayer and attaches it to the
 * player view and a listener. It then prepares a progressive media source and asks for playback to
 * start once the player is ready. The listener shows or hides the buffering indicator based on the
 * player state, and goes back when the video ends. Back navigation and onDestroy both call
 * releasePlayer, which clears the player field, so whichever of the two runs second does nothing.
 */
package com.sydalin.garrotec.ui.features.banners

import android.os.Bundle
import android.net.Uri
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.PlaybackException
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory
import com.google.android.exoplayer2.source.ProgressiveMediaSource
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory
import com.google.android.exoplayer2.util.Util
import com.sydalin.garrotec.R
import com.sydalin.garrotec.GarrotecApplication
import com.sydalin.garrotec.databinding.ActivityBannerVideoBinding
import timber.log.Timber

class BannerVideoActivity:AppCompatActivity() {

    /**
     * Null before onCreate and again after releasePlayer; every use goes through a safe call or a
     * null check.
     */
    private var player: SimpleExoPlayer? = null
    private var videoUrl: String = ""
    private var title: String = ""
    private var readyTimeMillis: Long = 0

    companion object{
        const val defaultIndex = 0
    }

    private lateinit var binding: ActivityBannerVideoBinding

    private val playerListener = object : Player.Listener {
        override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {
            when (playbackState) {
                Player.STATE_IDLE -> {
                    binding.bannerVideoBuffering.visibility = View.GONE
                }
                Player.STATE_BUFFERING -> {
                    binding.bannerVideoBuffering.visibility = View.VISIBLE
                }
                Player.STATE_READY -> {
                    // Time at which playback became ready; releasePlayer measures elapsed time
                    // from it.
                    readyTimeMillis = System.currentTimeMillis()
                    binding.bannerVideoBuffering.visibility = View.GONE
                }
                Player.STATE_ENDED -> {
                    // Back navigation releases the player before the activity finishes, so the
                    // view update after it only hides the indicator.
                    onBackPressed()
                    binding.bannerVideoBuffering.visibility = View.GONE
                }
                else -> {  //Do nothing
                }
            }
        }

        override fun onPlayerError(error: PlaybackException) {
            Timber.d("EXO_PLAYER_ERROR :=> $error")
        }
    }

    private fun releasePlayer() {
        if (player != null) {
            val currentTimeMillis = System.currentTimeMillis()
            val diffTimeSeconds = (currentTimeMillis - readyTimeMillis) / 1000

            with(player) {
                this?.release()
            }
            // Clearing the field makes any later call, such as onDestroy after back navigation,
            // skip the release.
            player = null
            binding.exoPlayerView.setPlayer(null)
        }
    }

    override fun onBackPressed() {
        releasePlayer()
        super.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        GarrotecApplication.setFullScreen(this)
        super.onCreate(savedInstanceState)
        binding = ActivityBannerVideoBinding.inflate(layoutInflater)
        setContentView(binding.root)
        videoUrl = intent?.getStringExtra("banner_video_url").toString()
        title = intent?.getStringExtra("title").toString()

        Timber.d(videoUrl)
        Timber.d(title)

        player = SimpleExoPlayer.Builder(this).build()
        player?.addListener(playerListener)
        binding.exoPlayerView.setPlayer(player)

        val userAgent = Util.getUserAgent(
            binding.exoPlayerView.context,
            binding.exoPlayerView.context.getString(R.string.app_name)
        )

        // Wraps the URL as a single-file progressive source: DefaultDataSourceFactory reads it
        // with the user agent built above, and DefaultExtractorsFactory picks the container
        // format.
        val mediaSource = ProgressiveMediaSource.Factory(
            DefaultDataSourceFactory(binding.exoPlayerView.context, userAgent),
            DefaultExtractorsFactory()
        ).createMediaSource(MediaItem.fromUri(Uri.parse(videoUrl)))

        player?.setMediaSource(mediaSource)
        player?.prepare()
        // Playback starts as soon as prepare has buffered enough; until then the listener keeps
        // the buffering view visible.
        player?.setPlayWhenReady(true)
        binding.ivCloseBannerVideo.setOnClickListener {
            onBackPressed()
        }
    }

    override fun onDestroy() {
        releasePlayer()
        super.onDestroy()
    }
}
