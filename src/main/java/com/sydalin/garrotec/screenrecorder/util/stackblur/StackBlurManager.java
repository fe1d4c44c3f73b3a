package com.sydalin.garrotec.screenrecorder.util.stackblur;

import android.graphics.Bitmap;
import android.graphics.Matrix;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class StackBlurManager {
	public static final int CPU_COUNT = Runtime.getRuntime().availableProcessors();
	/**
	 * Shared by all instances, with one thread per available processor.
	 */
	public static final ExecutorService EXECUTOR = Executors.newFixedThreadPool(CPU_COUNT);
	public final BlurProcess _blurProcess;

	public final Bitmap _image;
	public Bitmap _result;

	/**
	 * Construct a StackBlurManager for the image.
	 * @param image is the original image you want to blur
	 * @param resizeScale scale applied to the image before blurring
	 */
	public StackBlurManager(Bitmap image, float resizeScale) {
		// Scaling happens before blurring, so the blur works on the resized pixel count.
		try {
			Matrix matrix = new Matrix();
			matrix.setScale(resizeScale, resizeScale);
			image = Bitmap.createBitmap(image, 0, 0, image.getWidth(), image.getHeight(), matrix, true);
		} catch (OutOfMemoryError e) {
			// keep the unscaled image
		}
		_image = image;
		_blurProcess = new JavaBlurProcess();
	}

	/**
	 * Blurs the image with the given radius and keeps the result.
	 */
	public Bitmap blur (int radius) {
		// Each call overwrites the previous result, and the int radius is passed on as a float.
		this._result = this._blurProcess.blur(this._image, radius);

		return _result;
	}

}
