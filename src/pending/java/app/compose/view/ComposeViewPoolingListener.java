/*
 * Forwards the pooling container's release callback to the wrapped compose view by calling its d()
 * method.
 */
package app.compose.view;

import androidx.compose.ui.platform.AbstractComposeView;
import androidx.customview.poolingcontainer.PoolingContainerListener;

public final class ComposeViewPoolingListener implements PoolingContainerListener {

    public final AbstractComposeView composeView;

    public ComposeViewPoolingListener(AbstractComposeView composeView) {
        this.composeView = composeView;
    }

    @Override
    public final void onRelease() {
        this.composeView.d();
    }
}
