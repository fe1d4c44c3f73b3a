/*
 * ListenerSet event that casts the listener to AnalyticsListener and passes the stored EventTime,
 * dropped-frame count and elapsed time to its f method.
 */
package media.metrics;

import com.google.android.exoplayer2.analytics.AnalyticsListener;
import com.google.android.exoplayer2.util.ListenerSet;

public final class DroppedFramesEvent implements ListenerSet.Event {
  public final AnalyticsListener.EventTime eventTime;
  public final int droppedFrames;
  public final long elapsedMs;

  /**
   * The fourth argument l is not stored; only durationMs reaches the listener, as elapsedMs.
   */
  public DroppedFramesEvent(AnalyticsListener.EventTime eventTime, int droppedFrames, long durationMs, long l) {
    this.eventTime = eventTime;
    this.droppedFrames = droppedFrames;
    this.elapsedMs = durationMs;
  }
  
  @Override
  public final void invoke(Object listener) {
    AnalyticsListener analyticsListener = (AnalyticsListener)listener;
    AnalyticsListener.EventTime eventTime = this.eventTime;
    int i = this.droppedFrames;
    long l = this.elapsedMs;
    analyticsListener.f(eventTime, i, l);
  }
}
