/*
 * Binds a layout whose root is an ExoPlayer PlayerView containing a play_pause image. bind
 * requires that child and otherwise throws naming the missing id.
 */
package com.sydalin.garrotec.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBindings;

import com.google.android.exoplayer2.ui.PlayerView;
import com.sydalin.garrotec.R;

public final class PlayerViewBinding {
    @NonNull
    public final ImageView play_pause;

    @NonNull
    public final PlayerView playerView;

    public PlayerViewBinding(@NonNull PlayerView rootView, @NonNull ImageView play_pause, @NonNull PlayerView playerView) {
        this.play_pause = play_pause;
        this.playerView = playerView;
    }

    @NonNull
    public static PlayerViewBinding bind(@NonNull View rootView) {
        int id = R.id.play_pause;
        ImageView play_pause = ViewBindings.findChildViewById(rootView, R.id.play_pause);
        if (play_pause != null) {
            // The root itself is the player, so the same object is passed as both rootView and
            // playerView.
            PlayerView playerView = (PlayerView) rootView;
            return new PlayerViewBinding(playerView, play_pause, playerView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
