/*
 * Embeds a YouTube video, chosen by an id argument, inside a host activity that must implement
 * ActivityListener. onAttach enforces that requirement, and onCreate reads the id and keeps the
 * fragment instance across configuration changes. Each onCreateView inflates a new view and
 * initializes its player unless a player reference is still held. PlayerListener.onReady stores
 * the player, hides the YouTube, fullscreen and menu buttons, loads the video and attaches
 * playerTracker. onDestroyView and onError clear the stored player so the next view sets up a
 * fresh one.
 */
package com.sydalin.garrotec.legacy.youtubeoverlay

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.sydalin.garrotec.R
import com.sydalin.garrotec.GarrotecApplication
import com.sydalin.garrotec.databinding.FragmentYoutubeOverlayBinding
import com.sydalin.garrotec.ui.features.practice.YoutubePlayerTimer
import com.pierfrancescosoffritti.androidyoutubeplayer.core.customui.DefaultPlayerUiController
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.PlayerConstants
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.AbstractYouTubePlayerListener
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.options.IFramePlayerOptions
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.utils.YouTubePlayerTracker
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView
import timber.log.Timber

class YoutubeOverlayFragment : Fragment() {

    lateinit var binding: FragmentYoutubeOverlayBinding
    private var youTubePlayer: YouTubePlayer? = null
    private var videoId: String? = null
    private var listener: ActivityListener? = null
    private val youtubePlayerTimer: YoutubePlayerTimer = YoutubePlayerTimer()
    /**
     * Registered in onReady as an extra player listener; the library's tracker records the
     * player's state, current second and video duration.
     */
    private val playerTracker = YouTubePlayerTracker()

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is ActivityListener) {
            listener = context
        } else {
            // Attachment fails outright when the host does not implement ActivityListener.
            throw RuntimeException("$context must implement OnFragmentInteractionListener")
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (arguments != null) {
            // A missing argument leaves videoId null, and onReady then loads nothing.
            videoId = requireArguments().getString("ARG_VIDEO_ID")

            // start and end times are read but not used yet
            requireArguments().getInt("ARG_VIDEO_START_TIME_MILLISECOND")
            requireArguments().getInt("ARG_VIDEO_END_TIME_MILLISECOND")

        }
        // The retained instance keeps its fields, including youTubePlayer, across host recreation,
        // while onCreateView still runs for each new view.
        retainInstance = true
    }


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_youtube_overlay, container, false)
        binding = FragmentYoutubeOverlayBinding.bind(view)
        Timber.d("loadYoutubeVideo")
        // Skips setup once a player has been reported ready, unless onError or onDestroyView has cleared it.
        if (youTubePlayer == null) {
            initYouTubePlayer()
        }
        if (isAdded) {
            Timber.d("loadYoutubeVideo 2")
        }

        return binding.root
    }

    private fun initYouTubePlayer() {
        // let the player follow the fragment lifecycle
        viewLifecycleOwner.lifecycle.addObserver(binding.youtubePlayerView)
        val youTubePlayerListener = PlayerListener(this, binding.youtubePlayerView)
        try {
            // videoId is used here only for logging; it is loaded in onReady.
            Timber.d("YOUTUBE_URL_FRAGMENT: https://www.youtube-nocookie.com/embed/$videoId")
            val builder = IFramePlayerOptions.Builder()
            builder.controls(0)
            builder.origin("https://www.youtube-nocookie.com")
            val iFramePlayerOptions = builder.build()

            binding.youtubePlayerView.initialize(youTubePlayerListener, true, iFramePlayerOptions)

        } catch (e: Exception) {
            Timber.d("YoutubeOverlayFragment initYouTubePlayer exception: $e")
            GarrotecApplication.crashlytics?.recordException(Exception("YoutubeOverlayFragment initYouTubePlayer exception: $e"))
        }

    }

    private class PlayerListener(private val fragment: YoutubeOverlayFragment, private val playerView: YouTubePlayerView) : AbstractYouTubePlayerListener() {

        // called once the player is ready: hides the default controls, loads the video and attaches the tracker
        override fun onReady(youTubePlayer: YouTubePlayer) {
            fragment.youTubePlayer = youTubePlayer

            val customPlayerUi = DefaultPlayerUiController(playerView, youTubePlayer)
            customPlayerUi.showYouTubeButton(false)
            customPlayerUi.showFullscreenButton(false)
            customPlayerUi.showMenuButton(false)
            playerView.setCustomPlayerUi(customPlayerUi.rootView)

            val videoId = fragment.videoId
            videoId?.let {
                Timber.d("initYouTubePlayer onReady videoId: $videoId  ")
                fragment.youTubePlayer?.loadVideo(videoId, 0f)
            }
            // The tracker is added after loadVideo, again on each onReady, to whichever player is
            // current.
            fragment.youTubePlayer?.addListener(fragment.playerTracker)
        }

        override fun onStateChange(youTubePlayer: YouTubePlayer, state: PlayerConstants.PlayerState) {
            super.onStateChange(youTubePlayer, state)
            Timber.d("initYouTubePlayer onStateChange state: $state  ")
        }

        override fun onError(youTubePlayer: YouTubePlayer, error: PlayerConstants.PlayerError) {
            super.onError(youTubePlayer, error)
            Timber.d("initYouTubePlayer onError: $error")
            // Clearing the reference means the next onCreateView initializes a new player.
            fragment.youTubePlayer = null
        }

    }

    /**
     * Has no methods; onAttach only checks that the host has this type.
     */
    interface ActivityListener {
    }

    /**
     * With a retained instance, the old player belongs to the destroyed view, so the reference is
     * dropped and the next view builds its own player.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        youTubePlayer = null
    }

    override fun onDestroy() {
        super.onDestroy()
        // The view is released only while a player reference is still held at this point.
        if (youTubePlayer != null) {
            binding.youtubePlayerView.release()
            youTubePlayer = null
        }
    }


}
