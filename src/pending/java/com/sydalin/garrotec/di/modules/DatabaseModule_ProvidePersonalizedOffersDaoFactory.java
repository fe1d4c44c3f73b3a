package com.sydalin.garrotec.di.modules;

import com.sydalin.garrotec.data.database.subscription.PersonalizedOffersDao;
import com.sydalin.garrotec.data.database.subscription.PersonalizedOffersDatabase;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DatabaseModule_ProvidePersonalizedOffersDaoFactory implements Provider<PersonalizedOffersDao> {
  /**
   * The offers DAO is taken from PersonalizedOffersDatabase. A null return throws
   * NullPointerException instead of injecting null.
   */
  public static PersonalizedOffersDao provideDatabasePersonalizedOffersDao(
      PersonalizedOffersDatabase database) {
    return Preconditions.checkNotNull(DatabaseModule.INSTANCE.providePersonalizedOffersDao(database), "Cannot return null from a non-@Nullable @Provides method");
  }
}
