/*
 * Critical section run under a transport SynchronizationGuard. It passes the stored
 * TransportContext and the attempt count plus one to the a method of the uploader's d field, then
 * returns null because there is no result to report.
 */
package app.tasks2;

import com.google.android.datatransport.runtime.TransportContext;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.Uploader;
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard;

public final class AttemptIncrementTask implements SynchronizationGuard.CriticalSection {
  public final Uploader uploader;
  public final TransportContext transportContext;
  public final int attempt;

  public AttemptIncrementTask(Uploader uploader, TransportContext transportContext, int i) {
    this.uploader = uploader;
    this.transportContext = transportContext;
    this.attempt = i;
  }
  
  @Override
  public final Object execute() {
    // For example, a stored attempt of 2 passes 3; the stored field itself never changes.
    int i = this.attempt + 1;
    this.uploader.d.a(this.transportContext, i);
    return null;
  }
}
