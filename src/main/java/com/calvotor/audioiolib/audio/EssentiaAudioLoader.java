/*
 * Gets audio bytes for a file from the native loadAudio method, whose library is loaded when the
 * class initialises, and wraps them as DecodedAudioData. It returns null for an empty result. With
 * trimLeadingSamples set, the first 4096 bytes are dropped by shifting, and the tail is
 * zero-filled so the length stays the same.
 */
package com.calvotor.audioiolib.audio;

import android.util.Log;

import com.calvotor.audioiolib.internal.DecodedAudioData;

public class EssentiaAudioLoader {

    public native byte[] loadAudio(String filepath);
    public boolean trimLeadingSamples = false;

    public final DecodedAudioData loadDecodedAudio(String audioFilePath){
        byte[] audioByteArray = loadAudio(audioFilePath);
        if(audioByteArray.length>0){
            if(trimLeadingSamples)
            {
                // Arrays shorter than 4096 bytes move nothing and become all zeros.
                int offset = Math.min(4096, audioByteArray.length);
                int audioByteCount = audioByteArray.length;
                //Skip the first 4096 bytes and zero-fill the freed tail
                System.arraycopy(audioByteArray, offset, audioByteArray, 0,audioByteCount-offset);
                for (int i = audioByteCount-offset; i < audioByteCount; i++) {
                    audioByteArray[i] = 0;
                }
            }
            return new DecodedAudioData(audioByteArray);
        }
        Log.d("EssentiaAudioLoader", "audioByteArray.length <= 0 for "+audioFilePath);
        return null;
    }


    static {
        System.loadLibrary("garrotec_mt");
    }
}
