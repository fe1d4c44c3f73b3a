package com.calvotor.audioiolib.utils;

import android.util.Log;

import com.calvotor.audioiolib.internal.DecodedAudioData;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

/**
 * Reads headerless 16-bit little-endian mono PCM files, such as the raw audio made from a lesson's
 * MIDI file.
 */
public class MediaUtils {

    /**
     * The whole file as decoded audio, or null when it cannot be read.
     */
    public static DecodedAudioData readRawAudio(String path) {
        if (path == null) {
            return null;
        }
        File file = new File(path);
        byte[] data = new byte[(int) file.length()];
        try (FileInputStream in = new FileInputStream(file)) {
            int read = 0;
            while (read < data.length) {
                int n = in.read(data, read, data.length - read);
                if (n < 0) {
                    break;
                }
                read += n;
            }
            return new DecodedAudioData(data, read - read % 2);
        } catch (IOException e) {
            Log.e("MediaUtils", "Unable to read the raw audio file " + path, e);
            return null;
        }
    }

    /**
     * The file's samples, recorded at fileSampleRate, resampled to sampleRate by linear
     * interpolation; null when the file cannot be read.
     */
    public static byte[] readRawAudio(String path, int fileSampleRate, int sampleRate) {
        DecodedAudioData raw = readRawAudio(path);
        if (raw == null || fileSampleRate <= 0 || sampleRate <= 0) {
            return null;
        }
        int inCount = raw.length / 2;
        if (fileSampleRate == sampleRate) {
            byte[] copy = new byte[inCount * 2];
            System.arraycopy(raw.data, 0, copy, 0, copy.length);
            return copy;
        }
        int outCount = (int) ((long) inCount * sampleRate / fileSampleRate);
        byte[] out = new byte[outCount * 2];
        for (int i = 0; i < outCount; i++) {
            double position = (double) i * fileSampleRate / sampleRate;
            int index = (int) position;
            double fraction = position - index;
            int a = sample(raw.data, Math.min(index, inCount - 1));
            int b = sample(raw.data, Math.min(index + 1, inCount - 1));
            int value = (int) Math.round(a + (b - a) * fraction);
            out[2 * i] = (byte) value;
            out[2 * i + 1] = (byte) (value >> 8);
        }
        return out;
    }

    private static int sample(byte[] data, int index) {
        return (short) ((data[2 * index] & 0xFF) | (data[2 * index + 1] << 8));
    }
}
