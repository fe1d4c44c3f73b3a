/*
 * Implements three callback interfaces with one pair of Object fields and a long, and each
 * interface method reads them with its own casts. handle passes a String, the time and
 * StaticSessionData to the provided CrashlyticsNativeComponent's c. execute adds the time to
 * uploader.g.a() and passes the sum with a TransportContext to uploader.c.D0. then forwards a
 * Task, the time and a HashMap to a ConfigFetchHandler.
 */
package app.crashlytics.jobs;

import com.google.android.datatransport.runtime.TransportContext;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.Uploader;
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.google.firebase.crashlytics.internal.CrashlyticsNativeComponent;
import com.google.firebase.crashlytics.internal.model.StaticSessionData;
import com.google.firebase.inject.Deferred;
import com.google.firebase.inject.Provider;
import com.google.firebase.remoteconfig.internal.ConfigFetchHandler;

import java.util.HashMap;

public final class ReportUploadTask implements Deferred.DeferredHandler, SynchronizationGuard.CriticalSection, Continuation {
    /**
     * first and second have no fixed type: their casts in handle, execute and then must match what
     * the constructor received, or the call throws ClassCastException.
     */
    public final Object first;
    public final Object second;
    public final long time;

    public ReportUploadTask(Uploader uploader, TransportContext transportContext, long time) {
        this.first = uploader;
        this.second = transportContext;
        this.time = time;
    }

    /**
     * The argument order differs from the other constructor: here the time sits between the two
     * objects, while there it comes last.
     */
    public ReportUploadTask(Object obj, long time, Object obj2) {
        this.first = obj;
        this.time = time;
        this.second = obj2;
    }

    @Override
    public void handle(Provider provider) {
        CrashlyticsNativeComponent component = (CrashlyticsNativeComponent) provider.get();
        component.c((String) this.first, this.time, (StaticSessionData) this.second);
    }

    @Override
    public Object execute() {
        Uploader uploader = (Uploader) this.first;
        // Worked example: if uploader.g.a() returns 1000 and time is 500, D0 receives 1500. Long
        // addition wraps on overflow.
        long nextCallTime = uploader.g.a() + this.time;
        uploader.c.D0(nextCallTime, (TransportContext) this.second);
        return null;
    }

    @Override
    public Object then(Task task) {
        // Value is not used.
        int[] unused = ConfigFetchHandler.k;
        HashMap headers = (HashMap) this.second;
        // The task, time and headers are passed on unchanged, and whatever c returns becomes the
        // result of this continuation.
        return ((ConfigFetchHandler) this.first).c(task, this.time, headers);
    }
}
