/*
 * Supplies a UserRewardsDatabase from the injected Context via
 * DatabaseModule.INSTANCE.provideUserRewardsDatabase; the UserRewardsDao factory takes a provider
 * of this type.
 */
package com.sydalin.garrotec.di.modules;

import android.content.Context;

import com.sydalin.garrotec.data.database.rewards.UserRewardsDatabase;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DatabaseModule_ProvideUserRewardsDatabaseFactory implements Provider<UserRewardsDatabase> {
  private final Provider<Context> contextProvider;

  public DatabaseModule_ProvideUserRewardsDatabaseFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  /**
   * The Context is resolved and the module called on every get(); nothing is kept.
   */
  @Override
  public UserRewardsDatabase get() {
    return provideUserRewardsDatabase(contextProvider.get());
  }

  public static UserRewardsDatabase provideUserRewardsDatabase(Context context) {
    // Null from the module throws NullPointerException.
    return Preconditions.checkNotNull(DatabaseModule.INSTANCE.provideUserRewardsDatabase(context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
