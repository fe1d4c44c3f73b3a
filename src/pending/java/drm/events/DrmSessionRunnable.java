/*
 * Runnable that replays one DRM session event on a listener, with kind choosing the method: 0
 * calls e0, 1 calls g0 and any other value calls b0. Each call receives the dispatcher's a and b
 * fields as read when run executes.
 */
package drm.events;

import com.google.android.exoplayer2.drm.DrmSessionEventListener;

public final class DrmSessionRunnable implements Runnable {
  public final int kind;
  public final DrmSessionEventListener.EventDispatcher dispatcher;
  /**
   * The field is typed Object, but the only constructor accepts a DrmSessionEventListener, so the
   * casts in run succeed.
   */
  public final Object listener;

  public DrmSessionRunnable(final DrmSessionEventListener.EventDispatcher dispatcher, final DrmSessionEventListener listener, final int kind) {
    this.kind = kind;
    this.dispatcher = dispatcher;
    this.listener = listener;
  }

  @Override
  public final void run() {
    switch (this.kind) {
      case 0:
        final DrmSessionEventListener.EventDispatcher dispatcher = this.dispatcher;
        ((DrmSessionEventListener)this.listener).e0(dispatcher.a, dispatcher.b);
        break;
      case 1:
        final DrmSessionEventListener.EventDispatcher dispatcher2 = this.dispatcher;
        ((DrmSessionEventListener)this.listener).g0(dispatcher2.a, dispatcher2.b);
        break;
      default:
        final DrmSessionEventListener.EventDispatcher dispatcher3 = this.dispatcher;
        ((DrmSessionEventListener)this.listener).b0(dispatcher3.a, dispatcher3.b);
        break;
    }
  }
}
