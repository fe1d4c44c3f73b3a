/*
 * Supplies a PersonalizedOffersDatabase from the injected Context via
 * DatabaseModule.INSTANCE.providePersonalizedOffersDatabase, the input type of the
 * PersonalizedOffersDao factory.
 */
package com.sydalin.garrotec.di.modules;

import android.content.Context;

import com.sydalin.garrotec.data.database.subscription.PersonalizedOffersDatabase;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DatabaseModule_ProvidePersonalizedOffersDatabaseFactory implements Provider<PersonalizedOffersDatabase> {
  private final Provider<Context> contextProvider;

  public DatabaseModule_ProvidePersonalizedOffersDatabaseFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  /**
   * Calls the module afresh each time; nothing is stored between calls.
   */
  @Override
  public PersonalizedOffersDatabase get() {
    return providePersonalizedOffersDatabase(contextProvider.get());
  }

  public static PersonalizedOffersDatabase providePersonalizedOffersDatabase(Context context) {
    // checkNotNull turns a null result into NullPointerException with this message.
    return Preconditions.checkNotNull(DatabaseModule.INSTANCE.providePersonalizedOffersDatabase(context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
