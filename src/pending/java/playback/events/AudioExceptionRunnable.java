/*
 * Runnable that reports one exception to the audio listener in the dispatcher's b field: kind 0
 * calls x, and any other kind calls h. The dispatcher is null-checked through getClass before the
 * switch, so a null dispatcher throws before either call.
 */
package playback.events;

import com.google.android.exoplayer2.audio.AudioRendererEventListener;
import com.google.android.exoplayer2.util.Util;

public final class AudioExceptionRunnable implements Runnable {
  public final int kind;
  public final AudioRendererEventListener.EventDispatcher dispatcher;
  public final Exception exception;

  public AudioExceptionRunnable(final AudioRendererEventListener.EventDispatcher dispatcher, final Exception exception, final int kind) {
    this.kind = kind;
    this.dispatcher = dispatcher;
    this.exception = exception;
  }

  @Override
  public final void run() {
    final Exception exception = this.exception;
    final AudioRendererEventListener.EventDispatcher dispatcher = this.dispatcher;
    final int kind = this.kind;
    dispatcher.getClass();
    switch (kind) {
      default:
        final int ignored = Util.a;
        dispatcher.b.h(exception);
        break;
      case 0:
        final int ignored2 = Util.a;
        dispatcher.b.x(exception);
    }
  }
}
