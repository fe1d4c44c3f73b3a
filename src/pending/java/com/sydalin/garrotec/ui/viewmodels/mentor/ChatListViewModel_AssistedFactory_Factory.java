/*
 * Supplies ChatListViewModel_AssistedFactory instances. Each get passes the stored chat list
 * repository provider, unresolved, through newInstance to a new assisted factory. The repository
 * is fetched only when that factory's create runs.
 */
package com.sydalin.garrotec.ui.viewmodels.mentor;

import com.sydalin.garrotec.domain.repository.mentor.ChatListRepository;

import javax.inject.Provider;

public final class ChatListViewModel_AssistedFactory_Factory implements Provider<ChatListViewModel_AssistedFactory> {
  private final Provider<ChatListRepository> chatListRepositoryProvider;

  public ChatListViewModel_AssistedFactory_Factory(
      Provider<ChatListRepository> chatListRepositoryProvider) {
    this.chatListRepositoryProvider = chatListRepositoryProvider;
  }

  @Override
  public ChatListViewModel_AssistedFactory get() {
    return newInstance(chatListRepositoryProvider);
  }

  public static ChatListViewModel_AssistedFactory newInstance(
      Provider<ChatListRepository> chatListRepositoryProvider) {
    return new ChatListViewModel_AssistedFactory(chatListRepositoryProvider);
  }
}
