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
 * is shaped [1, frameSize] and output [1, outputSize].
 */
public class VoiceActivityDetection{


    public final Interpreter interpreter;

    /**
     * Loads the model from the app's assets. Without the model file there is no interpreter: the
     * recorder then skips the model run, and the sizes are those of the model the app ships.
     */
    public VoiceActivityDetection(Context context, String modelFile){
        MappedByteBuffer model;
        try {
            model = FileUtil.loadMappedFile(context, modelFile);
        } catch (IOException e) {
            e.printStackTrace();
            model = null;
        }

        interpreter = model != null ? new Interpreter(model) : null;
        fftTransformer = new KISSFastFourierTransformer();
        // Must be set before outputBuffer is created, because outputBuffer is sized from it.
        outputSize = interpreter != null ? interpreter.getOutputTensor(0).shape()[1] : 2;
        // One input per magnitude bin of an FFT over 2 * frameSize samples.
        frameSize = interpreter != null ? interpreter.getInputTensor(0).shape()[1] : 256;
        inputBuffer = TensorBuffer.createFixedSize(new int[]{1, frameSize}, DataType.FLOAT32);
        outputBuffer = TensorBuffer.createFixedSize(new int[]{1, outputSize}, DataType.FLOAT32);

    }

    public final KISSFastFourierTransformer fftTransformer;

    public int outputSize = 0;

    // Samples per VAD frame; the FFT runs over twice as many
    public final int frameSize;

    // Inputs to model
    public final TensorBuffer inputBuffer;

    // Outputs from model
    public final TensorBuffer outputBuffer;
}
