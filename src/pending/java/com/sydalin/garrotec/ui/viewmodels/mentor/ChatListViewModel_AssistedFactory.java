/*
 * Builds a ChatListViewModel on each create call. The chat list repository is resolved from its
 * provider at that moment and passed to the view model together with the SavedStateHandle, which
 * is handed on unchanged.
 */
package com.sydalin.garrotec.ui.viewmodels.mentor;

import androidx.hilt.lifecycle.ViewModelAssistedFactory;
import androidx.lifecycle.SavedStateHandle;

import com.sydalin.garrotec.domain.repository.mentor.ChatListRepository;

import javax.inject.Provider;

public final class ChatListViewModel_AssistedFactory implements ViewModelAssistedFactory<ChatListViewModel> {
  public final Provider<ChatListRepository> chatListRepositoryProvider;

  public ChatListViewModel_AssistedFactory(Provider<ChatListRepository> chatListRepositoryProvider) {
    this.chatListRepositoryProvider = chatListRepositoryProvider;
  }

  @Override
  public ChatListViewModel create(SavedStateHandle handle) {
    return new ChatListViewModel(chatListRepositoryProvider.get(), handle);
  }
}
