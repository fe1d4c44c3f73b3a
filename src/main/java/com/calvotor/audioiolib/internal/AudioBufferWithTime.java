package com.calvotor.audioiolib.internal;

/**
 * Class representing an instance of captured audio with a time stamp
 *
 */
public class AudioBufferWithTime {
    public byte[] data;
    /**
     * In milliseconds; read() sets it to the middle of the returned frame.
     */
    public long timestamp;
}
