/*
 * Supplies a MentorLessonDao from the MentorDatabase given by databaseProvider, via
 * DatabaseModule.INSTANCE.provideMentorLessonDao.
 */
package com.sydalin.garrotec.di.modules;

import com.sydalin.garrotec.data.database.mentor.mentorlesson.MentorDatabase;
import com.sydalin.garrotec.data.database.mentor.mentorlesson.MentorLessonDao;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DatabaseModule_ProvideMentorLessonDaoFactory implements Provider<MentorLessonDao> {
  /**
   * Typed to MentorDatabase, the same type the MentorDatabase factory supplies from a Context.
   */
  private final Provider<MentorDatabase> databaseProvider;

  public DatabaseModule_ProvideMentorLessonDaoFactory(Provider<MentorDatabase> databaseProvider) {
    this.databaseProvider = databaseProvider;
  }

  @Override
  public MentorLessonDao get() {
    return provideMentorLessonDao(databaseProvider.get());
  }

  public static MentorLessonDao provideMentorLessonDao(MentorDatabase database) {
    // A null DAO from the module throws NullPointerException here rather than reaching the caller.
    return Preconditions.checkNotNull(DatabaseModule.INSTANCE.provideMentorLessonDao(database), "Cannot return null from a non-@Nullable @Provides method");
  }
}
