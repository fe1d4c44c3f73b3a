package com.calvotor.audioiolib.internal;

/**
 * Class representing decoded audio data from an audio file
 */
public class DecodedAudioData {
    public final byte[] data;
    /**
     * Number of valid bytes at the start of data; a decoder may leave zeroed room after them.
     */
    public final int length;
    /**
     * The file the audio was decoded from, when a decoder records it.
     */
    public String filePath;
    /**
     * Keeps the given array itself, not a copy, so later changes to it show here.
     */
    public DecodedAudioData(byte[] data) {
        this(data, data.length);
    }

    public DecodedAudioData(byte[] data, int length) {
        this.data = data;
        this.length = length;
    }
}
