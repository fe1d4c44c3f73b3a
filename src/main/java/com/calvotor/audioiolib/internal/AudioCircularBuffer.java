package com.calvotor.audioiolib.internal;

/**
 * Thread safe Circular buffer for storing audio data and the time stamps corresponding to the
 * frames in the buffer.
 *
 */
public class AudioCircularBuffer extends AbstractCircularBuffer {
    private static final String TAG = "AudioCircularBuffer";

    // (fixed) size of the input buffer passed to the circular buffer
    public final int inputFrameSize;

    // hopSize represents number of bytes in which the read position gets incremented
    // after a read call
    public final int hopSize;

    // size of the frame size with which the data is read from the circular buffer
    public final int reqFrameSize;

    // time stamps, one per input frame in the buffer
    public final long[] timeStamps;

    //duration of one input frame in millis
    public final int inputFrameDur;

    // duration represented by one increment of the read pointer within one input frame
    // which provides the time resolution for each read() call
    public final int hopSizeDur;

    // duration of the required read call in millis
    public final int reqFrameDur;

    // Circular buffer
    public final byte[] buffer;

    /**
     * All sizes are byte counts. Durations assume 2 bytes per sample and one channel.
     */
    public AudioCircularBuffer(int minBufferSize, int inputFrameSize, int hopSize,
                               int reqFrameSize, int sampleRate) {

        // Rounds up to a multiple of inputFrameSize and adds a full frame if it is already one.
        // For 256-byte frames, 1000 gives 1024 and 1024 gives 1280.
        super(minBufferSize + inputFrameSize - minBufferSize % inputFrameSize);

        this.inputFrameSize = inputFrameSize;
        this.hopSize = hopSize;
        this.reqFrameSize = reqFrameSize;

        // This is done so that timeStamps size is adjusted to the
        // capacity to ensure one timestamp is encoded per input frame
        int timeStampsLen = capacity/inputFrameSize;

        // Denominator 2: 16-bit sample on Android
        // *1000: converting from second to milli second
        inputFrameDur = inputFrameSize * 1000 / 2 / sampleRate;
        // Each duration truncates to whole millis: 4096 bytes at 44100 Hz is 4096*1000/2/44100 =
        // 46 ms, not 46.4.
        hopSizeDur = hopSize * 1000 / 2 / sampleRate;
        reqFrameDur = reqFrameSize * 1000 / 2 / sampleRate;

        buffer = new byte[capacity];
        timeStamps = new long[timeStampsLen];

        android.util.Log.d(TAG, "mTimeStampsLen: " + timeStampsLen);
        android.util.Log.d(TAG, "mBufferLen: " + capacity);
        android.util.Log.d(TAG, "mInputFrameSize: " + inputFrameSize);
        android.util.Log.d(TAG, "mInputFrameDur: " + inputFrameDur);
        android.util.Log.d(TAG, "mHopSizeDur: " + hopSizeDur);
        android.util.Log.d(TAG, "mReqFrameDur: " + reqFrameDur);
    }

    /**
     * public function representing the write() operation
     */
    public final void write(byte[] byteBuffer, long recordingTime) {
        // check if byteBuffer has the same length as inputFrameSize
        // else, don't write into the buffer
        if (byteBuffer.length != inputFrameSize) {
            // A frame of the wrong size is dropped, and this log is the only sign of it.
            android.util.Log.e(TAG,"The input buffer is not of the same size as the mInputFrameSize: " +
                    inputFrameSize + " and " + byteBuffer.length);
            return;
        }

        // Capacity is a multiple of inputFrameSize and writePos starts at zero, so each frame copy
        // fits without wrapping.
        synchronized (lock) {
            // copy byteBuffer to buffer
            System.arraycopy(byteBuffer, 0, buffer, writePos, inputFrameSize);

            // adjusting the time by subtracting half of inputFrameDur to assign the
            // right time to the instance of audio data
            timeStamps[writePos/ inputFrameSize] = recordingTime - inputFrameDur / 2;

            // increment write pointer
            // writePos is always a multiple of inputFrameSize
            writePos = (writePos + inputFrameSize) % capacity;

            // increment count
            // count is always a multiple of inputFrameSize
            count += inputFrameSize;
        }
    }

    /**
     * public function representing the read() operation
     * Each read() call only increments the readPos by hopSize
     * Returns null if fewer than reqFrameSize bytes are available
     */
    public final AudioBufferWithTime read() {
        synchronized (lock) {

            if(count < reqFrameSize ){
                return null;
            }

            // readPos only moves by hopSize, so consecutive frames overlap by reqFrameSize -
            // hopSize bytes.
            byte[] byteArr = new byte[reqFrameSize];
            long reqFrameTime;
            // The timestamp comes from the input frame that holds readPos, plus whole hops inside
            // it. With 256-byte frames and 64-byte hops, readPos 320 uses frame 1 plus one
            // hopSizeDur.
            int timeStampsIdx;
            // If the read extends beyond the buffer length,
            // do a split copy into byteArr
            if (readPos + reqFrameSize > capacity) {
                // With capacity 1280, readPos 1200 and reqFrameSize 256, 80 bytes come from the
                // end and 176 from the start.
                System.arraycopy(buffer, readPos, byteArr, 0, capacity - readPos);
                System.arraycopy(buffer, 0, byteArr, capacity - readPos,
                        reqFrameSize - (capacity - readPos));
            }
            else{
                System.arraycopy(buffer, readPos, byteArr, 0, reqFrameSize);
            }

            // finding the timeStamps index based on the readPos and inputFrameSize
            timeStampsIdx = readPos / inputFrameSize;

            // finding the appropriate time index for the current read call
            reqFrameTime = timeStamps[timeStampsIdx] +
                    Math.round((float)(readPos % inputFrameSize) / (float)hopSize) * hopSizeDur + reqFrameDur/2;

            // incrementing the readPos and decrementing count based on hop size
            readPos = (readPos + hopSize) % capacity;
            // count drops by hopSize, not reqFrameSize, so the overlapping tail stays available to
            // the next read.
            count -= hopSize;

            AudioBufferWithTime audioBufferWithTime = new AudioBufferWithTime();
            audioBufferWithTime.data = byteArr;
            audioBufferWithTime.timestamp = reqFrameTime;

            return audioBufferWithTime;
        }
    }

    /**
     * Only rewinds the positions. The buffer bytes and timeStamps stay in place until later writes
     * overwrite them.
     */
    public final void reset(){
        synchronized (lock) {
            count = 0;
            readPos = 0;
            writePos = 0;
        }
    }
}
