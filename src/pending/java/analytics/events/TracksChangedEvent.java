/*
 * ListenerSet event that carries a track list in one of two modes. The EventTime constructor sets
 * kind 1 without keeping the EventTime, and the list-only constructor sets kind 0.
 */
package analytics.events;

import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.analytics.AnalyticsListener;
import com.google.android.exoplayer2.util.ListenerSet;

import java.util.List;

public final class TracksChangedEvent implements ListenerSet.Event {
  public final int kind;
  public final List tracks;

  public TracksChangedEvent(AnalyticsListener.EventTime eventTime, List tracks) {
    this.kind = 1;
    this.tracks = tracks;
  }
  
  public TracksChangedEvent(List tracks) {
    this.kind = 0;
    this.tracks = tracks;
  }
  
  @Override
  public final void invoke(Object listener) {
    int k = this.kind;
    List list = this.tracks;
    // Kind 1 only casts the listener to AnalyticsListener and calls getClass, so the list is not
    // delivered; kind 0 hands the list to the Player.Listener.
    if (k != 0) {
      AnalyticsListener analyticsListener = (AnalyticsListener)listener;
      analyticsListener.getClass();
    } else {
      ((Player.Listener)listener).i(list);
    } 
  }
}
