/*
 * Supplies a ChatDatabase from an injected Context via
 * DatabaseModule.INSTANCE.provideChatDatabase; the ChatDao, ChatListDao and ChatFeedbackDao
 * factories each take a provider of this type as their input.
 */
package com.sydalin.garrotec.di.modules;

import android.content.Context;

import com.sydalin.garrotec.data.database.mentor.chat.ChatDatabase;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DatabaseModule_ProvideChatDatabaseFactory implements Provider<ChatDatabase> {
  private final Provider<Context> contextProvider;

  public DatabaseModule_ProvideChatDatabaseFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  /**
   * Reads the Context anew on each call and keeps no database of its own.
   */
  @Override
  public ChatDatabase get() {
    return provideChatDatabase(contextProvider.get());
  }

  public static ChatDatabase provideChatDatabase(Context context) {
    return Preconditions.checkNotNull(DatabaseModule.INSTANCE.provideChatDatabase(context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
