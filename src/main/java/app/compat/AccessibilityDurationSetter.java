/*
 * Sets an accessibility node's minimum delay between content-change events, passing the given
 * Duration unchanged to the platform setter.
 */
package app.compat;

import android.view.accessibility.AccessibilityNodeInfo;

import java.time.Duration;

public final class AccessibilityDurationSetter {
    public static void setContentChangeDelay(
            AccessibilityNodeInfo nodeInfo, Duration minDurationBetweenContentChanges) {
        nodeInfo.setMinDurationBetweenContentChanges(minDurationBetweenContentChanges);
    }
}
