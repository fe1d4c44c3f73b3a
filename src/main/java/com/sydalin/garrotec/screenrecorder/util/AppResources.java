/*
 * Process-wide holder for Android Resources. setResources must run before getDensity or
 * getResources, because both throw a RuntimeException while no Resources has been set.
 */
package com.sydalin.garrotec.screenrecorder.util;

import android.content.res.Resources;

public class AppResources {
	public Resources resources;

	private AppResources() {
	}

	public static final class Holder {

		/**
		 * Built when Holder is first used, through the JVM's class initialization.
		 */
		public static AppResources instance = new AppResources();

		public static AppResources getInstance() {
			return Holder.instance;
		}
	}

	public static AppResources getInstance() {
		return Holder.getInstance();
	}

	public float getDensity() {
		if (null == resources) {
			throw new RuntimeException("ApplicationResource never inited.");
		}
		// Density is the display scale factor, for example 2.0 on a screen with twice the baseline
		// pixel density.
		return resources.getDisplayMetrics().density;
	}

	public Resources getResources() {
		if (null == resources) {
			throw new RuntimeException("ApplicationResource never inited.");
		}
		return resources;
	}

	public void setResources(Resources resources) {
		this.resources = resources;
	}
}
