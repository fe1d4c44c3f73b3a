/*
 * Supplies a PersonalizedOffersDao from the PersonalizedOffersDatabase in databaseProvider, via
 * DatabaseModule.INSTANCE.providePersonalizedOffersDao.
 */
package com.sydalin.garrotec.di.modules;

import com.sydalin.garrotec.data.database.subscription.PersonalizedOffersDao;
import com.sydalin.garrotec.data.database.subscription.PersonalizedOffersDatabase;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DatabaseModule_ProvidePersonalizedOffersDaoFactory implements Provider<PersonalizedOffersDao> {
  /**
   * Only dereferenced in get(), so the database is not touched when the factory is constructed.
   */
  private final Provider<PersonalizedOffersDatabase> databaseProvider;

  public DatabaseModule_ProvidePersonalizedOffersDaoFactory(Provider<PersonalizedOffersDatabase> databaseProvider) {
    this.databaseProvider = databaseProvider;
  }

  /**
   * Resolves the database, then delegates to the static method that applies the null check.
   */
  @Override
  public PersonalizedOffersDao get() {
    return providePersonalizedOffersDao(databaseProvider.get());
  }

  public static PersonalizedOffersDao providePersonalizedOffersDao(
      PersonalizedOffersDatabase database) {
    // Throws NullPointerException with this message if the module returns null.
    return Preconditions.checkNotNull(DatabaseModule.INSTANCE.providePersonalizedOffersDao(database), "Cannot return null from a non-@Nullable @Provides method");
  }
}
