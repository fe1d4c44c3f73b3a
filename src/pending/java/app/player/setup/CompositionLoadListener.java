/*
 * Listener run when a composition load ends. Kind 0 receives the composition and any other kind a
 * Throwable. Both remove cacheKey from the factory's shared map, set the shared finished flag, and
 * call k(true) once the map is empty.
 */
package app.player.setup;

import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.LottieCompositionFactory;
import com.airbnb.lottie.LottieListener;

import java.util.HashMap;
import java.util.concurrent.atomic.AtomicBoolean;

public final class CompositionLoadListener implements LottieListener {

    public final int kind;
    public final String cacheKey;
    /**
     * Set to true on every result, success or failure. The creator passes this instance in, so it
     * can be observed from outside.
     */
    public final AtomicBoolean finished;

    public CompositionLoadListener(String cacheKey, AtomicBoolean finished, int kind) {
        this.kind = kind;
        this.cacheKey = cacheKey;
        this.finished = finished;
    }

    @Override
    public void onResult(Object value) {
        // Drop the finished task for this key; notify once no tasks remain.
        switch (kind) {
            case 0: {
                LottieComposition composition = (LottieComposition) value;
                HashMap cache = LottieCompositionFactory.a;
                // Removing before the size check means only the last load to finish sees size 0.
                // For example, with two pending keys the first removal leaves 1, and only the
                // second calls k(true).
                cache.remove(cacheKey);
                finished.set(true);
                if (cache.size() == 0) {
                    LottieCompositionFactory.k(true);
                }
                return;
            }
            default: {
                Throwable error = (Throwable) value;
                HashMap cache = LottieCompositionFactory.a;
                cache.remove(cacheKey);
                finished.set(true);
                if (cache.size() == 0) {
                    LottieCompositionFactory.k(true);
                }
                return;
            }
        }
    }
}
