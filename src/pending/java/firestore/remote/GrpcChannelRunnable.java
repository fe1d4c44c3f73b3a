/*
 * Runnable whose kind picks one step in handling a gRPC channel held by a GrpcCallProvider. Kinds
 * 0 and 2 pass the channel to the provider's a method. Kind 3 clears an elapsed connectivity timer
 * and schedules kind 1. Kind 1 calls the channel's l and stores a new background Task in the
 * provider's a field. Any other kind schedules kind 0 through the provider's b.
 */
package firestore.remote;

import com.google.android.gms.tasks.Tasks;
import com.google.firebase.firestore.remote.GrpcCallProvider;
import com.google.firebase.firestore.util.Executors;
import com.google.firebase.firestore.util.Logger;

import app.dispatch2.BackgroundTask;
import io.grpc.ManagedChannel;

public final class GrpcChannelRunnable implements Runnable {
  public final int kind;
  public final GrpcCallProvider provider;
  public final ManagedChannel channel;

  public GrpcChannelRunnable(final GrpcCallProvider provider, final ManagedChannel channel, final int kind) {
    this.kind = kind;
    this.provider = provider;
    this.channel = channel;
  }

  @Override
  public final void run() {
    switch (this.kind) {
      case 0:
        this.provider.a(this.channel);
        break;
      case 3:
        final GrpcCallProvider provider = this.provider;
        provider.getClass();
        Logger.a("GrpcCallProvider", "connectivityAttemptTimer elapsed. Resetting the channel.");
        // Calling d.a() and then nulling d means a later elapse finds no timer and skips this
        // block.
        if (provider.d != null) {
          Logger.a("GrpcCallProvider", "Clearing the connectivityAttemptTimer");
          provider.d.a();
          provider.d = null;
        }
        this.provider.b.c(new GrpcChannelRunnable(this.provider, this.channel, 1));
        break;
      case 2:
        this.provider.a(this.channel);
        break;
      case 1:
        final GrpcCallProvider provider2 = this.provider;
        provider2.getClass();
        this.channel.l();
        provider2.a = Tasks.call(Executors.c, new BackgroundTask(provider2, 2));
        break;
      default:
        final GrpcCallProvider provider3 = this.provider;
        provider3.getClass();
        provider3.b.c(new GrpcChannelRunnable(provider3, this.channel, 0));
        break;
    }
  }
}
