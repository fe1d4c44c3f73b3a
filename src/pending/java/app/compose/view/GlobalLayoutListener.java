/*
 * Forwards each global layout notification of the view tree to the wrapped compose view by calling
 * its P() method; the listener keeps no state of its own.
 */
package app.compose.view;

import android.view.ViewTreeObserver;

import androidx.compose.ui.platform.AndroidComposeView;

public final class GlobalLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    public final AndroidComposeView composeView;

    public GlobalLayoutListener(AndroidComposeView composeView) {
        this.composeView = composeView;
    }

    @Override
    public final void onGlobalLayout() {
        Class<?> clazz = AndroidComposeView.J0;
        this.composeView.P();
    }
}
