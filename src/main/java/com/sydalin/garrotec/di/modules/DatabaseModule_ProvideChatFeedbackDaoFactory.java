/*
 * Turns the ChatDatabase from databaseProvider into a ChatFeedbackDao through
 * DatabaseModule.INSTANCE.provideChatFeedbackDao.
 */
package com.sydalin.garrotec.di.modules;

import com.sydalin.garrotec.data.database.mentor.chat.ChatDatabase;
import com.sydalin.garrotec.data.database.mentor.chat.feedback.ChatFeedbackDao;

import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * As a javax.inject.Provider it can be handed to any code that asks for Provider<ChatFeedbackDao>
 * and calls get() only when a DAO is needed.
 */
public final class DatabaseModule_ProvideChatFeedbackDaoFactory implements Provider<ChatFeedbackDao> {
  private final Provider<ChatDatabase> databaseProvider;

  public DatabaseModule_ProvideChatFeedbackDaoFactory(Provider<ChatDatabase> databaseProvider) {
    this.databaseProvider = databaseProvider;
  }

  @Override
  public ChatFeedbackDao get() {
    return provideChatFeedbackDao(databaseProvider.get());
  }

  public static ChatFeedbackDao provideChatFeedbackDao(ChatDatabase database) {
    // A null result from the module is rejected here with NullPointerException and this message.
    return Preconditions.checkNotNull(DatabaseModule.INSTANCE.provideChatFeedbackDao(database), "Cannot return null from a non-@Nullable @Provides method");
  }
}
