package coroutine.dispose;

import kotlinx.coroutines.DisposableHandle;
import kotlinx.coroutines.android.HandlerContext;

/**
 * Removes a pending callback from the handler of a {@link HandlerContext}
 * when disposed.
 */
public final class HandlerDisposable implements DisposableHandle {
    public final HandlerContext handlerContext;
    public final Runnable task;

    public HandlerDisposable(HandlerContext handlerContext, Runnable task) {
        this.handlerContext = handlerContext;
        this.task = task;
    }

    @Override
    public void dispose() {
        // removeCallbacks matches by instance, so this only cancels posts of this exact Runnable.
        // A task that already ran is unaffected.
        handlerContext.a.removeCallbacks(task);
    }
}
