/*
 * Contract for producing a blurred bitmap from an original image and a radius.
 */
package com.sydalin.garrotec.screenrecorder.util.stackblur;

import android.graphics.Bitmap;

public interface BlurProcess
{
	Bitmap blur( Bitmap original, float radius );
}
