/*
 * ListenerSet event that delivers a VideoSize. The EventTime constructor sets kind 1 and sends the
 * size to an AnalyticsListener; the size-only constructor sets kind 0 and sends it to a
 * Player.Listener.
 */
package analytics.events;

import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.analytics.AnalyticsListener;
import com.google.android.exoplayer2.util.ListenerSet;
import com.google.android.exoplayer2.video.VideoSize;

public final class VideoSizeChangedEvent implements ListenerSet.Event {
  public final int kind;
  public final VideoSize videoSize;

  public VideoSizeChangedEvent(AnalyticsListener.EventTime eventTime, VideoSize videoSize) {
    this.kind = 1;
    this.videoSize = videoSize;
  }
  
  public VideoSizeChangedEvent(VideoSize videoSize) {
    this.kind = 0;
    this.videoSize = videoSize;
  }
  
  @Override
  public final void invoke(Object listener) {
    VideoSize videoSize;
    // Any kind other than 0 takes the default branch and returns early, so only kind 0 reaches the
    // Player.Listener call below the switch.
    switch (this.kind) {
      default:
        videoSize = this.videoSize;
        ((AnalyticsListener)listener).a(videoSize);
        int i = videoSize.a;
        return;
      case 0:
        break;
    } 
    videoSize = this.videoSize;
    ((Player.Listener)listener).a(videoSize);
  }
}
