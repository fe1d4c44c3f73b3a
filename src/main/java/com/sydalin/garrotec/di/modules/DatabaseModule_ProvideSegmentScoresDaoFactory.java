/*
 * Supplies a SegmentScoreDao from the PracticeDatabase in databaseProvider, via
 * DatabaseModule.INSTANCE.provideSegmentScoreDao.
 */
package com.sydalin.garrotec.di.modules;

import com.sydalin.garrotec.data.database.practice.PracticeDatabase;
import com.sydalin.garrotec.data.database.practice.SegmentScoreDao;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DatabaseModule_ProvideSegmentScoresDaoFactory implements Provider<SegmentScoreDao> {
  /**
   * Takes a PracticeDatabase, the same type the SegmentScoreDatabase factory supplies.
   */
  private final Provider<PracticeDatabase> databaseProvider;

  public DatabaseModule_ProvideSegmentScoresDaoFactory(Provider<PracticeDatabase> databaseProvider) {
    this.databaseProvider = databaseProvider;
  }

  @Override
  public SegmentScoreDao get() {
    return provideSegmentScoresDao(databaseProvider.get());
  }

  public static SegmentScoreDao provideSegmentScoresDao(PracticeDatabase database) {
    // The static method is provideSegmentScoresDao while the module method is
    // provideSegmentScoreDao; a null result from it throws NullPointerException.
    return Preconditions.checkNotNull(DatabaseModule.INSTANCE.provideSegmentScoreDao(database), "Cannot return null from a non-@Nullable @Provides method");
  }
}
