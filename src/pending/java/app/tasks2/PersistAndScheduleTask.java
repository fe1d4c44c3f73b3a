/*
 * Critical section that writes a batch of events into the uploader's EventStore and then passes
 * the store a computed time for the TransportContext. Both steps run inside one guarded execution.
 */
package app.tasks2;

import com.google.android.datatransport.runtime.TransportContext;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.Uploader;
import com.google.android.datatransport.runtime.scheduling.persistence.EventStore;
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard;

public final class PersistAndScheduleTask implements SynchronizationGuard.CriticalSection {
  public final Uploader uploader;
  public final Iterable events;
  public final TransportContext transportContext;
  public final long windowMillis;

  public PersistAndScheduleTask(Uploader uploader, Iterable iterable, TransportContext transportContext, long j) {
    this.uploader = uploader;
    this.events = iterable;
    this.transportContext = transportContext;
    this.windowMillis = j;
  }
  
  @Override
  public final Object execute() {
    Uploader uploader = this.uploader;
    EventStore eventStore = uploader.c;
    // Y must run first, so the events are stored before D0 is called for the same context.
    eventStore.Y(this.events);
    // The time argument is g.a() plus windowMillis, read after Y returns; for example, 1000 plus a
    // window of 500 gives 1500.
    eventStore.D0(uploader.g.a() + this.windowMillis, this.transportContext);
    return null;
  }
}
