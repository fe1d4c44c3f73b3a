/*
 * Mirrors the view tree's touch mode into the compose view's input mode manager, storing a new
 * InputMode on every change.
 */
package app.compose.view;

import android.view.ViewTreeObserver;

import androidx.compose.ui.input.InputMode;
import androidx.compose.ui.input.InputModeManagerImpl;
import androidx.compose.ui.platform.AndroidComposeView;

public final class TouchModeChangeListener implements ViewTreeObserver.OnTouchModeChangeListener {

    public final AndroidComposeView composeView;

    public TouchModeChangeListener(AndroidComposeView composeView) {
        this.composeView = composeView;
    }

    @Override
    public final void onTouchModeChanged(boolean isInTouchMode) {
        InputModeManagerImpl inputModeManager = composeView.u0;
        // 1 = touch, 2 = keyboard
        int mode = isInTouchMode ? 1 : 2;
        // A new InputMode is written through setValue on the manager's field b; for example,
        // leaving touch mode stores InputMode(2).
        inputModeManager.b.setValue(new InputMode(mode));
    }
}
