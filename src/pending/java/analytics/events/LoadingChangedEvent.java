/*
 * ListenerSet event that carries one loading flag; when invoked, it casts the listener to
 * Player.Listener and passes that flag to it.
 */
package analytics.events;

import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.util.ListenerSet;

public final class LoadingChangedEvent implements ListenerSet.Event {
  public final boolean loading;

  public LoadingChangedEvent(boolean isLoading) {
    this.loading = isLoading;
  }
  
  @Override
  public final void invoke(Object listener) {
    boolean bool = this.loading;
    ((Player.Listener)listener).g(bool);
  }
}
