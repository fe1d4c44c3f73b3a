/*
 * Loads supported scales for one id and key, answering from the local DAO when rows exist and are
 * current. Otherwise it fetches from the remote API. The remote path wraps this task's storage,
 * executor, key and callback in a ScalesFetchCallback and runs a DispatchRunnable with it on the
 * shared compute executor. The fetched result is later handled by a ScalesLoadTask on executor.
 */
package app.background;

import com.sydalin.garrotec.AppExecutors;
import com.sydalin.garrotec.GarrotecApplication;
import com.sydalin.garrotec.legacy.data.CourseDataRepository;
import com.sydalin.garrotec.legacy.data.LocalStorageImpl;
import com.sydalin.garrotec.legacy.data.api.DynamoDBApiImpl;
import com.sydalin.garrotec.legacy.sqlite.daos.ScalesDao;
import app.dispatch2.DispatchRunnable;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;

import timber.log.Timber;

public final class ScalesLoadTask2 implements Runnable {
    public final LocalStorageImpl storage;
    public final ScalesDao dao;
    public final String key;
    public final int id;
    public final CourseDataRepository.LoadScalesCallback callback;
    public final ExecutorService executor;

    public ScalesLoadTask2(LocalStorageImpl storage, ScalesDao dao, String key, int id, CourseDataRepository.LoadScalesCallback callback, ExecutorService executor) {
        this.storage = storage;
        this.dao = dao;
        this.key = key;
        this.id = id;
        this.callback = callback;
        this.executor = executor;
    }

    @Override
    public final void run() {
        ConcurrentHashMap cache = LocalStorageImpl.cache;
        LocalStorageImpl storage = this.storage;
        // getClass() only forces a NullPointerException here when storage is null, before any DAO
        // access.
        storage.getClass();
        ScalesDao dao = this.dao;
        String key = this.key;
        int id = this.id;
        // Local rows are used only if some exist for this id and key and the stored
        // "android_inapp_scales_hash" string equals GarrotecApplication.selectedLessonName.
        boolean empty = dao.findSupportedScales(id, key).isEmpty();
        CourseDataRepository.LoadScalesCallback callback = this.callback;
        // The list from the emptiness check is discarded; the DAO is queried a second time for the
        // list passed to callback, with null as the error.
        if (!empty && storage.prefs.store.getString("android_inapp_scales_hash").equals(GarrotecApplication.selectedLessonName))
            callback.onScalesLoaded(null, dao.findSupportedScales(id, key));
        else {
            Timber.d("Updating the latest scales data ..");
            // Argument order must match the casts in ScalesFetchCallback.onScalesFetched: storage,
            // executor, key, then callback.
            ScalesFetchCallback ftchCallback = new ScalesFetchCallback(storage, executor, key, callback);
            DynamoDBApiImpl api = storage.api;
            api.getClass();
            AppExecutors instn = AppExecutors.Companion.getInstance();
            DispatchRunnable dispatch = new DispatchRunnable(10, api, ftchCallback);
            instn.getComputeExecutor().execute(dispatch);
        }
    }
}
