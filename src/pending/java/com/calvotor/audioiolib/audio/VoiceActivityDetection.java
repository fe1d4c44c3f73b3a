package com.calvotor.audioiolib.audio;

import android.content.Context;

import java.io.IOException;
import java.nio.MappedByteBuffer;

import org.tensorflow.lite.DataType;
import org.tensorflow.lite.Interpreter;
import org.tensorflow.lite.support.common.FileUtil;
import org.tensorflow.lite.support.tensorbuffer.TensorBuffer;

import uk.me.berndporr.kiss_fft.KISSFastFourierTransformer;

/**
 * Holds a TensorFlow Lite interpreter with fixed-size float buffers and an FFT transformer. Input
 * is shaped [1, 2] and output [1, outputSize].
 */
public class VoiceActivityDetection{


    public final Interpreter interpreter;

    public VoiceActivityDetection(Context context){
        MappedByteBuffer model;
        try {
            model = FileUtil.a(context);
        } catch (IOException e) {
            e.printStackTrace();
            model = null;
        }

        interpreter = new Interpreter(model);
        fftTransformer = new KISSFastFourierTransformer();
        // Must be set before outputBuffer is created, because outputBuffer is sized from it.
        outputSize = interpreter.a().c[1];
        inputBuffer = TensorBuffer.createFixedSize(new int[]{1, 2}, DataType.FLOAT32);
        outputBuffer = TensorBuffer.createFixedSize(new int[]{1, outputSize}, DataType.FLOAT32);

    }

    public final KISSFastFourierTransformer fftTransformer;

    public int outputSize = 0;

    // Inputs to model
    public final TensorBuffer inputBuffer;

    // Outputs from model
    public final TensorBuffer outputBuffer;
}
