/*
 * ListenerSet event and iteration-finished event whose only state is an int kind code. Most
 * constructors accept EventTime and payload arguments but keep none of them. Some fix kind to a
 * constant, such as 20 for the float overload or 11 for int plus long. Others take kind from a
 * trailing type argument. The g callback has an empty body, so finishing an iteration leaves the
 * listener and flag set untouched.
 */
package media.metrics;

import com.google.android.exoplayer2.analytics.AnalyticsListener;
import com.google.android.exoplayer2.util.FlagSet;
import com.google.android.exoplayer2.util.ListenerSet;

public final class AnalyticsEvent implements ListenerSet.Event, ListenerSet.IterationFinishedEvent {
  public final int kind;

  /**
   * The no-argument form always yields kind 4.
   */
  public AnalyticsEvent() {
    this.kind = 4;
  }

  public AnalyticsEvent(AnalyticsListener.EventTime eventTime, float value) {
    this.kind = 20;
  }
  
  /**
   * The int argument becomes the kind itself; any value outside 0 to 27 lands on the default
   * branch.
   */
  public AnalyticsEvent(AnalyticsListener.EventTime eventTime, int type) {
    this.kind = type;
  }
  
  /**
   * value is dropped, so two events differing only in value are indistinguishable.
   */
  public AnalyticsEvent(AnalyticsListener.EventTime eventTime, int value, int type) {
    this.kind = type;
  }
  
  public AnalyticsEvent(AnalyticsListener.EventTime eventTime, int value, long time) {
    this.kind = 11;
  }
  
  public AnalyticsEvent(AnalyticsListener.EventTime eventTime, int value, long first, long second) {
    this.kind = 24;
  }
  
  public AnalyticsEvent(AnalyticsListener.EventTime eventTime, long time) {
    super();
    this.kind = 8;
  }
  
  public AnalyticsEvent(AnalyticsListener.EventTime eventTime, long time, int value) {
    this.kind = 15;
  }
  
  /**
   * For the Object overloads, only the trailing int survives as the kind.
   */
  public AnalyticsEvent(AnalyticsListener.EventTime eventTime, Object data, int type) {
    this.kind = type;
  }
  
  public AnalyticsEvent(AnalyticsListener.EventTime eventTime, Object first, Object second, int type) {
    this.kind = type;
  }
  
  public AnalyticsEvent(AnalyticsListener.EventTime eventTime, String name, long first, long second) {
    super();
    this.kind = 3;
  }
  
  public AnalyticsEvent(AnalyticsListener.EventTime eventTime, boolean flag) {
    this.kind = 25;
  }
  
  @Override
  public void g(Object listener, FlagSet flags) {}
  
  @Override
  public void invoke(Object listener) {
    // Cases 0 through 27 and default all return without using the listener, so invoking behaves
    // the same for every kind.
    switch (this.kind) {
      default:
        return;
      case 27:
        return;
      case 26:
        return;
      case 25:
        return;
      case 24:
        return;
      case 23:
        return;
      case 22:
        return;
      case 21:
        return;
      case 20:
        return;
      case 19:
        return;
      case 18:
        return;
      case 17:
        return;
      case 16:
        return;
      case 15:
        return;
      case 14:
        return;
      case 13:
        return;
      case 12:
        return;
      case 11:
        return;
      case 10:
        return;
      case 9:
        return;
      case 8:
        return;
      case 7:
        return;
      case 6:
        return;
      case 5:
        return;
      case 4:
        return;
      case 3:
        return;
      case 2:
        return;
      case 1:
        return;
      case 0:
        break;
    } 
  }
}
