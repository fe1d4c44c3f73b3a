/*
 * Runnable that hands a DecoderCounters object to the audio listener held in the dispatcher's b
 * field. Kind 0 calls d with the counters directly. Every other kind first enters and leaves the
 * counters' monitor, then calls p.
 */
package playback.events;

import com.google.android.exoplayer2.audio.AudioRendererEventListener;
import com.google.android.exoplayer2.decoder.DecoderCounters;
import com.google.android.exoplayer2.util.Util;

public final class AudioCountersRunnable implements Runnable {
  public final int kind;
  public final AudioRendererEventListener.EventDispatcher dispatcher;
  public final DecoderCounters counters;

  public AudioCountersRunnable(final AudioRendererEventListener.EventDispatcher dispatcher, final DecoderCounters counters, final int kind) {
    this.kind = kind;
    this.dispatcher = dispatcher;
    this.counters = counters;
  }

  @Override
  public final void run() {
    // Only kind 0 skips the lock, so d receives the counters without that synchronization.
    switch (this.kind) {
      case 0:
        final AudioRendererEventListener.EventDispatcher dispatcher = this.dispatcher;
        dispatcher.getClass();
        final int ignored = Util.a;
        dispatcher.b.d(this.counters);
        break;
      default:
        final DecoderCounters counters = this.counters;
        final AudioRendererEventListener.EventDispatcher dispatcher2 = this.dispatcher;
        dispatcher2.getClass();
        // Empty lock round-trip makes the counters' latest writes visible here.
        synchronized (counters) {
        }
        final AudioRendererEventListener b = dispatcher2.b;
        final int ignored2 = Util.a;
        b.p(counters);
    }
  }
}
