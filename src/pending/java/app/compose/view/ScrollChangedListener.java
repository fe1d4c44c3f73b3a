/*
 * Forwards each scroll-changed notification of the view tree to the wrapped compose view by
 * calling its P() method, the same call the global layout listener makes.
 */
package app.compose.view;

import android.view.ViewTreeObserver;

import androidx.compose.ui.platform.AndroidComposeView;

public final class ScrollChangedListener implements ViewTreeObserver.OnScrollChangedListener {

    public final AndroidComposeView composeView;

    public ScrollChangedListener(AndroidComposeView composeView) {
        this.composeView = composeView;
    }

    @Override
    public final void onScrollChanged() {
        Class<?> clazz = AndroidComposeView.J0;
        this.composeView.P();
    }
}
