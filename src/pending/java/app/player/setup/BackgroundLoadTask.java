/*
 * A single Callable that runs one of several background jobs chosen by kind, casting target and
 * argument to suit each branch. Kinds 0 to 3 produce an animation composition from a view, a
 * stream, a zip stream or a JSON string. Kind 4 passes a DocumentKey to a call on the client,
 * kinds 5 and 6 pass their pair to Memoizer, kind 7 saves remote-config fetch settings, and any
 * other kind writes a config container to storage. If the objects do not match the kind, call
 * throws ClassCastException. The second constructor fixes kind 3.
 */
package app.player.setup;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieCompositionFactory;
import com.airbnb.lottie.parser.moshi.JsonReader;
import com.google.firebase.firestore.core.FirestoreClient;
import com.google.firebase.firestore.model.DocumentKey;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;
import com.google.firebase.remoteconfig.internal.ConfigCacheClient;
import com.google.firebase.remoteconfig.internal.ConfigContainer;
import com.google.firebase.remoteconfig.internal.ConfigMetadataClient;
import com.google.firebase.remoteconfig.internal.ConfigStorageClient;

import java.io.ByteArrayInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.concurrent.Callable;
import java.util.function.Function;
import java.util.zip.ZipInputStream;

import okio.Okio;

import org.apache.commons.lang3.concurrent.Computable;
import org.apache.commons.lang3.concurrent.Memoizer;

public final class BackgroundLoadTask implements Callable {

    /**
     * Picks the branch in call: 0 to 7 have their own cases, and every other value falls through
     * to the storage write.
     */
    public final int kind;
    public final Object target;
    public final Object argument;

    public BackgroundLoadTask(int kind, Object target, Object argument) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public Object call() throws IOException {
        switch (kind) {
            case 0: { // load a composition for a LottieAnimationView
                LottieAnimationView view = (LottieAnimationView) target;
                String cacheKey = (String) argument;
                // Both calls receive the view's context and the cache key. The view's n flag alone
                // chooses which one runs, and the second passes null as its third argument.
                return view.n
                        ? LottieCompositionFactory.b(view.getContext(), cacheKey)
                        : LottieCompositionFactory.c(view.getContext(), cacheKey, null);
            }
            case 1: // parse a composition from an InputStream
                return LottieCompositionFactory.d((InputStream) target, (String) argument);
            case 2: // parse a composition from a zip stream
                return LottieCompositionFactory.h(null, (ZipInputStream) target, (String) argument);
            case 3: { // parse a composition from a JSON string
                HashMap cache = LottieCompositionFactory.a;
                // The JSON string becomes bytes wrapped in a buffered okio source so the
                // JsonReader can stream it. The target string is passed through as the key.
                JsonReader reader = JsonReader.of(Okio.buffer(Okio.source(new ByteArrayInputStream(((String) argument).getBytes()))));
                return LottieCompositionFactory.e(reader, (String) target, true);
            }
            case 4:
                return ((FirestoreClient) target).e.h((DocumentKey) argument);
            case 5: // compute the memoized value
                return Memoizer.b((Computable) target, argument);
            case 6: // compute the memoized value
                return Memoizer.a((Function) target, argument);
            case 7: { // persist fetch settings
                FirebaseRemoteConfig config = (FirebaseRemoteConfig) target;
                FirebaseRemoteConfigSettings settings = (FirebaseRemoteConfigSettings) argument;
                ConfigMetadataClient metadataClient = config.h;
                // Both putLong calls and the commit run inside one synchronized block, so they
                // land together with respect to other code locking the same object. commit writes
                // synchronously on this thread.
                synchronized (metadataClient.b) {
                    metadataClient.a.edit()
                            .putLong("fetch_timeout_in_seconds", settings.a)
                            .putLong("minimum_fetch_interval_in_seconds", settings.b)
                            .commit();
                }
                return null;
            }
            default: { // write the config container to storage
                ConfigCacheClient cacheClient = (ConfigCacheClient) target;
                ConfigContainer container = (ConfigContainer) argument;
                ConfigStorageClient storage = cacheClient.b;
                // Locking the storage client keeps writers to the same file from overlapping. Mode
                // 0 is private and replaces the previous file contents rather than appending.
                synchronized (storage) {
                    FileOutputStream stream = storage.a.openFileOutput(storage.b, 0);
                    try {
                        // Writes the toString form of the container's field as UTF-8 bytes. The
                        // finally block closes the stream even when the write fails, and the
                        // IOException still leaves call.
                        stream.write(container.a.toString().getBytes("UTF-8"));
                    } finally {
                        stream.close();
                    }
                }
                return null;
            }
        }
    }

    /**
     * Builds a kind 3 task. The JSON comes first and the key second, the reverse of the target,
     * argument order in the main constructor.
     */
    public BackgroundLoadTask(String argument, String target) {
        this.kind = 3;
        this.argument = argument;
        this.target = target;
    }
}
