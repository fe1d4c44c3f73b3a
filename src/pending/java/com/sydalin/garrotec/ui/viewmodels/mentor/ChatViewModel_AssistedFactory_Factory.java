/*
 * Supplies ChatViewModel_AssistedFactory instances. The chat and mentor lesson repository
 * providers given at construction are stored, and each get passes them, unresolved and in that
 * order, through the static newInstance to a new assisted factory. No repository is created on
 * this path; both are fetched only when that factory's create runs.
 */
package com.sydalin.garrotec.ui.viewmodels.mentor;

import com.sydalin.garrotec.domain.repository.mentor.ChatRepository;
import com.sydalin.garrotec.domain.repository.mentor.MentorLessonRepository;

import javax.inject.Provider;

public final class ChatViewModel_AssistedFactory_Factory implements Provider<ChatViewModel_AssistedFactory> {
  private final Provider<ChatRepository> chatRepositoryProvider;

  private final Provider<MentorLessonRepository> mentorLessonRepositoryProvider;

  public ChatViewModel_AssistedFactory_Factory(Provider<ChatRepository> chatRepositoryProvider,
      Provider<MentorLessonRepository> mentorLessonRepositoryProvider) {
    this.chatRepositoryProvider = chatRepositoryProvider;
    this.mentorLessonRepositoryProvider = mentorLessonRepositoryProvider;
  }

  @Override
  public ChatViewModel_AssistedFactory get() {
    return newInstance(chatRepositoryProvider, mentorLessonRepositoryProvider);
  }

  public static ChatViewModel_AssistedFactory newInstance(
      Provider<ChatRepository> chatRepositoryProvider,
      Provider<MentorLessonRepository> mentorLessonRepositoryProvider) {
    return new ChatViewModel_AssistedFactory(chatRepositoryProvider, mentorLessonRepositoryProvider);
  }
}
