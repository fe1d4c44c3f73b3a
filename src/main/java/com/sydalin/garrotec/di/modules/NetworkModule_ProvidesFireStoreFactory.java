/*
 * Hands out the FirebaseFirestore returned by NetworkModule.INSTANCE.provideFirebaseFirestore.
 * With no dependencies the constructor stores nothing, and each get() calls the module again and
 * rejects a null result.
 */
package com.sydalin.garrotec.di.modules;

import com.google.firebase.firestore.FirebaseFirestore;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class NetworkModule_ProvidesFireStoreFactory implements Provider<FirebaseFirestore> {
  public NetworkModule_ProvidesFireStoreFactory() {
  }

  @Override
  public FirebaseFirestore get() {
    return providesFireStore();
  }

  public static FirebaseFirestore providesFireStore() {
    return Preconditions.checkNotNull(NetworkModule.INSTANCE.provideFirebaseFirestore(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
