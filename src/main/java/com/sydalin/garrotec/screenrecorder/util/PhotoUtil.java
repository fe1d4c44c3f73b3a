/*
 * Helpers for fitting a bitmap to a target area. One allocates a bitmap and returns null instead
 * of throwing when memory runs out. The other two compute a centered region from the two sizes.
 * Both region helpers fill the caller's rect, or a new one when given null, and treat aspect
 * ratios within 0.01 of each other as equal, returning the whole target.
 */
package com.sydalin.garrotec.screenrecorder.util;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.RectF;

public class PhotoUtil {

	/**
	 * 分配大空间的bitmap时，容易出现OOM，因此需要捕获异常
	 * */
	public static Bitmap createBitmapSafely(int width, int height,
	                                        Bitmap.Config config) {
		try {
			return Bitmap.createBitmap(width, height, config);
		} catch (OutOfMemoryError e) {}
		return null;
	}

	/**
	 * 给定目标的宽高width,height 以及源头bitmap的宽高bitmapWidth 和 bitmapHeight , 创建一个居中crop后的rect,如果rect==null则自己生成.
	 * 中心点crop不会对图片做 压缩或者scale操作，只能将大于比例的两边进行裁剪
	 * */
	public static Rect computeCenterCropRect(Rect rect, int width, int height, float bitmapWidth, float bitmapHeight) {
		if (rect == null) {
			rect = new Rect();
		}
		float rectRatio = width / ((float) height);
		float bitmapRatio = bitmapWidth / (float) bitmapHeight;
		if (Math.abs(rectRatio - bitmapRatio) < 0.01) {
			rect.left = 0;
			rect.top = 0;
			rect.right = width;
			rect.bottom = height;
		} else if (rectRatio > bitmapRatio) {
			float scale = bitmapHeight / ((float) height);
			float realBitmapWidth = scale * width;
			// Example: a 200x100 target and a 100x100 bitmap give scale 1 and left 50, so the rect
			// spans 50 to 150 across and the full height, in target units.
			rect.left = (int) ((realBitmapWidth - bitmapWidth) / scale / 2f);
			rect.top = 0;
			rect.right = width - rect.left;
			rect.bottom = height;
		} else {
			// Taller target than bitmap: the same calculation is applied on the vertical axis,
			// leaving left and right at the full width.
			float scale = bitmapWidth / ((float) width);
			float realBitmapHeight = scale * height;
			rect.left = 0;
			rect.top = (int) ((realBitmapHeight - bitmapHeight) / scale / 2f);
			rect.right = width;
			rect.bottom = height - rect.top;
		}
		return rect;
	}

	/**
	 * 给定目标的宽高w,h 以及源头bitmap的宽高width 和 height , 计算bitmap在目标中居中完整显示的区域,如果rect==null则自己生成.
	 * */
	public static RectF computeCenterCropRectF(RectF rect, int width, int height, int w, int h) {
		if (rect == null) {
			rect = new RectF();
		}
		float rectRatio = w / ((float) h);
		float bitmapRatio = width / (float) height;
		if (Math.abs(rectRatio - bitmapRatio) < 0.01) {
			rect.left = 0;
			rect.top = 0;
			rect.right = w;
			rect.bottom = h;
		} else if (bitmapRatio > rectRatio) {
			rect.left = 0;
			rect.right = w;
			// Example: a 200x100 bitmap in a 100x100 target gives offset 25, so the rect spans
			// rows 25 to 75 across the full width; the int casts drop any fractional pixel.
			int offset = (int) (w / bitmapRatio) / 2;
			rect.top = h / 2 - offset;
			rect.bottom = h / 2 + offset;
		} else {
			rect.top = 0;
			rect.bottom = h;
			int offset = (int) (h * bitmapRatio) / 2;
			rect.left = w / 2 - offset;
			rect.right = w / 2 + offset;
		}
		return rect;
	}
}
