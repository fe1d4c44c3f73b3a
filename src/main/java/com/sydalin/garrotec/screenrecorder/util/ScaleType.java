package com.sydalin.garrotec.screenrecorder.util;

/**
 * Ways an image can be fitted into a target area.
 */
public enum ScaleType {
	CENTER_CROP,
	FIT_XY,
	FIT_CENTER,
}
