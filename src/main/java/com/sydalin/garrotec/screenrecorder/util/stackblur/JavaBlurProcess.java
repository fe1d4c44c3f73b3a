package com.sydalin.garrotec.screenrecorder.util.stackblur;

import android.graphics.Bitmap;

/**
 * Stack blur in plain Java: each channel is averaged over a triangle of weights (radius + 1 at the
 * centre, falling by one per pixel), first along rows, then along columns. Edges repeat the
 * border pixel.
 */
class JavaBlurProcess implements BlurProcess {

	@Override
	public Bitmap blur(Bitmap original, float radius) {
		int r = (int) radius;
		int w = original.getWidth();
		int h = original.getHeight();
		int[] pixels = new int[w * h];
		original.getPixels(pixels, 0, w, 0, 0, w, h);
		if (r >= 1) {
			int[] tmp = new int[w * h];
			blurPass(pixels, tmp, w, h, r, 1, w);
			blurPass(tmp, pixels, h, w, r, w, 1);
		}
		return Bitmap.createBitmap(pixels, w, h, Bitmap.Config.ARGB_8888);
	}

	/**
	 * Blurs lines of length len (count of them), reading pixel k of line j at j * lineStep +
	 * k * step.
	 */
	private static void blurPass(int[] src, int[] dst, int len, int count, int r, int step, int lineStep) {
		for (int j = 0; j < count; j++) {
			int base = j * lineStep;
			for (int k = 0; k < len; k++) {
				long a = 0, red = 0, g = 0, b = 0, sum = 0;
				for (int i = -r; i <= r; i++) {
					int idx = Math.min(len - 1, Math.max(0, k + i));
					int p = src[base + idx * step];
					int weight = r + 1 - Math.abs(i);
					a += (long) ((p >>> 24) & 0xff) * weight;
					red += (long) ((p >> 16) & 0xff) * weight;
					g += (long) ((p >> 8) & 0xff) * weight;
					b += (long) (p & 0xff) * weight;
					sum += weight;
				}
				dst[base + k * step] = (int) ((a / sum) << 24 | (red / sum) << 16 | (g / sum) << 8 | (b / sum));
			}
		}
	}
}
