package com.calvotor.audioiolib.internal;

/**
 * Class representing decoded audio data from an audio file
 */
public class DecodedAudioData {
    public final byte[] data;
    /**
     * Keeps the given array itself, not a copy, so later changes to it show here.
     */
    public DecodedAudioData(byte[] data) {
        this.data = data;
    }
}
