/*
 * One class serves two unrelated callbacks, and its four Object fields are cast to different types
 * for each. As a scales fetch callback, the fields hold storage, executor, key and a load
 * callback, and the fetched list or error goes to a ScalesLoadTask run on that executor. As a
 * Firestore user Listener, they hold a FirestoreClient, an AtomicBoolean, a TaskCompletionSource
 * and an AsyncQueue.
 */
package app.background;

import com.amazonaws.mobileconnectors.dynamodbv2.dynamodbmapper.PaginatedScanList;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.firebase.firestore.auth.User;
import com.google.firebase.firestore.core.FirestoreClient;
import com.google.firebase.firestore.util.Assert;
import com.google.firebase.firestore.util.AsyncQueue;
import com.google.firebase.firestore.util.Listener;
import com.sydalin.garrotec.legacy.data.CourseDataRepository;
import com.sydalin.garrotec.legacy.data.LocalStorageImpl;
import com.sydalin.garrotec.legacy.data.api.DynamoDBApi$GetScalesCallback;
import app.tasks2.ActionRunnable;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.atomic.AtomicBoolean;

public final class ScalesFetchCallback implements DynamoDBApi$GetScalesCallback, Listener {
    public final Object storage;
    public final Object executor;
    public final Object key;
    public final Object listener;

    public ScalesFetchCallback(Object storage, Object executor, Object key, Object listener) {
        this.storage = storage;
        this.executor = executor;
        this.key = key;
        this.listener = listener;
    }

    @Override   // DynamoDBApi$GetScalesCallback
    public final void onScalesFetched(PaginatedScanList list, Exception exception) {
        ConcurrentHashMap cache = LocalStorageImpl.cache;
        LocalStorageImpl storageImpl = (LocalStorageImpl) this.storage;
        // getClass() only forces a NullPointerException when storage is null. A field of the wrong
        // type fails at its cast with ClassCastException.
        storageImpl.getClass();
        ExecutorService executor = (ExecutorService) this.executor;
        CourseDataRepository.LoadScalesCallback callback = (CourseDataRepository.LoadScalesCallback) this.listener;
        String key = (String) this.key;
        ScalesLoadTask task = new ScalesLoadTask(storageImpl, exception, list, key, callback);
        executor.execute(task);
    }

    @Override   // Listener
    public final void b(User user) {
        FirestoreClient client = (FirestoreClient) this.storage;
        client.getClass();
        AtomicBoolean atomicBoolean = (AtomicBoolean) this.executor;
        // compareAndSet succeeds only on the first call, so exactly one user reaches the
        // TaskCompletionSource, whose result can be set once. Every later user is handed to the
        // queue as an ActionRunnable of kind 1.
        if (!atomicBoolean.compareAndSet(false, true)) {
            AsyncQueue queue = (AsyncQueue) this.listener;
            queue.c(new ActionRunnable(1, client, user));
        } else {
            TaskCompletionSource tcs = (TaskCompletionSource) this.key;
            Assert.b(!tcs.getTask().isComplete(), "Already fulfilled first user task");
            tcs.setResult(user);
        }
    }
}
