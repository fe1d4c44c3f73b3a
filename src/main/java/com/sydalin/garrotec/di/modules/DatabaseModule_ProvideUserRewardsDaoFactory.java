/*
 * Supplies a UserRewardsDao from the UserRewardsDatabase in databaseProvider, via
 * DatabaseModule.INSTANCE.provideUserRewardsDao.
 */
package com.sydalin.garrotec.di.modules;

import com.sydalin.garrotec.data.database.rewards.UserRewardsDao;
import com.sydalin.garrotec.data.database.rewards.UserRewardsDatabase;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DatabaseModule_ProvideUserRewardsDaoFactory implements Provider<UserRewardsDao> {
  private final Provider<UserRewardsDatabase> databaseProvider;

  public DatabaseModule_ProvideUserRewardsDaoFactory(Provider<UserRewardsDatabase> databaseProvider) {
    this.databaseProvider = databaseProvider;
  }

  /**
   * Resolves the database first, then delegates to the static method that calls the module and
   * checks for null.
   */
  @Override
  public UserRewardsDao get() {
    return provideUserRewardsDao(databaseProvider.get());
  }

  public static UserRewardsDao provideUserRewardsDao(UserRewardsDatabase database) {
    // A null DAO throws NullPointerException with this message.
    return Preconditions.checkNotNull(DatabaseModule.INSTANCE.provideUserRewardsDao(database), "Cannot return null from a non-@Nullable @Provides method");
  }
}
