/*
 * Supplies SettingsViewModel_AssistedFactory instances on request from sixteen stored dependency
 * providers, and hands those same providers on each time. The path is fixed: the constructor
 * stores all providers once, get delegates to the static newInstance, and newInstance calls the
 * assisted factory's constructor. Nothing is resolved on this path. No provider's get is called,
 * so no repository, database or preference helper is created when this factory is built or when
 * its get runs. The fields are final and set only in the constructor.
 */
package com.sydalin.garrotec.ui.viewmodels;

import com.sydalin.garrotec.data.database.course.CourseDatabase;
import com.sydalin.garrotec.data.database.mentor.chat.ChatDatabase;
import com.sydalin.garrotec.data.database.mentor.mentorlesson.MentorDatabase;
import com.sydalin.garrotec.data.database.mypractices.MyPracticesDatabase;
import com.sydalin.garrotec.data.database.practice.PracticeDatabase;
import com.sydalin.garrotec.data.sharedpreferences.SharedPreferenceHelper;
import com.sydalin.garrotec.domain.repository.ActiveCourseRepository;
import com.sydalin.garrotec.domain.repository.CoursesRepository;
import com.sydalin.garrotec.domain.repository.MyPracticesRepository;
import com.sydalin.garrotec.domain.repository.PaymentRepository;
import com.sydalin.garrotec.domain.repository.ProfileRepository;
import com.sydalin.garrotec.domain.repository.mentor.ChatListRepository;
import com.sydalin.garrotec.domain.repository.mentor.ChatRepository;
import com.sydalin.garrotec.domain.repository.mentor.MentorLessonRepository;

import javax.inject.Provider;

public final class SettingsViewModel_AssistedFactory_Factory implements Provider<SettingsViewModel_AssistedFactory> {
  /**
   * Each dependency is held as a Provider object rather than a resolved value, so resolving it is
   * left to the code that receives it.
   */
  private final Provider<ActiveCourseRepository> activeCourseRepositoryProvider;

  private final Provider<ChatRepository> chatRepositoryProvider;

  private final Provider<ChatListRepository> chatListRepositoryProvider;

  private final Provider<ProfileRepository> profileRepositoryProvider;

  private final Provider<MentorLessonRepository> mentorLessonRepositoryProvider;

  private final Provider<CoursesRepository> coursesRepositoryProvider;

  private final Provider<PaymentRepository> paymentRepositoryProvider;

  private final Provider<MyPracticesRepository> myPracticesRepositoryProvider;

  private final Provider<ChatDatabase> chatDatabaseProvider;

  private final Provider<CourseDatabase> courseDatabaseProvider;

  private final Provider<MentorDatabase> mentorDatabaseProvider;

  private final Provider<PracticeDatabase> practiceDatabaseProvider;

  private final Provider<MyPracticesDatabase> myPracticesDatabaseProvider;

  /**
   * Three fields share the type Provider<SharedPreferenceHelper>, so the compiler cannot catch a
   * swap between them. They are told apart only by position, first, second and third, in the
   * constructor and newInstance parameter lists.
   */
  private final Provider<SharedPreferenceHelper> sharedPreferenceHelperProvider;

  private final Provider<SharedPreferenceHelper> sharedPreferenceHelperProvider2;

  private final Provider<SharedPreferenceHelper> sharedPreferenceHelperProvider3;

  /**
   * Takes the providers in a fixed order that get and newInstance repeat. Adding or reordering a
   * dependency means changing all three parameter lists alike. For the three same-typed preference
   * providers, a mismatch would still compile.
   */
  public SettingsViewModel_AssistedFactory_Factory(
      Provider<ActiveCourseRepository> activeCourseRepositoryProvider,
      Provider<ChatRepository> chatRepositoryProvider,
      Provider<ChatListRepository> chatListRepositoryProvider,
      Provider<ProfileRepository> profileRepositoryProvider,
      Provider<MentorLessonRepository> mentorLessonRepositoryProvider,
      Provider<CoursesRepository> coursesRepositoryProvider,
      Provider<PaymentRepository> paymentRepositoryProvider,
      Provider<MyPracticesRepository> myPracticesRepositoryProvider,
      Provider<ChatDatabase> chatDatabaseProvider,
      Provider<CourseDatabase> courseDatabaseProvider,
      Provider<MentorDatabase> mentorDatabaseProvider,
      Provider<PracticeDatabase> practiceDatabaseProvider,
      Provider<MyPracticesDatabase> myPracticesDatabaseProvider,
      Provider<SharedPreferenceHelper> sharedPreferenceHelperProvider,
      Provider<SharedPreferenceHelper> sharedPreferenceHelperProvider2,
      Provider<SharedPreferenceHelper> sharedPreferenceHelperProvider3) {
    // Stores each provider unchanged. Null is not checked here, and get would pass a null provider
    // on as is.
    this.activeCourseRepositoryProvider = activeCourseRepositoryProvider;
    this.chatRepositoryProvider = chatRepositoryProvider;
    this.chatListRepositoryProvider = chatListRepositoryProvider;
    this.profileRepositoryProvider = profileRepositoryProvider;
    this.mentorLessonRepositoryProvider = mentorLessonRepositoryProvider;
    this.coursesRepositoryProvider = coursesRepositoryProvider;
    this.paymentRepositoryProvider = paymentRepositoryProvider;
    this.myPracticesRepositoryProvider = myPracticesRepositoryProvider;
    this.chatDatabaseProvider = chatDatabaseProvider;
    this.courseDatabaseProvider = courseDatabaseProvider;
    this.mentorDatabaseProvider = mentorDatabaseProvider;
    this.practiceDatabaseProvider = practiceDatabaseProvider;
    this.myPracticesDatabaseProvider = myPracticesDatabaseProvider;
    this.sharedPreferenceHelperProvider = sharedPreferenceHelperProvider;
    this.sharedPreferenceHelperProvider2 = sharedPreferenceHelperProvider2;
    this.sharedPreferenceHelperProvider3 = sharedPreferenceHelperProvider3;
  }

  /**
   * Builds a new assisted factory on every call, with no caching. Two calls return two distinct
   * objects that share the same sixteen providers.
   */
  @Override
  public SettingsViewModel_AssistedFactory get() {
    return newInstance(activeCourseRepositoryProvider, chatRepositoryProvider, chatListRepositoryProvider, profileRepositoryProvider, mentorLessonRepositoryProvider, coursesRepositoryProvider, paymentRepositoryProvider, myPracticesRepositoryProvider, chatDatabaseProvider, courseDatabaseProvider, mentorDatabaseProvider, practiceDatabaseProvider, myPracticesDatabaseProvider, sharedPreferenceHelperProvider, sharedPreferenceHelperProvider2, sharedPreferenceHelperProvider3);
  }

  /**
   * Static entry that lets code already holding the providers build the assisted factory without
   * first making this class. It only forwards its arguments, in the same order, to the
   * constructor.
   */
  public static SettingsViewModel_AssistedFactory newInstance(
      Provider<ActiveCourseRepository> activeCourseRepositoryProvider,
      Provider<ChatRepository> chatRepositoryProvider,
      Provider<ChatListRepository> chatListRepositoryProvider,
      Provider<ProfileRepository> profileRepositoryProvider,
      Provider<MentorLessonRepository> mentorLessonRepositoryProvider,
      Provider<CoursesRepository> coursesRepositoryProvider,
      Provider<PaymentRepository> paymentRepositoryProvider,
      Provider<MyPracticesRepository> myPracticesRepositoryProvider,
      Provider<ChatDatabase> chatDatabaseProvider,
      Provider<CourseDatabase> courseDatabaseProvider,
      Provider<MentorDatabase> mentorDatabaseProvider,
      Provider<PracticeDatabase> practiceDatabaseProvider,
      Provider<MyPracticesDatabase> myPracticesDatabaseProvider,
      Provider<SharedPreferenceHelper> sharedPreferenceHelperProvider,
      Provider<SharedPreferenceHelper> sharedPreferenceHelperProvider2,
      Provider<SharedPreferenceHelper> sharedPreferenceHelperProvider3) {
    // The argument order here must match the assisted factory's constructor parameter order
    // exactly. This matters most for the last three, which are told apart only by position.
    return new SettingsViewModel_AssistedFactory(activeCourseRepositoryProvider, chatRepositoryProvider, chatListRepositoryProvider, profileRepositoryProvider, mentorLessonRepositoryProvider, coursesRepositoryProvider, paymentRepositoryProvider, myPracticesRepositoryProvider, chatDatabaseProvider, courseDatabaseProvider, mentorDatabaseProvider, practiceDatabaseProvider, myPracticesDatabaseProvider, sharedPreferenceHelperProvider, sharedPreferenceHelperProvider2, sharedPreferenceHelperProvider3);
  }
}
