/*
 * Supplies a ChatDao by passing the ChatDatabase from databaseProvider to
 * DatabaseModule.INSTANCE.provideChatDao.
 */
package com.sydalin.garrotec.di.modules;

import com.sydalin.garrotec.data.database.mentor.chat.ChatDatabase;
import com.sydalin.garrotec.data.database.mentor.chat.messages.ChatDao;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DatabaseModule_ProvideChatDaoFactory implements Provider<ChatDao> {
  private final Provider<ChatDatabase> databaseProvider;

  public DatabaseModule_ProvideChatDaoFactory(Provider<ChatDatabase> databaseProvider) {
    this.databaseProvider = databaseProvider;
  }

  /**
   * The database is resolved first, so any failure in obtaining it surfaces here before the module
   * method runs.
   */
  @Override
  public ChatDao get() {
    return provideChatDao(databaseProvider.get());
  }

  /**
   * Being static, this can be called without a factory instance when a ChatDatabase is already at
   * hand; a null result from the module throws NullPointerException.
   */
  public static ChatDao provideChatDao(ChatDatabase database) {
    return Preconditions.checkNotNull(DatabaseModule.INSTANCE.provideChatDao(database), "Cannot return null from a non-@Nullable @Provides method");
  }
}
