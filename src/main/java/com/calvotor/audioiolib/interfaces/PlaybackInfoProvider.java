/*
 * Lets callers ask whether playback is running and its current time.
 */
package com.calvotor.audioiolib.interfaces;

public interface PlaybackInfoProvider {
    boolean isPlaying();
    int getCurrentTime();
}
