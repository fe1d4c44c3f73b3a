// Stand-in for the YouTube Android Player API's start result (com.google.android.youtube.player,
// not served).
package com.google.android.youtube.player;

public enum YouTubeInitializationResult {
    SERVICE_MISSING
}
