/*
 * ListenerSet event that keeps only the discontinuity reason. The EventTime and both PositionInfo
 * arguments are not kept, and invoke passes the reason to the AnalyticsListener's e method.
 */
package media.metrics;

import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.analytics.AnalyticsListener;
import com.google.android.exoplayer2.util.ListenerSet;

public final class PositionDiscontinuityEvent implements ListenerSet.Event {
  public final int discontinuityReason;

  public PositionDiscontinuityEvent(AnalyticsListener.EventTime eventTime, int reason, Player.PositionInfo oldPosition, Player.PositionInfo newPosition) {
    this.discontinuityReason = reason;
  }
  
  @Override
  public final void invoke(Object listener) {
    AnalyticsListener analyticsListener = (AnalyticsListener)listener;
    // getClass makes a null listener fail with NullPointerException before the reason is read.
    analyticsListener.getClass();
    int i = this.discontinuityReason;
    analyticsListener.e(i);
  }
}
