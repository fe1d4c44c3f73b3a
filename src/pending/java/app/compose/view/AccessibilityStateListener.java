/*
 * Keeps field k of the accessibility delegate in step with the accessibility state the system
 * reports. Enabling stores the list from getEnabledAccessibilityServiceList(-1) on field g, and
 * disabling stores Kotlin's empty list.
 */
package app.compose.view;

import android.view.accessibility.AccessibilityManager;

import androidx.compose.ui.platform.AndroidComposeViewAccessibilityDelegateCompat;

import kotlin.collections.EmptyList;

public final class AccessibilityStateListener implements AccessibilityManager.AccessibilityStateChangeListener {

    public final AndroidComposeViewAccessibilityDelegateCompat delegate;

    public AccessibilityStateListener(AndroidComposeViewAccessibilityDelegateCompat delegate) {
        this.delegate = delegate;
    }

    @Override
    public final void onAccessibilityStateChanged(boolean enabled) {
        // The -1 mask sets every feedback-type bit, so services of all feedback types are
        // included.
        delegate.k = enabled ? delegate.g.getEnabledAccessibilityServiceList(-1) : EmptyList.INSTANCE;
    }
}
