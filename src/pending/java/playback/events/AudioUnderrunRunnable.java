/*
 * Runnable that reports one audio underrun to the listener in the dispatcher's b field. It passes
 * the buffer size and two millisecond values captured at construction.
 */
package playback.events;

import com.google.android.exoplayer2.audio.AudioRendererEventListener;
import com.google.android.exoplayer2.util.Util;

public final class AudioUnderrunRunnable implements Runnable {
  public final AudioRendererEventListener.EventDispatcher dispatcher;
  public final int bufferSize;
  public final long positionMs;
  public final long elapsedMs;

  public AudioUnderrunRunnable(final AudioRendererEventListener.EventDispatcher dispatcher, final int bufferSize, final long positionMs, final long elapsedMs) {
    this.dispatcher = dispatcher;
    this.bufferSize = bufferSize;
    this.positionMs = positionMs;
    this.elapsedMs = elapsedMs;
  }

  @Override
  public final void run() {
    final AudioRendererEventListener.EventDispatcher dispatcher = this.dispatcher;
    dispatcher.getClass();
    final int ignored = Util.a;
    // Arguments go as positionMs, bufferSize, elapsedMs, an order unlike the constructor's, which
    // takes bufferSize first.
    dispatcher.b.t(this.positionMs, this.bufferSize, this.elapsedMs);
  }
}
