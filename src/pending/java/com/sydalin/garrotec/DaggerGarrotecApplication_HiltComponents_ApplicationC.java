/*
 * Builds and holds the app's object graph for Hilt. The outer application component lazily creates
 * databases, DAOs, SharedPreferences, an OkHttp client, Retrofit instances, REST services and
 * repositories, and nested classes do the same for each retained, activity and fragment component.
 * Most application-level objects are made once on first request and kept in volatile fields that
 * start as MemoizedSentinel markers. Activity-level repositories are kept the same way, but per
 * ActivityCImpl instance. View-model assisted factories receive Provider objects instead of
 * instances, so nothing behind them is built until a factory calls get. Control runs from
 * Builder.build through retainedComponentBuilder, activityComponentBuilder and
 * fragmentComponentBuilder, and the inner classes reach outer getters through their enclosing
 * instances.
 */
package com.sydalin.garrotec;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import androidx.fragment.app.Fragment;
import androidx.hilt.lifecycle.ViewModelAssistedFactory;
import androidx.hilt.lifecycle.ViewModelFactoryModules_ActivityModule_ProvideFactoryFactory;
import androidx.hilt.lifecycle.ViewModelFactoryModules_FragmentModule_ProvideFactoryFactory;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.google.common.collect.ImmutableMap;
import com.google.common.collect.ImmutableSet;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.gson.Gson;
import com.sydalin.garrotec.data.database.course.CourseCacheEntityMapper;
import com.sydalin.garrotec.data.database.course.CourseDatabase;
import com.sydalin.garrotec.data.database.course.CourseEntityMapper;
import com.sydalin.garrotec.data.database.course.CoursesDao;
import com.sydalin.garrotec.data.database.course.LessonEntityMapper;
import com.sydalin.garrotec.data.database.course.ModuleEntityMapper;
import com.sydalin.garrotec.data.database.course.StepEntityMapper;
import com.sydalin.garrotec.data.database.course.activecourse.ActiveCourseCacheEntityMapper;
import com.sydalin.garrotec.data.database.course.activecourse.ActiveCourseDao;
import com.sydalin.garrotec.data.database.course.completed.CompletedCourseCacheEntityMapper;
import com.sydalin.garrotec.data.database.course.completed.CompletedCourseDao;
import com.sydalin.garrotec.data.database.course.fav_course.FavouriteCoursesCacheEntityMapper;
import com.sydalin.garrotec.data.database.course.fav_course.FavouriteCoursesDao;
import com.sydalin.garrotec.data.database.course.fav_course.FavouriteCoursesDatabase;
import com.sydalin.garrotec.data.database.course.suggested.SuggestedCourseCacheEntityMapper;
import com.sydalin.garrotec.data.database.course.suggested.SuggestedCourseDao;
import com.sydalin.garrotec.data.database.course.topic.CourseTopicsDao;
import com.sydalin.garrotec.data.database.mentor.chat.ChatDatabase;
import com.sydalin.garrotec.data.database.mentor.chat.chatlist.ChatListDao;
import com.sydalin.garrotec.data.database.mentor.chat.chatlist.ChatListEntryCacheMapper;
import com.sydalin.garrotec.data.database.mentor.chat.feedback.ChatFeedbackCacheEntityMapper;
import com.sydalin.garrotec.data.database.mentor.chat.feedback.ChatFeedbackDao;
import com.sydalin.garrotec.data.database.mentor.chat.messages.ChatCacheEntityMapper;
import com.sydalin.garrotec.data.database.mentor.chat.messages.ChatDao;
import com.sydalin.garrotec.data.database.mentor.mentorlesson.MentorDatabase;
import com.sydalin.garrotec.data.database.mentor.mentorlesson.MentorLessonCacheEntityMapper;
import com.sydalin.garrotec.data.database.mentor.mentorlesson.MentorLessonDao;
import com.sydalin.garrotec.data.database.mypractices.MyPracticesDatabase;
import com.sydalin.garrotec.data.database.mypractices.RecentByocSongsCacheEntityMapper;
import com.sydalin.garrotec.data.database.mypractices.RecentByocSongsDao;
import com.sydalin.garrotec.data.database.mypractices.RecentByocSongsDatabase;
import com.sydalin.garrotec.data.database.mypractices.RecentSongsCacheEntityMapper;
import com.sydalin.garrotec.data.database.mypractices.RecentSongsDao;
import com.sydalin.garrotec.data.database.practice.PracticeDatabase;
import com.sydalin.garrotec.data.database.practice.SegmentScoreCacheMapper;
import com.sydalin.garrotec.data.database.practice.SegmentScoreDao;
import com.sydalin.garrotec.data.database.recommended_content.PrimaryTagsCacheEntityMapper;
import com.sydalin.garrotec.data.database.recommended_content.PrimaryTagsDao;
import com.sydalin.garrotec.data.database.recommended_content.PrimaryTagsDatabase;
import com.sydalin.garrotec.data.database.recommended_content.SuggestedCourseListCacheEntityMapper;
import com.sydalin.garrotec.data.database.recommended_content.SuggestedCourseListDao;
import com.sydalin.garrotec.data.database.recommended_content.SuggestedCourseListDatabase;
import com.sydalin.garrotec.data.database.recommended_content.SuggestedSongsCacheEntityMapper;
import com.sydalin.garrotec.data.database.recommended_content.SuggestedSongsDao;
import com.sydalin.garrotec.data.database.recommended_content.SuggestedSongsDatabase;
import com.sydalin.garrotec.data.database.recommended_content.TagContentsDao;
import com.sydalin.garrotec.data.database.recommended_content.TagContentsDatabase;
import com.sydalin.garrotec.data.database.recommended_content.TagCourseContentsCacheEntityMapper;
import com.sydalin.garrotec.data.database.recommended_content.TagSongContentsCacheEntityMapper;
import com.sydalin.garrotec.data.database.rewards.UserRewardsCacheEntityMapper;
import com.sydalin.garrotec.data.database.rewards.UserRewardsDao;
import com.sydalin.garrotec.data.database.rewards.UserRewardsDatabase;
import com.sydalin.garrotec.data.database.subscription.PersonalizedOffersCacheEntityMapper;
import com.sydalin.garrotec.data.database.subscription.PersonalizedOffersDao;
import com.sydalin.garrotec.data.database.subscription.PersonalizedOffersDatabase;
import com.sydalin.garrotec.data.network.banners.BannerDataEntityNetworkMapper;
import com.sydalin.garrotec.data.network.common.DownloadService;
import com.sydalin.garrotec.data.network.common.DownloadServiceImpl;
import com.sydalin.garrotec.data.network.common.UploadService;
import com.sydalin.garrotec.data.network.common.UploadServiceImpl;
import com.sydalin.garrotec.data.network.courses.CourseEntityNetworkMapper;
import com.sydalin.garrotec.data.network.courses.byoc_songs.RecentByocSongEntityNetworkMapper;
import com.sydalin.garrotec.data.network.courses.fav_course.FavouriteCoursesNetworkEntityMapper;
import com.sydalin.garrotec.data.network.courses.recommended.RecommendedContentCourseEntityNetworkMapper;
import com.sydalin.garrotec.data.network.courses.recommended.RecommendedContentPrimaryTagEntityNetworkMapper;
import com.sydalin.garrotec.data.network.courses.recommended.RecommendedContentSongEntityNetworkMapper;
import com.sydalin.garrotec.data.network.courses.suggested.SuggestedCourseService;
import com.sydalin.garrotec.data.network.courses.topic.OtherTopicServices;
import com.sydalin.garrotec.data.network.courses.topic.TopicNetworkEntityMapper;
import com.sydalin.garrotec.data.network.mentor.chat.ChatRetrofitService;
import com.sydalin.garrotec.data.network.mentor.chat.ChatService;
import com.sydalin.garrotec.data.network.mentor.chat.ChatServiceImpl;
import com.sydalin.garrotec.data.network.mentor.chat.chatlist.ChatListEntryNetworkMapper;
import com.sydalin.garrotec.data.network.mentor.chat.messages.ChatNetworkEntityMapper;
import com.sydalin.garrotec.data.network.mentor.mentordeeplink.MentorDeeplinkRestClient;
import com.sydalin.garrotec.data.network.mentor.mentorlesson.MentorLessonNetworkEntityMapper;
import com.sydalin.garrotec.data.network.mentor.mentorlesson.MentorLessonRestClient;
import com.sydalin.garrotec.data.network.metadata.MetadataService;
import com.sydalin.garrotec.data.network.metadata.course.CourseMetadataNetworkMapper;
import com.sydalin.garrotec.data.network.metadata.lesson.LessonMetadataNetworkMapper;
import com.sydalin.garrotec.data.network.metadata.shruti.ShrutiMetadataNetworkMapper;
import com.sydalin.garrotec.data.network.music_interest.MusicInterestRestClient;
import com.sydalin.garrotec.data.network.mypractices.MyPracticesNetworkEntityMapper;
import com.sydalin.garrotec.data.network.mypractices.MyPracticesRestClient;
import com.sydalin.garrotec.data.network.payment.PaymentRestClient;
import com.sydalin.garrotec.data.network.practice.bestscore.BestScoresNetworkMapper;
import com.sydalin.garrotec.data.network.practice.bestscore.BestScoresService;
import com.sydalin.garrotec.data.network.rewards.MyRedemptionEntityNetworkMapper;
import com.sydalin.garrotec.data.network.rewards.RedeemOptionEntityNetworkMapper;
import com.sydalin.garrotec.data.network.rewards.RewardsRestClient;
import com.sydalin.garrotec.data.network.rewards.UserRewardsEntityNetworkMapper;
import com.sydalin.garrotec.data.network.search.SearchContentService;
import com.sydalin.garrotec.data.repository.ActiveCourseRepositoryImpl;
import com.sydalin.garrotec.data.repository.CourseDetailsRepositoryImpl;
import com.sydalin.garrotec.data.repository.CoursesRepositoryImpl;
import com.sydalin.garrotec.data.repository.MusicInterestRepositoryImpl;
import com.sydalin.garrotec.data.repository.MyPracticesRepositoryImpl;
import com.sydalin.garrotec.data.repository.NotificationRepositoryImpl;
import com.sydalin.garrotec.data.repository.PaymentRepositoryImpl;
import com.sydalin.garrotec.data.repository.ProfileRepositoryImpl;
import com.sydalin.garrotec.data.repository.RecentPracticesRepositoryImpl;
import com.sydalin.garrotec.data.repository.RewardsRepositoryImpl;
import com.sydalin.garrotec.data.repository.mentor.ChatListRepositoryImpl;
import com.sydalin.garrotec.data.repository.mentor.ChatRepositoryImpl;
import com.sydalin.garrotec.data.repository.mentor.MentorLessonsRepositoryImpl;
import com.sydalin.garrotec.data.sharedpreferences.SharedPreferenceHelper;
import com.sydalin.garrotec.di.modules.DatabaseModule_ProvideActiveCourseDaoFactory;
import com.sydalin.garrotec.di.modules.DatabaseModule_ProvideChatDaoFactory;
import com.sydalin.garrotec.di.modules.DatabaseModule_ProvideChatDatabaseFactory;
import com.sydalin.garrotec.di.modules.DatabaseModule_ProvideChatFeedbackDaoFactory;
import com.sydalin.garrotec.di.modules.DatabaseModule_ProvideChatListDaoFactory;
import com.sydalin.garrotec.di.modules.DatabaseModule_ProvideCompletedCoursesDaoFactory;
import com.sydalin.garrotec.di.modules.DatabaseModule_ProvideCourseDatabaseFactory;
import com.sydalin.garrotec.di.modules.DatabaseModule_ProvideCourseTopicsDaoFactory;
import com.sydalin.garrotec.di.modules.DatabaseModule_ProvideCoursesDaoFactory;
import com.sydalin.garrotec.di.modules.DatabaseModule_ProvideFavouriteCoursesDaoFactory;
import com.sydalin.garrotec.di.modules.DatabaseModule_ProvideFavouriteCoursesDatabaseFactory;
import com.sydalin.garrotec.di.modules.DatabaseModule_ProvideMentorDatabaseFactory;
import com.sydalin.garrotec.di.modules.DatabaseModule_ProvideMentorLessonDaoFactory;
import com.sydalin.garrotec.di.modules.DatabaseModule_ProvideMyPracticesDaoFactory;
import com.sydalin.garrotec.di.modules.DatabaseModule_ProvideMyPracticesDatabaseFactory;
import com.sydalin.garrotec.di.modules.DatabaseModule_ProvidePersonalizedOffersDaoFactory;
import com.sydalin.garrotec.di.modules.DatabaseModule_ProvidePersonalizedOffersDatabaseFactory;
import com.sydalin.garrotec.di.modules.DatabaseModule_ProvidePrimaryTagsDaoFactory;
import com.sydalin.garrotec.di.modules.DatabaseModule_ProvidePrimaryTagsDatabaseFactory;
import com.sydalin.garrotec.di.modules.DatabaseModule_ProvideRecentByocSongsDaoFactory;
import com.sydalin.garrotec.di.modules.DatabaseModule_ProvideRecentByocSongsDatabaseFactory;
import com.sydalin.garrotec.di.modules.DatabaseModule_ProvideSegmentScoreDatabaseFactory;
import com.sydalin.garrotec.di.modules.DatabaseModule_ProvideSegmentScoresDaoFactory;
import com.sydalin.garrotec.di.modules.DatabaseModule_ProvideSuggestedCourseListDaoFactory;
import com.sydalin.garrotec.di.modules.DatabaseModule_ProvideSuggestedCourseListDatabaseFactory;
import com.sydalin.garrotec.di.modules.DatabaseModule_ProvideSuggestedCoursesDaoFactory;
import com.sydalin.garrotec.di.modules.DatabaseModule_ProvideSuggestedSongsDaoFactory;
import com.sydalin.garrotec.di.modules.DatabaseModule_ProvideSuggestedSongsDatabaseFactory;
import com.sydalin.garrotec.di.modules.DatabaseModule_ProvideTagContentsDaoFactory;
import com.sydalin.garrotec.di.modules.DatabaseModule_ProvideTagContentsDatabaseFactory;
import com.sydalin.garrotec.di.modules.DatabaseModule_ProvideUserRewardsDaoFactory;
import com.sydalin.garrotec.di.modules.DatabaseModule_ProvideUserRewardsDatabaseFactory;
import com.sydalin.garrotec.di.modules.NetworkModule_ProvideChatRetrofitServiceFactory;
import com.sydalin.garrotec.di.modules.NetworkModule_ProvideGsonFactory;
import com.sydalin.garrotec.di.modules.NetworkModule_ProvidePracticeLoggingRetrofitFactory;
import com.sydalin.garrotec.di.modules.NetworkModule_ProvideSearchContentServiceFactory;
import com.sydalin.garrotec.di.modules.NetworkModule_ProvidesAuthRetrofitFactory;
import com.sydalin.garrotec.di.modules.NetworkModule_ProvidesBestScoresServiceFactory;
import com.sydalin.garrotec.di.modules.NetworkModule_ProvidesContentRetrofitFactory;
import com.sydalin.garrotec.di.modules.NetworkModule_ProvidesContentServiceFactory;
import com.sydalin.garrotec.di.modules.NetworkModule_ProvidesFireStoreFactory;
import com.sydalin.garrotec.di.modules.NetworkModule_ProvidesFirebaseUserAuthFactory;
import com.sydalin.garrotec.di.modules.NetworkModule_ProvidesJourneyRetrofitFactory;
import com.sydalin.garrotec.di.modules.NetworkModule_ProvidesJourneyServiceFactory;
import com.sydalin.garrotec.di.modules.NetworkModule_ProvidesMentorDeeplinkServiceFactory;
import com.sydalin.garrotec.di.modules.NetworkModule_ProvidesMentorLessonServiceFactory;
import com.sydalin.garrotec.di.modules.NetworkModule_ProvidesMentorLessonsRetrofitFactory;
import com.sydalin.garrotec.di.modules.NetworkModule_ProvidesMentorRetrofitFactory;
import com.sydalin.garrotec.di.modules.NetworkModule_ProvidesMetadataServiceFactory;
import com.sydalin.garrotec.di.modules.NetworkModule_ProvidesMusicInterestRetrofitFactory;
import com.sydalin.garrotec.di.modules.NetworkModule_ProvidesMusicInterestServiceFactory;
import com.sydalin.garrotec.di.modules.NetworkModule_ProvidesMyPracticesRetrofitFactory;
import com.sydalin.garrotec.di.modules.NetworkModule_ProvidesMyPracticesServiceFactory;
import com.sydalin.garrotec.di.modules.NetworkModule_ProvidesOkHttpClientFactory;
import com.sydalin.garrotec.di.modules.NetworkModule_ProvidesOtherTopicsServiceFactory;
import com.sydalin.garrotec.di.modules.NetworkModule_ProvidesPaymentRetrofitFactory;
import com.sydalin.garrotec.di.modules.NetworkModule_ProvidesPaymentServiceFactory;
import com.sydalin.garrotec.di.modules.NetworkModule_ProvidesRecentPracticesServiceFactory;
import com.sydalin.garrotec.di.modules.NetworkModule_ProvidesRemoteConfigRepoFactory;
import com.sydalin.garrotec.di.modules.NetworkModule_ProvidesRewardsRetrofitFactory;
import com.sydalin.garrotec.di.modules.NetworkModule_ProvidesRewardsServiceFactory;
import com.sydalin.garrotec.di.modules.NetworkModule_ProvidesSuggestedCourseServiceFactory;
import com.sydalin.garrotec.di.modules.SharedPreferencesModule_ProvidesChatSharedPreferencesFactory;
import com.sydalin.garrotec.di.modules.SharedPreferencesModule_ProvidesCommonSharedPreferencesFactory;
import com.sydalin.garrotec.di.modules.SharedPreferencesModule_ProvidesCoursesSharedPreferenceHelperFactory;
import com.sydalin.garrotec.di.modules.SharedPreferencesModule_ProvidesCoursesSharedPreferencesFactory;
import com.sydalin.garrotec.di.modules.SharedPreferencesModule_ProvidesMentorLessonsSharedPreferenceHelperFactory;
import com.sydalin.garrotec.di.modules.SharedPreferencesModule_ProvidesProfileSharedPreferenceHelperFactory;
import com.sydalin.garrotec.domain.repository.ActiveCourseRepository;
import com.sydalin.garrotec.domain.repository.CourseDetailsRepository;
import com.sydalin.garrotec.domain.repository.CoursesRepository;
import com.sydalin.garrotec.domain.repository.MusicInterestRepository;
import com.sydalin.garrotec.domain.repository.MyPracticesRepository;
import com.sydalin.garrotec.domain.repository.NotificationRepository;
import com.sydalin.garrotec.domain.repository.PaymentRepository;
import com.sydalin.garrotec.domain.repository.ProfileRepository;
import com.sydalin.garrotec.domain.repository.RecentPracticesRepository;
import com.sydalin.garrotec.domain.repository.RewardsRepository;
import com.sydalin.garrotec.domain.repository.mentor.ChatListRepository;
import com.sydalin.garrotec.domain.repository.mentor.ChatRepository;
import com.sydalin.garrotec.domain.repository.mentor.MentorLessonRepository;
import com.sydalin.garrotec.legacy.activities.user.SplashScreenActivity;
import com.sydalin.garrotec.legacy.activities.user_journey.SelectGenderActivity;
import com.sydalin.garrotec.legacy.data.FirebaseUserAuth;
import com.sydalin.garrotec.legacy.data.RemoteConfigRepository;
import com.sydalin.garrotec.legacy.data.retrofit.ContentRestClient;
import com.sydalin.garrotec.legacy.data.retrofit.GarrotecJourneyRestClient;
import com.sydalin.garrotec.legacy.mentor.data.MentorRestClient;
import com.sydalin.garrotec.legacy.mentor.ui.LanguageSelectionActivity;
import com.sydalin.garrotec.legacy.mentor.ui.PrimaryMusicGenreActivity;
import com.sydalin.garrotec.legacy.newSignup.SignupLoginActivity;
import com.sydalin.garrotec.legacy.payment.PaymentStateActivity;
import com.sydalin.garrotec.legacy.profilesection.profile.ProfileFragment;
import com.sydalin.garrotec.legacy.profilesection.profile.ProfileFragment_MembersInjector;
import com.sydalin.garrotec.legacy.profilesection.profile.ProfilePresenter;
import com.sydalin.garrotec.legacy.profilesection.profile.ProfilePresenter_Factory;
import com.sydalin.garrotec.legacy.settingsscreen.AppSettingsFragment;
import com.sydalin.garrotec.legacy.step.StepActivity;
import com.sydalin.garrotec.ui.common.activities.MediaLoaderActivity;
import com.sydalin.garrotec.ui.features.MainTabbedActivity;
import com.sydalin.garrotec.ui.features.add_song.AddSongActivity;
import com.sydalin.garrotec.ui.features.browse.BrowseTopContentActivity;
import com.sydalin.garrotec.ui.features.browse.SeeAllFragment;
import com.sydalin.garrotec.ui.features.browse.SeeTagContentActivity;
import com.sydalin.garrotec.ui.features.courses.activities.CourseDetailsActivity;
import com.sydalin.garrotec.ui.features.learning_singing_survey.SurveyActivity;
import com.sydalin.garrotec.ui.features.learning_singing_survey.SurveyViewModel_AssistedFactory;
import com.sydalin.garrotec.ui.features.learning_singing_survey.SurveyViewModel_AssistedFactory_Factory;
import com.sydalin.garrotec.ui.features.mentor.MentorScreenActivity;
import com.sydalin.garrotec.ui.features.mentor.chat.ChatActivity;
import com.sydalin.garrotec.ui.features.mentorlesson.MentorLessonsActivity;
import com.sydalin.garrotec.ui.features.music_interest_selection.MusicInterestSelectionActivity;
import com.sydalin.garrotec.ui.features.mylibrary.FavouriteCourseActivity;
import com.sydalin.garrotec.ui.features.mylibrary.MyFavouriteSongsActivity;
import com.sydalin.garrotec.ui.features.mypractices.RecentByocSongsActivity;
import com.sydalin.garrotec.ui.features.onboarding.AskNameActivity;
import com.sydalin.garrotec.ui.features.payment.GetPremiumActivity;
import com.sydalin.garrotec.ui.features.practice.PracticeActivity;
import com.sydalin.garrotec.ui.viewmodels.AddSongViewModel_AssistedFactory;
import com.sydalin.garrotec.ui.viewmodels.AddSongViewModel_AssistedFactory_Factory;
import com.sydalin.garrotec.ui.viewmodels.BannerAudioPlayerViewModel_AssistedFactory;
import com.sydalin.garrotec.ui.viewmodels.BannerAudioPlayerViewModel_AssistedFactory_Factory;
import com.sydalin.garrotec.ui.viewmodels.BrowseViewModel_AssistedFactory;
import com.sydalin.garrotec.ui.viewmodels.BrowseViewModel_AssistedFactory_Factory;
import com.sydalin.garrotec.ui.viewmodels.CourseDetailsViewModel_AssistedFactory;
import com.sydalin.garrotec.ui.viewmodels.CourseDetailsViewModel_AssistedFactory_Factory;
import com.sydalin.garrotec.ui.viewmodels.CoursePracticeViewModel_AssistedFactory;
import com.sydalin.garrotec.ui.viewmodels.CoursePracticeViewModel_AssistedFactory_Factory;
import com.sydalin.garrotec.ui.viewmodels.GetPremiumViewModel_AssistedFactory;
import com.sydalin.garrotec.ui.viewmodels.GetPremiumViewModel_AssistedFactory_Factory;
import com.sydalin.garrotec.ui.viewmodels.MusicInterestViewModel_AssistedFactory;
import com.sydalin.garrotec.ui.viewmodels.MusicInterestViewModel_AssistedFactory_Factory;
import com.sydalin.garrotec.ui.viewmodels.MyLibraryViewModel_AssistedFactory;
import com.sydalin.garrotec.ui.viewmodels.MyLibraryViewModel_AssistedFactory_Factory;
import com.sydalin.garrotec.ui.viewmodels.MyPracticesViewModel_AssistedFactory;
import com.sydalin.garrotec.ui.viewmodels.MyPracticesViewModel_AssistedFactory_Factory;
import com.sydalin.garrotec.ui.viewmodels.PracticeViewModel_AssistedFactory;
import com.sydalin.garrotec.ui.viewmodels.PracticeViewModel_AssistedFactory_Factory;
import com.sydalin.garrotec.ui.viewmodels.RecentPracticesViewModel_AssistedFactory;
import com.sydalin.garrotec.ui.viewmodels.RecentPracticesViewModel_AssistedFactory_Factory;
import com.sydalin.garrotec.ui.viewmodels.RewardsViewModel_AssistedFactory;
import com.sydalin.garrotec.ui.viewmodels.RewardsViewModel_AssistedFactory_Factory;
import com.sydalin.garrotec.ui.viewmodels.SeeAllViewModel_AssistedFactory;
import com.sydalin.garrotec.ui.viewmodels.SeeAllViewModel_AssistedFactory_Factory;
import com.sydalin.garrotec.ui.viewmodels.SelectGenderViewModel_AssistedFactory;
import com.sydalin.garrotec.ui.viewmodels.SelectGenderViewModel_AssistedFactory_Factory;
import com.sydalin.garrotec.ui.viewmodels.SettingsViewModel_AssistedFactory;
import com.sydalin.garrotec.ui.viewmodels.SettingsViewModel_AssistedFactory_Factory;
import com.sydalin.garrotec.ui.viewmodels.SplashScreenViewModel_AssistedFactory;
import com.sydalin.garrotec.ui.viewmodels.SplashScreenViewModel_AssistedFactory_Factory;
import com.sydalin.garrotec.ui.viewmodels.StepViewModel_AssistedFactory;
import com.sydalin.garrotec.ui.viewmodels.StepViewModel_AssistedFactory_Factory;
import com.sydalin.garrotec.ui.viewmodels.introslidervms.HomeScreenViewModel_AssistedFactory;
import com.sydalin.garrotec.ui.viewmodels.introslidervms.HomeScreenViewModel_AssistedFactory_Factory;
import com.sydalin.garrotec.ui.viewmodels.introslidervms.JourneyPracticeViewModel_AssistedFactory;
import com.sydalin.garrotec.ui.viewmodels.introslidervms.JourneyPracticeViewModel_AssistedFactory_Factory;
import com.sydalin.garrotec.ui.viewmodels.mentor.ChatListViewModel_AssistedFactory;
import com.sydalin.garrotec.ui.viewmodels.mentor.ChatListViewModel_AssistedFactory_Factory;
import com.sydalin.garrotec.ui.viewmodels.mentor.ChatViewModel_AssistedFactory;
import com.sydalin.garrotec.ui.viewmodels.mentor.ChatViewModel_AssistedFactory_Factory;
import com.sydalin.garrotec.ui.viewmodels.mentor.MentorLessonsViewModel_AssistedFactory;
import com.sydalin.garrotec.ui.viewmodels.mentor.MentorLessonsViewModel_AssistedFactory_Factory;

import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideApplicationFactory;
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory;
import dagger.internal.DoubleCheck;
import dagger.internal.MemoizedSentinel;
import dagger.internal.Preconditions;

import java.util.Map;
import java.util.Set;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

/**
 * Application-wide component and the root of the hierarchy. Its fields are shared by every
 * ActivityCImpl and FragmentCImpl made from it, so an object cached here is one instance for the
 * whole process that holds this component.
 */
public final class DaggerGarrotecApplication_HiltComponents_ApplicationC extends GarrotecApplication_HiltComponents.ApplicationC {
  /**
   * Provider fields stay null until their matching get...Provider method first runs. They hold
   * SwitchingProvider objects that defer creation to the getters below, and are handed to
   * view-model factories that must not build their dependencies up front.
   */
  public volatile Provider<MusicInterestRepository> musicInterestRepositoryProvider;

  public volatile Provider<ChatDatabase> chatDatabaseProvider;

  public volatile Provider<CourseDatabase> courseDatabaseProvider;

  public volatile Provider<MentorDatabase> mentorDatabaseProvider;

  public volatile Provider<PracticeDatabase> practiceDatabaseProvider;

  public volatile Provider<MyPracticesDatabase> myPracticesDatabaseProvider;

  public volatile Provider<SharedPreferenceHelper> coursesSharedPreferenceHelperProvider;

  public volatile Provider<RemoteConfigRepository> remoteConfigRepositoryProvider;

  public volatile Provider<FirebaseUserAuth> firebaseUserAuthProvider;

  public volatile Provider<SharedPreferenceHelper> profileSharedPreferenceHelperProvider;

  public volatile Provider<Context> contextProvider;

  public volatile Provider<MentorLessonRepository> mentorLessonRepositoryProvider;

  public volatile Provider<ActiveCourseRepository> activeCourseRepositoryProvider;

  public volatile Provider<MyPracticesRepositoryImpl> myPracticesRepositoryImplProvider;

  public volatile Provider<MyPracticesRepository> myPracticesRepositoryProvider;

  public volatile Provider<SharedPreferenceHelper> mentorLessonsSharedPreferenceHelperProvider;

  /**
   * Each memoized field starts as its own MemoizedSentinel, which also serves as that binding's
   * lock during first creation. It is replaced by the built object once. While a field still holds
   * a sentinel, nothing for that binding has been built yet.
   */
  public volatile Object chatDatabase = new MemoizedSentinel();

  public volatile Object chatDao = new MemoizedSentinel();

  public volatile Object firebaseFirestore = new MemoizedSentinel();

  public volatile Object firebaseUserAuth = new MemoizedSentinel();

  public volatile Object remoteConfigRepository = new MemoizedSentinel();

  public volatile Object okHttpClient = new MemoizedSentinel();

  public volatile Object gson = new MemoizedSentinel();

  public volatile Object mentorRetrofit = new MemoizedSentinel();

  public volatile Object chatRetrofitService = new MemoizedSentinel();

  public volatile Object chatService = new MemoizedSentinel();

  public volatile Object chatFeedbackDao = new MemoizedSentinel();

  public volatile Object notificationRepository = new MemoizedSentinel();

  public volatile Object mentorDatabase = new MemoizedSentinel();

  public volatile Object mentorLessonDao = new MemoizedSentinel();

  public volatile Object mentorLessonsRetrofit = new MemoizedSentinel();

  public volatile Object mentorLessonRestClient = new MemoizedSentinel();

  public volatile Object authRetrofit = new MemoizedSentinel();

  public volatile Object mentorDeeplinkRestClient = new MemoizedSentinel();

  public volatile Object chatSharedPreferences = new MemoizedSentinel();

  public volatile Object mentorLessonsSharedPreferenceHelper = new MemoizedSentinel();

  public volatile Object mentorLessonRepository = new MemoizedSentinel();

  public volatile Object myPracticesDatabase = new MemoizedSentinel();

  public volatile Object recentSongsDao = new MemoizedSentinel();

  public volatile Object favouriteCoursesDatabase = new MemoizedSentinel();

  public volatile Object favouriteCoursesDao = new MemoizedSentinel();

  public volatile Object myPracticesRetrofit = new MemoizedSentinel();

  public volatile Object myPracticesRestClient = new MemoizedSentinel();

  public volatile Object myPracticesRepository = new MemoizedSentinel();

  public volatile Object suggestedCourseService = new MemoizedSentinel();

  public volatile Object searchContentService = new MemoizedSentinel();

  public volatile Object courseDatabase = new MemoizedSentinel();

  public volatile Object suggestedCourseDao = new MemoizedSentinel();

  public volatile Object coursesSharedPreferences = new MemoizedSentinel();

  public volatile Object coursesSharedPreferenceHelper = new MemoizedSentinel();

  public volatile Object coursesDao = new MemoizedSentinel();

  public volatile Object otherTopicServices = new MemoizedSentinel();

  public volatile Object courseTopicsDao = new MemoizedSentinel();

  public volatile Object suggestedCourseListDatabase = new MemoizedSentinel();

  public volatile Object suggestedCourseListDao = new MemoizedSentinel();

  public volatile Object suggestedSongsDatabase = new MemoizedSentinel();

  public volatile Object suggestedSongsDao = new MemoizedSentinel();

  public volatile Object primaryTagsDatabase = new MemoizedSentinel();

  public volatile Object primaryTagsDao = new MemoizedSentinel();

  public volatile Object recentByocSongsDatabase = new MemoizedSentinel();

  public volatile Object recentByocSongsDao = new MemoizedSentinel();

  public volatile Object tagContentsDatabase = new MemoizedSentinel();

  public volatile Object tagContentsDao = new MemoizedSentinel();

  public volatile Object activeCourseDao = new MemoizedSentinel();

  public volatile Object completedCourseDao = new MemoizedSentinel();

  public volatile Object garrotecJourneyRestClient = new MemoizedSentinel();

  public volatile Object bestScoresService = new MemoizedSentinel();

  public volatile Object practiceDatabase = new MemoizedSentinel();

  public volatile Object segmentScoreDao = new MemoizedSentinel();

  public volatile Object metadataService = new MemoizedSentinel();

  public volatile Object activeCourseRepository = new MemoizedSentinel();

  public volatile Object commonSharedPreferences = new MemoizedSentinel();

  public volatile Object profileSharedPreferenceHelper = new MemoizedSentinel();

  public volatile Object chatListDao = new MemoizedSentinel();

  public volatile Object mentorRestClient = new MemoizedSentinel();

  public volatile Object downloadService = new MemoizedSentinel();

  public volatile Object uploadService = new MemoizedSentinel();

  public volatile Object contentRestClient = new MemoizedSentinel();

  public volatile Object paymentRetrofit = new MemoizedSentinel();

  public volatile Object paymentRestClient = new MemoizedSentinel();

  public volatile Object personalizedOffersDatabase = new MemoizedSentinel();

  public volatile Object personalizedOffersDao = new MemoizedSentinel();

  public volatile Object rewardsRetrofit = new MemoizedSentinel();

  public volatile Object rewardsRestClient = new MemoizedSentinel();

  public volatile Object userRewardsDatabase = new MemoizedSentinel();

  public volatile Object userRewardsDao = new MemoizedSentinel();

  public volatile Object musicInterestRetrofit = new MemoizedSentinel();

  public volatile Object musicInterestRestClient = new MemoizedSentinel();

  public volatile Object musicInterestRepository = new MemoizedSentinel();

  /**
   * Supplies the application Context, and the Application for view-model factories, to every
   * database, preferences file and repository that needs one. Builder.build refuses to construct
   * the component without it, so it is never null here.
   */
  public final ApplicationContextModule applicationContextModule;

  /**
   * Private, so the only way in is Builder.build, which has already checked the module.
   */
  private DaggerGarrotecApplication_HiltComponents_ApplicationC(
      ApplicationContextModule applicationContextModule) {
    this.applicationContextModule = applicationContextModule;
  }

  /**
   * Returns an empty Builder. applicationContextModule must be set on it before build, or build
   * throws.
   */
  public static Builder builder() {
    return new Builder();
  }

  // Each memoized binding below is created once with double-checked locking on its sentinel.
  public final ChatService getChatService() {
    // Reads the volatile field once into a local, so after creation the fast path costs one
    // volatile read and takes no lock.
    Object local = chatService;
    if (local instanceof MemoizedSentinel) {
      // Locks on the sentinel object itself rather than on the component. Each binding therefore
      // has its own lock, and creating one binding does not block threads waiting on unrelated
      // ones.
      synchronized (local) {
        // Re-reads after locking because another thread may have finished creation while this one
        // waited. In that case its stored service is returned, and no second ChatServiceImpl is
        // built.
        local = chatService;
        if (local instanceof MemoizedSentinel) {
          local = createChatServiceImpl();
          // DoubleCheck.reentrantCheck throws IllegalStateException if building the service caused
          // this same getter to run again on this thread and store a different object. Otherwise
          // two instances would exist for one binding. If both are the same object, it is returned
          // unchanged.
          chatService = DoubleCheck.reentrantCheck(chatService, local);
        }
      }
    }
    // The cast cannot fail for the sentinel, because the code reaches this point only after the
    // field holds a built ChatServiceImpl.
    return (ChatService) local;
  }

  /**
   * Comes from the personalized-offers database. On the first call it also creates that database
   * through getPersonalizedOffersDatabase while this DAO's lock is held. Within this component,
   * createPaymentRepositoryImpl is its only reader.
   */
  public final PersonalizedOffersDao getPersonalizedOffersDao() {
    Object local = personalizedOffersDao;
    if (local instanceof MemoizedSentinel) {
      synchronized (local) {
        local = personalizedOffersDao;
        if (local instanceof MemoizedSentinel) {
          local = DatabaseModule_ProvidePersonalizedOffersDaoFactory.providePersonalizedOffersDao(getPersonalizedOffersDatabase());
          personalizedOffersDao = DoubleCheck.reentrantCheck(personalizedOffersDao, local);
        }
      }
    }
    return (PersonalizedOffersDao) local;
  }

  /**
   * Builds a new ChatServiceImpl on every call; getChatService is the caller that caches it. Java
   * evaluates the arguments left to right, so a first build can create, in turn, Firestore, user
   * auth, the chat Retrofit service with the mentor Retrofit and OkHttp client behind it, Gson,
   * and the mentor lesson repository with its own DAO, clients and preferences.
   */
  public final ChatServiceImpl createChatServiceImpl() {
    return new ChatServiceImpl(ApplicationContextModule_ProvideContextFactory.provideContext(applicationContextModule),
        getFirebaseFirestore(), getFirebaseUserAuth(), getChatRetrofitService(), getGson(), mentorLessonRepository());
  }

  /**
   * The database is made from the application context, and this component caches one instance.
   * Every PersonalizedOffersDao taken through getPersonalizedOffersDao reads from this same
   * object.
   */
  public final PersonalizedOffersDatabase getPersonalizedOffersDatabase() {
    Object local = personalizedOffersDatabase;
    if (local instanceof MemoizedSentinel) {
      synchronized (local) {
        local = personalizedOffersDatabase;
        if (local instanceof MemoizedSentinel) {
          local = DatabaseModule_ProvidePersonalizedOffersDatabaseFactory.providePersonalizedOffersDatabase(ApplicationContextModule_ProvideContextFactory.provideContext(applicationContextModule));
          personalizedOffersDatabase = DoubleCheck.reentrantCheck(personalizedOffersDatabase, local);
        }
      }
    }
    return (PersonalizedOffersDatabase) local;
  }

  /**
   * Comes from the course database, which also backs the active-course, courses, course-topics and
   * suggested-course DAOs. Both the active-course repository and each activity's courses
   * repository receive this one DAO.
   */
  public final CompletedCourseDao getCompletedCourseDao() {
    Object local = completedCourseDao;
    if (local instanceof MemoizedSentinel) {
      synchronized (local) {
        local = completedCourseDao;
        if (local instanceof MemoizedSentinel) {
          local = DatabaseModule_ProvideCompletedCoursesDaoFactory.provideCompletedCoursesDao(getCourseDatabase());
          completedCourseDao = DoubleCheck.reentrantCheck(completedCourseDao, local);
        }
      }
    }
    return (CompletedCourseDao) local;
  }

  /**
   * Made through the segment-score database provider method, then cached. getSegmentScoreDao reads
   * from it, and application SwitchingProvider id 11 passes it to the settings view-model factory.
   */
  public final PracticeDatabase getPracticeDatabase() {
    Object local = practiceDatabase;
    if (local instanceof MemoizedSentinel) {
      synchronized (local) {
        local = practiceDatabase;
        if (local instanceof MemoizedSentinel) {
          local = DatabaseModule_ProvideSegmentScoreDatabaseFactory.provideSegmentScoreDatabase(ApplicationContextModule_ProvideContextFactory.provideContext(applicationContextModule));
          practiceDatabase = DoubleCheck.reentrantCheck(practiceDatabase, local);
        }
      }
    }
    return (PracticeDatabase) local;
  }

  /**
   * Cached client over a content Retrofit that getContentRetrofit builds just for this call. After
   * the first call, later calls skip Retrofit creation entirely. Within this component, only
   * createCourseDetailsRepositoryImpl uses it.
   */
  public final ContentRestClient getContentRestClient() {
    Object local = contentRestClient;
    if (local instanceof MemoizedSentinel) {
      synchronized (local) {
        local = contentRestClient;
        if (local instanceof MemoizedSentinel) {
          local = NetworkModule_ProvidesContentServiceFactory.providesContentService(getContentRetrofit());
          contentRestClient = DoubleCheck.reentrantCheck(contentRestClient, local);
        }
      }
    }
    return (ContentRestClient) local;
  }

  /**
   * Creates the provider on first use without any lock. Two racing threads may each make one, but
   * both carry id 11 and delegate to the memoized getPracticeDatabase, so whichever one ends up
   * stored behaves the same.
   */
  public final Provider<PracticeDatabase> getPracticeDatabaseProvider() {
    Provider<PracticeDatabase> provider = practiceDatabaseProvider;
    if (provider == null) {
      provider = new SwitchingProvider<>(11);
      practiceDatabaseProvider = provider;
    }
    return provider;
  }

  /**
   * Not cached: each call builds a new Retrofit from the shared OkHttp client and remote config,
   * with no Gson argument. The four cached services built on it (content, suggested courses,
   * metadata, other topics) each end up on their own Retrofit instance, while all of them share
   * one OkHttpClient.
   */
  public final Retrofit getContentRetrofit() {
    return NetworkModule_ProvidesContentRetrofitFactory.providesContentRetrofit(getOkHttpClient(), getRemoteConfigRepository());
  }

  /**
   * Also uncached and built without Gson. getBestScoresService is its only caller here and caches
   * the service it makes, so in practice this runs once unless that service is rebuilt.
   */
  public final Retrofit getPracticeLoggingRetrofit() {
    return NetworkModule_ProvidePracticeLoggingRetrofitFactory.providePracticeLoggingRetrofit(getOkHttpClient(), getRemoteConfigRepository());
  }

  /**
   * One course database per component. It is the parent of the completed-course, active-course,
   * courses, course-topics and suggested-course DAOs, so the first of those to be requested
   * creates it under its own DAO lock. Application SwitchingProvider id 9 exposes it to the
   * settings view-model factory.
   */
  public final CourseDatabase getCourseDatabase() {
    Object local = courseDatabase;
    if (local instanceof MemoizedSentinel) {
      synchronized (local) {
        local = courseDatabase;
        if (local instanceof MemoizedSentinel) {
          local = DatabaseModule_ProvideCourseDatabaseFactory.provideCourseDatabase(ApplicationContextModule_ProvideContextFactory.provideContext(applicationContextModule));
          courseDatabase = DoubleCheck.reentrantCheck(courseDatabase, local);
        }
      }
    }
    return (CourseDatabase) local;
  }

  /**
   * Comes from the primary-tags database and is cached. Only the courses repository uses it here,
   * so it is first built when an activity first needs its CoursesRepository.
   */
  public final PrimaryTagsDao getPrimaryTagsDao() {
    Object local = primaryTagsDao;
    if (local instanceof MemoizedSentinel) {
      synchronized (local) {
        local = primaryTagsDao;
        if (local instanceof MemoizedSentinel) {
          local = DatabaseModule_ProvidePrimaryTagsDaoFactory.providePrimaryTagsDao(getPrimaryTagsDatabase());
          primaryTagsDao = DoubleCheck.reentrantCheck(primaryTagsDao, local);
        }
      }
    }
    return (PrimaryTagsDao) local;
  }

  /**
   * Lazily creates application SwitchingProvider id 9, whose get returns the cached course
   * database. The settings view-model factory receives it, so the database is not opened just by
   * creating that factory.
   */
  public final Provider<CourseDatabase> getCourseDatabaseProvider() {
    Provider<CourseDatabase> provider = courseDatabaseProvider;
    if (provider == null) {
      provider = new SwitchingProvider<>(9);
      courseDatabaseProvider = provider;
    }
    return provider;
  }

  /**
   * Built from the application context alone and cached. getPrimaryTagsDao is its only caller.
   */
  public final PrimaryTagsDatabase getPrimaryTagsDatabase() {
    Object local = primaryTagsDatabase;
    if (local instanceof MemoizedSentinel) {
      synchronized (local) {
        local = primaryTagsDatabase;
        if (local instanceof MemoizedSentinel) {
          local = DatabaseModule_ProvidePrimaryTagsDatabaseFactory.providePrimaryTagsDatabase(ApplicationContextModule_ProvideContextFactory.provideContext(applicationContextModule));
          primaryTagsDatabase = DoubleCheck.reentrantCheck(primaryTagsDatabase, local);
        }
      }
    }
    return (PrimaryTagsDatabase) local;
  }

  /**
   * A DAO from the shared course database, handed to each activity's courses repository together
   * with the other-topics service and a topic network mapper.
   */
  public final CourseTopicsDao getCourseTopicsDao() {
    Object local = courseTopicsDao;
    if (local instanceof MemoizedSentinel) {
      synchronized (local) {
        local = courseTopicsDao;
        if (local instanceof MemoizedSentinel) {
          local = DatabaseModule_ProvideCourseTopicsDaoFactory.provideCourseTopicsDao(getCourseDatabase());
          courseTopicsDao = DoubleCheck.reentrantCheck(courseTopicsDao, local);
        }
      }
    }
    return (CourseTopicsDao) local;
  }

  /**
   * Wraps the common SharedPreferences. It is a separate SharedPreferenceHelper instance from the
   * courses and mentor-lessons helpers, each built over a different preferences object, so code
   * that swaps one getter for another reads different stored data. The profile and rewards
   * repositories and application SwitchingProvider id 0 use it.
   */
  public final SharedPreferenceHelper getProfileSharedPreferenceHelper() {
    Object local = profileSharedPreferenceHelper;
    if (local instanceof MemoizedSentinel) {
      synchronized (local) {
        local = profileSharedPreferenceHelper;
        if (local instanceof MemoizedSentinel) {
          local = SharedPreferencesModule_ProvidesProfileSharedPreferenceHelperFactory.providesProfileSharedPreferenceHelper(getCommonSharedPreferences());
          profileSharedPreferenceHelper = DoubleCheck.reentrantCheck(profileSharedPreferenceHelper, local);
        }
      }
    }
    return (SharedPreferenceHelper) local;
  }

  /**
   * Cached DAO from the course database, passed to the courses repository alongside the courses
   * SharedPreferenceHelper.
   */
  public final CoursesDao getCoursesDao() {
    Object local = coursesDao;
    if (local instanceof MemoizedSentinel) {
      synchronized (local) {
        local = coursesDao;
        if (local instanceof MemoizedSentinel) {
          local = DatabaseModule_ProvideCoursesDaoFactory.provideCoursesDao(getCourseDatabase());
          coursesDao = DoubleCheck.reentrantCheck(coursesDao, local);
        }
      }
    }
    return (CoursesDao) local;
  }

  /**
   * Application SwitchingProvider id 0 resolves to getProfileSharedPreferenceHelper. The practice,
   * add-song and settings view-model factories receive this provider, not the helper, so creating
   * those factories does not touch preferences.
   */
  public final Provider<SharedPreferenceHelper> getProfileSharedPreferenceHelperProvider() {
    Provider<SharedPreferenceHelper> provider = profileSharedPreferenceHelperProvider;
    if (provider == null) {
      provider = new SwitchingProvider<>(0);
      profileSharedPreferenceHelperProvider = provider;
    }
    return provider;
  }

  /**
   * Helper over the courses SharedPreferences. The first call creates that preferences object
   * through getCoursesSharedPreferences while this helper's lock is held. The courses repository
   * and application SwitchingProvider id 13 use it.
   */
  public final SharedPreferenceHelper getCoursesSharedPreferenceHelper() {
    Object local = coursesSharedPreferenceHelper;
    if (local instanceof MemoizedSentinel) {
      synchronized (local) {
        local = coursesSharedPreferenceHelper;
        if (local instanceof MemoizedSentinel) {
          local = SharedPreferencesModule_ProvidesCoursesSharedPreferenceHelperFactory.providesCoursesSharedPreferenceHelper(getCoursesSharedPreferences());
          coursesSharedPreferenceHelper = DoubleCheck.reentrantCheck(coursesSharedPreferenceHelper, local);
        }
      }
    }
    return (SharedPreferenceHelper) local;
  }

  /**
   * Preferences object made from the application context and cached. The profile
   * SharedPreferenceHelper is the only consumer in this component.
   */
  public final SharedPreferences getCommonSharedPreferences() {
    Object local = commonSharedPreferences;
    if (local instanceof MemoizedSentinel) {
      synchronized (local) {
        local = commonSharedPreferences;
        if (local instanceof MemoizedSentinel) {
          local = SharedPreferencesModule_ProvidesCommonSharedPreferencesFactory.providesCommonSharedPreferences(ApplicationContextModule_ProvideContextFactory.provideContext(applicationContextModule));
          commonSharedPreferences = DoubleCheck.reentrantCheck(commonSharedPreferences, local);
        }
      }
    }
    return (SharedPreferences) local;
  }

  /**
   * Application SwitchingProvider id 13 returns the cached courses helper. Only the settings
   * view-model factory receives it here.
   */
  public final Provider<SharedPreferenceHelper> getCoursesSharedPreferenceHelperProvider() {
    Provider<SharedPreferenceHelper> provider = coursesSharedPreferenceHelperProvider;
    if (provider == null) {
      provider = new SwitchingProvider<>(13);
      coursesSharedPreferenceHelperProvider = provider;
    }
    return provider;
  }

  /**
   * Cached DAO over the recent-BYOC-songs database, given to the courses repository with its
   * network and cache mappers.
   */
  public final RecentByocSongsDao getRecentByocSongsDao() {
    Object local = recentByocSongsDao;
    if (local instanceof MemoizedSentinel) {
      synchronized (local) {
        local = recentByocSongsDao;
        if (local instanceof MemoizedSentinel) {
          local = DatabaseModule_ProvideRecentByocSongsDaoFactory.provideRecentByocSongsDao(getRecentByocSongsDatabase());
          recentByocSongsDao = DoubleCheck.reentrantCheck(recentByocSongsDao, local);
        }
      }
    }
    return (RecentByocSongsDao) local;
  }

  /**
   * The courses preferences object, made from the application context. Only
   * getCoursesSharedPreferenceHelper reads it.
   */
  public final SharedPreferences getCoursesSharedPreferences() {
    Object local = coursesSharedPreferences;
    if (local instanceof MemoizedSentinel) {
      synchronized (local) {
        local = coursesSharedPreferences;
        if (local instanceof MemoizedSentinel) {
          local = SharedPreferencesModule_ProvidesCoursesSharedPreferencesFactory.providesCoursesSharedPreferences(ApplicationContextModule_ProvideContextFactory.provideContext(applicationContextModule));
          coursesSharedPreferences = DoubleCheck.reentrantCheck(coursesSharedPreferences, local);
        }
      }
    }
    return (SharedPreferences) local;
  }

  /**
   * Built from the application context and cached. getRecentByocSongsDao is its only caller.
   */
  public final RecentByocSongsDatabase getRecentByocSongsDatabase() {
    Object local = recentByocSongsDatabase;
    if (local instanceof MemoizedSentinel) {
      synchronized (local) {
        local = recentByocSongsDatabase;
        if (local instanceof MemoizedSentinel) {
          local = DatabaseModule_ProvideRecentByocSongsDatabaseFactory.provideRecentByocSongsDatabase(ApplicationContextModule_ProvideContextFactory.provideContext(applicationContextModule));
          recentByocSongsDatabase = DoubleCheck.reentrantCheck(recentByocSongsDatabase, local);
        }
      }
    }
    return (RecentByocSongsDatabase) local;
  }

  /**
   * Binds the DownloadService interface to DownloadServiceImpl through createDownloadServiceImpl.
   * Caching it means every activity's chat repository shares one download service.
   */
  public final DownloadService getDownloadService() {
    Object local = downloadService;
    if (local instanceof MemoizedSentinel) {
      synchronized (local) {
        local = downloadService;
        if (local instanceof MemoizedSentinel) {
          local = createDownloadServiceImpl();
          downloadService = DoubleCheck.reentrantCheck(downloadService, local);
        }
      }
    }
    return (DownloadService) local;
  }

  /**
   * The RecentSongsDao comes from the provider method for the my-practices DAO, applied to the
   * my-practices database. Every MyPracticesRepositoryImpl built here shares this one DAO,
   * including the new instance built on each get of application SwitchingProvider id 4.
   */
  public final RecentSongsDao getRecentSongsDao() {
    Object local = recentSongsDao;
    if (local instanceof MemoizedSentinel) {
      synchronized (local) {
        local = recentSongsDao;
        if (local instanceof MemoizedSentinel) {
          local = DatabaseModule_ProvideMyPracticesDaoFactory.provideMyPracticesDao(getMyPracticesDatabase());
          recentSongsDao = DoubleCheck.reentrantCheck(recentSongsDao, local);
        }
      }
    }
    return (RecentSongsDao) local;
  }

  /**
   * Creates a new DownloadServiceImpl from the application context each time. Only the cached
   * getDownloadService calls it.
   */
  public final DownloadServiceImpl createDownloadServiceImpl() {
    return new DownloadServiceImpl(ApplicationContextModule_ProvideContextFactory.provideContext(applicationContextModule));
  }

  /**
   * Takes no inputs, so it is the leaf of the network graph. The OkHttp client and every Retrofit
   * getter call it, and whichever of those runs first creates it while still holding its own lock.
   * Application SwitchingProvider id 14 exposes it.
   */
  public final RemoteConfigRepository getRemoteConfigRepository() {
    Object local = remoteConfigRepository;
    if (local instanceof MemoizedSentinel) {
      synchronized (local) {
        local = remoteConfigRepository;
        if (local instanceof MemoizedSentinel) {
          local = NetworkModule_ProvidesRemoteConfigRepoFactory.providesRemoteConfigRepo();
          remoteConfigRepository = DoubleCheck.reentrantCheck(remoteConfigRepository, local);
        }
      }
    }
    return (RemoteConfigRepository) local;
  }

  /**
   * Cached DAO over the favourite-courses database. It goes into every MyPracticesRepositoryImpl
   * built here, both the cached one and the uncached ones.
   */
  public final FavouriteCoursesDao getFavouriteCoursesDao() {
    Object local = favouriteCoursesDao;
    if (local instanceof MemoizedSentinel) {
      synchronized (local) {
        local = favouriteCoursesDao;
        if (local instanceof MemoizedSentinel) {
          local = DatabaseModule_ProvideFavouriteCoursesDaoFactory.provideFavouriteCoursesDao(getFavouriteCoursesDatabase());
          favouriteCoursesDao = DoubleCheck.reentrantCheck(favouriteCoursesDao, local);
        }
      }
    }
    return (FavouriteCoursesDao) local;
  }

  /**
   * Application SwitchingProvider id 14 returns the cached remote config repository. Only the
   * splash-screen view-model factory receives it.
   */
  public final Provider<RemoteConfigRepository> getRemoteConfigRepositoryProvider() {
    Provider<RemoteConfigRepository> provider = remoteConfigRepositoryProvider;
    if (provider == null) {
      provider = new SwitchingProvider<>(14);
      remoteConfigRepositoryProvider = provider;
    }
    return provider;
  }

  /**
   * Built from the application context and cached. getFavouriteCoursesDao is its only caller.
   */
  public final FavouriteCoursesDatabase getFavouriteCoursesDatabase() {
    Object local = favouriteCoursesDatabase;
    if (local instanceof MemoizedSentinel) {
      synchronized (local) {
        local = favouriteCoursesDatabase;
        if (local instanceof MemoizedSentinel) {
          local = DatabaseModule_ProvideFavouriteCoursesDatabaseFactory.provideFavouriteCoursesDatabase(ApplicationContextModule_ProvideContextFactory.provideContext(applicationContextModule));
          favouriteCoursesDatabase = DoubleCheck.reentrantCheck(favouriteCoursesDatabase, local);
        }
      }
    }
    return (FavouriteCoursesDatabase) local;
  }

  /**
   * Cached client over the rewards Retrofit. The first call creates that Retrofit, and through it
   * the OkHttp client, Gson and remote config if they are not cached yet.
   */
  public final RewardsRestClient getRewardsRestClient() {
    Object local = rewardsRestClient;
    if (local instanceof MemoizedSentinel) {
      synchronized (local) {
        local = rewardsRestClient;
        if (local instanceof MemoizedSentinel) {
          local = NetworkModule_ProvidesRewardsServiceFactory.providesRewardsService(getRewardsRetrofit());
          rewardsRestClient = DoubleCheck.reentrantCheck(rewardsRestClient, local);
        }
      }
    }
    return (RewardsRestClient) local;
  }

  /**
   * Needs no inputs. The chat service and each activity's chat list repository receive this same
   * Firestore object.
   */
  public final FirebaseFirestore getFirebaseFirestore() {
    Object local = firebaseFirestore;
    if (local instanceof MemoizedSentinel) {
      synchronized (local) {
        local = firebaseFirestore;
        if (local instanceof MemoizedSentinel) {
          local = NetworkModule_ProvidesFireStoreFactory.providesFireStore();
          firebaseFirestore = DoubleCheck.reentrantCheck(firebaseFirestore, local);
        }
      }
    }
    return (FirebaseFirestore) local;
  }

  /**
   * Cached Retrofit built from the shared OkHttp client, Gson and remote config, in that argument
   * order. getRewardsRestClient is its only consumer.
   */
  public final Retrofit getRewardsRetrofit() {
    Object local = rewardsRetrofit;
    if (local instanceof MemoizedSentinel) {
      synchronized (local) {
        local = rewardsRetrofit;
        if (local instanceof MemoizedSentinel) {
          local = NetworkModule_ProvidesRewardsRetrofitFactory.providesRewardsRetrofit(getOkHttpClient(), getGson(), getRemoteConfigRepository());
          rewardsRetrofit = DoubleCheck.reentrantCheck(rewardsRetrofit, local);
        }
      }
    }
    return (Retrofit) local;
  }

  /**
   * Needs no inputs and is requested by almost every repository and service built in this file, so
   * they all share one FirebaseUserAuth. Application SwitchingProvider id 15 exposes it as well.
   */
  public final FirebaseUserAuth getFirebaseUserAuth() {
    Object local = firebaseUserAuth;
    if (local instanceof MemoizedSentinel) {
      synchronized (local) {
        local = firebaseUserAuth;
        if (local instanceof MemoizedSentinel) {
          local = NetworkModule_ProvidesFirebaseUserAuthFactory.providesFirebaseUserAuth();
          firebaseUserAuth = DoubleCheck.reentrantCheck(firebaseUserAuth, local);
        }
      }
    }
    return (FirebaseUserAuth) local;
  }

  /**
   * Cached service over a journey Retrofit. The app-level active-course repository and each
   * activity's course-details repository share this one client, even though the course-details
   * repositories are cached per activity.
   */
  public final GarrotecJourneyRestClient getGarrotecJourneyRestClient() {
    Object local = garrotecJourneyRestClient;
    if (local instanceof MemoizedSentinel) {
      synchronized (local) {
        local = garrotecJourneyRestClient;
        if (local instanceof MemoizedSentinel) {
          local = NetworkModule_ProvidesJourneyServiceFactory.providesJourneyService(getJourneyRetrofit());
          garrotecJourneyRestClient = DoubleCheck.reentrantCheck(garrotecJourneyRestClient, local);
        }
      }
    }
    return (GarrotecJourneyRestClient) local;
  }

  /**
   * Application SwitchingProvider id 15 returns the cached FirebaseUserAuth. Only the
   * splash-screen view-model factory receives it.
   */
  public final Provider<FirebaseUserAuth> getFirebaseUserAuthProvider() {
    Provider<FirebaseUserAuth> provider = firebaseUserAuthProvider;
    if (provider == null) {
      provider = new SwitchingProvider<>(15);
      firebaseUserAuthProvider = provider;
    }
    return provider;
  }

  /**
   * Built on the my-practices Retrofit, the same cached Retrofit the my-practices REST client
   * uses. Whichever of the two is requested first creates that Retrofit, and the other reuses it.
   */
  public final SearchContentService getSearchContentService() {
    Object local = searchContentService;
    if (local instanceof MemoizedSentinel) {
      synchronized (local) {
        local = searchContentService;
        if (local instanceof MemoizedSentinel) {
          local = NetworkModule_ProvideSearchContentServiceFactory.provideSearchContentService(getMyPracticesRetrofit());
          searchContentService = DoubleCheck.reentrantCheck(searchContentService, local);
        }
      }
    }
    return (SearchContentService) local;
  }

  /**
   * A leaf binding with no inputs. The chat service, the profile repository and the seven cached
   * Retrofits (rewards, mentor lessons, mentor, music interest, auth, my practices and payment)
   * share this one Gson. The content, journey and practice-logging Retrofits are built without it.
   */
  public final Gson getGson() {
    Object local = gson;
    if (local instanceof MemoizedSentinel) {
      synchronized (local) {
        local = gson;
        if (local instanceof MemoizedSentinel) {
          local = NetworkModule_ProvideGsonFactory.provideGson();
          gson = DoubleCheck.reentrantCheck(gson, local);
        }
      }
    }
    return (Gson) local;
  }

  /**
   * Cached DAO over the practice database. Only the active-course repository uses it, alongside a
   * SegmentScoreCacheMapper made at the same time.
   */
  public final SegmentScoreDao getSegmentScoreDao() {
    Object local = segmentScoreDao;
    if (local instanceof MemoizedSentinel) {
      synchronized (local) {
        local = segmentScoreDao;
        if (local instanceof MemoizedSentinel) {
          local = DatabaseModule_ProvideSegmentScoresDaoFactory.provideSegmentScoresDao(getPracticeDatabase());
          segmentScoreDao = DoubleCheck.reentrantCheck(segmentScoreDao, local);
        }
      }
    }
    return (SegmentScoreDao) local;
  }

  /**
   * Takes only the OkHttp client and remote config and passes no Gson, like the content and
   * practice-logging Retrofits.
   */
  public final Retrofit getJourneyRetrofit() {
    // Not memoized, so each call builds a new Retrofit. Within this class only
    // getGarrotecJourneyRestClient calls it, and that getter caches its result.
    return NetworkModule_ProvidesJourneyRetrofitFactory.providesJourneyRetrofit(getOkHttpClient(), getRemoteConfigRepository());
  }

  /**
   * From the shared course database. Both the app-level active-course repository and each
   * activity's courses repository receive this same DAO.
   */
  public final SuggestedCourseDao getSuggestedCourseDao() {
    Object local = suggestedCourseDao;
    if (local instanceof MemoizedSentinel) {
      synchronized (local) {
        local = suggestedCourseDao;
        if (local instanceof MemoizedSentinel) {
          local = DatabaseModule_ProvideSuggestedCoursesDaoFactory.provideSuggestedCoursesDao(getCourseDatabase());
          suggestedCourseDao = DoubleCheck.reentrantCheck(suggestedCourseDao, local);
        }
      }
    }
    return (SuggestedCourseDao) local;
  }

  /**
   * Built from the application context and cached. getMentorLessonDao reads from it, and
   * application SwitchingProvider id 10 passes it to the settings view-model factory.
   */
  public final MentorDatabase getMentorDatabase() {
    Object local = mentorDatabase;
    if (local instanceof MemoizedSentinel) {
      synchronized (local) {
        local = mentorDatabase;
        if (local instanceof MemoizedSentinel) {
          local = DatabaseModule_ProvideMentorDatabaseFactory.provideMentorDatabase(ApplicationContextModule_ProvideContextFactory.provideContext(applicationContextModule));
          mentorDatabase = DoubleCheck.reentrantCheck(mentorDatabase, local);
        }
      }
    }
    return (MentorDatabase) local;
  }

  /**
   * Cached DAO from the suggested-course-list database, given only to the courses repository.
   */
  public final SuggestedCourseListDao getSuggestedCourseListDao() {
    Object local = suggestedCourseListDao;
    if (local instanceof MemoizedSentinel) {
      synchronized (local) {
        local = suggestedCourseListDao;
        if (local instanceof MemoizedSentinel) {
          local = DatabaseModule_ProvideSuggestedCourseListDaoFactory.provideSuggestedCourseListDao(getSuggestedCourseListDatabase());
          suggestedCourseListDao = DoubleCheck.reentrantCheck(suggestedCourseListDao, local);
        }
      }
    }
    return (SuggestedCourseListDao) local;
  }

  /**
   * Application SwitchingProvider id 10 returns the cached mentor database. The settings
   * view-model factory receives this provider along with four other database providers.
   */
  public final Provider<MentorDatabase> getMentorDatabaseProvider() {
    Provider<MentorDatabase> provider = mentorDatabaseProvider;
    if (provider == null) {
      provider = new SwitchingProvider<>(10);
      mentorDatabaseProvider = provider;
    }
    return provider;
  }

  /**
   * Built from the application context and cached. getSuggestedCourseListDao is its only caller.
   */
  public final SuggestedCourseListDatabase getSuggestedCourseListDatabase() {
    Object local = suggestedCourseListDatabase;
    if (local instanceof MemoizedSentinel) {
      synchronized (local) {
        local = suggestedCourseListDatabase;
        if (local instanceof MemoizedSentinel) {
          local = DatabaseModule_ProvideSuggestedCourseListDatabaseFactory.provideSuggestedCourseListDatabase(ApplicationContextModule_ProvideContextFactory.provideContext(applicationContextModule));
          suggestedCourseListDatabase = DoubleCheck.reentrantCheck(suggestedCourseListDatabase, local);
        }
      }
    }
    return (SuggestedCourseListDatabase) local;
  }

  /**
   * Built on the auth Retrofit, which nothing else in this component uses. The mentor lessons
   * repository is its only consumer here.
   */
  public final MentorDeeplinkRestClient getMentorDeeplinkRestClient() {
    Object local = mentorDeeplinkRestClient;
    if (local instanceof MemoizedSentinel) {
      synchronized (local) {
        local = mentorDeeplinkRestClient;
        if (local instanceof MemoizedSentinel) {
          local = NetworkModule_ProvidesMentorDeeplinkServiceFactory.providesMentorDeeplinkService(getAuthRetrofit());
          mentorDeeplinkRestClient = DoubleCheck.reentrantCheck(mentorDeeplinkRestClient, local);
        }
      }
    }
    return (MentorDeeplinkRestClient) local;
  }

  /**
   * Cached service over a freshly built content Retrofit, given to each activity's courses
   * repository.
   */
  public final SuggestedCourseService getSuggestedCourseService() {
    Object local = suggestedCourseService;
    if (local instanceof MemoizedSentinel) {
      synchronized (local) {
        local = suggestedCourseService;
        if (local instanceof MemoizedSentinel) {
          local = NetworkModule_ProvidesSuggestedCourseServiceFactory.providesSuggestedCourseService(getContentRetrofit());
          suggestedCourseService = DoubleCheck.reentrantCheck(suggestedCourseService, local);
        }
      }
    }
    return (SuggestedCourseService) local;
  }

  /**
   * From the mentor database. It goes both into the app-level mentor lessons repository and into
   * every activity's courses repository, so both read the same DAO.
   */
  public final MentorLessonDao getMentorLessonDao() {
    Object local = mentorLessonDao;
    if (local instanceof MemoizedSentinel) {
      synchronized (local) {
        local = mentorLessonDao;
        if (local instanceof MemoizedSentinel) {
          local = DatabaseModule_ProvideMentorLessonDaoFactory.provideMentorLessonDao(getMentorDatabase());
          mentorLessonDao = DoubleCheck.reentrantCheck(mentorLessonDao, local);
        }
      }
    }
    return (MentorLessonDao) local;
  }

  /**
   * Cached DAO from the suggested-songs database, consumed only by the courses repository.
   */
  public final SuggestedSongsDao getSuggestedSongsDao() {
    Object local = suggestedSongsDao;
    if (local instanceof MemoizedSentinel) {
      synchronized (local) {
        local = suggestedSongsDao;
        if (local instanceof MemoizedSentinel) {
          local = DatabaseModule_ProvideSuggestedSongsDaoFactory.provideSuggestedSongsDao(getSuggestedSongsDatabase());
          suggestedSongsDao = DoubleCheck.reentrantCheck(suggestedSongsDao, local);
        }
      }
    }
    return (SuggestedSongsDao) local;
  }

  /**
   * Wraps the chat SharedPreferences, not the common or courses ones. The mentor lessons
   * repository, every MyPracticesRepositoryImpl built here and application SwitchingProvider id 6
   * all get this one helper.
   */
  public final SharedPreferenceHelper getMentorLessonsSharedPreferenceHelper() {
    Object local = mentorLessonsSharedPreferenceHelper;
    if (local instanceof MemoizedSentinel) {
      synchronized (local) {
        local = mentorLessonsSharedPreferenceHelper;
        if (local instanceof MemoizedSentinel) {
          local = SharedPreferencesModule_ProvidesMentorLessonsSharedPreferenceHelperFactory.providesMentorLessonsSharedPreferenceHelper(getChatSharedPreferences());
          mentorLessonsSharedPreferenceHelper = DoubleCheck.reentrantCheck(mentorLessonsSharedPreferenceHelper, local);
        }
      }
    }
    return (SharedPreferenceHelper) local;
  }

  /**
   * Built from the application context and cached. getSuggestedSongsDao is its only caller.
   */
  public final SuggestedSongsDatabase getSuggestedSongsDatabase() {
    Object local = suggestedSongsDatabase;
    if (local instanceof MemoizedSentinel) {
      synchronized (local) {
        local = suggestedSongsDatabase;
        if (local instanceof MemoizedSentinel) {
          local = DatabaseModule_ProvideSuggestedSongsDatabaseFactory.provideSuggestedSongsDatabase(ApplicationContextModule_ProvideContextFactory.provideContext(applicationContextModule));
          suggestedSongsDatabase = DoubleCheck.reentrantCheck(suggestedSongsDatabase, local);
        }
      }
    }
    return (SuggestedSongsDatabase) local;
  }

  /**
   * Exposed through the component interface, so code outside this file can reach it from the
   * component; it is cached in the same double-checked way. The first call builds the chat
   * database and its DAOs, the chat service and, through that service, the mentor lesson
   * repository.
   */
  @Override
  public NotificationRepository notificationRepository() {
    Object local = notificationRepository;
    if (local instanceof MemoizedSentinel) {
      synchronized (local) {
        local = notificationRepository;
        if (local instanceof MemoizedSentinel) {
          local = createNotificationRepositoryImpl();
          notificationRepository = DoubleCheck.reentrantCheck(notificationRepository, local);
        }
      }
    }
    return (NotificationRepository) local;
  }

  /**
   * Application SwitchingProvider id 6 returns the cached mentor-lessons helper. It is passed to
   * the home-screen, mentor-lessons, select-gender and settings view-model factories.
   */
  public final Provider<SharedPreferenceHelper> getMentorLessonsSharedPreferenceHelperProvider() {
    Provider<SharedPreferenceHelper> provider = mentorLessonsSharedPreferenceHelperProvider;
    if (provider == null) {
      provider = new SwitchingProvider<>(6);
      mentorLessonsSharedPreferenceHelperProvider = provider;
    }
    return provider;
  }

  /**
   * Cached DAO from the tag-contents database. Each courses repository receives it together with
   * two tag content mappers.
   */
  public final TagContentsDao getTagContentsDao() {
    Object local = tagContentsDao;
    if (local instanceof MemoizedSentinel) {
      synchronized (local) {
        local = tagContentsDao;
        if (local instanceof MemoizedSentinel) {
          local = DatabaseModule_ProvideTagContentsDaoFactory.provideTagContentsDao(getTagContentsDatabase());
          tagContentsDao = DoubleCheck.reentrantCheck(tagContentsDao, local);
        }
      }
    }
    return (TagContentsDao) local;
  }

  /**
   * Component-interface method caching one MyPracticesRepositoryImpl. The courses repository and
   * application SwitchingProvider id 5 use it. Objects from id 4 do not: that case calls
   * createMyPracticesRepositoryImpl directly and returns a new instance on every get.
   */
  @Override
  public MyPracticesRepository myPracticesRepository() {
    Object local = myPracticesRepository;
    if (local instanceof MemoizedSentinel) {
      synchronized (local) {
        local = myPracticesRepository;
        if (local instanceof MemoizedSentinel) {
          local = createMyPracticesRepositoryImpl();
          myPracticesRepository = DoubleCheck.reentrantCheck(myPracticesRepository, local);
        }
      }
    }
    return (MyPracticesRepository) local;
  }

  /**
   * Preferences object made from the application context. Only the mentor-lessons
   * SharedPreferenceHelper wraps it.
   */
  public final SharedPreferences getChatSharedPreferences() {
    Object local = chatSharedPreferences;
    if (local instanceof MemoizedSentinel) {
      synchronized (local) {
        local = chatSharedPreferences;
        if (local instanceof MemoizedSentinel) {
          local = SharedPreferencesModule_ProvidesChatSharedPreferencesFactory.providesChatSharedPreferences(ApplicationContextModule_ProvideContextFactory.provideContext(applicationContextModule));
          chatSharedPreferences = DoubleCheck.reentrantCheck(chatSharedPreferences, local);
        }
      }
    }
    return (SharedPreferences) local;
  }

  /**
   * Built from the application context and cached. getTagContentsDao is its only caller.
   */
  public final TagContentsDatabase getTagContentsDatabase() {
    Object local = tagContentsDatabase;
    if (local instanceof MemoizedSentinel) {
      synchronized (local) {
        local = tagContentsDatabase;
        if (local instanceof MemoizedSentinel) {
          local = DatabaseModule_ProvideTagContentsDatabaseFactory.provideTagContentsDatabase(ApplicationContextModule_ProvideContextFactory.provideContext(applicationContextModule));
          tagContentsDatabase = DoubleCheck.reentrantCheck(tagContentsDatabase, local);
        }
      }
    }
    return (TagContentsDatabase) local;
  }

  /**
   * Application SwitchingProvider id 2 resolves to mentorLessonRepository. Six view-model
   * factories receive it (home screen, mentor lessons, practice, settings, chat and splash
   * screen), and none of them builds the repository until it calls get.
   */
  public final Provider<MentorLessonRepository> getMentorLessonRepositoryProvider() {
    Provider<MentorLessonRepository> provider = mentorLessonRepositoryProvider;
    if (provider == null) {
      provider = new SwitchingProvider<>(2);
      mentorLessonRepositoryProvider = provider;
    }
    return provider;
  }

  /**
   * Binds UploadService to UploadServiceImpl and caches it. Every activity's chat repository then
   * shares one upload service.
   */
  public final UploadService getUploadService() {
    Object local = uploadService;
    if (local instanceof MemoizedSentinel) {
      synchronized (local) {
        local = uploadService;
        if (local instanceof MemoizedSentinel) {
          local = createUploadServiceImpl();
          uploadService = DoubleCheck.reentrantCheck(uploadService, local);
        }
      }
    }
    return (UploadService) local;
  }

  /**
   * The one cached mentor lesson repository, shared by the chat service, the recent-practices and
   * chat repositories and application SwitchingProvider id 2. Because createChatServiceImpl calls
   * this method, building the chat service first also builds this repository while the
   * chat-service lock is held.
   */
  @Override
  public MentorLessonRepository mentorLessonRepository() {
    Object local = mentorLessonRepository;
    if (local instanceof MemoizedSentinel) {
      synchronized (local) {
        local = mentorLessonRepository;
        if (local instanceof MemoizedSentinel) {
          local = createMentorLessonsRepositoryImpl();
          mentorLessonRepository = DoubleCheck.reentrantCheck(mentorLessonRepository, local);
        }
      }
    }
    return (MentorLessonRepository) local;
  }

  /**
   * Cached client over the mentor-lessons Retrofit. Its first call pulls the OkHttp client, Gson
   * and remote config through that Retrofit.
   */
  public final MentorLessonRestClient getMentorLessonRestClient() {
    Object local = mentorLessonRestClient;
    if (local instanceof MemoizedSentinel) {
      synchronized (local) {
        local = mentorLessonRestClient;
        if (local instanceof MemoizedSentinel) {
          local = NetworkModule_ProvidesMentorLessonServiceFactory.providesMentorLessonService(getMentorLessonsRetrofit());
          mentorLessonRestClient = DoubleCheck.reentrantCheck(mentorLessonRestClient, local);
        }
      }
    }
    return (MentorLessonRestClient) local;
  }

  /**
   * Creates a new UploadServiceImpl from the application context each time. Only the cached
   * getUploadService calls it.
   */
  public final UploadServiceImpl createUploadServiceImpl() {
    return new UploadServiceImpl(ApplicationContextModule_ProvideContextFactory.provideContext(applicationContextModule));
  }

  /**
   * Returns a new, stateless builder on every call. Each build on it yields a separate
   * ActivityRetainedCImpl, but all of them share this component's cached objects.
   */
  @Override
  public ActivityRetainedComponentBuilder retainedComponentBuilder() {
    return new ActivityRetainedCBuilder();
  }

  /**
   * Builds a new repository with new cache and network mappers and the shared DAO, user auth, two
   * REST clients and the mentor-lessons helper. mentorLessonRepository is its only caller and
   * caches the result.
   */
  public final MentorLessonsRepositoryImpl createMentorLessonsRepositoryImpl() {
    return new MentorLessonsRepositoryImpl(ApplicationContextModule_ProvideContextFactory.provideContext(applicationContextModule),
        new MentorLessonCacheEntityMapper(), new MentorLessonNetworkEntityMapper(), getMentorLessonDao(),
        getFirebaseUserAuth(), getMentorLessonRestClient(), getMentorDeeplinkRestClient(),
        getMentorLessonsSharedPreferenceHelper());
  }

  /**
   * Cached DAO from the user-rewards database, given to each activity's rewards repository.
   */
  public final UserRewardsDao getUserRewardsDao() {
    Object local = userRewardsDao;
    if (local instanceof MemoizedSentinel) {
      synchronized (local) {
        local = userRewardsDao;
        if (local instanceof MemoizedSentinel) {
          local = DatabaseModule_ProvideUserRewardsDaoFactory.provideUserRewardsDao(getUserRewardsDatabase());
          userRewardsDao = DoubleCheck.reentrantCheck(userRewardsDao, local);
        }
      }
    }
    return (UserRewardsDao) local;
  }

  /**
   * Cached Retrofit made from the OkHttp client, Gson and remote config. Only
   * getMentorLessonRestClient uses it.
   */
  public final Retrofit getMentorLessonsRetrofit() {
    Object local = mentorLessonsRetrofit;
    if (local instanceof MemoizedSentinel) {
      synchronized (local) {
        local = mentorLessonsRetrofit;
        if (local instanceof MemoizedSentinel) {
          local = NetworkModule_ProvidesMentorLessonsRetrofitFactory.providesMentorLessonsRetrofit(getOkHttpClient(), getGson(), getRemoteConfigRepository());
          mentorLessonsRetrofit = DoubleCheck.reentrantCheck(mentorLessonsRetrofit, local);
        }
      }
    }
    return (Retrofit) local;
  }

  /**
   * Built from the application context and cached. getUserRewardsDao is its only caller.
   */
  public final UserRewardsDatabase getUserRewardsDatabase() {
    Object local = userRewardsDatabase;
    if (local instanceof MemoizedSentinel) {
      synchronized (local) {
        local = userRewardsDatabase;
        if (local instanceof MemoizedSentinel) {
          local = DatabaseModule_ProvideUserRewardsDatabaseFactory.provideUserRewardsDatabase(ApplicationContextModule_ProvideContextFactory.provideContext(applicationContextModule));
          userRewardsDatabase = DoubleCheck.reentrantCheck(userRewardsDatabase, local);
        }
      }
    }
    return (UserRewardsDatabase) local;
  }

  /**
   * Produced from the mentor Retrofit, the same cached Retrofit that the chat Retrofit service is
   * built on. The recent-practices and chat repositories share this client.
   */
  public final MentorRestClient getMentorRestClient() {
    Object local = mentorRestClient;
    if (local instanceof MemoizedSentinel) {
      synchronized (local) {
        local = mentorRestClient;
        if (local instanceof MemoizedSentinel) {
          local = NetworkModule_ProvidesRecentPracticesServiceFactory.providesRecentPracticesService(getMentorRetrofit());
          mentorRestClient = DoubleCheck.reentrantCheck(mentorRestClient, local);
        }
      }
    }
    return (MentorRestClient) local;
  }

  /**
   * Cached Retrofit with Gson. Both getMentorRestClient and getChatRetrofitService build on it, so
   * whichever runs first creates it under this lock.
   */
  public final Retrofit getMentorRetrofit() {
    Object local = mentorRetrofit;
    if (local instanceof MemoizedSentinel) {
      synchronized (local) {
        local = mentorRetrofit;
        if (local instanceof MemoizedSentinel) {
          local = NetworkModule_ProvidesMentorRetrofitFactory.providesMentorRetrofit(getOkHttpClient(), getGson(), getRemoteConfigRepository());
          mentorRetrofit = DoubleCheck.reentrantCheck(mentorRetrofit, local);
        }
      }
    }
    return (Retrofit) local;
  }

  /**
   * Cached metadata service over a freshly built content Retrofit. Only the active-course
   * repository uses it, together with lesson, course and shruti metadata mappers.
   */
  public final MetadataService getMetadataService() {
    Object local = metadataService;
    if (local instanceof MemoizedSentinel) {
      synchronized (local) {
        local = metadataService;
        if (local instanceof MemoizedSentinel) {
          local = NetworkModule_ProvidesMetadataServiceFactory.providesMetadataService(getContentRetrofit());
          metadataService = DoubleCheck.reentrantCheck(metadataService, local);
        }
      }
    }
    return (MetadataService) local;
  }

  /**
   * Caches one music interest repository. Within this component it is reached only through
   * application SwitchingProvider id 7.
   */
  public final MusicInterestRepository getMusicInterestRepository() {
    Object local = musicInterestRepository;
    if (local instanceof MemoizedSentinel) {
      synchronized (local) {
        local = musicInterestRepository;
        if (local instanceof MemoizedSentinel) {
          local = createMusicInterestRepositoryImpl();
          musicInterestRepository = DoubleCheck.reentrantCheck(musicInterestRepository, local);
        }
      }
    }
    return (MusicInterestRepository) local;
  }

  /**
   * Builds a new repository from the application context, user auth and the music interest REST
   * client. getMusicInterestRepository is the caller that caches it.
   */
  public final MusicInterestRepositoryImpl createMusicInterestRepositoryImpl() {
    return new MusicInterestRepositoryImpl(ApplicationContextModule_ProvideContextFactory.provideContext(applicationContextModule),
        getFirebaseUserAuth(), getMusicInterestRestClient());
  }

  /**
   * Application SwitchingProvider id 7 returns the cached music interest repository. The
   * music-interest view-model factory receives it.
   */
  public final Provider<MusicInterestRepository> getMusicInterestRepositoryProvider() {
    Provider<MusicInterestRepository> provider = musicInterestRepositoryProvider;
    if (provider == null) {
      provider = new SwitchingProvider<>(7);
      musicInterestRepositoryProvider = provider;
    }
    return provider;
  }

  /**
   * Cached client over the music interest Retrofit. It is the only consumer of that Retrofit.
   */
  public final MusicInterestRestClient getMusicInterestRestClient() {
    Object local = musicInterestRestClient;
    if (local instanceof MemoizedSentinel) {
      synchronized (local) {
        local = musicInterestRestClient;
        if (local instanceof MemoizedSentinel) {
          local = NetworkModule_ProvidesMusicInterestServiceFactory.providesMusicInterestService(getMusicInterestRetrofit());
          musicInterestRestClient = DoubleCheck.reentrantCheck(musicInterestRestClient, local);
        }
      }
    }
    return (MusicInterestRestClient) local;
  }

  /**
   * Comes from the course database. The active-course repository and each activity's courses
   * repository share it.
   */
  public final ActiveCourseDao getActiveCourseDao() {
    Object local = activeCourseDao;
    if (local instanceof MemoizedSentinel) {
      synchronized (local) {
        local = activeCourseDao;
        if (local instanceof MemoizedSentinel) {
          local = DatabaseModule_ProvideActiveCourseDaoFactory.provideActiveCourseDao(getCourseDatabase());
          activeCourseDao = DoubleCheck.reentrantCheck(activeCourseDao, local);
        }
      }
    }
    return (ActiveCourseDao) local;
  }

  /**
   * Cached Retrofit made from the OkHttp client, Gson and remote config. Only
   * getMusicInterestRestClient uses it.
   */
  public final Retrofit getMusicInterestRetrofit() {
    Object local = musicInterestRetrofit;
    if (local instanceof MemoizedSentinel) {
      synchronized (local) {
        local = musicInterestRetrofit;
        if (local instanceof MemoizedSentinel) {
          local = NetworkModule_ProvidesMusicInterestRetrofitFactory.providesMusicInterestRetrofit(getOkHttpClient(), getGson(), getRemoteConfigRepository());
          musicInterestRetrofit = DoubleCheck.reentrantCheck(musicInterestRetrofit, local);
        }
      }
    }
    return (Retrofit) local;
  }

  /**
   * Application-level and cached. Every activity's CoursesRepositoryImpl, and every view-model
   * factory given application SwitchingProvider id 3, reach this same instance.
   */
  public final ActiveCourseRepository getActiveCourseRepository() {
    Object local = activeCourseRepository;
    if (local instanceof MemoizedSentinel) {
      synchronized (local) {
        local = activeCourseRepository;
        if (local instanceof MemoizedSentinel) {
          local = createActiveCourseRepositoryImpl();
          activeCourseRepository = DoubleCheck.reentrantCheck(activeCourseRepository, local);
        }
      }
    }
    return (ActiveCourseRepository) local;
  }

  /**
   * Built from the application context and cached. getRecentSongsDao reads from it, and
   * application SwitchingProvider id 12 passes it to the settings view-model factory.
   */
  public final MyPracticesDatabase getMyPracticesDatabase() {
    Object local = myPracticesDatabase;
    if (local instanceof MemoizedSentinel) {
      synchronized (local) {
        local = myPracticesDatabase;
        if (local instanceof MemoizedSentinel) {
          local = DatabaseModule_ProvideMyPracticesDatabaseFactory.provideMyPracticesDatabase(ApplicationContextModule_ProvideContextFactory.provideContext(applicationContextModule));
          myPracticesDatabase = DoubleCheck.reentrantCheck(myPracticesDatabase, local);
        }
      }
    }
    return (MyPracticesDatabase) local;
  }

  /**
   * Builds a new repository from 15 arguments: six new mappers plus shared DAOs, services and user
   * auth. A first build can create three Retrofits: the journey one for the journey client, the
   * practice-logging one for best scores, and a content one for metadata. Each of these is created
   * only if the service built on it is not yet cached.
   */
  public final ActiveCourseRepositoryImpl createActiveCourseRepositoryImpl() {
    return new ActiveCourseRepositoryImpl(new ActiveCourseCacheEntityMapper(), getActiveCourseDao(),
        new CompletedCourseCacheEntityMapper(), getCompletedCourseDao(), getFirebaseUserAuth(),
        getGarrotecJourneyRestClient(), getBestScoresService(), new BestScoresNetworkMapper(), getSegmentScoreDao(),
        new SegmentScoreCacheMapper(), getMetadataService(), new LessonMetadataNetworkMapper(),
        new CourseMetadataNetworkMapper(), new ShrutiMetadataNetworkMapper(), getSuggestedCourseDao());
  }

  /**
   * Application SwitchingProvider id 12 returns the cached my-practices database. Only the
   * settings view-model factory receives it.
   */
  public final Provider<MyPracticesDatabase> getMyPracticesDatabaseProvider() {
    Provider<MyPracticesDatabase> provider = myPracticesDatabaseProvider;
    if (provider == null) {
      provider = new SwitchingProvider<>(12);
      myPracticesDatabaseProvider = provider;
    }
    return provider;
  }

  /**
   * Application SwitchingProvider id 3 returns the cached active-course repository. It is the most
   * widely passed provider here, going to eight view-model factories.
   */
  public final Provider<ActiveCourseRepository> getActiveCourseRepositoryProvider() {
    Provider<ActiveCourseRepository> provider = activeCourseRepositoryProvider;
    if (provider == null) {
      provider = new SwitchingProvider<>(3);
      activeCourseRepositoryProvider = provider;
    }
    return provider;
  }

  /**
   * Creates a new MyPracticesRepositoryImpl on each call, with four new mappers and the shared
   * DAOs, user auth, REST client and mentor-lessons helper. myPracticesRepository caches one
   * result; application SwitchingProvider id 4 calls this directly.
   */
  public final MyPracticesRepositoryImpl createMyPracticesRepositoryImpl() {
    return new MyPracticesRepositoryImpl(ApplicationContextModule_ProvideContextFactory.provideContext(applicationContextModule),
        new MyPracticesNetworkEntityMapper(), new RecentSongsCacheEntityMapper(),
        new FavouriteCoursesNetworkEntityMapper(), new FavouriteCoursesCacheEntityMapper(), getRecentSongsDao(),
        getFavouriteCoursesDao(), getFirebaseUserAuth(), getMyPracticesRestClient(),
        getMentorLessonsSharedPreferenceHelper());
  }

  /**
   * Application SwitchingProvider id 1 reads the context from applicationContextModule on each get
   * instead of from a cached field. It goes to six view-model factories.
   */
  public final Provider<Context> getContextProvider() {
    Provider<Context> provider = contextProvider;
    if (provider == null) {
      provider = new SwitchingProvider<>(1);
      contextProvider = provider;
    }
    return provider;
  }

  /**
   * Application SwitchingProvider id 4 yields a new MyPracticesRepositoryImpl per get, typed as
   * the implementation class. Only the course-details view-model factory receives it.
   */
  public final Provider<MyPracticesRepositoryImpl> getMyPracticesRepositoryImplProvider() {
    Provider<MyPracticesRepositoryImpl> provider = myPracticesRepositoryImplProvider;
    if (provider == null) {
      provider = new SwitchingProvider<>(4);
      myPracticesRepositoryImplProvider = provider;
    }
    return provider;
  }

  /**
   * Cached Retrofit made from the OkHttp client, Gson and remote config. The mentor deeplink
   * client is its only user.
   */
  public final Retrofit getAuthRetrofit() {
    Object local = authRetrofit;
    if (local instanceof MemoizedSentinel) {
      synchronized (local) {
        local = authRetrofit;
        if (local instanceof MemoizedSentinel) {
          local = NetworkModule_ProvidesAuthRetrofitFactory.providesAuthRetrofit(getOkHttpClient(), getGson(), getRemoteConfigRepository());
          authRetrofit = DoubleCheck.reentrantCheck(authRetrofit, local);
        }
      }
    }
    return (Retrofit) local;
  }

  /**
   * Application SwitchingProvider id 5 returns the cached my-practices repository, typed as the
   * interface. The home-screen and settings view-model factories use it.
   */
  public final Provider<MyPracticesRepository> getMyPracticesRepositoryProvider() {
    Provider<MyPracticesRepository> provider = myPracticesRepositoryProvider;
    if (provider == null) {
      provider = new SwitchingProvider<>(5);
      myPracticesRepositoryProvider = provider;
    }
    return provider;
  }

  /**
   * Cached service over a practice-logging Retrofit that is built just for this first call.
   */
  public final BestScoresService getBestScoresService() {
    Object local = bestScoresService;
    if (local instanceof MemoizedSentinel) {
      synchronized (local) {
        local = bestScoresService;
        if (local instanceof MemoizedSentinel) {
          local = NetworkModule_ProvidesBestScoresServiceFactory.providesBestScoresService(getPracticeLoggingRetrofit());
          bestScoresService = DoubleCheck.reentrantCheck(bestScoresService, local);
        }
      }
    }
    return (BestScoresService) local;
  }

  /**
   * Cached client over the my-practices Retrofit, which it shares with the search content service.
   */
  public final MyPracticesRestClient getMyPracticesRestClient() {
    Object local = myPracticesRestClient;
    if (local instanceof MemoizedSentinel) {
      synchronized (local) {
        local = myPracticesRestClient;
        if (local instanceof MemoizedSentinel) {
          local = NetworkModule_ProvidesMyPracticesServiceFactory.providesMyPracticesService(getMyPracticesRetrofit());
          myPracticesRestClient = DoubleCheck.reentrantCheck(myPracticesRestClient, local);
        }
      }
    }
    return (MyPracticesRestClient) local;
  }

  /**
   * From the chat database. The notification repository and each activity's chat repository share
   * it.
   */
  public final ChatDao getChatDao() {
    Object local = chatDao;
    if (local instanceof MemoizedSentinel) {
      synchronized (local) {
        local = chatDao;
        if (local instanceof MemoizedSentinel) {
          local = DatabaseModule_ProvideChatDaoFactory.provideChatDao(getChatDatabase());
          chatDao = DoubleCheck.reentrantCheck(chatDao, local);
        }
      }
    }
    return (ChatDao) local;
  }

  /**
   * Cached Retrofit made from the OkHttp client, Gson and remote config. It is shared by the
   * search content service and the my-practices REST client.
   */
  public final Retrofit getMyPracticesRetrofit() {
    Object local = myPracticesRetrofit;
    if (local instanceof MemoizedSentinel) {
      synchronized (local) {
        local = myPracticesRetrofit;
        if (local instanceof MemoizedSentinel) {
          local = NetworkModule_ProvidesMyPracticesRetrofitFactory.providesMyPracticesRetrofit(getOkHttpClient(), getGson(), getRemoteConfigRepository());
          myPracticesRetrofit = DoubleCheck.reentrantCheck(myPracticesRetrofit, local);
        }
      }
    }
    return (Retrofit) local;
  }

  /**
   * Parent of the chat, chat-feedback and chat-list DAOs, so the first of those to be requested
   * creates it. Application SwitchingProvider id 8 also exposes it.
   */
  public final ChatDatabase getChatDatabase() {
    Object local = chatDatabase;
    if (local instanceof MemoizedSentinel) {
      synchronized (local) {
        local = chatDatabase;
        if (local instanceof MemoizedSentinel) {
          local = DatabaseModule_ProvideChatDatabaseFactory.provideChatDatabase(ApplicationContextModule_ProvideContextFactory.provideContext(applicationContextModule));
          chatDatabase = DoubleCheck.reentrantCheck(chatDatabase, local);
        }
      }
    }
    return (ChatDatabase) local;
  }

  /**
   * Builds a new repository from the shared chat DAO, chat service and feedback DAO, plus three
   * new mappers. notificationRepository is the caller that caches it.
   */
  public final NotificationRepositoryImpl createNotificationRepositoryImpl() {
    return new NotificationRepositoryImpl(ApplicationContextModule_ProvideContextFactory.provideContext(applicationContextModule),
        getChatDao(), getChatService(), getChatFeedbackDao(), new ChatCacheEntityMapper(),
        new ChatNetworkEntityMapper(), new ChatFeedbackCacheEntityMapper());
  }

  /**
   * Application SwitchingProvider id 8 returns the cached chat database. Only the settings
   * view-model factory receives it.
   */
  public final Provider<ChatDatabase> getChatDatabaseProvider() {
    Provider<ChatDatabase> provider = chatDatabaseProvider;
    if (provider == null) {
      provider = new SwitchingProvider<>(8);
      chatDatabaseProvider = provider;
    }
    return provider;
  }

  /**
   * Depends only on the remote config repository. This one client sits under every Retrofit in the
   * component, both the cached ones and the freshly built content, journey and practice-logging
   * ones.
   */
  public final OkHttpClient getOkHttpClient() {
    Object local = okHttpClient;
    if (local instanceof MemoizedSentinel) {
      synchronized (local) {
        local = okHttpClient;
        if (local instanceof MemoizedSentinel) {
          local = NetworkModule_ProvidesOkHttpClientFactory.providesOkHttpClient(getRemoteConfigRepository());
          okHttpClient = DoubleCheck.reentrantCheck(okHttpClient, local);
        }
      }
    }
    return (OkHttpClient) local;
  }

  /**
   * From the chat database. The notification repository and each activity's chat repository share
   * it.
   */
  public final ChatFeedbackDao getChatFeedbackDao() {
    Object local = chatFeedbackDao;
    if (local instanceof MemoizedSentinel) {
      synchronized (local) {
        local = chatFeedbackDao;
        if (local instanceof MemoizedSentinel) {
          local = DatabaseModule_ProvideChatFeedbackDaoFactory.provideChatFeedbackDao(getChatDatabase());
          chatFeedbackDao = DoubleCheck.reentrantCheck(chatFeedbackDao, local);
        }
      }
    }
    return (ChatFeedbackDao) local;
  }

  /**
   * Cached service over a freshly built content Retrofit. The courses repository is its only user.
   */
  public final OtherTopicServices getOtherTopicServices() {
    Object local = otherTopicServices;
    if (local instanceof MemoizedSentinel) {
      synchronized (local) {
        local = otherTopicServices;
        if (local instanceof MemoizedSentinel) {
          local = NetworkModule_ProvidesOtherTopicsServiceFactory.providesOtherTopicsService(getContentRetrofit());
          otherTopicServices = DoubleCheck.reentrantCheck(otherTopicServices, local);
        }
      }
    }
    return (OtherTopicServices) local;
  }

  /**
   * From the chat database. Only each activity's chat list repository uses it.
   */
  public final ChatListDao getChatListDao() {
    Object local = chatListDao;
    if (local instanceof MemoizedSentinel) {
      synchronized (local) {
        local = chatListDao;
        if (local instanceof MemoizedSentinel) {
          local = DatabaseModule_ProvideChatListDaoFactory.provideChatListDao(getChatDatabase());
          chatListDao = DoubleCheck.reentrantCheck(chatListDao, local);
        }
      }
    }
    return (ChatListDao) local;
  }

  /**
   * Cached client over the payment Retrofit, consumed by each activity's payment repository.
   */
  public final PaymentRestClient getPaymentRestClient() {
    Object local = paymentRestClient;
    if (local instanceof MemoizedSentinel) {
      synchronized (local) {
        local = paymentRestClient;
        if (local instanceof MemoizedSentinel) {
          local = NetworkModule_ProvidesPaymentServiceFactory.providesPaymentService(getPaymentRetrofit());
          paymentRestClient = DoubleCheck.reentrantCheck(paymentRestClient, local);
        }
      }
    }
    return (PaymentRestClient) local;
  }

  /**
   * Cached Retrofit service built on the mentor Retrofit. It is the chat service's network
   * dependency.
   */
  public final ChatRetrofitService getChatRetrofitService() {
    Object local = chatRetrofitService;
    if (local instanceof MemoizedSentinel) {
      synchronized (local) {
        local = chatRetrofitService;
        if (local instanceof MemoizedSentinel) {
          local = NetworkModule_ProvideChatRetrofitServiceFactory.provideChatRetrofitService(getMentorRetrofit());
          chatRetrofitService = DoubleCheck.reentrantCheck(chatRetrofitService, local);
        }
      }
    }
    return (ChatRetrofitService) local;
  }

  /**
   * Cached Retrofit made from the OkHttp client, Gson and remote config. Only getPaymentRestClient
   * uses it.
   */
  public final Retrofit getPaymentRetrofit() {
    Object local = paymentRetrofit;
    if (local instanceof MemoizedSentinel) {
      synchronized (local) {
        local = paymentRetrofit;
        if (local instanceof MemoizedSentinel) {
          local = NetworkModule_ProvidesPaymentRetrofitFactory.providesPaymentRetrofit(getOkHttpClient(), getGson(), getRemoteConfigRepository());
          paymentRetrofit = DoubleCheck.reentrantCheck(paymentRetrofit, local);
        }
      }
    }
    return (Retrofit) local;
  }

  /**
   * Empty body: calling it sets nothing on the application, and none of the getters above run as a
   * result.
   */
  @Override
  public void injectGarrotecApplication(GarrotecApplication application) {
  }

  // Resolves a binding by its index, so one class serves every lazily created provider.
  public final class SwitchingProvider<T> implements Provider<T> {
    /**
     * Chosen by the get...Provider method that creates this object, and fixed for its lifetime. It
     * selects the single case that get follows.
     */
    public final int id;

    public SwitchingProvider(int id) {
      this.id = id;
    }

    @Override
    public T get() {
      // Each id maps to one binding. For example, getMusicInterestRepositoryProvider stores id 7,
      // so get lands on case 7 and returns the cached music interest repository. Cases 1 and 4 are
      // the only ones not served from a cached field: 1 reads the context from the module, and 4
      // builds a new MyPracticesRepositoryImpl.
      switch (id) {
        case 0:
          // The (T) cast is unchecked under erasure. If an id were paired with the wrong Provider
          // type, the ClassCastException would surface where the caller uses the value, not here.
          return (T) DaggerGarrotecApplication_HiltComponents_ApplicationC.this.getProfileSharedPreferenceHelper();
        case 1:
          return (T) ApplicationContextModule_ProvideContextFactory.provideContext(DaggerGarrotecApplication_HiltComponents_ApplicationC.this.applicationContextModule);
        case 2:
          return (T) DaggerGarrotecApplication_HiltComponents_ApplicationC.this.mentorLessonRepository();
        case 3:
          return (T) DaggerGarrotecApplication_HiltComponents_ApplicationC.this.getActiveCourseRepository();
        case 4:
          return (T) DaggerGarrotecApplication_HiltComponents_ApplicationC.this.createMyPracticesRepositoryImpl();
        case 5:
          return (T) DaggerGarrotecApplication_HiltComponents_ApplicationC.this.myPracticesRepository();
        case 6:
          return (T) DaggerGarrotecApplication_HiltComponents_ApplicationC.this.getMentorLessonsSharedPreferenceHelper();
        case 7:
          return (T) DaggerGarrotecApplication_HiltComponents_ApplicationC.this.getMusicInterestRepository();
        case 8:
          return (T) DaggerGarrotecApplication_HiltComponents_ApplicationC.this.getChatDatabase();
        case 9:
          return (T) DaggerGarrotecApplication_HiltComponents_ApplicationC.this.getCourseDatabase();
        case 10:
          return (T) DaggerGarrotecApplication_HiltComponents_ApplicationC.this.getMentorDatabase();
        case 11:
          return (T) DaggerGarrotecApplication_HiltComponents_ApplicationC.this.getPracticeDatabase();
        case 12:
          return (T) DaggerGarrotecApplication_HiltComponents_ApplicationC.this.getMyPracticesDatabase();
        case 13:
          return (T) DaggerGarrotecApplication_HiltComponents_ApplicationC.this.getCoursesSharedPreferenceHelper();
        case 14:
          return (T) DaggerGarrotecApplication_HiltComponents_ApplicationC.this.getRemoteConfigRepository();
        case 15:
          return (T) DaggerGarrotecApplication_HiltComponents_ApplicationC.this.getFirebaseUserAuth();
        default:
          // Reached only if some provider were created with an id outside 0 to 15. Adding a
          // binding means adding both a case and a get...Provider method that uses its id.
          throw new AssertionError(id);
      }
    }
  }

  /**
   * Has no fields, so each instance only hands out activity builders. Everything it exposes still
   * reads the enclosing application component's caches.
   */
  public final class ActivityRetainedCImpl extends GarrotecApplication_HiltComponents.ActivityRetainedC {
    @Override
    public ActivityComponentBuilder activityComponentBuilder() {
      // Returns a new builder per call; an activity must be set on it before build.
      return new ActivityCBuilder();
    }

    /**
     * Private, so only ActivityRetainedCBuilder.build creates it.
     */
    private ActivityRetainedCImpl() {
    }

    /**
     * One instance per activity component. Its cached repositories below therefore live as long as
     * that component, while the DAOs, clients and services they wrap come from the shared
     * application component.
     */
    public final class ActivityCImpl extends GarrotecApplication_HiltComponents.ActivityC {
      /**
       * Providers handed out by this activity component, each created lazily on first request.
       * They index the ActivityCImpl SwitchingProvider below, not the application one.
       */
      public volatile Provider<MusicInterestViewModel_AssistedFactory> musicInterestViewModelFactoryProvider;

      public volatile Provider<MyLibraryViewModel_AssistedFactory> myLibraryViewModelFactoryProvider;

      public volatile Provider<MyPracticesViewModel_AssistedFactory> myPracticesViewModelFactoryProvider;

      public volatile Provider<PracticeViewModel_AssistedFactory> practiceViewModelFactoryProvider;

      public volatile Provider<RecentPracticesRepository> recentPracticesRepositoryProvider;

      public volatile Provider<RecentPracticesViewModel_AssistedFactory> recentPracticesViewModelFactoryProvider;

      public volatile Provider<RewardsViewModel_AssistedFactory> rewardsViewModelFactoryProvider;

      public volatile Provider<SeeAllViewModel_AssistedFactory> seeAllViewModelFactoryProvider;

      public volatile Provider<SelectGenderViewModel_AssistedFactory> selectGenderViewModelFactoryProvider;

      public volatile Provider<SettingsViewModel_AssistedFactory> settingsViewModelFactoryProvider;

      public volatile Provider<SplashScreenViewModel_AssistedFactory> splashScreenViewModelFactoryProvider;

      public volatile Provider<StepViewModel_AssistedFactory> stepViewModelFactoryProvider;

      public volatile Provider<SurveyViewModel_AssistedFactory> surveyViewModelFactoryProvider;

      public volatile Provider<CoursesRepository> coursesRepositoryProvider;

      public volatile Provider<AddSongViewModel_AssistedFactory> addSongViewModelFactoryProvider;

      public volatile Provider<BannerAudioPlayerViewModel_AssistedFactory> bannerAudioPlayerViewModelFactoryProvider;

      public volatile Provider<BrowseViewModel_AssistedFactory> browseViewModelFactoryProvider;

      public volatile Provider<ChatListRepository> chatListRepositoryProvider;

      public volatile Provider<ChatListViewModel_AssistedFactory> chatListViewModelFactoryProvider;

      public volatile Provider<ChatRepository> chatRepositoryProvider;

      public volatile Provider<ChatViewModel_AssistedFactory> chatViewModelFactoryProvider;

      public volatile Provider<CourseDetailsRepository> courseDetailsRepositoryProvider;

      public volatile Provider<CourseDetailsViewModel_AssistedFactory> courseDetailsViewModelFactoryProvider;

      public volatile Provider<CoursePracticeViewModel_AssistedFactory> coursePracticeViewModelFactoryProvider;

      public volatile Provider<PaymentRepository> paymentRepositoryProvider;

      public volatile Provider<GetPremiumViewModel_AssistedFactory> getPremiumViewModelFactoryProvider;

      public volatile Provider<ProfileRepository> profileRepositoryProvider;

      public volatile Provider<RewardsRepository> rewardsRepositoryProvider;

      public volatile Provider<HomeScreenViewModel_AssistedFactory> homeScreenViewModelFactoryProvider;

      public volatile Provider<JourneyPracticeViewModel_AssistedFactory> journeyPracticeViewModelFactoryProvider;

      public volatile Provider<MentorLessonsViewModel_AssistedFactory> mentorLessonsViewModelFactoryProvider;

      /**
       * Activity-scoped caches: two ActivityCImpl instances each build their own CoursesRepository
       * and the other repositories here, even though those repositories receive the same
       * application-level DAOs and clients.
       */
      public volatile Object coursesRepository = new MemoizedSentinel();

      public volatile Object chatListRepository = new MemoizedSentinel();

      public volatile Object chatRepository = new MemoizedSentinel();

      public volatile Object courseDetailsRepository = new MemoizedSentinel();

      public volatile Object paymentRepository = new MemoizedSentinel();

      public volatile Object profileRepository = new MemoizedSentinel();

      public volatile Object rewardsRepository = new MemoizedSentinel();

      public volatile Object recentPracticesRepository = new MemoizedSentinel();

      /**
       * The activity this component was built for. getViewModelFactory passes it to the view-model
       * factory, and it is never null because ActivityCBuilder rejects null.
       */
      public final Activity activity;

      /**
       * Inside ActivityCImpl, the simple name SwitchingProvider resolves to the nested class
       * below, which shadows the application one. So id 8 here means the course-details view-model
       * factory, not the chat database that id 8 means at application level.
       */
      public final Provider<CourseDetailsViewModel_AssistedFactory> getCourseDetailsViewModelFactoryProvider() {
        Provider<CourseDetailsViewModel_AssistedFactory> provider = courseDetailsViewModelFactoryProvider;
        if (provider == null) {
          provider = new SwitchingProvider<>(8);
          courseDetailsViewModelFactoryProvider = provider;
        }
        return provider;
      }

      /**
       * Builds a new assisted factory on each call, passing only the application active-course
       * repository provider. That repository is not created until the factory calls get.
       */
      public final CoursePracticeViewModel_AssistedFactory createCoursePracticeViewModelFactory() {
        return CoursePracticeViewModel_AssistedFactory_Factory.newInstance(DaggerGarrotecApplication_HiltComponents_ApplicationC.this.getActiveCourseRepositoryProvider());
      }

      /**
       * Activity SwitchingProvider id 10 calls createCoursePracticeViewModelFactory, so each get
       * yields a fresh factory.
       */
      public final Provider<CoursePracticeViewModel_AssistedFactory> getCoursePracticeViewModelFactoryProvider() {
        Provider<CoursePracticeViewModel_AssistedFactory> provider = coursePracticeViewModelFactoryProvider;
        if (provider == null) {
          provider = new SwitchingProvider<>(10);
          coursePracticeViewModelFactoryProvider = provider;
        }
        return provider;
      }

      /**
       * Cached per activity component. This is the biggest construction in the file, and every
       * view-model factory given activity SwitchingProvider id 1 shares this one instance within
       * the activity.
       */
      public final CoursesRepository getCoursesRepository() {
        Object local = coursesRepository;
        if (local instanceof MemoizedSentinel) {
          synchronized (local) {
            local = coursesRepository;
            if (local instanceof MemoizedSentinel) {
              local = createCoursesRepositoryImpl();
              coursesRepository = DoubleCheck.reentrantCheck(coursesRepository, local);
            }
          }
        }
        return (CoursesRepository) local;
      }

      /**
       * Builds a new CoursesRepositoryImpl from 34 arguments: fifteen new mappers plus shared
       * objects. Arguments run left to right, so a first build starts with user auth, then the
       * suggested course service, which creates a content Retrofit and, if needed, the OkHttp
       * client and remote config. The course database first opens at the suggested-course DAO, and
       * the app-level my-practices and active-course repositories are created along the way.
       */
      public final CoursesRepositoryImpl createCoursesRepositoryImpl() {
        return new CoursesRepositoryImpl(ApplicationContextModule_ProvideContextFactory.provideContext(DaggerGarrotecApplication_HiltComponents_ApplicationC.this.applicationContextModule),
            DaggerGarrotecApplication_HiltComponents_ApplicationC.this.getFirebaseUserAuth(),
            DaggerGarrotecApplication_HiltComponents_ApplicationC.this.getSuggestedCourseService(),
            DaggerGarrotecApplication_HiltComponents_ApplicationC.this.getSearchContentService(),
            DaggerGarrotecApplication_HiltComponents_ApplicationC.this.getSuggestedCourseDao(),
            new CourseEntityNetworkMapper(), new SuggestedCourseCacheEntityMapper(),
            new CourseCacheEntityMapper(),
            DaggerGarrotecApplication_HiltComponents_ApplicationC.this.getCoursesSharedPreferenceHelper(),
            DaggerGarrotecApplication_HiltComponents_ApplicationC.this.getCoursesDao(),
            DaggerGarrotecApplication_HiltComponents_ApplicationC.this.getOtherTopicServices(),
            DaggerGarrotecApplication_HiltComponents_ApplicationC.this.getCourseTopicsDao(),
            DaggerGarrotecApplication_HiltComponents_ApplicationC.this.myPracticesRepository(), new TopicNetworkEntityMapper(),
            DaggerGarrotecApplication_HiltComponents_ApplicationC.this.getMentorLessonDao(),
            new MentorLessonCacheEntityMapper(), new RecommendedContentCourseEntityNetworkMapper(),
            DaggerGarrotecApplication_HiltComponents_ApplicationC.this.getSuggestedCourseListDao(),
            new SuggestedCourseListCacheEntityMapper(), new RecommendedContentSongEntityNetworkMapper(),
            DaggerGarrotecApplication_HiltComponents_ApplicationC.this.getSuggestedSongsDao(),
            new SuggestedSongsCacheEntityMapper(), new RecommendedContentPrimaryTagEntityNetworkMapper(),
            DaggerGarrotecApplication_HiltComponents_ApplicationC.this.getPrimaryTagsDao(),
            new PrimaryTagsCacheEntityMapper(), new RecentByocSongEntityNetworkMapper(),
            DaggerGarrotecApplication_HiltComponents_ApplicationC.this.getRecentByocSongsDao(),
            new RecentByocSongsCacheEntityMapper(),
            DaggerGarrotecApplication_HiltComponents_ApplicationC.this.getTagContentsDao(),
            new TagCourseContentsCacheEntityMapper(), new TagSongContentsCacheEntityMapper(),
            DaggerGarrotecApplication_HiltComponents_ApplicationC.this.getActiveCourseDao(),
            DaggerGarrotecApplication_HiltComponents_ApplicationC.this.getCompletedCourseDao(),
            DaggerGarrotecApplication_HiltComponents_ApplicationC.this.getActiveCourseRepository());
      }

      /**
       * Activity SwitchingProvider id 1 returns this activity's cached courses repository. Eight
       * view-model factories in this class receive it.
       */
      public final Provider<CoursesRepository> getCoursesRepositoryProvider() {
        Provider<CoursesRepository> provider = coursesRepositoryProvider;
        if (provider == null) {
          provider = new SwitchingProvider<>(1);
          coursesRepositoryProvider = provider;
        }
        return provider;
      }

      /**
       * Each call gives a new factory holding the application context provider and this activity's
       * payment repository provider. Neither value is resolved here.
       */
      public final GetPremiumViewModel_AssistedFactory createGetPremiumViewModelFactory() {
        return GetPremiumViewModel_AssistedFactory_Factory.newInstance(DaggerGarrotecApplication_HiltComponents_ApplicationC.this.getContextProvider(),
            getPaymentRepositoryProvider());
      }

      /**
       * Activity SwitchingProvider id 11 builds a new get-premium factory on each get.
       */
      public final Provider<GetPremiumViewModel_AssistedFactory> getGetPremiumViewModelFactoryProvider() {
        Provider<GetPremiumViewModel_AssistedFactory> provider = getPremiumViewModelFactoryProvider;
        if (provider == null) {
          provider = new SwitchingProvider<>(11);
          getPremiumViewModelFactoryProvider = provider;
        }
        return provider;
      }

      /**
       * Passes nine providers: three activity-scoped repositories (chat, profile, courses), one
       * more (rewards), and app-level ones for active courses, mentor lessons, my practices, the
       * context and the mentor-lessons helper. None of these is built until the home-screen view
       * model asks for it.
       */
      public final HomeScreenViewModel_AssistedFactory createHomeScreenViewModelFactory() {
        return HomeScreenViewModel_AssistedFactory_Factory.newInstance(DaggerGarrotecApplication_HiltComponents_ApplicationC.this.getContextProvider(),
            getChatRepositoryProvider(), getProfileRepositoryProvider(),
            DaggerGarrotecApplication_HiltComponents_ApplicationC.this.getActiveCourseRepositoryProvider(),
            getCoursesRepositoryProvider(),
            DaggerGarrotecApplication_HiltComponents_ApplicationC.this.getMentorLessonRepositoryProvider(),
            DaggerGarrotecApplication_HiltComponents_ApplicationC.this.getMyPracticesRepositoryProvider(),
            getRewardsRepositoryProvider(),
            DaggerGarrotecApplication_HiltComponents_ApplicationC.this.getMentorLessonsSharedPreferenceHelperProvider());
      }

      /**
       * Activity SwitchingProvider id 13 builds a new home-screen factory on each get.
       */
      public final Provider<HomeScreenViewModel_AssistedFactory> getHomeScreenViewModelFactoryProvider() {
        Provider<HomeScreenViewModel_AssistedFactory> provider = homeScreenViewModelFactoryProvider;
        if (provider == null) {
          provider = new SwitchingProvider<>(13);
          homeScreenViewModelFactoryProvider = provider;
        }
        return provider;
      }

      /**
       * A new factory on each call, holding only the application active-course repository
       * provider.
       */
      public final JourneyPracticeViewModel_AssistedFactory createJourneyPracticeViewModelFactory() {
        return JourneyPracticeViewModel_AssistedFactory_Factory.newInstance(DaggerGarrotecApplication_HiltComponents_ApplicationC.this.getActiveCourseRepositoryProvider());
      }

      /**
       * Activity SwitchingProvider id 16 builds a new journey-practice factory on each get.
       */
      public final Provider<JourneyPracticeViewModel_AssistedFactory> getJourneyPracticeViewModelFactoryProvider() {
        Provider<JourneyPracticeViewModel_AssistedFactory> provider = journeyPracticeViewModelFactoryProvider;
        if (provider == null) {
          provider = new SwitchingProvider<>(16);
          journeyPracticeViewModelFactoryProvider = provider;
        }
        return provider;
      }

      /**
       * Rebuilt on every call. Keys are fully qualified view-model class names, and each value is
       * a provider whose get makes a new assisted factory. For example, the CourseDetailsViewModel
       * key maps to id 8, which calls createCourseDetailsViewModelFactory. The raw (Provider)
       * casts are needed because a Provider of a concrete factory type is not a subtype of the
       * declared value type under Java's invariant generics.
       */
      public final Map<String, Provider<ViewModelAssistedFactory<? extends ViewModel>>> getViewModelFactoryMap() {
        // The expected size of 23 matches the 23 put calls and only presizes the builder. A
        // duplicate key makes build throw IllegalArgumentException, so a new view model needs its
        // own distinct class-name key and provider id.
        return ImmutableMap.<String, Provider<ViewModelAssistedFactory<? extends ViewModel>>>builderWithExpectedSize(23)
            .put("com.sydalin.garrotec.ui.viewmodels.AddSongViewModel", (Provider) getAddSongViewModelFactoryProvider())
            .put("com.sydalin.garrotec.ui.viewmodels.BannerAudioPlayerViewModel", (Provider) getBannerAudioPlayerViewModelFactoryProvider())
            .put("com.sydalin.garrotec.ui.viewmodels.BrowseViewModel", (Provider) getBrowseViewModelFactoryProvider())
            .put("com.sydalin.garrotec.ui.viewmodels.mentor.ChatListViewModel", (Provider) getChatListViewModelFactoryProvider())
            .put("com.sydalin.garrotec.ui.viewmodels.mentor.ChatViewModel", (Provider) getChatViewModelFactoryProvider())
            .put("com.sydalin.garrotec.ui.viewmodels.CourseDetailsViewModel", (Provider) getCourseDetailsViewModelFactoryProvider())
            .put("com.sydalin.garrotec.ui.viewmodels.CoursePracticeViewModel", (Provider) getCoursePracticeViewModelFactoryProvider())
            .put("com.sydalin.garrotec.ui.viewmodels.GetPremiumViewModel", (Provider) getGetPremiumViewModelFactoryProvider())
            .put("com.sydalin.garrotec.ui.viewmodels.introslidervms.HomeScreenViewModel", (Provider) getHomeScreenViewModelFactoryProvider())
            .put("com.sydalin.garrotec.ui.viewmodels.introslidervms.JourneyPracticeViewModel", (Provider) getJourneyPracticeViewModelFactoryProvider())
            .put("com.sydalin.garrotec.ui.viewmodels.mentor.MentorLessonsViewModel", (Provider) getMentorLessonsViewModelFactoryProvider())
            .put("com.sydalin.garrotec.ui.viewmodels.MusicInterestViewModel", (Provider) getMusicInterestViewModelFactoryProvider())
            .put("com.sydalin.garrotec.ui.viewmodels.MyLibraryViewModel", (Provider) getMyLibraryViewModelFactoryProvider())
            .put("com.sydalin.garrotec.ui.viewmodels.MyPracticesViewModel", (Provider) getMyPracticesViewModelFactoryProvider())
            .put("com.sydalin.garrotec.ui.viewmodels.PracticeViewModel", (Provider) getPracticeViewModelFactoryProvider())
            .put("com.sydalin.garrotec.ui.viewmodels.RecentPracticesViewModel", (Provider) getRecentPracticesViewModelFactoryProvider())
            .put("com.sydalin.garrotec.ui.viewmodels.RewardsViewModel", (Provider) getRewardsViewModelFactoryProvider())
            .put("com.sydalin.garrotec.ui.viewmodels.SeeAllViewModel", (Provider) getSeeAllViewModelFactoryProvider())
            .put("com.sydalin.garrotec.ui.viewmodels.SelectGenderViewModel", (Provider) getSelectGenderViewModelFactoryProvider())
            .put("com.sydalin.garrotec.ui.viewmodels.SettingsViewModel", (Provider) getSettingsViewModelFactoryProvider())
            .put("com.sydalin.garrotec.ui.viewmodels.SplashScreenViewModel", (Provider) getSplashScreenViewModelFactoryProvider())
            .put("com.sydalin.garrotec.ui.viewmodels.StepViewModel", (Provider) getStepViewModelFactoryProvider())
            .put("com.sydalin.garrotec.ui.features.learning_singing_survey.SurveyViewModel", (Provider) getSurveyViewModelFactoryProvider())
            .build();
      }

      /**
       * A new factory on each call, holding the application mentor-lesson repository and
       * mentor-lessons helper providers.
       */
      public final MentorLessonsViewModel_AssistedFactory createMentorLessonsViewModelFactory() {
        return MentorLessonsViewModel_AssistedFactory_Factory.newInstance(DaggerGarrotecApplication_HiltComponents_ApplicationC.this.getMentorLessonRepositoryProvider(),
            DaggerGarrotecApplication_HiltComponents_ApplicationC.this.getMentorLessonsSharedPreferenceHelperProvider());
      }

      /**
       * Activity SwitchingProvider id 17 builds a new mentor-lessons factory on each get.
       */
      public final Provider<MentorLessonsViewModel_AssistedFactory> getMentorLessonsViewModelFactoryProvider() {
        Provider<MentorLessonsViewModel_AssistedFactory> provider = mentorLessonsViewModelFactoryProvider;
        if (provider == null) {
          provider = new SwitchingProvider<>(17);
          mentorLessonsViewModelFactoryProvider = provider;
        }
        return provider;
      }

      /**
       * Pairs the application music interest repository provider with this activity's courses
       * repository provider. Both resolve lazily.
       */
      public final MusicInterestViewModel_AssistedFactory createMusicInterestViewModelFactory() {
        return MusicInterestViewModel_AssistedFactory_Factory.newInstance(DaggerGarrotecApplication_HiltComponents_ApplicationC.this.getMusicInterestRepositoryProvider(),
            getCoursesRepositoryProvider());
      }

      /**
       * Activity SwitchingProvider id 18 builds a new music-interest factory on each get.
       */
      public final Provider<MusicInterestViewModel_AssistedFactory> getMusicInterestViewModelFactoryProvider() {
        Provider<MusicInterestViewModel_AssistedFactory> provider = musicInterestViewModelFactoryProvider;
        if (provider == null) {
          provider = new SwitchingProvider<>(18);
          musicInterestViewModelFactoryProvider = provider;
        }
        return provider;
      }

      /**
       * Takes this activity's courses repository provider and the application active-course
       * repository provider.
       */
      public final MyLibraryViewModel_AssistedFactory createMyLibraryViewModelFactory() {
        return MyLibraryViewModel_AssistedFactory_Factory.newInstance(getCoursesRepositoryProvider(),
            DaggerGarrotecApplication_HiltComponents_ApplicationC.this.getActiveCourseRepositoryProvider());
      }

      /**
       * Activity SwitchingProvider id 19 builds a new my-library factory on each get.
       */
      public final Provider<MyLibraryViewModel_AssistedFactory> getMyLibraryViewModelFactoryProvider() {
        Provider<MyLibraryViewModel_AssistedFactory> provider = myLibraryViewModelFactoryProvider;
        if (provider == null) {
          provider = new SwitchingProvider<>(19);
          myLibraryViewModelFactoryProvider = provider;
        }
        return provider;
      }

      /**
       * Needs only this activity's courses repository provider.
       */
      public final MyPracticesViewModel_AssistedFactory createMyPracticesViewModelFactory() {
        return MyPracticesViewModel_AssistedFactory_Factory.newInstance(getCoursesRepositoryProvider());
      }

      /**
       * Activity SwitchingProvider id 20 builds a new my-practices factory on each get.
       */
      public final Provider<MyPracticesViewModel_AssistedFactory> getMyPracticesViewModelFactoryProvider() {
        Provider<MyPracticesViewModel_AssistedFactory> provider = myPracticesViewModelFactoryProvider;
        if (provider == null) {
          provider = new SwitchingProvider<>(20);
          myPracticesViewModelFactoryProvider = provider;
        }
        return provider;
      }

      /**
       * Cached per activity component. Its first call builds the application payment Retrofit,
       * REST client and personalized-offers DAO if they are not cached yet.
       */
      public final PaymentRepository getPaymentRepository() {
        Object local = paymentRepository;
        if (local instanceof MemoizedSentinel) {
          synchronized (local) {
            local = paymentRepository;
            if (local instanceof MemoizedSentinel) {
              local = createPaymentRepositoryImpl();
              paymentRepository = DoubleCheck.reentrantCheck(paymentRepository, local);
            }
          }
        }
        return (PaymentRepository) local;
      }

      /**
       * Builds a new repository from the application context, user auth, payment client, offers
       * DAO and a new offers mapper. getPaymentRepository is the caller that caches it.
       */
      public final PaymentRepositoryImpl createPaymentRepositoryImpl() {
        return new PaymentRepositoryImpl(ApplicationContextModule_ProvideContextFactory.provideContext(DaggerGarrotecApplication_HiltComponents_ApplicationC.this.applicationContextModule),
            DaggerGarrotecApplication_HiltComponents_ApplicationC.this.getFirebaseUserAuth(),
            DaggerGarrotecApplication_HiltComponents_ApplicationC.this.getPaymentRestClient(),
            DaggerGarrotecApplication_HiltComponents_ApplicationC.this.getPersonalizedOffersDao(),
            new PersonalizedOffersCacheEntityMapper());
      }

      /**
       * Activity SwitchingProvider id 12 returns the cached payment repository. The get-premium
       * and settings factories share it within one activity.
       */
      public final Provider<PaymentRepository> getPaymentRepositoryProvider() {
        Provider<PaymentRepository> provider = paymentRepositoryProvider;
        if (provider == null) {
          provider = new SwitchingProvider<>(12);
          paymentRepositoryProvider = provider;
        }
        return provider;
      }

      /**
       * Combines three application providers: active course, mentor lessons and the profile
       * SharedPreferenceHelper.
       */
      public final PracticeViewModel_AssistedFactory createPracticeViewModelFactory() {
        return PracticeViewModel_AssistedFactory_Factory.newInstance(DaggerGarrotecApplication_HiltComponents_ApplicationC.this.getActiveCourseRepositoryProvider(),
            DaggerGarrotecApplication_HiltComponents_ApplicationC.this.getMentorLessonRepositoryProvider(),
            DaggerGarrotecApplication_HiltComponents_ApplicationC.this.getProfileSharedPreferenceHelperProvider());
      }

      /**
       * Activity SwitchingProvider id 21 builds a new practice factory on each get.
       */
      public final Provider<PracticeViewModel_AssistedFactory> getPracticeViewModelFactoryProvider() {
        Provider<PracticeViewModel_AssistedFactory> provider = practiceViewModelFactoryProvider;
        if (provider == null) {
          provider = new SwitchingProvider<>(21);
          practiceViewModelFactoryProvider = provider;
        }
        return provider;
      }

      /**
       * Cached per activity and shared by the home-screen and settings factories and by every
       * ProfilePresenter made in this activity's fragments.
       */
      public final ProfileRepository getProfileRepository() {
        Object local = profileRepository;
        if (local instanceof MemoizedSentinel) {
          synchronized (local) {
            local = profileRepository;
            if (local instanceof MemoizedSentinel) {
              local = createProfileRepositoryImpl();
              profileRepository = DoubleCheck.reentrantCheck(profileRepository, local);
            }
          }
        }
        return (ProfileRepository) local;
      }

      /**
       * Builds a new repository from the profile SharedPreferenceHelper, user auth and Gson, all
       * taken from the application component.
       */
      public final ProfileRepositoryImpl createProfileRepositoryImpl() {
        return new ProfileRepositoryImpl(DaggerGarrotecApplication_HiltComponents_ApplicationC.this.getProfileSharedPreferenceHelper(),
            DaggerGarrotecApplication_HiltComponents_ApplicationC.this.getFirebaseUserAuth(),
            DaggerGarrotecApplication_HiltComponents_ApplicationC.this.getGson());
      }

      /**
       * Activity SwitchingProvider id 14 returns this activity's cached profile repository.
       */
      public final Provider<ProfileRepository> getProfileRepositoryProvider() {
        Provider<ProfileRepository> provider = profileRepositoryProvider;
        if (provider == null) {
          provider = new SwitchingProvider<>(14);
          profileRepositoryProvider = provider;
        }
        return provider;
      }

      /**
       * Combines this activity, the Application and a newly built class-name map into one
       * ViewModelProvider.Factory. Nothing here is cached, so each call builds a new map and a new
       * factory.
       */
      public final ViewModelProvider.Factory getViewModelFactory() {
        return ViewModelFactoryModules_ActivityModule_ProvideFactoryFactory.provideFactory(activity,
            ApplicationContextModule_ProvideApplicationFactory.provideApplication(DaggerGarrotecApplication_HiltComponents_ApplicationC.this.applicationContextModule),
            getViewModelFactoryMap());
      }

      /**
       * Cached per activity component. Its first build can create the mentor Retrofit, the mentor
       * REST client and the mentor lesson repository.
       */
      public final RecentPracticesRepository getRecentPracticesRepository() {
        Object local = recentPracticesRepository;
        if (local instanceof MemoizedSentinel) {
          synchronized (local) {
            local = recentPracticesRepository;
            if (local instanceof MemoizedSentinel) {
              local = createRecentPracticesRepositoryImpl();
              recentPracticesRepository = DoubleCheck.reentrantCheck(recentPracticesRepository, local);
            }
          }
        }
        return (RecentPracticesRepository) local;
      }

      /**
       * Builds a new repository from user auth, the mentor REST client and the application mentor
       * lesson repository.
       */
      public final RecentPracticesRepositoryImpl createRecentPracticesRepositoryImpl() {
        return new RecentPracticesRepositoryImpl(DaggerGarrotecApplication_HiltComponents_ApplicationC.this.getFirebaseUserAuth(),
            DaggerGarrotecApplication_HiltComponents_ApplicationC.this.getMentorRestClient(),
            DaggerGarrotecApplication_HiltComponents_ApplicationC.this.mentorLessonRepository());
      }

      /**
       * Pairs this activity's courses repository provider with the application profile helper
       * provider.
       */
      public final AddSongViewModel_AssistedFactory createAddSongViewModelFactory() {
        return AddSongViewModel_AssistedFactory_Factory.newInstance(getCoursesRepositoryProvider(),
            DaggerGarrotecApplication_HiltComponents_ApplicationC.this.getProfileSharedPreferenceHelperProvider());
      }

      /**
       * Activity SwitchingProvider id 23 returns the cached recent-practices repository. Only the
       * recent-practices factory receives it.
       */
      public final Provider<RecentPracticesRepository> getRecentPracticesRepositoryProvider() {
        Provider<RecentPracticesRepository> provider = recentPracticesRepositoryProvider;
        if (provider == null) {
          provider = new SwitchingProvider<>(23);
          recentPracticesRepositoryProvider = provider;
        }
        return provider;
      }

      /**
       * Activity SwitchingProvider id 0 builds a new add-song factory on each get.
       */
      public final Provider<AddSongViewModel_AssistedFactory> getAddSongViewModelFactoryProvider() {
        Provider<AddSongViewModel_AssistedFactory> provider = addSongViewModelFactoryProvider;
        if (provider == null) {
          provider = new SwitchingProvider<>(0);
          addSongViewModelFactoryProvider = provider;
        }
        return provider;
      }

      /**
       * Needs only this activity's recent-practices repository provider.
       */
      public final RecentPracticesViewModel_AssistedFactory createRecentPracticesViewModelFactory() {
        return RecentPracticesViewModel_AssistedFactory_Factory.newInstance(getRecentPracticesRepositoryProvider());
      }

      /**
       * The only factory here that receives a context provider and nothing else.
       */
      public final BannerAudioPlayerViewModel_AssistedFactory createBannerAudioPlayerViewModelFactory() {
        return BannerAudioPlayerViewModel_AssistedFactory_Factory.newInstance(DaggerGarrotecApplication_HiltComponents_ApplicationC.this.getContextProvider());
      }

      /**
       * Activity SwitchingProvider id 22 builds a new recent-practices factory on each get.
       */
      public final Provider<RecentPracticesViewModel_AssistedFactory> getRecentPracticesViewModelFactoryProvider() {
        Provider<RecentPracticesViewModel_AssistedFactory> provider = recentPracticesViewModelFactoryProvider;
        if (provider == null) {
          provider = new SwitchingProvider<>(22);
          recentPracticesViewModelFactoryProvider = provider;
        }
        return provider;
      }

      /**
       * The returned set always has one element, a factory built fresh by getViewModelFactory on
       * this call.
       */
      @Override
      public Set<ViewModelProvider.Factory> getActivityViewModelFactory() {
        return ImmutableSet.of(getViewModelFactory());
      }

      /**
       * Activity SwitchingProvider id 2 builds a new banner audio player factory on each get.
       */
      public final Provider<BannerAudioPlayerViewModel_AssistedFactory> getBannerAudioPlayerViewModelFactoryProvider() {
        Provider<BannerAudioPlayerViewModel_AssistedFactory> provider = bannerAudioPlayerViewModelFactoryProvider;
        if (provider == null) {
          provider = new SwitchingProvider<>(2);
          bannerAudioPlayerViewModelFactoryProvider = provider;
        }
        return provider;
      }

      /**
       * Cached per activity. The home-screen, rewards and survey factories share it within one
       * activity.
       */
      public final RewardsRepository getRewardsRepository() {
        Object local = rewardsRepository;
        if (local instanceof MemoizedSentinel) {
          synchronized (local) {
            local = rewardsRepository;
            if (local instanceof MemoizedSentinel) {
              local = createRewardsRepositoryImpl();
              rewardsRepository = DoubleCheck.reentrantCheck(rewardsRepository, local);
            }
          }
        }
        return (RewardsRepository) local;
      }

      /**
       * Needs only this activity's courses repository provider.
       */
      public final BrowseViewModel_AssistedFactory createBrowseViewModelFactory() {
        return BrowseViewModel_AssistedFactory_Factory.newInstance(getCoursesRepositoryProvider());
      }

      /**
       * Builds a new repository from the application context, user auth, profile helper, rewards
       * client and DAO, plus five new mappers.
       */
      public final RewardsRepositoryImpl createRewardsRepositoryImpl() {
        return new RewardsRepositoryImpl(ApplicationContextModule_ProvideContextFactory.provideContext(DaggerGarrotecApplication_HiltComponents_ApplicationC.this.applicationContextModule),
            DaggerGarrotecApplication_HiltComponents_ApplicationC.this.getFirebaseUserAuth(),
            DaggerGarrotecApplication_HiltComponents_ApplicationC.this.getProfileSharedPreferenceHelper(),
            DaggerGarrotecApplication_HiltComponents_ApplicationC.this.getRewardsRestClient(),
            new UserRewardsEntityNetworkMapper(), new MyRedemptionEntityNetworkMapper(),
            DaggerGarrotecApplication_HiltComponents_ApplicationC.this.getUserRewardsDao(),
            new UserRewardsCacheEntityMapper(), new RedeemOptionEntityNetworkMapper(),
            new BannerDataEntityNetworkMapper());
      }

      /**
       * Activity SwitchingProvider id 3 builds a new browse factory on each get.
       */
      public final Provider<BrowseViewModel_AssistedFactory> getBrowseViewModelFactoryProvider() {
        Provider<BrowseViewModel_AssistedFactory> provider = browseViewModelFactoryProvider;
        if (provider == null) {
          provider = new SwitchingProvider<>(3);
          browseViewModelFactoryProvider = provider;
        }
        return provider;
      }

      /**
       * Activity SwitchingProvider id 15 returns the cached rewards repository.
       */
      public final Provider<RewardsRepository> getRewardsRepositoryProvider() {
        Provider<RewardsRepository> provider = rewardsRepositoryProvider;
        if (provider == null) {
          provider = new SwitchingProvider<>(15);
          rewardsRepositoryProvider = provider;
        }
        return provider;
      }

      /**
       * Cached per activity. The chat-list and settings factories share it.
       */
      public final ChatListRepository getChatListRepository() {
        Object local = chatListRepository;
        if (local instanceof MemoizedSentinel) {
          synchronized (local) {
            local = chatListRepository;
            if (local instanceof MemoizedSentinel) {
              local = createChatListRepositoryImpl();
              chatListRepository = DoubleCheck.reentrantCheck(chatListRepository, local);
            }
          }
        }
        return (ChatListRepository) local;
      }

      /**
       * Combines the application context provider with this activity's rewards repository
       * provider.
       */
      public final RewardsViewModel_AssistedFactory createRewardsViewModelFactory() {
        return RewardsViewModel_AssistedFactory_Factory.newInstance(DaggerGarrotecApplication_HiltComponents_ApplicationC.this.getContextProvider(),
            getRewardsRepositoryProvider());
      }

      /**
       * Builds a new repository from user auth, Firestore, the chat service, the chat-list DAO and
       * two new mappers, all shared except the mappers.
       */
      public final ChatListRepositoryImpl createChatListRepositoryImpl() {
        return new ChatListRepositoryImpl(DaggerGarrotecApplication_HiltComponents_ApplicationC.this.getFirebaseUserAuth(),
            DaggerGarrotecApplication_HiltComponents_ApplicationC.this.getFirebaseFirestore(),
            DaggerGarrotecApplication_HiltComponents_ApplicationC.this.getChatService(),
            DaggerGarrotecApplication_HiltComponents_ApplicationC.this.getChatListDao(),
            new ChatListEntryNetworkMapper(), new ChatListEntryCacheMapper());
      }

      /**
       * Activity SwitchingProvider id 24 builds a new rewards factory on each get.
       */
      public final Provider<RewardsViewModel_AssistedFactory> getRewardsViewModelFactoryProvider() {
        Provider<RewardsViewModel_AssistedFactory> provider = rewardsViewModelFactoryProvider;
        if (provider == null) {
          provider = new SwitchingProvider<>(24);
          rewardsViewModelFactoryProvider = provider;
        }
        return provider;
      }

      /**
       * Activity SwitchingProvider id 5 returns the cached chat list repository.
       */
      public final Provider<ChatListRepository> getChatListRepositoryProvider() {
        Provider<ChatListRepository> provider = chatListRepositoryProvider;
        if (provider == null) {
          provider = new SwitchingProvider<>(5);
          chatListRepositoryProvider = provider;
        }
        return provider;
      }

      /**
       * Needs only this activity's courses repository provider.
       */
      public final SeeAllViewModel_AssistedFactory createSeeAllViewModelFactory() {
        return SeeAllViewModel_AssistedFactory_Factory.newInstance(getCoursesRepositoryProvider());
      }

      /**
       * Needs only this activity's chat list repository provider.
       */
      public final ChatListViewModel_AssistedFactory createChatListViewModelFactory() {
        return ChatListViewModel_AssistedFactory_Factory.newInstance(getChatListRepositoryProvider());
      }

      /**
       * Activity SwitchingProvider id 25 builds a new see-all factory on each get.
       */
      public final Provider<SeeAllViewModel_AssistedFactory> getSeeAllViewModelFactoryProvider() {
        Provider<SeeAllViewModel_AssistedFactory> provider = seeAllViewModelFactoryProvider;
        if (provider == null) {
          provider = new SwitchingProvider<>(25);
          seeAllViewModelFactoryProvider = provider;
        }
        return provider;
      }

      /**
       * Activity SwitchingProvider id 4 builds a new chat-list factory on each get.
       */
      public final Provider<ChatListViewModel_AssistedFactory> getChatListViewModelFactoryProvider() {
        Provider<ChatListViewModel_AssistedFactory> provider = chatListViewModelFactoryProvider;
        if (provider == null) {
          provider = new SwitchingProvider<>(4);
          chatListViewModelFactoryProvider = provider;
        }
        return provider;
      }

      /**
       * Combines the application context provider with the mentor-lessons helper provider.
       */
      public final SelectGenderViewModel_AssistedFactory createSelectGenderViewModelFactory() {
        return SelectGenderViewModel_AssistedFactory_Factory.newInstance(DaggerGarrotecApplication_HiltComponents_ApplicationC.this.getContextProvider(),
            DaggerGarrotecApplication_HiltComponents_ApplicationC.this.getMentorLessonsSharedPreferenceHelperProvider());
      }

      /**
       * Cached per activity. The home-screen, settings and chat factories share it.
       */
      public final ChatRepository getChatRepository() {
        Object local = chatRepository;
        if (local instanceof MemoizedSentinel) {
          synchronized (local) {
            local = chatRepository;
            if (local instanceof MemoizedSentinel) {
              local = createChatRepositoryImpl();
              chatRepository = DoubleCheck.reentrantCheck(chatRepository, local);
            }
          }
        }
        return (ChatRepository) local;
      }

      /**
       * Activity SwitchingProvider id 26 builds a new select-gender factory on each get.
       */
      public final Provider<SelectGenderViewModel_AssistedFactory> getSelectGenderViewModelFactoryProvider() {
        Provider<SelectGenderViewModel_AssistedFactory> provider = selectGenderViewModelFactoryProvider;
        if (provider == null) {
          provider = new SwitchingProvider<>(26);
          selectGenderViewModelFactoryProvider = provider;
        }
        return provider;
      }

      /**
       * Builds a new repository from eleven arguments: shared chat service, mentor client,
       * download and upload services, chat and feedback DAOs, the mentor lesson repository and two
       * new mappers. A first build also creates the application chat database and mentor Retrofit
       * if they are not cached.
       */
      public final ChatRepositoryImpl createChatRepositoryImpl() {
        return new ChatRepositoryImpl(ApplicationContextModule_ProvideContextFactory.provideContext(DaggerGarrotecApplication_HiltComponents_ApplicationC.this.applicationContextModule),
            DaggerGarrotecApplication_HiltComponents_ApplicationC.this.getFirebaseUserAuth(),
            DaggerGarrotecApplication_HiltComponents_ApplicationC.this.getChatService(),
            DaggerGarrotecApplication_HiltComponents_ApplicationC.this.getMentorRestClient(),
            DaggerGarrotecApplication_HiltComponents_ApplicationC.this.getDownloadService(),
            DaggerGarrotecApplication_HiltComponents_ApplicationC.this.getUploadService(),
            DaggerGarrotecApplication_HiltComponents_ApplicationC.this.getChatDao(),
            DaggerGarrotecApplication_HiltComponents_ApplicationC.this.getChatFeedbackDao(),
            new ChatNetworkEntityMapper(), new ChatFeedbackCacheEntityMapper(),
            DaggerGarrotecApplication_HiltComponents_ApplicationC.this.mentorLessonRepository());
      }

      /**
       * Receives sixteen providers covering five repositories from this activity, three from the
       * application, five databases and three SharedPreferenceHelpers. Passing providers means
       * none of these databases or preference files is created just because the settings factory
       * exists.
       */
      public final SettingsViewModel_AssistedFactory createSettingsViewModelFactory() {
        return SettingsViewModel_AssistedFactory_Factory.newInstance(DaggerGarrotecApplication_HiltComponents_ApplicationC.this.getActiveCourseRepositoryProvider(),
            getChatRepositoryProvider(), getChatListRepositoryProvider(), getProfileRepositoryProvider(),
            DaggerGarrotecApplication_HiltComponents_ApplicationC.this.getMentorLessonRepositoryProvider(),
            getCoursesRepositoryProvider(), getPaymentRepositoryProvider(),
            DaggerGarrotecApplication_HiltComponents_ApplicationC.this.getMyPracticesRepositoryProvider(),
            DaggerGarrotecApplication_HiltComponents_ApplicationC.this.getChatDatabaseProvider(),
            DaggerGarrotecApplication_HiltComponents_ApplicationC.this.getCourseDatabaseProvider(),
            DaggerGarrotecApplication_HiltComponents_ApplicationC.this.getMentorDatabaseProvider(),
            DaggerGarrotecApplication_HiltComponents_ApplicationC.this.getPracticeDatabaseProvider(),
            DaggerGarrotecApplication_HiltComponents_ApplicationC.this.getMyPracticesDatabaseProvider(),
            DaggerGarrotecApplication_HiltComponents_ApplicationC.this.getProfileSharedPreferenceHelperProvider(),
            DaggerGarrotecApplication_HiltComponents_ApplicationC.this.getMentorLessonsSharedPreferenceHelperProvider(),
            DaggerGarrotecApplication_HiltComponents_ApplicationC.this.getCoursesSharedPreferenceHelperProvider());
      }

      /**
       * Activity SwitchingProvider id 7 returns this activity's cached chat repository.
       */
      public final Provider<ChatRepository> getChatRepositoryProvider() {
        Provider<ChatRepository> provider = chatRepositoryProvider;
        if (provider == null) {
          provider = new SwitchingProvider<>(7);
          chatRepositoryProvider = provider;
        }
        return provider;
      }

      /**
       * Activity SwitchingProvider id 27 builds a new settings factory on each get.
       */
      public final Provider<SettingsViewModel_AssistedFactory> getSettingsViewModelFactoryProvider() {
        Provider<SettingsViewModel_AssistedFactory> provider = settingsViewModelFactoryProvider;
        if (provider == null) {
          provider = new SwitchingProvider<>(27);
          settingsViewModelFactoryProvider = provider;
        }
        return provider;
      }

      /**
       * Pairs this activity's chat repository provider with the application mentor lesson
       * repository provider.
       */
      public final ChatViewModel_AssistedFactory createChatViewModelFactory() {
        return ChatViewModel_AssistedFactory_Factory.newInstance(getChatRepositoryProvider(),
            DaggerGarrotecApplication_HiltComponents_ApplicationC.this.getMentorLessonRepositoryProvider());
      }

      /**
       * Uses only application-level providers: context, mentor lessons, remote config and user
       * auth. It is the only factory given the remote config and user-auth providers.
       */
      public final SplashScreenViewModel_AssistedFactory createSplashScreenViewModelFactory() {
        return SplashScreenViewModel_AssistedFactory_Factory.newInstance(DaggerGarrotecApplication_HiltComponents_ApplicationC.this.getContextProvider(),
            DaggerGarrotecApplication_HiltComponents_ApplicationC.this.getMentorLessonRepositoryProvider(),
            DaggerGarrotecApplication_HiltComponents_ApplicationC.this.getRemoteConfigRepositoryProvider(),
            DaggerGarrotecApplication_HiltComponents_ApplicationC.this.getFirebaseUserAuthProvider());
      }

      /**
       * Activity SwitchingProvider id 6 builds a new chat factory on each get.
       */
      public final Provider<ChatViewModel_AssistedFactory> getChatViewModelFactoryProvider() {
        Provider<ChatViewModel_AssistedFactory> provider = chatViewModelFactoryProvider;
        if (provider == null) {
          provider = new SwitchingProvider<>(6);
          chatViewModelFactoryProvider = provider;
        }
        return provider;
      }

      /**
       * Activity SwitchingProvider id 28 builds a new splash-screen factory on each get.
       */
      public final Provider<SplashScreenViewModel_AssistedFactory> getSplashScreenViewModelFactoryProvider() {
        Provider<SplashScreenViewModel_AssistedFactory> provider = splashScreenViewModelFactoryProvider;
        if (provider == null) {
          provider = new SwitchingProvider<>(28);
          splashScreenViewModelFactoryProvider = provider;
        }
        return provider;
      }

      /**
       * Cached per activity. Only the course-details factory uses it, through activity id 9.
       */
      public final CourseDetailsRepository getCourseDetailsRepository() {
        Object local = courseDetailsRepository;
        if (local instanceof MemoizedSentinel) {
          synchronized (local) {
            local = courseDetailsRepository;
            if (local instanceof MemoizedSentinel) {
              local = createCourseDetailsRepositoryImpl();
              courseDetailsRepository = DoubleCheck.reentrantCheck(courseDetailsRepository, local);
            }
          }
        }
        return (CourseDetailsRepository) local;
      }

      /**
       * Needs only the application active-course repository provider.
       */
      public final StepViewModel_AssistedFactory createStepViewModelFactory() {
        return StepViewModel_AssistedFactory_Factory.newInstance(DaggerGarrotecApplication_HiltComponents_ApplicationC.this.getActiveCourseRepositoryProvider());
      }

      @Override
      public FragmentComponentBuilder fragmentComponentBuilder() {
        return new FragmentCBuilder();
      }

      /**
       * Builds a new repository from four new course structure mappers, the content and journey
       * clients, and user auth.
       */
      public final CourseDetailsRepositoryImpl createCourseDetailsRepositoryImpl() {
        return new CourseDetailsRepositoryImpl(ApplicationContextModule_ProvideContextFactory.provideContext(DaggerGarrotecApplication_HiltComponents_ApplicationC.this.applicationContextModule),
            new CourseEntityMapper(), new ModuleEntityMapper(), new LessonEntityMapper(),
            new StepEntityMapper(),
            DaggerGarrotecApplication_HiltComponents_ApplicationC.this.getContentRestClient(),
            DaggerGarrotecApplication_HiltComponents_ApplicationC.this.getGarrotecJourneyRestClient(),
            DaggerGarrotecApplication_HiltComponents_ApplicationC.this.getFirebaseUserAuth());
      }

      /**
       * Activity SwitchingProvider id 29 builds a new step factory on each get.
       */
      public final Provider<StepViewModel_AssistedFactory> getStepViewModelFactoryProvider() {
        Provider<StepViewModel_AssistedFactory> provider = stepViewModelFactoryProvider;
        if (provider == null) {
          provider = new SwitchingProvider<>(29);
          stepViewModelFactoryProvider = provider;
        }
        return provider;
      }

      /**
       * Activity SwitchingProvider id 9 returns the cached course-details repository.
       */
      public final Provider<CourseDetailsRepository> getCourseDetailsRepositoryProvider() {
        Provider<CourseDetailsRepository> provider = courseDetailsRepositoryProvider;
        if (provider == null) {
          provider = new SwitchingProvider<>(9);
          courseDetailsRepositoryProvider = provider;
        }
        return provider;
      }

      /**
       * Needs only this activity's rewards repository provider.
       */
      public final SurveyViewModel_AssistedFactory createSurveyViewModelFactory() {
        return SurveyViewModel_AssistedFactory_Factory.newInstance(getRewardsRepositoryProvider());
      }

      /**
       * Mixes this activity's course-details and courses repository providers with the application
       * active-course provider and id 4. That id 4 provider gives a new MyPracticesRepositoryImpl
       * on every get.
       */
      public final CourseDetailsViewModel_AssistedFactory createCourseDetailsViewModelFactory() {
        return CourseDetailsViewModel_AssistedFactory_Factory.newInstance(getCourseDetailsRepositoryProvider(),
            DaggerGarrotecApplication_HiltComponents_ApplicationC.this.getActiveCourseRepositoryProvider(),
            DaggerGarrotecApplication_HiltComponents_ApplicationC.this.getMyPracticesRepositoryImplProvider(),
            getCoursesRepositoryProvider());
      }

      /**
       * Activity SwitchingProvider id 30 builds a new survey factory on each get.
       */
      public final Provider<SurveyViewModel_AssistedFactory> getSurveyViewModelFactoryProvider() {
        Provider<SurveyViewModel_AssistedFactory> provider = surveyViewModelFactoryProvider;
        if (provider == null) {
          provider = new SwitchingProvider<>(30);
          surveyViewModelFactoryProvider = provider;
        }
        return provider;
      }

      /**
       * Private, so only ActivityCBuilder.build creates it, after checking that an activity was
       * set.
       */
      private ActivityCImpl(Activity activity) {
        this.activity = activity;
      }

      /**
       * Like the other activity inject methods here, the body is empty, so calling it sets nothing
       * on the activity.
       */
      @Override
      public void injectSurveyActivity(SurveyActivity activity) {
      }

      @Override
      public void injectPrimaryMusicGenreActivity(PrimaryMusicGenreActivity activity) {
      }

      @Override
      public void injectCourseDetailsActivity(CourseDetailsActivity activity) {
      }

      @Override
      public void injectPaymentStateActivity(PaymentStateActivity activity) {
      }

      @Override
      public void injectPracticeActivity(PracticeActivity activity) {
      }

      @Override
      public void injectMusicInterestSelectionActivity(MusicInterestSelectionActivity activity) {
      }

      @Override
      public void injectAddSongActivity(AddSongActivity activity) {
      }

      @Override
      public void injectMainTabbedActivity(MainTabbedActivity activity) {
      }

      @Override
      public void injectChatActivity(ChatActivity activity) {
      }

      @Override
      public void injectMediaLoaderActivity(MediaLoaderActivity activity) {
      }

      @Override
      public void injectSeeTagContentActivity(SeeTagContentActivity activity) {
      }

      @Override
      public void injectFavouriteCourseActivity(FavouriteCourseActivity activity) {
      }

      @Override
      public void injectMentorLessonsActivity(MentorLessonsActivity activity) {
      }

      @Override
      public void injectSplashScreenActivity(SplashScreenActivity activity) {
      }

      @Override
      public void injectAskNameActivity(AskNameActivity activity) {
      }

      @Override
      public void injectSelectGenderActivity(SelectGenderActivity activity) {
      }

      @Override
      public void injectStepActivity(StepActivity activity) {
      }

      @Override
      public void injectLanguageSelectionActivity(LanguageSelectionActivity activity) {
      }

      @Override
      public void injectBrowseTopContentActivity(BrowseTopContentActivity activity) {
      }

      @Override
      public void injectSignupLoginActivity(SignupLoginActivity activity) {
      }

      @Override
      public void injectRecentByocSongsActivity(RecentByocSongsActivity activity) {
      }

      @Override
      public void injectGetPremiumActivity(GetPremiumActivity activity) {
      }

      @Override
      public void injectMyFavouriteSongsActivity(MyFavouriteSongsActivity activity) {
      }

      @Override
      public void injectMentorScreenActivity(MentorScreenActivity activity) {
      }

      /**
       * Same simple name as the application SwitchingProvider, but a separate class with its own
       * ids 0 to 30. It resolves against this ActivityCImpl, so two activities' providers with the
       * same id return different cached repositories.
       */
      public final class SwitchingProvider<T> implements Provider<T> {
        public final int id;

        public SwitchingProvider(int id) {
          this.id = id;
        }

        @Override
        public T get() {
          // Ids 1, 5, 7, 9, 12, 14, 15 and 23 return this activity's cached repositories. The
          // other 23 ids build a new assisted factory on each get, and those 23 match the entries
          // of getViewModelFactoryMap one to one.
          switch (id) {
            case 0:
              return (T) ActivityCImpl.this.createAddSongViewModelFactory();
            case 1:
              return (T) ActivityCImpl.this.getCoursesRepository();
            case 2:
              return (T) ActivityCImpl.this.createBannerAudioPlayerViewModelFactory();
            case 3:
              return (T) ActivityCImpl.this.createBrowseViewModelFactory();
            case 4:
              return (T) ActivityCImpl.this.createChatListViewModelFactory();
            case 5:
              return (T) ActivityCImpl.this.getChatListRepository();
            case 6:
              return (T) ActivityCImpl.this.createChatViewModelFactory();
            case 7:
              return (T) ActivityCImpl.this.getChatRepository();
            case 8:
              return (T) ActivityCImpl.this.createCourseDetailsViewModelFactory();
            case 9:
              return (T) ActivityCImpl.this.getCourseDetailsRepository();
            case 10:
              return (T) ActivityCImpl.this.createCoursePracticeViewModelFactory();
            case 11:
              return (T) ActivityCImpl.this.createGetPremiumViewModelFactory();
            case 12:
              return (T) ActivityCImpl.this.getPaymentRepository();
            case 13:
              return (T) ActivityCImpl.this.createHomeScreenViewModelFactory();
            case 14:
              return (T) ActivityCImpl.this.getProfileRepository();
            case 15:
              return (T) ActivityCImpl.this.getRewardsRepository();
            case 16:
              return (T) ActivityCImpl.this.createJourneyPracticeViewModelFactory();
            case 17:
              return (T) ActivityCImpl.this.createMentorLessonsViewModelFactory();
            case 18:
              return (T) ActivityCImpl.this.createMusicInterestViewModelFactory();
            case 19:
              return (T) ActivityCImpl.this.createMyLibraryViewModelFactory();
            case 20:
              return (T) ActivityCImpl.this.createMyPracticesViewModelFactory();
            case 21:
              return (T) ActivityCImpl.this.createPracticeViewModelFactory();
            case 22:
              return (T) ActivityCImpl.this.createRecentPracticesViewModelFactory();
            case 23:
              return (T) ActivityCImpl.this.getRecentPracticesRepository();
            case 24:
              return (T) ActivityCImpl.this.createRewardsViewModelFactory();
            case 25:
              return (T) ActivityCImpl.this.createSeeAllViewModelFactory();
            case 26:
              return (T) ActivityCImpl.this.createSelectGenderViewModelFactory();
            case 27:
              return (T) ActivityCImpl.this.createSettingsViewModelFactory();
            case 28:
              return (T) ActivityCImpl.this.createSplashScreenViewModelFactory();
            case 29:
              return (T) ActivityCImpl.this.createStepViewModelFactory();
            case 30:
              return (T) ActivityCImpl.this.createSurveyViewModelFactory();
            default:
              // Reached only by an id with no case. Any new activity-level provider needs a
              // matching case here.
              throw new AssertionError(id);
          }
        }
      }

      /**
       * One instance per fragment component. It holds no caches of its own and reads the enclosing
       * activity's and the application's caches.
       */
      public final class FragmentCImpl extends GarrotecApplication_HiltComponents.FragmentC {
        public final Fragment fragment;

        @Override
        public Set<ViewModelProvider.Factory> getFragmentViewModelFactory() {
          // Always a one-element set, built fresh on each call.
          return ImmutableSet.of(getViewModelFactory());
        }

        @Override
        public void injectProfileFragment(ProfileFragment fragment) {
          // The only injection in this file that sets anything. It forwards to
          // injectProfileFragment2, which assigns the presenter.
          injectProfileFragment2(fragment);
        }

        /**
         * Makes a new presenter on each call from this activity's cached ProfileRepository and the
         * application user auth. Two fragments in one activity therefore get separate presenters
         * over the same repository.
         */
        public final ProfilePresenter getProfilePresenter() {
          return ProfilePresenter_Factory.newInstance(ActivityCImpl.this.getProfileRepository(),
              DaggerGarrotecApplication_HiltComponents_ApplicationC.this.getFirebaseUserAuth());
        }

        public final ViewModelProvider.Factory getViewModelFactory() {
          // Uses the fragment but the enclosing activity's class-name map. View models made for a
          // fragment thus draw on the same activity-scoped repositories as the activity's own view
          // models.
          return ViewModelFactoryModules_FragmentModule_ProvideFactoryFactory.provideFactory(fragment,
              ApplicationContextModule_ProvideApplicationFactory.provideApplication(DaggerGarrotecApplication_HiltComponents_ApplicationC.this.applicationContextModule),
              ActivityCImpl.this.getViewModelFactoryMap());
        }

        public final ProfileFragment injectProfileFragment2(ProfileFragment fragment) {
          // The members injector writes the new presenter into the fragment. The fragment is
          // returned for chaining, and the presenter is not kept anywhere else here.
          ProfileFragment_MembersInjector.injectPresenter(fragment, getProfilePresenter());
          return fragment;
        }

        /**
         * Private, so only FragmentCBuilder.build creates it.
         */
        private FragmentCImpl(Fragment fragment) {
          this.fragment = fragment;
        }

        @Override
        public void injectAppSettingsFragment(AppSettingsFragment fragment) {
        }

        @Override
        public void injectSeeAllFragment(SeeAllFragment fragment) {
        }
      }

      /**
       * Collects the one required input, the fragment, before build. Calling build again reuses
       * the same fragment for another new FragmentCImpl.
       */
      public final class FragmentCBuilder implements FragmentComponentBuilder {
        public Fragment fragment;

        private FragmentCBuilder() {
        }

        @Override
        public GarrotecApplication_HiltComponents.FragmentC build() {
          // Throws IllegalStateException if fragment was never set, so FragmentCImpl never holds
          // null.
          Preconditions.checkBuilderRequirement(fragment, Fragment.class);
          return new FragmentCImpl(fragment);
        }

        @Override
        public FragmentCBuilder fragment(Fragment fragment) {
          // checkNotNull throws NullPointerException at once on null, before build is ever
          // reached.
          this.fragment = Preconditions.checkNotNull(fragment);
          return this;
        }
      }
    }

    /**
     * Same pattern as FragmentCBuilder, but for the activity that an ActivityCImpl requires.
     */
    public final class ActivityCBuilder implements ActivityComponentBuilder {
      public Activity activity;

      private ActivityCBuilder() {
      }

      @Override
      public ActivityCBuilder activity(Activity activity) {
        // Rejects null immediately with NullPointerException and returns this builder for
        // chaining.
        this.activity = Preconditions.checkNotNull(activity);
        return this;
      }

      @Override
      public GarrotecApplication_HiltComponents.ActivityC build() {
        // Throws IllegalStateException if activity was never set. Each successful build returns a
        // new ActivityCImpl with empty repository caches.
        Preconditions.checkBuilderRequirement(activity, Activity.class);
        return new ActivityCImpl(activity);
      }
    }
  }

  public final class ActivityRetainedCBuilder implements ActivityRetainedComponentBuilder {
    private ActivityRetainedCBuilder() {
    }

    /**
     * Needs no inputs, so build always succeeds and returns a new, stateless retained component.
     */
    @Override
    public GarrotecApplication_HiltComponents.ActivityRetainedC build() {
      return new ActivityRetainedCImpl();
    }
  }

  /**
   * Entry point for creating the application component. Its only required input is the
   * ApplicationContextModule.
   */
  public static final class Builder {
    public ApplicationContextModule applicationContextModule;

    public Builder applicationContextModule(ApplicationContextModule module) {
      // Null is rejected here with NullPointerException, so the field is either unset or non-null.
      applicationContextModule = Preconditions.checkNotNull(module);
      return this;
    }

    public GarrotecApplication_HiltComponents.ApplicationC build() {
      // Throws IllegalStateException when applicationContextModule was never set. Every later
      // getter depends on this module for the context.
      Preconditions.checkBuilderRequirement(applicationContextModule, ApplicationContextModule.class);
      return new DaggerGarrotecApplication_HiltComponents_ApplicationC(applicationContextModule);
    }

    /**
     * Private, so instances come only from the static builder method.
     */
    private Builder() {
    }
  }
}
