// Stand-in for android-youtube-player's custom-ui module (com.pierfrancescosoffritti.
// androidyoutubeplayer:custom-ui, not served): a plain player control bar over the served core
// player. Play/pause follows the player's state, the menu sets the playback speed, the YouTube
// button opens the video in another app, the fullscreen button toggles fullscreen.
package com.pierfrancescosoffritti.androidyoutubeplayer.core.customui

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.PopupMenu
import android.widget.TextView
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.PlayerConstants
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.AbstractYouTubePlayerListener
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView

class DefaultPlayerUiController(
    youTubePlayerView: YouTubePlayerView,
    private val youTubePlayer: YouTubePlayer,
) {
    private val context = youTubePlayerView.context
    private var playing = false
    private var videoId: String? = null

    private val playPauseButton = button("Play") {
        if (playing) youTubePlayer.pause() else youTubePlayer.play()
    }
    /**
     * Here the menu button lists playback speeds, while the library's menu button opens a menu
     * whose items the app adds.
     */
    private val menuButton = button("Speed") { view -> showSpeedMenu(view) }
    /**
     * The URL carries no start time, so the other app plays from the beginning, while the
     * library's button adds the seek bar's current position.
     */
    private val youTubeButton = button("YouTube") {
        videoId?.let { id ->
            try {
                context.startActivity(
                    Intent(Intent.ACTION_VIEW, Uri.parse("https://www.youtube.com/watch?v=$id"))
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                )
            } catch (e: ActivityNotFoundException) {
                // No app can show the video; the button does nothing.
            }
        }
    }
    private val fullscreenButton = button("Fullscreen") { youTubePlayer.toggleFullscreen() }

    /** The control bar, to hand to YouTubePlayerView.setCustomPlayerUi. */
    val rootView: View = FrameLayout(context).apply {
        addView(
            LinearLayout(context).apply {
                orientation = LinearLayout.HORIZONTAL
                gravity = Gravity.CENTER_VERTICAL
                listOf(playPauseButton, menuButton, youTubeButton, fullscreenButton).forEach { addView(it) }
            },
            FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM
            )
        )
    }

    init {
        youTubePlayer.addListener(object : AbstractYouTubePlayerListener() {
            override fun onStateChange(youTubePlayer: YouTubePlayer, state: PlayerConstants.PlayerState) {
                playing = state == PlayerConstants.PlayerState.PLAYING || state == PlayerConstants.PlayerState.BUFFERING
                playPauseButton.text = if (playing) "Pause" else "Play"
            }

            override fun onVideoId(youTubePlayer: YouTubePlayer, videoId: String) {
                this@DefaultPlayerUiController.videoId = videoId
            }
        })
    }

    fun showMenuButton(show: Boolean): DefaultPlayerUiController = apply { menuButton.visible(show) }

    fun showYouTubeButton(show: Boolean): DefaultPlayerUiController = apply { youTubeButton.visible(show) }

    fun showFullscreenButton(show: Boolean): DefaultPlayerUiController = apply { fullscreenButton.visible(show) }

    private fun showSpeedMenu(anchor: View) {
        val rates = listOf(
            PlayerConstants.PlaybackRate.RATE_0_5 to "0.5x",
            PlayerConstants.PlaybackRate.RATE_1 to "1x",
            PlayerConstants.PlaybackRate.RATE_1_5 to "1.5x",
            PlayerConstants.PlaybackRate.RATE_2 to "2x",
        )
        PopupMenu(context, anchor).apply {
            rates.forEachIndexed { index, (_, label) -> menu.add(0, index, index, label) }
            setOnMenuItemClickListener { item ->
                youTubePlayer.setPlaybackRate(rates[item.itemId].first)
                true
            }
        }.show()
    }

    private fun button(label: String, onClick: (View) -> Unit) = TextView(context).apply {
        text = label
        setPadding(24, 16, 24, 16)
        setTextColor(0xFFFFFFFF.toInt())
        setBackgroundColor(0x99000000.toInt())
        setOnClickListener(onClick)
    }

    private fun View.visible(show: Boolean) {
        visibility = if (show) View.VISIBLE else View.GONE
    }
}
