// Part of the stand-in for Cloud Firestore (com.google.firebase:firebase-firestore, not served): a
// snapshot listener. It hears the current snapshot at once and again after each write that
// changes it, on the main thread.
package com.google.firebase.firestore;

import android.os.Handler;
import android.os.Looper;

import java.util.function.Supplier;

final class SnapshotWatcher<T> implements LocalDocuments.Watcher, ListenerRegistration {
    private final LocalDocuments documents;
    private final Supplier<T> read;
    private final EventListener<T> listener;
    private Object last;
    private boolean removed;

    private SnapshotWatcher(LocalDocuments documents, Supplier<T> read, EventListener<T> listener) {
        this.documents = documents;
        this.read = read;
        this.listener = listener;
    }

    static <T> ListenerRegistration start(LocalDocuments documents, Supplier<T> read, EventListener<T> listener) {
        SnapshotWatcher<T> watcher = new SnapshotWatcher<>(documents, read, listener);
        documents.watchers.add(watcher);
        new Handler(Looper.getMainLooper()).post(watcher::refresh);
        return watcher;
    }

    @Override
    public void refresh() {
        if (removed) {
            return;
        }
        T snapshot = read.get();
        if (!snapshot.equals(last)) {
            last = snapshot;
            listener.onEvent(snapshot, null);
        }
    }

    @Override
    public void remove() {
        removed = true;
        documents.watchers.remove(this);
    }
}
