/*
 * Refreshes field k of the accessibility delegate whenever touch exploration is turned on or off.
 */
package app.compose.view;

import android.view.accessibility.AccessibilityManager;

import androidx.compose.ui.platform.AndroidComposeViewAccessibilityDelegateCompat;

public final class TouchExplorationListener implements AccessibilityManager.TouchExplorationStateChangeListener {

    public final AndroidComposeViewAccessibilityDelegateCompat delegate;

    public TouchExplorationListener(AndroidComposeViewAccessibilityDelegateCompat delegate) {
        this.delegate = delegate;
    }

    @Override
    public final void onTouchExplorationStateChanged(boolean enabled) {
        // The enabled flag is ignored: both directions re-read the list from field g with the
        // all-feedback mask -1, unlike the state listener, which stores an empty list when
        // disabled.
        delegate.k = delegate.g.getEnabledAccessibilityServiceList(-1);
    }
}
