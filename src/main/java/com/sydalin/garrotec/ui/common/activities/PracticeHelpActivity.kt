/*
 * Plays the practice walkthrough video, whose URL comes from remote config, in an ExoPlayer view
 * that starts as soon as it is prepared. The close button, the back-to-lesson button, the back key
 * and the end of playback all go through onBackPressed. That method releases the player and logs
 * walkthrough_help_closed with the watch time before the activity closes. onDestroy calls the same
 * release, but the player field is cleared on the first call, so the event is logged once.
 */
package com.sydalin.garrotec.ui.common.activities

import android.net.Uri
import android.os.Bundle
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
import com.sydalin.garrotec.data.RemoteConfigRepoImpl
import com.sydalin.garrotec.databinding.ActivityPracticeHelpBinding
import com.sydalin.garrotec.legacy.utils.AnalyticsUtils
import timber.log.Timber

/**
 * An activity for displaying walkthrough help video for practice.
 */
class PracticeHelpActivity : AppCompatActivity() {

    private var player: SimpleExoPlayer? = null
    private lateinit var binding: ActivityPracticeHelpBinding
    private var videoUrl: String = ""
    private val remoteConfigRepo = RemoteConfigRepoImpl.getInstance()
    private var contentType: String = ""
    private var title: String = ""
    private var collection: String = ""

    override fun onBackPressed() {
        releasePlayer()
        super.onBackPressed()
    }

    /**
     * Logs before releasing because currentPosition is read from the live player; 75,400 ms played
     * gives a watch_time of 75.
     */
    private fun releasePlayer() {
        player?.let {
            val bundle = Bundle()
            bundle.putString("content_type", contentType)
            bundle.putString("title", title)
            bundle.putString("collection", collection)
            bundle.putInt("watch_time", (it.currentPosition / 1000).toInt())
            AnalyticsUtils.logEvent(bundle, "walkthrough_help_closed")
        }
        player?.let {
            it.release()
            player = null
            binding.exoPlayerView.player = null
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityPracticeHelpBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // toString() on a missing extra stores the text "null" rather than an empty string, and
        // the same holds for the title and collection below.
        contentType = intent.getStringExtra("practice_content_type").toString()
        title = intent.getStringExtra("practice_title").toString()
        collection = intent.getStringExtra("practice_collection").toString()
        videoUrl = remoteConfigRepo.getString("practice_walkthrough_video_url")
        player = SimpleExoPlayer.Builder(this).build().apply {
            addListener(playerListener)
        }
        binding.exoPlayerView.player = player
        // The user agent, built from the app name, goes to the data source that fetches the video
        // over HTTP.
        val userAgent = Util.getUserAgent(
            binding.exoPlayerView.context,
            binding.exoPlayerView.context.getString(R.string.app_name)
        )
        val mediaSource =
            ProgressiveMediaSource.Factory((DefaultDataSourceFactory(binding.exoPlayerView.context, userAgent)), DefaultExtractorsFactory())
                .createMediaSource(MediaItem.fromUri(Uri.parse(videoUrl)))
        player?.setMediaSource(mediaSource)
        player?.prepare()
        player?.playWhenReady = true

        binding.ivClosePracticeHelp.setOnClickListener {
            onBackPressed()
        }
        binding.btnBackToLesson.setOnClickListener {
            onBackPressed()
        }
    }

    /**
     * Initialized when the activity is constructed, before onCreate registers it, even though it
     * is declared after onCreate.
     */
    private val playerListener = object : Player.Listener {
        override fun onPlaybackStateChanged(playbackState: Int) {
            when (playbackState) {
                Player.STATE_BUFFERING ->
                    binding.exoPlayerView?.visibility = View.VISIBLE
                Player.STATE_READY -> {
                    binding.exoPlayerView?.visibility = View.VISIBLE
                }
                // onBackPressed releases the player and closes the activity; the visibility change
                // after it still runs on the way out.
                Player.STATE_ENDED -> {
                    onBackPressed()
                    binding.exoPlayerView?.visibility = View.GONE
                }
                Player.STATE_IDLE -> {
                    binding.exoPlayerView?.visibility = View.GONE
                }
                else -> {
                    // nothing to do
                }
            }
        }

        // Errors are only logged here; ExoPlayer moves to STATE_IDLE on an error, and that case
        // hides the view.
        override fun onPlayerError(error: PlaybackException) {
            Timber.d("EXO_PLAYER_ERROR :=> $error")
        }
    }

    override fun onDestroy() {
        releasePlayer()
        super.onDestroy()
    }
}
