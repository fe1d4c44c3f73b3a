/*
 * Consumer that passes each network status change to the given AsyncQueue's c method. accept casts
 * its argument to NetworkStatus, so any other type throws ClassCastException. It then enqueues a c
 * built from 2, the remote store and the status.
 */
package firestore.remote;

import com.google.firebase.firestore.remote.ConnectivityMonitor;
import com.google.firebase.firestore.remote.RemoteStore;
import com.google.firebase.firestore.remote.c;
import com.google.firebase.firestore.util.AsyncQueue;
import com.google.firebase.firestore.util.Consumer;

public final class NetworkStatusConsumer implements Consumer {
  public final RemoteStore remoteStore;
  public final AsyncQueue eventQueue;

  public NetworkStatusConsumer(final RemoteStore remoteStore, final AsyncQueue eventQueue) {
    this.remoteStore = remoteStore;
    this.eventQueue = eventQueue;
  }

  @Override
  public final void accept(final Object o) {
    final ConnectivityMonitor.NetworkStatus status = (ConnectivityMonitor.NetworkStatus)o;
    final RemoteStore remoteStore = this.remoteStore;
    // getClass throws NullPointerException here if remoteStore is null, before anything is queued.
    remoteStore.getClass();
    this.eventQueue.c(new c(2, remoteStore, status));
  }
}
