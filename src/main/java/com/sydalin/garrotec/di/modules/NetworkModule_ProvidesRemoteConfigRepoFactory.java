/*
 * Supplies the RemoteConfigRepository from NetworkModule.INSTANCE.provideRemoteConfigRepository
 * with no inputs. The OkHttpClient and Retrofit factories here take a Provider of this type.
 */
package com.sydalin.garrotec.di.modules;

import com.sydalin.garrotec.legacy.data.RemoteConfigRepository;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class NetworkModule_ProvidesRemoteConfigRepoFactory implements Provider<RemoteConfigRepository> {
  public NetworkModule_ProvidesRemoteConfigRepoFactory() {
  }

  @Override
  public RemoteConfigRepository get() {
    return providesRemoteConfigRepo();
  }

  /**
   * Every call reaches the module, since nothing is kept here. A null return throws
   * NullPointerException with the message below.
   */
  public static RemoteConfigRepository providesRemoteConfigRepo() {
    return Preconditions.checkNotNull(NetworkModule.INSTANCE.provideRemoteConfigRepository(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
