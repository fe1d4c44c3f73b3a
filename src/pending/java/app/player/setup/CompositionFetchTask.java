/*
 * A Callable that loads an animation composition for a URL. Kind 0 fetches it over the network
 * through a process-wide fetcher and puts a successful result into the composition cache under
 * cacheKey. Any other kind hands the same context, url and key to a factory call. The fetcher and
 * its network cache sit in static fields of L, are created lazily by the first task that needs
 * them, and are shared by every later one.
 */
package app.player.setup;

import android.content.Context;

import com.airbnb.lottie.L;
import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.LottieCompositionFactory;
import com.airbnb.lottie.LottieResult;
import com.airbnb.lottie.model.LottieCompositionCache;
import com.airbnb.lottie.network.DefaultLottieNetworkFetcher;
import com.airbnb.lottie.network.NetworkCache;
import com.airbnb.lottie.network.NetworkFetcher;

import java.util.HashMap;
import java.util.concurrent.Callable;

public final class CompositionFetchTask implements Callable {

    /**
     * 0 selects the network fetch path, and every other value takes the default branch.
     */
    public final int kind;
    public final Context context;
    public final String url;
    public final String cacheKey;

    public CompositionFetchTask(int kind, Context context, String url, String cacheKey) {
        this.kind = kind;
        this.context = context;
        this.url = url;
        this.cacheKey = cacheKey;
    }

    @Override
    public Object call() {
        switch (kind) {
            case 0: { // fetch via the shared NetworkFetcher and cache the composition
                Context context = this.context;
                String url = this.url;
                String cacheKey = this.cacheKey;
                HashMap cache = LottieCompositionFactory.a;
                // Double-checked lazy init of the shared fetcher and its network cache.
                NetworkFetcher networkFetcher = L.b;
                // The first read skips locking once the fetcher exists. The second read inside the
                // lock stops two threads that both saw null from each creating a fetcher.
                if (networkFetcher == null) {
                    synchronized (NetworkFetcher.class) {
                        networkFetcher = L.b;
                        if (networkFetcher == null) {
                            // Only the application context reaches the cache provider, so the
                            // shared cache is built from it and not from the caller's context.
                            Context applicationContext = context.getApplicationContext();
                            NetworkCache networkCache = L.c;
                            if (networkCache == null) {
                                // This lock is nested inside the NetworkFetcher lock, so here the
                                // two are always taken in that order.
                                synchronized (NetworkCache.class) {
                                    networkCache = L.c;
                                    if (networkCache == null) {
                                        NetworkCacheProvider provider = new NetworkCacheProvider(applicationContext, 0);
                                        networkCache = new NetworkCache(provider);
                                        L.c = networkCache;
                                    }
                                }
                            }
                            networkFetcher = new NetworkFetcher(networkCache, new DefaultLottieNetworkFetcher());
                            L.b = networkFetcher;
                        }
                    }
                }
                // The fetch runs synchronously on the calling thread. Caching happens only when
                // both the key and the result's value are non-null, so a null key fetches without
                // caching.
                LottieResult result = networkFetcher.a(context, url, cacheKey);
                if (cacheKey != null) {
                    LottieComposition value = (LottieComposition) result.a;
                    if (value != null) {
                        LottieCompositionCache.b.a.put(cacheKey, value);
                    }
                }
                return result;
            }
            default:
                // Passes context, url and cacheKey unchanged to the factory call.
                return LottieCompositionFactory.c(context, url, cacheKey);
        }
    }
}
