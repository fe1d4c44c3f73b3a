/*
 * Critical section that queries the uploader's EventStore for the stored TransportContext and
 * returns the store's answer to whoever runs the guard.
 */
package app.tasks2;

import com.google.android.datatransport.runtime.TransportContext;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.Uploader;
import com.google.android.datatransport.runtime.scheduling.persistence.EventStore;
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard;

public final class PendingEventsTask implements SynchronizationGuard.CriticalSection {
  public final int kind;
  public final Uploader uploader;
  public final TransportContext context;

  public PendingEventsTask(Uploader uploader, TransportContext transportContext, int i) {
    this.kind = i;
    this.uploader = uploader;
    this.context = transportContext;
  }

  @Override
  public final Object execute() {
    int k = this.kind;
    Uploader uploader = this.uploader;
    // The constructor's int alone picks the query: kind 0 calls V, and every other kind calls j0,
    // both with the same context.
    if (k != 0) {
      EventStore eventStore = uploader.c;
      return eventStore.j0(this.context);
    }
    EventStore eventStore1 = uploader.c;
    return eventStore1.V(this.context);
  }
}
