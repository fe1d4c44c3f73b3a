/*
 * Runnable for a LottieDrawable with two modes chosen by kind. Kind 0 asks the drawable's
 * Drawable.Callback to invalidate it. Any other kind, while holding the drawable's semaphore,
 * updates the composition layer from the drawable's b.c() value and may then post a kind-0 updater
 * to the main thread. The posting path reuses one Handler and one updater stored on the drawable.
 */
package app.player.setup;

import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;

import com.airbnb.lottie.LottieDrawable;
import com.airbnb.lottie.model.layer.CompositionLayer;

import java.util.concurrent.Semaphore;

public final class DrawableUpdater implements Runnable {

    public final int kind;
    public final LottieDrawable drawable;

    public DrawableUpdater(LottieDrawable drawable, int kind) {
        this.kind = kind;
        this.drawable = drawable;
    }

    @Override
    public void run() {
        LottieDrawable drawable = this.drawable;
        switch (kind) {
            case 0: { // invalidate the drawable through its callback
                boolean enabled = LottieDrawable.Y;
                Drawable.Callback callback = drawable.getCallback();
                // With no callback set there is nothing to notify, so the invalidate is skipped.
                if (callback != null) {
                    callback.invalidateDrawable(drawable);
                }
                return;
            }
            default: { // update the composition layer under the semaphore, then optionally post an invalidate to the main thread
                Semaphore semaphore = drawable.T;
                CompositionLayer compositionLayer = drawable.r;
                if (compositionLayer != null) {
                    boolean acquired = false;
                    try {
                        // The permit stops this update from overlapping other code that takes the
                        // same semaphore. acquired lets finally release only a permit that was
                        // actually taken, and an interrupted acquire skips the update without
                        // error.
                        semaphore.acquire();
                        acquired = true;
                        compositionLayer.s(drawable.b.c());
                        if (LottieDrawable.Y && drawable.R) {
                            // The Handler and the kind-0 updater are created once and stored on
                            // the drawable, so repeated updates post the same Runnable.
                            if (drawable.U == null) {
                                drawable.U = new Handler(Looper.getMainLooper());
                                drawable.V = new DrawableUpdater(drawable, 0);
                            }
                            // Posting to the main looper makes invalidateDrawable run on the main
                            // thread, whichever thread ran this update.
                            drawable.U.post(drawable.V);
                        }
                    } catch (InterruptedException ignored) {
                    } finally {
                        if (acquired) {
                            semaphore.release();
                        }
                    }
                }
                return;
            }
        }
    }
}
