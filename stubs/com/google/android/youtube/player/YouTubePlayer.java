// Stand-in for the YouTube Android Player API (com.google.android.youtube.player, a jar no registry
// serves; it needs the YouTube app as its service): the player and listener types. No player is
// ever made here: YouTubePlayerSupportFragment reports the service missing.
package com.google.android.youtube.player;

public interface YouTubePlayer {
    enum ErrorReason { UNKNOWN }

    enum PlayerStyle { DEFAULT, MINIMAL, CHROMELESS }

    interface Provider {
    }

    interface OnInitializedListener {
        void onInitializationSuccess(Provider provider, YouTubePlayer player, boolean wasRestored);

        void onInitializationFailure(Provider provider, YouTubeInitializationResult result);
    }

    interface PlaybackEventListener {
        void onPlaying();

        void onPaused();

        void onStopped();

        void onBuffering(boolean isBuffering);

        void onSeekTo(int newPositionMillis);
    }

    interface PlayerStateChangeListener {
        void onLoading();

        void onLoaded(String videoId);

        void onAdStarted();

        void onVideoStarted();

        void onVideoEnded();

        void onError(ErrorReason reason);
    }

    void setFullscreen(boolean fullscreen);

    void setPlayerStyle(PlayerStyle style);

    void setPlaybackEventListener(PlaybackEventListener listener);

    void setPlayerStateChangeListener(PlayerStateChangeListener listener);

    void loadVideo(String videoId);
}
