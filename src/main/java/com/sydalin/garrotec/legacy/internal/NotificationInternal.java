package com.sydalin.garrotec.legacy.internal;

import android.os.Bundle;

/**
 * Plain data holder for one notification.
 */
public class NotificationInternal {
	public String id;
	public String text;
	public String category;
	public long timeStamp;
	public Bundle data;


	/**
	 * Leaves out data; title, count and isOpened are printed as fixed values.
	 */
	@Override
	public String toString() {
		return "NotificationInternal{" +
				"id='" + id + '\'' +
				", title='" + null + '\'' +
				", text='" + text + '\'' +
				", timeStamp=" + timeStamp +
				", category='" + category + '\'' +
				", count=" + 0 +
				", isOpened=" + false +
				'}';
	}
}
