/*
 * Supplies a MentorDatabase by passing the Context from contextProvider to
 * DatabaseModule.INSTANCE.provideMentorDatabase.
 */
package com.sydalin.garrotec.di.modules;

import android.content.Context;

import com.sydalin.garrotec.data.database.mentor.mentorlesson.MentorDatabase;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DatabaseModule_ProvideMentorDatabaseFactory implements Provider<MentorDatabase> {
  private final Provider<Context> contextProvider;

  public DatabaseModule_ProvideMentorDatabaseFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  /**
   * Every call goes through the module again, since this factory holds no instance between calls.
   */
  @Override
  public MentorDatabase get() {
    return provideMentorDatabase(contextProvider.get());
  }

  public static MentorDatabase provideMentorDatabase(Context context) {
    // checkNotNull rejects a null database with NullPointerException and this message.
    return Preconditions.checkNotNull(DatabaseModule.INSTANCE.provideMentorDatabase(context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
