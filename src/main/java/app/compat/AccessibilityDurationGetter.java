/*
 * Returns an accessibility node's minimum delay between content-change events as a Duration,
 * straight from the platform call.
 */
package app.compat;

import android.view.accessibility.AccessibilityNodeInfo;

import java.time.Duration;

public final class AccessibilityDurationGetter {
    public static Duration getContentChangeDelay(AccessibilityNodeInfo nodeInfo) {
        return nodeInfo.getMinDurationBetweenContentChanges();
    }
}
