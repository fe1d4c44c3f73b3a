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
	 * A notification of the given category stamped now, with its data (null for none).
	 */
	public static NotificationInternal create(String category, Bundle data) {
		NotificationInternal notification = new NotificationInternal();
		notification.category = category;
		notification.data = data;
		notification.timeStamp = System.currentTimeMillis();
		return notification;
	}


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
