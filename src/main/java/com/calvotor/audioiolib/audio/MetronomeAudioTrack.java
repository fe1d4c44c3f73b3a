package com.calvotor.audioiolib.audio;

import android.app.Activity;
import android.content.Context;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * The caller fixes the duration, so prepareAudio does not read it from the file.
 */
public class MetronomeAudioTrack extends AudioTrackWrapper {
    public byte[] tickAudio;

    public byte[] tockAudio;

    public int tickLength, tockLength, tickPosition, tockPosition;

    public final int beatIntervalMs;
    public final int beatsPerCycle;
    public final int tickResId;
    public final int tockResId;

    /**
     * One cycle is beatsPerCycle beats of beatIntervalMs: the tick sound (raw resource tickResId,
     * 16-bit PCM at sampleRate) on the first beat and the tock sound on the others.
     */
    public MetronomeAudioTrack(int beatIntervalMs, Context context, Activity activity, int beatsPerCycle,
                               int sampleRate, int channelCount, int tickResId, int tockResId){
        super(context, activity, beatIntervalMs * beatsPerCycle);
        this.beatIntervalMs = beatIntervalMs;
        this.beatsPerCycle = beatsPerCycle;
        this.sampleRate = sampleRate;
        this.channelCount = channelCount;
        this.tickResId = tickResId;
        this.tockResId = tockResId;
    }

    /**
     * Loads both sounds, lays one cycle into the loop buffer and creates the track. False when a
     * sound cannot be read or the channel count is not supported.
     */
    public final boolean initialize() {
        tickAudio = readPcm(tickResId);
        tockAudio = readPcm(tockResId);
        if (tickAudio == null || tockAudio == null || !configureBuffer()) {
            return false;
        }
        tickLength = tickAudio.length;
        tockLength = tockAudio.length;

        int frameBytes = channelCount * 2;
        int beatBytes = (int) ((long) beatIntervalMs * sampleRate / 1000) * frameBytes;
        totalBytes = beatBytes * beatsPerCycle;
        byte[] cycle = new byte[totalBytes];
        for (int beat = 0; beat < beatsPerCycle; beat++) {
            byte[] click = beat == 0 ? tickAudio : tockAudio;
            System.arraycopy(click, 0, cycle, beat * beatBytes, Math.min(click.length, beatBytes));
        }
        tickPosition = 0;
        tockPosition = beatBytes;

        audioTrack = new AudioTrack(AudioManager.STREAM_MUSIC, sampleRate,
                channelCount == 1 ? AudioFormat.CHANNEL_OUT_MONO : AudioFormat.CHANNEL_OUT_STEREO,
                AudioFormat.ENCODING_PCM_16BIT, bufferSize, AudioTrack.MODE_STREAM);
        return fillLoopBuffer(cycle);
    }

    /**
     * The samples of a raw resource: the data chunk of a WAV file, or the whole file when it has
     * no RIFF header. Null when it cannot be read.
     */
    public final byte[] readPcm(int resId) {
        byte[] bytes;
        try (InputStream in = context.getResources().openRawResource(resId)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] chunk = new byte[8192];
            for (int n; (n = in.read(chunk)) > 0; ) {
                out.write(chunk, 0, n);
            }
            bytes = out.toByteArray();
        } catch (IOException | RuntimeException e) {
            Log.e("MetronomeAudioTrack", "Unable to read the click sound " + resId, e);
            return null;
        }
        if (bytes.length < 12 || bytes[0] != 'R' || bytes[1] != 'I' || bytes[2] != 'F' || bytes[3] != 'F') {
            return bytes;
        }
        int pos = 12;
        while (pos + 8 <= bytes.length) {
            int size = (bytes[pos + 4] & 0xFF) | (bytes[pos + 5] & 0xFF) << 8
                    | (bytes[pos + 6] & 0xFF) << 16 | (bytes[pos + 7] & 0xFF) << 24;
            if (bytes[pos] == 'd' && bytes[pos + 1] == 'a' && bytes[pos + 2] == 't' && bytes[pos + 3] == 'a') {
                int length = Math.min(size, bytes.length - pos - 8);
                byte[] data = new byte[Math.max(length, 0)];
                System.arraycopy(bytes, pos + 8, data, 0, data.length);
                return data;
            }
            pos += 8 + size + (size & 1);
        }
        return null;
    }
}
