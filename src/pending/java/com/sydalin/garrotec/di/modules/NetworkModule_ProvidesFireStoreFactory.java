package com.sydalin.garrotec.di.modules;

import com.google.firebase.firestore.FirebaseFirestore;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class NetworkModule_ProvidesFireStoreFactory implements Provider {
  /**
   * Takes no inputs and calls the module's provideFirebaseFirestore; a null instance fails here
   * with NullPointerException.
   */
  public static FirebaseFirestore provideFireStore() {
    return Preconditions.checkNotNull(NetworkModule.INSTANCE.provideFirebaseFirestore(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
