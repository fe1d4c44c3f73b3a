package com.calvotor.audioiolib.audio;

import com.sydalin.garrotec.ui.features.practice.PracticeActivity;

/**
 * The caller fixes the duration, so prepareAudio does not read it from the file.
 */
public class MetronomeAudioTrack extends AudioTrackWrapper {
    public byte[] tickAudio;

    public byte[] tockAudio;

    public int tickLength, tockLength, tickPosition, tockPosition;

    public MetronomeAudioTrack(PracticeActivity context, PracticeActivity activity, int durationMs ){
        super(context, activity, durationMs);

    }
}
