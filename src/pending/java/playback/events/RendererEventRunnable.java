/*
 * Runnable that forwards one decoder event to either an audio or a video renderer listener. kind
 * decides the dispatcher's type: 0 casts it to the audio dispatcher and calls o, and any other
 * value casts it to the video dispatcher and calls y. Both calls pass positionMs, elapsedMs and
 * then decoderName.
 */
package playback.events;

import com.google.android.exoplayer2.audio.AudioRendererEventListener;
import com.google.android.exoplayer2.util.Util;
import com.google.android.exoplayer2.video.VideoRendererEventListener;

public final class RendererEventRunnable implements Runnable {
  public final int kind;
  /**
   * Typed Object so one class can serve both dispatcher kinds; a kind that does not match the
   * dispatcher's actual type throws ClassCastException in run.
   */
  public final Object eventDispatcher;

  public final String decoderName;
  public final long positionMs;
  public final long elapsedMs;

  public RendererEventRunnable(final Object eventDispatcher, final String decoderName, final long positionMs, final long elapsedMs, final int kind) {
    this.kind = kind;
    this.eventDispatcher = eventDispatcher;
    this.decoderName = decoderName;
    this.positionMs = positionMs;
    this.elapsedMs = elapsedMs;
  }

  @Override
  public final void run() {
    final Object eventDispatcher = this.eventDispatcher;
    switch (this.kind) {
      case 0:
        final AudioRendererEventListener.EventDispatcher dispatcher = (AudioRendererEventListener.EventDispatcher)eventDispatcher;
        dispatcher.getClass();
        final int ignored = Util.a;
        dispatcher.b.o(this.positionMs, elapsedMs, decoderName);
        break;
      default:
        final VideoRendererEventListener.EventDispatcher dispatcher2 = (VideoRendererEventListener.EventDispatcher)eventDispatcher;
        dispatcher2.getClass();
        final int ignored2 = Util.a;
        dispatcher2.b.y(this.positionMs, elapsedMs, decoderName);
        break;
    }
  }
}
