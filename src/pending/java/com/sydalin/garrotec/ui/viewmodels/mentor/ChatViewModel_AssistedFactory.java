/*
 * Builds a ChatViewModel on each create call. The chat repository and mentor lesson repository
 * providers are resolved in that order. Both results and the SavedStateHandle are then passed to
 * the view model's constructor. Holding providers instead of values means nothing is fetched until
 * a view model is actually requested.
 */
package com.sydalin.garrotec.ui.viewmodels.mentor;

import androidx.hilt.lifecycle.ViewModelAssistedFactory;
import androidx.lifecycle.SavedStateHandle;

import com.sydalin.garrotec.domain.repository.mentor.ChatRepository;
import com.sydalin.garrotec.domain.repository.mentor.MentorLessonRepository;

import javax.inject.Provider;

public final class ChatViewModel_AssistedFactory implements ViewModelAssistedFactory<ChatViewModel> {
  public final Provider<ChatRepository> chatRepositoryProvider;

  public final Provider<MentorLessonRepository> mentorLessonRepositoryProvider;

  public ChatViewModel_AssistedFactory(Provider<ChatRepository> chatRepositoryProvider,
      Provider<MentorLessonRepository> mentorLessonRepositoryProvider) {
    this.chatRepositoryProvider = chatRepositoryProvider;
    this.mentorLessonRepositoryProvider = mentorLessonRepositoryProvider;
  }

  @Override
  public ChatViewModel create(SavedStateHandle handle) {
    return new ChatViewModel(chatRepositoryProvider.get(), mentorLessonRepositoryProvider.get(), handle);
  }
}
