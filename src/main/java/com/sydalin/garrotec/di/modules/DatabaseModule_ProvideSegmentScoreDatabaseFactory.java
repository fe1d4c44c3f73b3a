/*
 * Supplies a PracticeDatabase from the injected Context via
 * DatabaseModule.INSTANCE.providePracticeDatabase.
 */
package com.sydalin.garrotec.di.modules;

import android.content.Context;

import com.sydalin.garrotec.data.database.practice.PracticeDatabase;

import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Named for segment scores, but the provided type is PracticeDatabase and the module method called
 * is providePracticeDatabase.
 */
public final class DatabaseModule_ProvideSegmentScoreDatabaseFactory implements Provider<PracticeDatabase> {
  private final Provider<Context> contextProvider;

  public DatabaseModule_ProvideSegmentScoreDatabaseFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  /**
   * Nothing is cached; the module runs once per call.
   */
  @Override
  public PracticeDatabase get() {
    return provideSegmentScoreDatabase(contextProvider.get());
  }

  public static PracticeDatabase provideSegmentScoreDatabase(Context context) {
    // Null from the module throws NullPointerException with this message.
    return Preconditions.checkNotNull(DatabaseModule.INSTANCE.providePracticeDatabase(context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
