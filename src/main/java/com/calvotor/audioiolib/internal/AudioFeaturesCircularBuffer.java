package com.calvotor.audioiolib.internal;

/**
 * Thread safe Circular buffer for storing audio features and the time stamps corresponding to the
 * frames in the buffer.
 *
 */
public class AudioFeaturesCircularBuffer extends AbstractCircularBuffer {

    /**
     * The constructor leaves this null, so it must be assigned before use.
     */
    public AudioFeatures[] features;

    public AudioFeaturesCircularBuffer(int bufferSize) {
        super(bufferSize);
    }

    /**
     * A fixed snapshot of one frame's amplitude, pitch and time.
     */
    public static class AudioFeatures{
        public final float amplitude;
        public final float pitch;
        public final long timestamp;
        public AudioFeatures(float amplitude, float pitch, long timestamp) {
            this.timestamp = timestamp;
            this.amplitude = amplitude;
            this.pitch = pitch;
        }

        /**
         * Pitch in Hz, or a value of 0 or below when the frame has none. getPitchHz() and
         * getFreq() read the same value.
         */
        public final float getPitch() {
            return pitch;
        }

        public final float getPitchHz() {
            return pitch;
        }

        public final float getFreq() {
            return pitch;
        }

        /**
         * RMS amplitude of the frame, full scale 1. getLoudness() reads the same value.
         */
        public final float getVolume() {
            return amplitude;
        }

        public final float getLoudness() {
            return amplitude;
        }

        public final long getTimestamp() {
            return timestamp;
        }
    }
}
