/*
 * Supplies a ChatListDao by resolving a ChatDatabase and calling
 * DatabaseModule.INSTANCE.provideChatListDao with it.
 */
package com.sydalin.garrotec.di.modules;

import com.sydalin.garrotec.data.database.mentor.chat.ChatDatabase;
import com.sydalin.garrotec.data.database.mentor.chat.chatlist.ChatListDao;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DatabaseModule_ProvideChatListDaoFactory implements Provider<ChatListDao> {
  /**
   * Held as a Provider rather than a ChatDatabase, so the database is only obtained when get()
   * runs.
   */
  private final Provider<ChatDatabase> databaseProvider;

  public DatabaseModule_ProvideChatListDaoFactory(Provider<ChatDatabase> databaseProvider) {
    this.databaseProvider = databaseProvider;
  }

  @Override
  public ChatListDao get() {
    return provideChatListDao(databaseProvider.get());
  }

  public static ChatListDao provideChatListDao(ChatDatabase database) {
    // Throws NullPointerException with this message instead of returning a null DAO.
    return Preconditions.checkNotNull(DatabaseModule.INSTANCE.provideChatListDao(database), "Cannot return null from a non-@Nullable @Provides method");
  }
}
