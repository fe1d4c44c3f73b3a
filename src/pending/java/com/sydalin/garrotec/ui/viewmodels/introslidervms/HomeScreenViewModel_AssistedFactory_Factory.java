/*
 * Supplies HomeScreenViewModel_AssistedFactory instances from nine stored providers: a context,
 * seven repositories and a preference helper. The constructor stores them once. Each get then
 * calls the static newInstance, which builds a new assisted factory around the same providers. No
 * provider is resolved along this path, so building or calling this factory creates none of the
 * dependencies themselves.
 */
package com.sydalin.garrotec.ui.viewmodels.introslidervms;

import android.content.Context;

import com.sydalin.garrotec.data.sharedpreferences.SharedPreferenceHelper;
import com.sydalin.garrotec.domain.repository.ActiveCourseRepository;
import com.sydalin.garrotec.domain.repository.CoursesRepository;
import com.sydalin.garrotec.domain.repository.MyPracticesRepository;
import com.sydalin.garrotec.domain.repository.ProfileRepository;
import com.sydalin.garrotec.domain.repository.RewardsRepository;
import com.sydalin.garrotec.domain.repository.mentor.ChatRepository;
import com.sydalin.garrotec.domain.repository.mentor.MentorLessonRepository;

import javax.inject.Provider;

public final class HomeScreenViewModel_AssistedFactory_Factory implements Provider<HomeScreenViewModel_AssistedFactory> {
  /**
   * Every dependency is held as a Provider so that resolving it is left to the assisted factory
   * that receives it.
   */
  private final Provider<Context> contextProvider;

  private final Provider<ChatRepository> chatRepositoryProvider;

  private final Provider<ProfileRepository> profileRepositoryProvider;

  private final Provider<ActiveCourseRepository> activeCourseRepositoryProvider;

  private final Provider<CoursesRepository> coursesRepositoryProvider;

  private final Provider<MentorLessonRepository> mentorLessonRepositoryProvider;

  private final Provider<MyPracticesRepository> myPracticesRepositoryProvider;

  private final Provider<RewardsRepository> rewardsRepositoryProvider;

  private final Provider<SharedPreferenceHelper> sharedPreferenceHelperProvider;

  /**
   * The parameter order is shared with get and newInstance. All nine types differ, so a mismatched
   * order fails to compile. Adding a dependency still means editing all three parameter lists and
   * the field set.
   */
  public HomeScreenViewModel_AssistedFactory_Factory(Provider<Context> contextProvider,
      Provider<ChatRepository> chatRepositoryProvider,
      Provider<ProfileRepository> profileRepositoryProvider,
      Provider<ActiveCourseRepository> activeCourseRepositoryProvider,
      Provider<CoursesRepository> coursesRepositoryProvider,
      Provider<MentorLessonRepository> mentorLessonRepositoryProvider,
      Provider<MyPracticesRepository> myPracticesRepositoryProvider,
      Provider<RewardsRepository> rewardsRepositoryProvider,
      Provider<SharedPreferenceHelper> sharedPreferenceHelperProvider) {
    // Stores the providers as given, with no null check. A null would be carried into every
    // factory that get returns.
    this.contextProvider = contextProvider;
    this.chatRepositoryProvider = chatRepositoryProvider;
    this.profileRepositoryProvider = profileRepositoryProvider;
    this.activeCourseRepositoryProvider = activeCourseRepositoryProvider;
    this.coursesRepositoryProvider = coursesRepositoryProvider;
    this.mentorLessonRepositoryProvider = mentorLessonRepositoryProvider;
    this.myPracticesRepositoryProvider = myPracticesRepositoryProvider;
    this.rewardsRepositoryProvider = rewardsRepositoryProvider;
    this.sharedPreferenceHelperProvider = sharedPreferenceHelperProvider;
  }

  /**
   * Returns a new assisted factory on every call rather than caching one. Callers comparing
   * results by identity will see distinct objects built over shared providers.
   */
  @Override
  public HomeScreenViewModel_AssistedFactory get() {
    return newInstance(contextProvider, chatRepositoryProvider, profileRepositoryProvider, activeCourseRepositoryProvider, coursesRepositoryProvider, mentorLessonRepositoryProvider, myPracticesRepositoryProvider, rewardsRepositoryProvider, sharedPreferenceHelperProvider);
  }

  /**
   * Static path for building the assisted factory straight from providers, without an instance of
   * this class. It forwards the nine arguments unchanged and in order.
   */
  public static HomeScreenViewModel_AssistedFactory newInstance(Provider<Context> contextProvider,
      Provider<ChatRepository> chatRepositoryProvider,
      Provider<ProfileRepository> profileRepositoryProvider,
      Provider<ActiveCourseRepository> activeCourseRepositoryProvider,
      Provider<CoursesRepository> coursesRepositoryProvider,
      Provider<MentorLessonRepository> mentorLessonRepositoryProvider,
      Provider<MyPracticesRepository> myPracticesRepositoryProvider,
      Provider<RewardsRepository> rewardsRepositoryProvider,
      Provider<SharedPreferenceHelper> sharedPreferenceHelperProvider) {
    return new HomeScreenViewModel_AssistedFactory(contextProvider, chatRepositoryProvider, profileRepositoryProvider, activeCourseRepositoryProvider, coursesRepositoryProvider, mentorLessonRepositoryProvider, myPracticesRepositoryProvider, rewardsRepositoryProvider, sharedPreferenceHelperProvider);
  }
}
