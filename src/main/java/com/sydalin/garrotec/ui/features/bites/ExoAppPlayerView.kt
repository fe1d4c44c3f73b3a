/*
 * Inflates the player layout once and hands out its PlayerView as the view. attachPlayer and
 * detachPlayer swap the underlying ExoPlayer in and out, while handleEffect flashes the overlay
 * icon.
 */
package com.sydalin.garrotec.ui.features.bites

import android.view.LayoutInflater
import android.view.View
import com.sydalin.garrotec.R
import com.sydalin.garrotec.databinding.PlayerViewBinding

/**
 * The view a bites player is shown in: a PlayerView without controls and a play/pause icon that
 * flashes when playback is toggled.
 */
class ExoAppPlayerView(layoutInflater: LayoutInflater) : AppPlayerView {

    private val binding = PlayerViewBinding.bind(layoutInflater.inflate(R.layout.player_view, null))

    init {
        binding.playerView.useController = false
        binding.play_pause.visibility = View.GONE
    }

    override fun attachPlayer(player: AppPlayer) {
        // Only an ExoAppPlayer can be attached; any other AppPlayer fails this cast.
        binding.playerView.player = (player as ExoAppPlayer).exoPlayer
    }

    override fun detachPlayer() {
        binding.playerView.player = null
    }

    override fun handleEffect(effect: ViewEffect) {
        val icon = when (effect) {
            ShowPauseAnimation -> R.drawable.pause
            ShowPlayAnimation -> R.drawable.play
        }
        binding.play_pause.setImageResource(icon)
        // Alpha is reset to full first, so a second toggle restarts the fade from an opaque icon.
        binding.play_pause.alpha = 1f
        binding.play_pause.visibility = View.VISIBLE
        binding.play_pause.animate()
            .alpha(0f)
            .setDuration(600)
            .withEndAction { binding.play_pause.visibility = View.GONE }
            .start()
    }

    override fun getView(): View = binding.playerView
}
