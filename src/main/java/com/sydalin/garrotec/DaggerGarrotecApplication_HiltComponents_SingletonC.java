/*
 * Wires the app's objects together as a tree of Dagger and Hilt components. The singleton root
 * sits at the top, then an activity-retained level, then activity, fragment, view, service and
 * view model components. Each is made by a builder that checks its required input and passes down
 * references to every enclosing component. Every component builds objects through a
 * SwitchingProvider whose integer id selects one constructor or module call, and DoubleCheck
 * wrappers make most singletons get built once on first get() and shared afterwards. View models
 * come from ActivityCImpl.getHiltInternalFactoryFactory, which pairs a set of class names with a
 * new ViewModelCBuilder whose ViewModelCImpl maps those names to providers.
 */
package com.sydalin.garrotec;

import android.app.Activity;
import android.app.Service;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;

import com.google.common.collect.ImmutableMap;
import com.google.common.collect.ImmutableSet;
import com.sydalin.garrotec.ui.features.onboarding.OnBoardingInfoActivity;
import com.sydalin.garrotec.ui.features.splash_screen.SplashScreenActivity;
import com.sydalin.garrotec.ui.viewmodels.SplashScreenViewModel;
import com.sydalin.garrotec.ui.viewmodels.SplashScreenViewModel_HiltModules_KeyModule_ProvideFactory;

import dagger.hilt.android.ActivityRetainedLifecycle;
import dagger.hilt.android.ViewModelLifecycle;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
import dagger.hilt.android.internal.builders.ServiceComponentBuilder;
import dagger.hilt.android.internal.builders.ViewComponentBuilder;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import dagger.hilt.android.internal.builders.ViewWithFragmentComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories_InternalFactoryFactory_Factory;
import dagger.hilt.android.internal.managers.ActivityRetainedComponentManager_LifecycleModule_ProvideActivityRetainedLifecycleFactory;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory;
import dagger.internal.DoubleCheck;
import dagger.internal.LazyClassKeyMap;
import dagger.internal.Preconditions;

import android.content.SharedPreferences;
import com.google.gson.Gson;
import com.sydalin.garrotec.legacy.data.RemoteConfigRepository;
import com.sydalin.garrotec.data.database.course.CourseDatabase;
import com.sydalin.garrotec.data.database.course.CoursesDao;
import com.sydalin.garrotec.data.database.course.ModuleEntityMapper;
import com.sydalin.garrotec.data.database.practice.PracticeDatabase;
import com.sydalin.garrotec.data.database.practice.SegmentScoreCacheMapper;
import com.sydalin.garrotec.data.database.practice.SegmentScoreDao;
import com.sydalin.garrotec.data.network.obnora.ObnoRaRestClient;
import com.sydalin.garrotec.data.network.globalsearch.SearchContentService;
import com.sydalin.garrotec.data.network.galvelor.JoyDaysClient;
import com.sydalin.garrotec.data.network.metadata.MetadataService;
import com.sydalin.garrotec.data.network.metadata.course.CourseMetadataNetworkMapper;
import com.sydalin.garrotec.data.network.metadata.lesson.LessonMetadataNetworkMapper;
import com.sydalin.garrotec.data.network.metadata.shruti.ShrutiMetadataNetworkMapper;
import com.sydalin.garrotec.data.network.payment.PaymentRestClient;
import com.sydalin.garrotec.data.network.payment.PremiumRestClient;
import com.sydalin.garrotec.data.network.practice.bestscore.BestScoresNetworkMapper;
import com.sydalin.garrotec.data.network.practice.bestscore.BestScoresService;
import com.sydalin.garrotec.data.network.user_content_interaction.UserContentInteractionClient;
import com.sydalin.garrotec.data.network.voice_resume.VoiceResumeClient;
import com.sydalin.garrotec.data.repository.ActiveCourseRepositoryImpl;
import com.sydalin.garrotec.data.repository.AudioFileUploadRepositoryImpl;
import com.sydalin.garrotec.data.repository.CourseDetailsRepositoryImpl;
import com.sydalin.garrotec.data.repository.CoursesRepositoryImpl;
import com.sydalin.garrotec.data.repository.FeedRepositoryImpl;
import com.sydalin.garrotec.data.repository.GlobalSearchRepositoryImpl;
import com.sydalin.garrotec.data.repository.PaymentRepositoryImpl;
import com.sydalin.garrotec.data.repository.PracticeRepositoryImpl;
import com.sydalin.garrotec.data.repository.ProfileRepositoryImpl;
import com.sydalin.garrotec.data.sharedpreferences.SharedPreferenceHelper;
import com.sydalin.garrotec.di.modules.DatabaseModule_ProvideCourseDatabaseFactory;
import com.sydalin.garrotec.di.modules.DatabaseModule_ProvideCoursesDaoFactory;
import com.sydalin.garrotec.di.modules.DatabaseModule_ProvideSegmentScoreDatabaseFactory;
import com.sydalin.garrotec.di.modules.DatabaseModule_ProvideSegmentScoresDaoFactory;
import com.sydalin.garrotec.di.modules.NetworkModule_ProvideGsonFactory;
import com.sydalin.garrotec.di.modules.NetworkModule_ProvidePracticeLoggingRetrofitFactory;
import com.sydalin.garrotec.di.modules.NetworkModule_ProvideSearchContentServiceFactory;
import com.sydalin.garrotec.di.modules.NetworkModule_ProvidesBestScoresServiceFactory;
import com.sydalin.garrotec.di.modules.NetworkModule_ProvidesObnoRaRetrofitFactory;
import com.sydalin.garrotec.di.modules.NetworkModule_ProvidesObnoRaServiceFactory;
import com.sydalin.garrotec.di.modules.NetworkModule_ProvidesContentRetrofitFactory;
import com.sydalin.garrotec.di.modules.NetworkModule_ProvidesContentServiceFactory;
import com.sydalin.garrotec.di.modules.NetworkModule_ProvidesFirebaseUserAuthFactory;
import com.sydalin.garrotec.di.modules.NetworkModule_ProvidesGalveLorRetrofitFactory;
import com.sydalin.garrotec.di.modules.NetworkModule_ProvidesJoyDaysServiceFactory;
import com.sydalin.garrotec.di.modules.NetworkModule_ProvidesMetadataServiceFactory;
import com.sydalin.garrotec.di.modules.NetworkModule_ProvidesMyPracticesRetrofitFactory;
import com.sydalin.garrotec.di.modules.NetworkModule_ProvidesOkHttpClientFactory;
import com.sydalin.garrotec.di.modules.NetworkModule_ProvidesPaymentRetrofitFactory;
import com.sydalin.garrotec.di.modules.NetworkModule_ProvidesPaymentServiceFactory;
import com.sydalin.garrotec.di.modules.NetworkModule_ProvidesPremiumRestClientFactory;
import com.sydalin.garrotec.di.modules.NetworkModule_ProvidesRemoteConfigRepoFactory;
import com.sydalin.garrotec.di.modules.NetworkModule_ProvidesUserContentInteractionRetrofitFactory;
import com.sydalin.garrotec.di.modules.NetworkModule_ProvidesUserContentInteractionServiceFactory;
import com.sydalin.garrotec.di.modules.NetworkModule_ProvidesVoiceResumeRetrofitFactory;
import com.sydalin.garrotec.di.modules.NetworkModule_ProvidesVoiceResumeServiceFactory;
import com.sydalin.garrotec.di.modules.SharedPreferencesModule_ProvidesCommonSharedPreferencesFactory;
import com.sydalin.garrotec.di.modules.SharedPreferencesModule_ProvidesCoursesSharedPreferenceHelperFactory;
import com.sydalin.garrotec.di.modules.SharedPreferencesModule_ProvidesCoursesSharedPreferencesFactory;
import com.sydalin.garrotec.di.modules.SharedPreferencesModule_ProvidesProfileSharedPreferenceHelperFactory;
import com.sydalin.garrotec.domain.repository.ActiveCourseRepository;
import com.sydalin.garrotec.domain.repository.AudioFileUploadRepository;
import com.sydalin.garrotec.domain.repository.CourseDetailsRepository;
import com.sydalin.garrotec.domain.repository.CoursesRepository;
import com.sydalin.garrotec.domain.repository.FeedRepository;
import com.sydalin.garrotec.domain.repository.GlobalSearchRepository;
import com.sydalin.garrotec.domain.repository.PaymentRepository;
import com.sydalin.garrotec.domain.repository.PracticeRepository;
import com.sydalin.garrotec.domain.repository.ProfileRepository;
import com.sydalin.garrotec.legacy.data.retrofit.ContentRestClient;
import com.sydalin.garrotec.legacy.profilesection.profile.ProfileFragment_MembersInjector;
import com.sydalin.garrotec.legacy.profilesection.profile.ProfilePresenter_Factory;
import com.sydalin.garrotec.shared.firebase.auth.FirebaseUserAuth;
import com.sydalin.garrotec.ui.common.activities.MediaLoaderActivity;
import com.sydalin.garrotec.ui.common.bottomsheets.GalveLorBottomSheet;
import com.sydalin.garrotec.ui.common.bottomsheets.GalveLorLast7DaysBottomSheet;
import com.sydalin.garrotec.ui.common.bottomsheets.UploadFileBottomSheet;
import com.sydalin.garrotec.ui.features.MainTabbedActivity;
import com.sydalin.garrotec.ui.features.browse.SeeAllCoursesInCategoryActivity;
import com.sydalin.garrotec.ui.features.courses.activities.CourseDetailsActivity;
import com.sydalin.garrotec.ui.features.courses.liveclasses.LiveClassDetailActivity;
import com.sydalin.garrotec.ui.features.deep_link.DeepLinkActivity;
import com.sydalin.garrotec.ui.features.home.activities.HomeActivity;
import com.sydalin.garrotec.ui.features.me.MeTabFragment;
import com.sydalin.garrotec.ui.features.music_interest_selection.AppLanguageSelectionActivity;
import com.sydalin.garrotec.ui.features.music_interest_selection.MusicPreferencesActivity;
import com.sydalin.garrotec.ui.features.music_interest_selection.MusicStyleSelectionActivity;
import com.sydalin.garrotec.ui.features.mylibrary.FavouriteCourseActivity;
import com.sydalin.garrotec.ui.features.mylibrary.SeeAllUserUploadedSongsActivity;
import com.sydalin.garrotec.ui.features.onboarding.AskNameActivity;
import com.sydalin.garrotec.ui.features.onboarding.HelloGarrotecActivity;
import com.sydalin.garrotec.ui.features.payment.PaymentStateActivity;
import com.sydalin.garrotec.ui.features.payment.GarrotecPremiumActivity;
import com.sydalin.garrotec.ui.features.practice.PitchViewParentActivity;
import com.sydalin.garrotec.ui.features.practice.PracticeActivity;
import com.sydalin.garrotec.ui.features.profile.ProfileFragment;
import com.sydalin.garrotec.ui.features.record.SmartNornelinHomeActivity;
import com.sydalin.garrotec.ui.features.search.SearchActivity;
import com.sydalin.garrotec.ui.features.search.ViewAllCoursesActivity;
import com.sydalin.garrotec.ui.features.self_reflection.SelfReflectionActivity;
import com.sydalin.garrotec.ui.features.sessions.SessionsFragment;
import com.sydalin.garrotec.ui.features.settingsscreen.AppSettingsActivity;
import com.sydalin.garrotec.ui.features.settingsscreen.AppSettingsFragment;
import com.sydalin.garrotec.ui.features.signup_login.SignupLoginActivity;
import com.sydalin.garrotec.ui.features.vocal_range_detector.DalteZaActivity;
import com.sydalin.garrotec.ui.viewmodels.AppLanguageSelectionViewModel;
import com.sydalin.garrotec.ui.viewmodels.AppLanguageSelectionViewModel_HiltModules_KeyModule_ProvideFactory;
import com.sydalin.garrotec.ui.viewmodels.BannerAudioPlayerViewModel;
import com.sydalin.garrotec.ui.viewmodels.BannerAudioPlayerViewModel_HiltModules_KeyModule_ProvideFactory;
import com.sydalin.garrotec.ui.viewmodels.BrowseViewModel;
import com.sydalin.garrotec.ui.viewmodels.BrowseViewModel_HiltModules_KeyModule_ProvideFactory;
import com.sydalin.garrotec.ui.viewmodels.ObnoRaViewModel;
import com.sydalin.garrotec.ui.viewmodels.ObnoRaViewModel_HiltModules_KeyModule_ProvideFactory;
import com.sydalin.garrotec.ui.viewmodels.CouponCodeRedeemViewModel;
import com.sydalin.garrotec.ui.viewmodels.CouponCodeRedeemViewModel_HiltModules_KeyModule_ProvideFactory;
import com.sydalin.garrotec.ui.viewmodels.CourseDetailsViewModel;
import com.sydalin.garrotec.ui.viewmodels.CourseDetailsViewModel_HiltModules_KeyModule_ProvideFactory;
import com.sydalin.garrotec.ui.viewmodels.CoursePracticeViewModel;
import com.sydalin.garrotec.ui.viewmodels.CoursePracticeViewModel_HiltModules_KeyModule_ProvideFactory;
import com.sydalin.garrotec.ui.viewmodels.FileUploadViewModel;
import com.sydalin.garrotec.ui.viewmodels.FileUploadViewModel_HiltModules_KeyModule_ProvideFactory;
import com.sydalin.garrotec.ui.viewmodels.GetPremiumViewModel;
import com.sydalin.garrotec.ui.viewmodels.GetPremiumViewModel_HiltModules_KeyModule_ProvideFactory;
import com.sydalin.garrotec.ui.viewmodels.GlobalSearchViewModel;
import com.sydalin.garrotec.ui.viewmodels.GlobalSearchViewModel_HiltModules_KeyModule_ProvideFactory;
import com.sydalin.garrotec.ui.viewmodels.GalveLorViewModel;
import com.sydalin.garrotec.ui.viewmodels.GalveLorViewModel_HiltModules_KeyModule_ProvideFactory;
import com.sydalin.garrotec.ui.viewmodels.LessonCacheViewModel;
import com.sydalin.garrotec.ui.viewmodels.LessonCacheViewModel_HiltModules_KeyModule_ProvideFactory;
import com.sydalin.garrotec.ui.viewmodels.MyLibraryViewModel;
import com.sydalin.garrotec.ui.viewmodels.MyLibraryViewModel_HiltModules_KeyModule_ProvideFactory;
import com.sydalin.garrotec.ui.viewmodels.OnBoardingViewModel;
import com.sydalin.garrotec.ui.viewmodels.OnBoardingViewModel_HiltModules_KeyModule_ProvideFactory;
import com.sydalin.garrotec.ui.viewmodels.PracticeViewModel;
import com.sydalin.garrotec.ui.viewmodels.PracticeViewModel_HiltModules_KeyModule_ProvideFactory;
import com.sydalin.garrotec.ui.viewmodels.PromoCodeLinkRedemptionViewModel;
import com.sydalin.garrotec.ui.viewmodels.PromoCodeLinkRedemptionViewModel_HiltModules_KeyModule_ProvideFactory;
import com.sydalin.garrotec.ui.viewmodels.SelfReflectionViewModel;
import com.sydalin.garrotec.ui.viewmodels.SelfReflectionViewModel_HiltModules_KeyModule_ProvideFactory;
import com.sydalin.garrotec.ui.viewmodels.SessionsViewModel;
import com.sydalin.garrotec.ui.viewmodels.SessionsViewModel_HiltModules_KeyModule_ProvideFactory;
import com.sydalin.garrotec.ui.viewmodels.SettingsViewModel;
import com.sydalin.garrotec.ui.viewmodels.SettingsViewModel_HiltModules_KeyModule_ProvideFactory;
import com.sydalin.garrotec.ui.viewmodels.introslidervms.HomeScreenViewModel;
import com.sydalin.garrotec.ui.viewmodels.introslidervms.HomeScreenViewModel_HiltModules_KeyModule_ProvideFactory;
import com.sydalin.garrotec.ui.viewmodels.practiceflow.LoadLessonMetaDataVM;
import com.sydalin.garrotec.ui.viewmodels.practiceflow.LoadLessonMetaDataVM_HiltModules_KeyModule_ProvideFactory;
import com.sydalin.garrotec.ui.viewmodels.practiceflow.ShrutiMetaDataVM;
import com.sydalin.garrotec.ui.viewmodels.practiceflow.ShrutiMetaDataVM_HiltModules_KeyModule_ProvideFactory;
import com.sydalin.garrotec.utils.payment.InAppPurchaseViewModel;
import com.sydalin.garrotec.ui.viewmodels.AddSongViewModel;
import com.sydalin.garrotec.ui.viewmodels.mentor.ChatViewModel;
import com.sydalin.garrotec.ui.viewmodels.mentor.MentorLessonsViewModel;
import com.sydalin.garrotec.ui.viewmodels.MyPracticesViewModel;
import com.sydalin.garrotec.ui.viewmodels.RewardsViewModel;
import com.sydalin.garrotec.ui.viewmodels.SeeAllViewModel;
import com.sydalin.garrotec.ui.viewmodels.SingleChallengeViewModel;
import com.sydalin.garrotec.ui.viewmodels.StepViewModel;
import com.sydalin.garrotec.ui.features.learning_singing_survey.SurveyViewModel;
import com.sydalin.garrotec.di.manual.AppContainer;
import com.sydalin.garrotec.ui.viewmodels.mentor.ChatListViewModel;
import com.sydalin.garrotec.ui.viewmodels.RecentPracticesViewModel;
import com.sydalin.garrotec.data.repository.RecentPracticesRepositoryImpl;
import com.sydalin.garrotec.di.modules.NetworkModule_ProvidesMentorRetrofitFactory;
import com.sydalin.garrotec.di.modules.NetworkModule_ProvidesRecentPracticesServiceFactory;
import com.sydalin.garrotec.di.modules.SharedPreferencesModule_ProvidesChatSharedPreferencesFactory;
import com.sydalin.garrotec.di.modules.SharedPreferencesModule_ProvidesMentorLessonsSharedPreferenceHelperFactory;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import java.util.Map;
import java.util.Set;

import javax.inject.Provider;

/**
 * Holds no state of its own. builder() is the only way in, and every other type is a private
 * nested class that reaches shared objects through the one SingletonCImpl created by
 * Builder.build().
 */
public final class DaggerGarrotecApplication_HiltComponents_SingletonC {
  /**
   * Returns a new, unconfigured Builder on every call; applicationContextModule(...) must be
   * called on it before build(), or build() fails.
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * Collects the single module the root component needs. Every build() constructs a new
   * SingletonCImpl, so building twice from one builder gives two independent graphs whose
   * DoubleCheck singletons are not shared.
   */
  public static final class Builder {
    /**
     * Stays null until applicationContextModule(...) is called; build() checks this field to
     * detect a skipped setter.
     */
    private ApplicationContextModule contextModule;

    private Builder() {
    }

    public Builder applicationContextModule(ApplicationContextModule contextModule) {
      // A null argument fails here with NullPointerException rather than being stored, so a later
      // failure in build() can only mean the setter was never called at all.
      this.contextModule = Preconditions.checkNotNull(contextModule);
      return this;
    }

    public GarrotecApplication_HiltComponents.SingletonC build() {
      // Throws IllegalStateException naming ApplicationContextModule when the setter was skipped;
      // the module is the only source of the application Context that providers across the graph
      // read through provideContext.
      Preconditions.checkBuilderRequirement(contextModule, ApplicationContextModule.class);
      return new SingletonCImpl(contextModule);
    }
  }

  /**
   * Creates the activity-retained component, the level between the singleton and each activity;
   * everything below it reaches singleton objects through the reference kept here.
   */
  private static final class ActivityRetainedCBuilder implements ActivityRetainedComponentBuilder {
    private final SingletonCImpl singletonImpl;

    private SavedStateHandleHolder savedStateHandleHolder;

    private ActivityRetainedCBuilder(SingletonCImpl singletonImpl) {
      this.singletonImpl = singletonImpl;
    }

    @Override
    public ActivityRetainedCBuilder savedStateHandleHolder(
        SavedStateHandleHolder savedStateHandleHolder) {
      // Rejects null immediately, so build() only has to distinguish an unset holder from a
      // supplied one.
      this.savedStateHandleHolder = Preconditions.checkNotNull(savedStateHandleHolder);
      return this;
    }

    @Override
    public GarrotecApplication_HiltComponents.ActivityRetainedC build() {
      // Throws IllegalStateException if savedStateHandleHolder(...) was not called first; the new
      // component is constructed with the singleton reference alone.
      Preconditions.checkBuilderRequirement(savedStateHandleHolder, SavedStateHandleHolder.class);
      return new ActivityRetainedCImpl(singletonImpl);
    }
  }

  /**
   * Creates one activity component per Activity. It carries both the singleton and the retained
   * component so that the fragment, view and view model builders made later from that activity can
   * reach them.
   */
  private static final class ActivityCBuilder implements ActivityComponentBuilder {
    private final SingletonCImpl singletonImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    /**
     * Null until activity(...) is called; build() refuses to proceed in that state.
     */
    private Activity activity;

    private ActivityCBuilder(SingletonCImpl singletonImpl,
        ActivityRetainedCImpl activityRetainedCImpl) {
      this.singletonImpl = singletonImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
    }

    @Override
    public ActivityCBuilder activity(Activity activity) {
      this.activity = Preconditions.checkNotNull(activity);
      return this;
    }

    @Override
    public GarrotecApplication_HiltComponents.ActivityC build() {
      // Fails with IllegalStateException unless activity(...) was given a non-null Activity before
      // this call.
      Preconditions.checkBuilderRequirement(activity, Activity.class);
      return new ActivityCImpl(singletonImpl, activityRetainedCImpl, activity);
    }
  }

  /**
   * Builds a fragment component; it keeps all three enclosing components because the view builders
   * created from the fragment pass them further down.
   */
  private static final class FragmentCBuilder implements FragmentComponentBuilder {
    private final SingletonCImpl singletonImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl;

    private Fragment fragment;

    private FragmentCBuilder(SingletonCImpl singletonImpl,
        ActivityRetainedCImpl activityRetainedCImpl, ActivityCImpl activityCImpl) {
      this.singletonImpl = singletonImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityCImpl = activityCImpl;
    }

    @Override
    public FragmentCBuilder fragment(Fragment fragment) {
      // A null fragment fails here with NullPointerException, before build() is ever reached.
      this.fragment = Preconditions.checkNotNull(fragment);
      return this;
    }

    @Override
    public GarrotecApplication_HiltComponents.FragmentC build() {
      Preconditions.checkBuilderRequirement(fragment, Fragment.class);
      // Each call returns a new FragmentCImpl attached to the same activity component, so every
      // fragment under one activity shares that activity's view model factory.
      return new FragmentCImpl(singletonImpl, activityRetainedCImpl, activityCImpl, fragment);
    }
  }

  /**
   * A view scope under a fragment scope.
   */
  private static final class ViewWithFragmentCBuilder implements ViewWithFragmentComponentBuilder {
    private final SingletonCImpl singletonImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl;

    private final FragmentCImpl fragmentCImpl;

    private View view;

    private ViewWithFragmentCBuilder(SingletonCImpl singletonImpl,
        ActivityRetainedCImpl activityRetainedCImpl, ActivityCImpl activityCImpl,
        FragmentCImpl fragmentCImpl) {
      this.singletonImpl = singletonImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityCImpl = activityCImpl;
      this.fragmentCImpl = fragmentCImpl;
    }

    @Override
    public ViewWithFragmentCBuilder view(View view) {
      // The view must be set before build(); a null argument fails here with NullPointerException.
      this.view = Preconditions.checkNotNull(view);
      return this;
    }

    @Override
    public GarrotecApplication_HiltComponents.ViewWithFragmentC build() {
      Preconditions.checkBuilderRequirement(view, View.class);
      // Each view gets its own component, which keeps references to all four enclosing components:
      // singleton, retained, activity and fragment.
      return new ViewWithFragmentCImpl(singletonImpl, activityRetainedCImpl, activityCImpl, fragmentCImpl, view);
    }
  }

  /**
   * A view scope under an activity scope.
   */
  private static final class ViewCBuilder implements ViewComponentBuilder {
    private final SingletonCImpl singletonImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl;

    private View view;

    private ViewCBuilder(SingletonCImpl singletonImpl, ActivityRetainedCImpl activityRetainedCImpl,
        ActivityCImpl activityCImpl) {
      this.singletonImpl = singletonImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityCImpl = activityCImpl;
    }

    @Override
    public ViewCBuilder view(View view) {
      // Same null rule as the fragment-scoped view builder: a null view is rejected with
      // NullPointerException.
      this.view = Preconditions.checkNotNull(view);
      return this;
    }

    @Override
    public GarrotecApplication_HiltComponents.ViewC build() {
      Preconditions.checkBuilderRequirement(view, View.class);
      // Unlike the fragment-scoped variant, this view component attaches straight to the activity
      // component, with no fragment in the chain of parents.
      return new ViewCImpl(singletonImpl, activityRetainedCImpl, activityCImpl, view);
    }
  }

  /**
   * A service scope hangs directly off the singleton scope.
   */
  private static final class ServiceCBuilder implements ServiceComponentBuilder {
    private final SingletonCImpl singletonImpl;

    private Service service;

    private ServiceCBuilder(SingletonCImpl singletonImpl) {
      this.singletonImpl = singletonImpl;
    }

    @Override
    public ServiceCBuilder service(Service service) {
      // A null service is rejected here; build() then only checks whether this setter ran.
      this.service = Preconditions.checkNotNull(service);
      return this;
    }

    @Override
    public GarrotecApplication_HiltComponents.ServiceC build() {
      Preconditions.checkBuilderRequirement(service, Service.class);
      // The service component stores only the singleton reference, so services can reach singleton
      // bindings but nothing activity-scoped or view-model-scoped.
      return new ServiceCImpl(singletonImpl, service);
    }
  }

  /**
   * Assembles the view model component. Both setters must be called before build(), and
   * ActivityCImpl creates a new builder instance for every factory it hands out.
   */
  private static final class ViewModelCBuilder implements ViewModelComponentBuilder {
    private final SingletonCImpl singletonImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private SavedStateHandle savedStateHandle;

    private ViewModelLifecycle viewModelLifecycle;

    private ViewModelCBuilder(SingletonCImpl singletonImpl,
        ActivityRetainedCImpl activityRetainedCImpl) {
      this.singletonImpl = singletonImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
    }

    @Override
    public ViewModelCBuilder savedStateHandle(SavedStateHandle handle) {
      this.savedStateHandle = Preconditions.checkNotNull(handle);
      return this;
    }

    @Override
    public ViewModelCBuilder viewModelLifecycle(ViewModelLifecycle viewModelLifecycle) {
      this.viewModelLifecycle = Preconditions.checkNotNull(viewModelLifecycle);
      return this;
    }

    @Override
    public GarrotecApplication_HiltComponents.ViewModelC build() {
      // The checks run in this order, so a missing SavedStateHandle is reported before a missing
      // ViewModelLifecycle, each with IllegalStateException.
      Preconditions.checkBuilderRequirement(savedStateHandle, SavedStateHandle.class);
      Preconditions.checkBuilderRequirement(viewModelLifecycle, ViewModelLifecycle.class);
      // The handle passed here becomes the one SavedStateHandle shared by every view model this
      // component creates.
      return new ViewModelCImpl(singletonImpl, activityRetainedCImpl, savedStateHandle, viewModelLifecycle);
    }
  }

  /**
   * Holds one provider per view model class plus the SavedStateHandle some of them need. None of
   * these providers is wrapped in DoubleCheck, so every get() builds a new view model; keeping a
   * single instance alive is left to whoever calls the provider.
   */
  private static final class ViewModelCImpl extends GarrotecApplication_HiltComponents.ViewModelC {
    private final SingletonCImpl singletonImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    /**
     * Self-reference handed to each SwitchingProvider so the switch can read savedStateHandle from
     * the component that created it.
     */
    private final ViewModelCImpl viewModelCImpl = this;

    /**
     * Passed to the constructors of CourseDetailsViewModel, AddSongViewModel, ChatViewModel,
     * MentorLessonsViewModel, MyPracticesViewModel, SeeAllViewModel and ChatListViewModel; the
     * other view models here do not receive it.
     */
    private final SavedStateHandle savedStateHandle;

    private Provider<AppLanguageSelectionViewModel> appLanguageSelectionViewModelProvider;

    private Provider<BannerAudioPlayerViewModel> bannerAudioPlayerViewModelProvider;

    private Provider<BrowseViewModel> browseViewModelProvider;

    private Provider<ObnoRaViewModel> obnoRaViewModelProvider;

    private Provider<CouponCodeRedeemViewModel> couponCodeRedeemViewModelProvider;

    private Provider<CourseDetailsViewModel> courseDetailsViewModelProvider;

    private Provider<CoursePracticeViewModel> coursePracticeViewModelProvider;

    private Provider<FileUploadViewModel> fileUploadViewModelProvider;

    private Provider<GetPremiumViewModel> getPremiumViewModelProvider;

    private Provider<GlobalSearchViewModel> globalSearchViewModelProvider;

    private Provider<HomeScreenViewModel> homeScreenViewModelProvider;

    private Provider<InAppPurchaseViewModel> inAppPurchaseViewModelProvider;

    private Provider<GalveLorViewModel> galveLorViewModelProvider;

    private Provider<LessonCacheViewModel> lessonCacheViewModelProvider;

    private Provider<LoadLessonMetaDataVM> loadLessonMetaDataVMProvider;

    private Provider<MyLibraryViewModel> myLibraryViewModelProvider;

    private Provider<OnBoardingViewModel> onBoardingViewModelProvider;

    private Provider<PracticeViewModel> practiceViewModelProvider;

    private Provider<PromoCodeLinkRedemptionViewModel> promoCodeLinkRedemptionViewModelProvider;

    private Provider<SelfReflectionViewModel> selfReflectionViewModelProvider;

    private Provider<SessionsViewModel> sessionsViewModelProvider;

    private Provider<SettingsViewModel> settingsViewModelProvider;

    private Provider<ShrutiMetaDataVM> shrutiMetaDataVMProvider;

    private Provider<SplashScreenViewModel> splashScreenViewModelProvider;

    private Provider<AddSongViewModel> addSongViewModelProvider;

    private Provider<ChatViewModel> chatViewModelProvider;

    private Provider<MentorLessonsViewModel> mentorLessonsViewModelProvider;

    private Provider<MyPracticesViewModel> myPracticesViewModelProvider;

    private Provider<RewardsViewModel> rewardsViewModelProvider;

    private Provider<SeeAllViewModel> seeAllViewModelProvider;

    private Provider<SingleChallengeViewModel> singleChallengeViewModelProvider;

    private Provider<StepViewModel> stepViewModelProvider;

    private Provider<SurveyViewModel> surveyViewModelProvider;

    private Provider<ChatListViewModel> chatListViewModelProvider;

    private Provider<RecentPracticesViewModel> recentPracticesViewModelProvider;

    private Provider<com.sydalin.garrotec.ui.viewmodels.BytesViewModel> bytesViewModelProvider;

    private ViewModelCImpl(SingletonCImpl singletonImpl,
        ActivityRetainedCImpl activityRetainedCImpl, SavedStateHandle savedStateHandleParam,
        ViewModelLifecycle viewModelLifecycleParam) {
      this.singletonImpl = singletonImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.savedStateHandle = savedStateHandleParam;
      // initialize() runs only after singletonImpl and activityRetainedCImpl are assigned, because
      // the providers it creates capture those fields at construction; running it earlier would
      // store nulls in every provider.
      initialize(savedStateHandleParam, viewModelLifecycleParam);
    }

    private void initialize(final SavedStateHandle savedStateHandleParam,
        final ViewModelLifecycle viewModelLifecycleParam) {
      // Each id must match its case in SwitchingProvider.get(). For example, id 5 yields a
      // CourseDetailsViewModel, so swapping two ids would hand out the wrong class, and the
      // unchecked cast would only fail where the caller uses the result.
      this.appLanguageSelectionViewModelProvider = new SwitchingProvider<>(singletonImpl, activityRetainedCImpl, viewModelCImpl, 0);
      this.bannerAudioPlayerViewModelProvider = new SwitchingProvider<>(singletonImpl, activityRetainedCImpl, viewModelCImpl, 1);
      this.browseViewModelProvider = new SwitchingProvider<>(singletonImpl, activityRetainedCImpl, viewModelCImpl, 2);
      this.obnoRaViewModelProvider = new SwitchingProvider<>(singletonImpl, activityRetainedCImpl, viewModelCImpl, 3);
      this.couponCodeRedeemViewModelProvider = new SwitchingProvider<>(singletonImpl, activityRetainedCImpl, viewModelCImpl, 4);
      this.courseDetailsViewModelProvider = new SwitchingProvider<>(singletonImpl, activityRetainedCImpl, viewModelCImpl, 5);
      this.coursePracticeViewModelProvider = new SwitchingProvider<>(singletonImpl, activityRetainedCImpl, viewModelCImpl, 6);
      this.fileUploadViewModelProvider = new SwitchingProvider<>(singletonImpl, activityRetainedCImpl, viewModelCImpl, 7);
      this.getPremiumViewModelProvider = new SwitchingProvider<>(singletonImpl, activityRetainedCImpl, viewModelCImpl, 8);
      this.globalSearchViewModelProvider = new SwitchingProvider<>(singletonImpl, activityRetainedCImpl, viewModelCImpl, 9);
      this.homeScreenViewModelProvider = new SwitchingProvider<>(singletonImpl, activityRetainedCImpl, viewModelCImpl, 10);
      this.inAppPurchaseViewModelProvider = new SwitchingProvider<>(singletonImpl, activityRetainedCImpl, viewModelCImpl, 11);
      this.galveLorViewModelProvider = new SwitchingProvider<>(singletonImpl, activityRetainedCImpl, viewModelCImpl, 12);
      this.lessonCacheViewModelProvider = new SwitchingProvider<>(singletonImpl, activityRetainedCImpl, viewModelCImpl, 13);
      this.loadLessonMetaDataVMProvider = new SwitchingProvider<>(singletonImpl, activityRetainedCImpl, viewModelCImpl, 14);
      this.myLibraryViewModelProvider = new SwitchingProvider<>(singletonImpl, activityRetainedCImpl, viewModelCImpl, 15);
      this.onBoardingViewModelProvider = new SwitchingProvider<>(singletonImpl, activityRetainedCImpl, viewModelCImpl, 16);
      this.practiceViewModelProvider = new SwitchingProvider<>(singletonImpl, activityRetainedCImpl, viewModelCImpl, 17);
      this.promoCodeLinkRedemptionViewModelProvider = new SwitchingProvider<>(singletonImpl, activityRetainedCImpl, viewModelCImpl, 18);
      this.selfReflectionViewModelProvider = new SwitchingProvider<>(singletonImpl, activityRetainedCImpl, viewModelCImpl, 19);
      this.sessionsViewModelProvider = new SwitchingProvider<>(singletonImpl, activityRetainedCImpl, viewModelCImpl, 20);
      this.settingsViewModelProvider = new SwitchingProvider<>(singletonImpl, activityRetainedCImpl, viewModelCImpl, 21);
      this.shrutiMetaDataVMProvider = new SwitchingProvider<>(singletonImpl, activityRetainedCImpl, viewModelCImpl, 22);
      this.splashScreenViewModelProvider = new SwitchingProvider<>(singletonImpl, activityRetainedCImpl, viewModelCImpl, 23);
      this.addSongViewModelProvider = new SwitchingProvider<>(singletonImpl, activityRetainedCImpl, viewModelCImpl, 24);
      this.chatViewModelProvider = new SwitchingProvider<>(singletonImpl, activityRetainedCImpl, viewModelCImpl, 25);
      this.mentorLessonsViewModelProvider = new SwitchingProvider<>(singletonImpl, activityRetainedCImpl, viewModelCImpl, 26);
      this.myPracticesViewModelProvider = new SwitchingProvider<>(singletonImpl, activityRetainedCImpl, viewModelCImpl, 27);
      this.rewardsViewModelProvider = new SwitchingProvider<>(singletonImpl, activityRetainedCImpl, viewModelCImpl, 28);
      this.seeAllViewModelProvider = new SwitchingProvider<>(singletonImpl, activityRetainedCImpl, viewModelCImpl, 29);
      this.singleChallengeViewModelProvider = new SwitchingProvider<>(singletonImpl, activityRetainedCImpl, viewModelCImpl, 30);
      this.stepViewModelProvider = new SwitchingProvider<>(singletonImpl, activityRetainedCImpl, viewModelCImpl, 31);
      this.surveyViewModelProvider = new SwitchingProvider<>(singletonImpl, activityRetainedCImpl, viewModelCImpl, 32);
      this.chatListViewModelProvider = new SwitchingProvider<>(singletonImpl, activityRetainedCImpl, viewModelCImpl, 33);
      this.recentPracticesViewModelProvider = new SwitchingProvider<>(singletonImpl, activityRetainedCImpl, viewModelCImpl, 34);
      // Ids run from 0 to 35 with no gaps, one provider each; any id outside that range would make
      // get() throw AssertionError.
      this.bytesViewModelProvider = new SwitchingProvider<>(singletonImpl, activityRetainedCImpl, viewModelCImpl, 35);
    }

    /**
     * Keys are fully qualified class names and must match, string for string, the names returned
     * by ActivityCImpl.getViewModelKeys(). Not all sit in one package: HomeScreenViewModel is
     * under introslidervms, InAppPurchaseViewModel under utils.payment, and LoadLessonMetaDataVM
     * and ShrutiMetaDataVM under practiceflow, the chat and mentor lesson view models under mentor,
     * SurveyViewModel under features.learning_singing_survey.
     */
    @Override
    public Map<Class<?>, javax.inject.Provider<ViewModel>> getHiltViewModelMap() {
      // The raw (Provider) casts widen each typed provider to Provider<ViewModel>. Guava's builder
      // throws on a duplicate key at build(), so a repeated class name fails the first time this
      // map is requested. The expected size of 35 equals the number of entries.
      return LazyClassKeyMap.<javax.inject.Provider<ViewModel>>of(ImmutableMap.<String, javax.inject.Provider<ViewModel>>builderWithExpectedSize(35).put("com.sydalin.garrotec.ui.viewmodels.AppLanguageSelectionViewModel", ((Provider) appLanguageSelectionViewModelProvider)).put("com.sydalin.garrotec.ui.viewmodels.BannerAudioPlayerViewModel", ((Provider) bannerAudioPlayerViewModelProvider)).put("com.sydalin.garrotec.ui.viewmodels.BrowseViewModel", ((Provider) browseViewModelProvider)).put("com.sydalin.garrotec.ui.viewmodels.ObnoRaViewModel", ((Provider) obnoRaViewModelProvider)).put("com.sydalin.garrotec.ui.viewmodels.CouponCodeRedeemViewModel", ((Provider) couponCodeRedeemViewModelProvider)).put("com.sydalin.garrotec.ui.viewmodels.CourseDetailsViewModel", ((Provider) courseDetailsViewModelProvider)).put("com.sydalin.garrotec.ui.viewmodels.CoursePracticeViewModel", ((Provider) coursePracticeViewModelProvider)).put("com.sydalin.garrotec.ui.viewmodels.FileUploadViewModel", ((Provider) fileUploadViewModelProvider)).put("com.sydalin.garrotec.ui.viewmodels.GetPremiumViewModel", ((Provider) getPremiumViewModelProvider)).put("com.sydalin.garrotec.ui.viewmodels.GlobalSearchViewModel", ((Provider) globalSearchViewModelProvider)).put("com.sydalin.garrotec.ui.viewmodels.introslidervms.HomeScreenViewModel", ((Provider) homeScreenViewModelProvider)).put("com.sydalin.garrotec.utils.payment.InAppPurchaseViewModel", ((Provider) inAppPurchaseViewModelProvider)).put("com.sydalin.garrotec.ui.viewmodels.GalveLorViewModel", ((Provider) galveLorViewModelProvider)).put("com.sydalin.garrotec.ui.viewmodels.LessonCacheViewModel", ((Provider) lessonCacheViewModelProvider)).put("com.sydalin.garrotec.ui.viewmodels.practiceflow.LoadLessonMetaDataVM", ((Provider) loadLessonMetaDataVMProvider)).put("com.sydalin.garrotec.ui.viewmodels.MyLibraryViewModel", ((Provider) myLibraryViewModelProvider)).put("com.sydalin.garrotec.ui.viewmodels.OnBoardingViewModel", ((Provider) onBoardingViewModelProvider)).put("com.sydalin.garrotec.ui.viewmodels.PracticeViewModel", ((Provider) practiceViewModelProvider)).put("com.sydalin.garrotec.ui.viewmodels.PromoCodeLinkRedemptionViewModel", ((Provider) promoCodeLinkRedemptionViewModelProvider)).put("com.sydalin.garrotec.ui.viewmodels.SelfReflectionViewModel", ((Provider) selfReflectionViewModelProvider)).put("com.sydalin.garrotec.ui.viewmodels.SessionsViewModel", ((Provider) sessionsViewModelProvider)).put("com.sydalin.garrotec.ui.viewmodels.SettingsViewModel", ((Provider) settingsViewModelProvider)).put("com.sydalin.garrotec.ui.viewmodels.practiceflow.ShrutiMetaDataVM", ((Provider) shrutiMetaDataVMProvider)).put("com.sydalin.garrotec.ui.viewmodels.SplashScreenViewModel", ((Provider) splashScreenViewModelProvider)).put("com.sydalin.garrotec.ui.viewmodels.AddSongViewModel", ((Provider) addSongViewModelProvider)).put("com.sydalin.garrotec.ui.viewmodels.mentor.ChatViewModel", ((Provider) chatViewModelProvider)).put("com.sydalin.garrotec.ui.viewmodels.mentor.MentorLessonsViewModel", ((Provider) mentorLessonsViewModelProvider)).put("com.sydalin.garrotec.ui.viewmodels.MyPracticesViewModel", ((Provider) myPracticesViewModelProvider)).put("com.sydalin.garrotec.ui.viewmodels.RewardsViewModel", ((Provider) rewardsViewModelProvider)).put("com.sydalin.garrotec.ui.viewmodels.SeeAllViewModel", ((Provider) seeAllViewModelProvider)).put("com.sydalin.garrotec.ui.viewmodels.SingleChallengeViewModel", ((Provider) singleChallengeViewModelProvider)).put("com.sydalin.garrotec.ui.viewmodels.StepViewModel", ((Provider) stepViewModelProvider)).put("com.sydalin.garrotec.ui.features.learning_singing_survey.SurveyViewModel", ((Provider) surveyViewModelProvider)).put("com.sydalin.garrotec.ui.viewmodels.mentor.ChatListViewModel", ((Provider) chatListViewModelProvider)).put("com.sydalin.garrotec.ui.viewmodels.RecentPracticesViewModel", ((Provider) recentPracticesViewModelProvider)).put("com.sydalin.garrotec.ui.viewmodels.BytesViewModel", ((Provider) bytesViewModelProvider)).build());
    }

    /**
     * No view model of this graph takes assisted arguments.
     */
    @Override
    public Map<Class<?>, Object> getHiltViewModelAssistedMap() {
      // ImmutableMap.of() returns an immutable empty map, so any lookup in it returns null and no
      // put can succeed.
      return ImmutableMap.<Class<?>, Object>of();
    }

    /**
     * Builds view models on demand by re-entering the switch on every get(). Singleton
     * dependencies come from singletonImpl's DoubleCheck providers, so two view models built one
     * after another share the same repositories, while the view model objects themselves are
     * always distinct.
     */
    private static final class SwitchingProvider<T> implements Provider<T> {
      private final SingletonCImpl singletonImpl;

      private final ActivityRetainedCImpl activityRetainedCImpl;

      private final ViewModelCImpl viewModelCImpl;

      /**
       * Fixed at construction; it is the only input that decides which branch get() takes.
       */
      private final int id;

      SwitchingProvider(SingletonCImpl singletonImpl, ActivityRetainedCImpl activityRetainedCImpl,
          ViewModelCImpl viewModelCImpl, int id) {
        this.singletonImpl = singletonImpl;
        this.activityRetainedCImpl = activityRetainedCImpl;
        this.viewModelCImpl = viewModelCImpl;
        this.id = id;
      }

      @Override
      public T get() {
        // The (T) casts are unchecked: the compiler cannot tie the id to the type parameter, so
        // correctness rests entirely on the ids assigned in initialize().
        switch (id) {
          case 0: // com.sydalin.garrotec.ui.viewmodels.AppLanguageSelectionViewModel
          // Receives the shared search and feed repositories; the same pair is passed to
          // ObnoRaViewModel, GalveLorViewModel and SessionsViewModel, so all four work against one
          // instance of each.
          return (T) new AppLanguageSelectionViewModel(singletonImpl.globalSearchRepositoryProvider.get(), singletonImpl.feedRepositoryProvider.get());
          case 1: // com.sydalin.garrotec.ui.viewmodels.BannerAudioPlayerViewModel
          // Receives only the application Context. provideContext reads it from the module held by
          // the singleton, never from an activity, so the view model does not hold an activity
          // reference through this argument.
          return (T) new BannerAudioPlayerViewModel(ApplicationContextModule_ProvideContextFactory.provideContext(singletonImpl.contextModule));
          case 2: // com.sydalin.garrotec.ui.viewmodels.BrowseViewModel
          return (T) new BrowseViewModel(singletonImpl.firebaseUserAuthProvider.get(), singletonImpl.coursesRepositoryProvider.get());
          case 3: // com.sydalin.garrotec.ui.viewmodels.ObnoRaViewModel
          return (T) new ObnoRaViewModel(singletonImpl.globalSearchRepositoryProvider.get(), singletonImpl.feedRepositoryProvider.get());
          case 4: // com.sydalin.garrotec.ui.viewmodels.CouponCodeRedeemViewModel
          // Coupon redemption and GetPremiumViewModel (case 8) both take the Context and
          // paymentRepositoryProvider.get(), so both talk to the same PaymentRepositoryImpl
          // instance cached by the singleton.
          return (T) new CouponCodeRedeemViewModel(ApplicationContextModule_ProvideContextFactory.provideContext(singletonImpl.contextModule), singletonImpl.paymentRepositoryProvider.get());
          case 5: // com.sydalin.garrotec.ui.viewmodels.CourseDetailsViewModel
          // The fourth argument is this component's SavedStateHandle. A second
          // CourseDetailsViewModel built from the same component would receive the very same
          // handle object.
          return (T) new CourseDetailsViewModel(ApplicationContextModule_ProvideContextFactory.provideContext(singletonImpl.contextModule), singletonImpl.courseDetailsRepositoryProvider.get(), singletonImpl.activeCourseRepositoryProvider.get(), viewModelCImpl.savedStateHandle);
          case 6: // com.sydalin.garrotec.ui.viewmodels.CoursePracticeViewModel
          // activeCourseRepositoryProvider is requested here and in cases 5, 10, 13, 14, 15, 17,
          // 19, 21 and 31. Whichever of them runs first triggers construction of
          // ActiveCourseRepositoryImpl and its network and database chain.
          return (T) new CoursePracticeViewModel(singletonImpl.activeCourseRepositoryProvider.get());
          case 7: // com.sydalin.garrotec.ui.viewmodels.FileUploadViewModel
          // Combines two repositories; the upload one is built from the application cast to its
          // concrete class, as done in case 27 of the singleton switch.
          return (T) new FileUploadViewModel(singletonImpl.courseDetailsRepositoryProvider.get(), singletonImpl.audioFileUploadRepositoryProvider.get());
          case 8: // com.sydalin.garrotec.ui.viewmodels.GetPremiumViewModel
          return (T) new GetPremiumViewModel(ApplicationContextModule_ProvideContextFactory.provideContext(singletonImpl.contextModule), singletonImpl.paymentRepositoryProvider.get());
          case 9: // com.sydalin.garrotec.ui.viewmodels.GlobalSearchViewModel
          return (T) new GlobalSearchViewModel(singletonImpl.globalSearchRepositoryProvider.get());
          case 10: // com.sydalin.garrotec.ui.viewmodels.introslidervms.HomeScreenViewModel
          // The first get() may build both the active course repository and the courses
          // repository. The courses repository itself asks for the active course repository, and
          // the DoubleCheck wrapper makes sure both end up holding the same instance.
          return (T) new HomeScreenViewModel(ApplicationContextModule_ProvideContextFactory.provideContext(singletonImpl.contextModule), singletonImpl.activeCourseRepositoryProvider.get(), singletonImpl.coursesRepositoryProvider.get());
          case 11: // com.sydalin.garrotec.utils.payment.InAppPurchaseViewModel
          // Receives only the Context; no payment repository is passed here, unlike
          // GetPremiumViewModel and CouponCodeRedeemViewModel.
          return (T) new InAppPurchaseViewModel(ApplicationContextModule_ProvideContextFactory.provideContext(singletonImpl.contextModule));
          case 12: // com.sydalin.garrotec.ui.viewmodels.GalveLorViewModel
          return (T) new GalveLorViewModel(singletonImpl.globalSearchRepositoryProvider.get(), singletonImpl.feedRepositoryProvider.get());
          // The cast to PracticeRepositoryImpl below succeeds because practiceRepositoryProvider
          // wraps case 31 of the singleton switch, which returns that class; binding a different
          // implementation there would make this line throw ClassCastException.
          case 13: // com.sydalin.garrotec.ui.viewmodels.LessonCacheViewModel
          // The first request for this view model can build most of the data layer: the practice,
          // active course and course details repositories, plus the practice database behind them.
          return (T) new LessonCacheViewModel(ApplicationContextModule_ProvideContextFactory.provideContext(singletonImpl.contextModule), (PracticeRepositoryImpl) singletonImpl.practiceRepositoryProvider.get(), singletonImpl.activeCourseRepositoryProvider.get(), singletonImpl.courseDetailsRepositoryProvider.get());
          case 14: // com.sydalin.garrotec.ui.viewmodels.practiceflow.LoadLessonMetaDataVM
          // Takes the practice repository through its interface type, unlike case 13, so this
          // branch does not depend on the concrete class behind the binding.
          return (T) new LoadLessonMetaDataVM(ApplicationContextModule_ProvideContextFactory.provideContext(singletonImpl.contextModule), singletonImpl.activeCourseRepositoryProvider.get(), singletonImpl.practiceRepositoryProvider.get());
          case 15: // com.sydalin.garrotec.ui.viewmodels.MyLibraryViewModel
          return (T) new MyLibraryViewModel(singletonImpl.coursesRepositoryProvider.get(), singletonImpl.activeCourseRepositoryProvider.get());
          case 16: // com.sydalin.garrotec.ui.viewmodels.OnBoardingViewModel
          // Needs only the auth object cached in the singleton, the same instance BrowseViewModel
          // receives in case 2.
          return (T) new OnBoardingViewModel(singletonImpl.firebaseUserAuthProvider.get());
          case 17: // com.sydalin.garrotec.ui.viewmodels.PracticeViewModel
          // Uses the same cast pattern as case 13: feedRepositoryProvider's instance comes from
          // singleton case 7, which builds a FeedRepositoryImpl, so the cast holds as long as that
          // case is unchanged.
          return (T) new PracticeViewModel(singletonImpl.activeCourseRepositoryProvider.get(), (FeedRepositoryImpl) singletonImpl.feedRepositoryProvider.get());
          case 18: // com.sydalin.garrotec.ui.viewmodels.PromoCodeLinkRedemptionViewModel
          // Has no dependencies, so each get() returns an independent object that shares nothing
          // with the rest of the graph.
          return (T) new PromoCodeLinkRedemptionViewModel();
          case 19: // com.sydalin.garrotec.ui.viewmodels.SelfReflectionViewModel
          // Context plus the shared active course repository; no saved state is passed, unlike
          // CourseDetailsViewModel.
          return (T) new SelfReflectionViewModel(ApplicationContextModule_ProvideContextFactory.provideContext(singletonImpl.contextModule), singletonImpl.activeCourseRepositoryProvider.get());
          case 20: // com.sydalin.garrotec.ui.viewmodels.SessionsViewModel
          return (T) new SessionsViewModel(singletonImpl.globalSearchRepositoryProvider.get(), singletonImpl.feedRepositoryProvider.get());
          case 21: // com.sydalin.garrotec.ui.viewmodels.SettingsViewModel
          // Requests seven singletons, including both databases and both SharedPreferenceHelper
          // instances. The two helpers share a type and are told apart only by the provider field
          // that supplies them, the common one first and the courses one last.
          return (T) new SettingsViewModel(singletonImpl.activeCourseRepositoryProvider.get(), singletonImpl.profileRepositoryProvider.get(), singletonImpl.coursesRepositoryProvider.get(), singletonImpl.courseDatabaseProvider.get(), singletonImpl.practiceDatabaseProvider.get(), singletonImpl.commonSharedPreferenceHelperProvider.get(), singletonImpl.coursesSharedPreferenceHelperProvider.get());
          case 22: // com.sydalin.garrotec.ui.viewmodels.practiceflow.ShrutiMetaDataVM
          // Receives the practice repository through its interface; its instance wraps the shared
          // active course repository.
          return (T) new ShrutiMetaDataVM(singletonImpl.practiceRepositoryProvider.get());
          case 23: // com.sydalin.garrotec.ui.viewmodels.SplashScreenViewModel
          // The view model reads the remote config and the user data itself; it gets the
          // application context to build the legacy splash's next-screen intent.
          return (T) new SplashScreenViewModel(ApplicationContextModule_ProvideContextFactory.provideContext(singletonImpl.contextModule));
          case 24: // com.sydalin.garrotec.ui.viewmodels.AddSongViewModel
          // Uses the common SharedPreferenceHelper, not the courses one, together with this
          // component's saved state handle.
          return (T) new AddSongViewModel(singletonImpl.coursesRepositoryProvider.get(), singletonImpl.commonSharedPreferenceHelperProvider.get(), viewModelCImpl.savedStateHandle);
          case 25: // com.sydalin.garrotec.ui.viewmodels.mentor.ChatViewModel
          // Both repositories come from AppContainer.INSTANCE, a holder outside this graph, so no
          // provider here creates or caches them.
          return (T) new ChatViewModel(AppContainer.INSTANCE.getChatRepository(), AppContainer.INSTANCE.getMentorLessonRepository(), viewModelCImpl.savedStateHandle);
          case 26: // com.sydalin.garrotec.ui.viewmodels.mentor.MentorLessonsViewModel
          // Nothing in this chain is stored: each get() calls the chat preferences function and
          // the mentor lessons helper function again with the application Context, instead of
          // reusing a result from an earlier view model.
          return (T) new MentorLessonsViewModel(AppContainer.INSTANCE.getMentorLessonRepository(), SharedPreferencesModule_ProvidesMentorLessonsSharedPreferenceHelperFactory.providesMentorLessonsSharedPreferenceHelper(SharedPreferencesModule_ProvidesChatSharedPreferencesFactory.providesChatSharedPreferences(ApplicationContextModule_ProvideContextFactory.provideContext(singletonImpl.contextModule))), viewModelCImpl.savedStateHandle);
          case 27: // com.sydalin.garrotec.ui.viewmodels.MyPracticesViewModel
          // Takes the shared courses repository and the saved state handle; SeeAllViewModel in
          // case 29 receives the same pair.
          return (T) new MyPracticesViewModel(singletonImpl.coursesRepositoryProvider.get(), viewModelCImpl.savedStateHandle);
          case 28: // com.sydalin.garrotec.ui.viewmodels.RewardsViewModel
          // The rewards repository comes from AppContainer.INSTANCE; the same getter also feeds
          // SingleChallengeViewModel and SurveyViewModel.
          return (T) new RewardsViewModel(ApplicationContextModule_ProvideContextFactory.provideContext(singletonImpl.contextModule), AppContainer.INSTANCE.getRewardsRepository());
          case 29: // com.sydalin.garrotec.ui.viewmodels.SeeAllViewModel
          return (T) new SeeAllViewModel(singletonImpl.coursesRepositoryProvider.get(), viewModelCImpl.savedStateHandle);
          case 30: // com.sydalin.garrotec.ui.viewmodels.SingleChallengeViewModel
          // Mixes three sources: the remote config repository cached in this graph, a
          // FirebaseUserAuth from the legacy package obtained through its static getInstance(),
          // and the rewards repository from AppContainer. The legacy auth is a different type from
          // the shared.firebase.auth one behind firebaseUserAuthProvider.
          return (T) new SingleChallengeViewModel(singletonImpl.remoteConfigRepoProvider.get(), com.sydalin.garrotec.legacy.data.FirebaseUserAuth.getInstance(), AppContainer.INSTANCE.getRewardsRepository());
          case 31: // com.sydalin.garrotec.ui.viewmodels.StepViewModel
          // Only the shared active course repository is passed, the same one used by
          // CoursePracticeViewModel.
          return (T) new StepViewModel(singletonImpl.activeCourseRepositoryProvider.get());
          case 32: // com.sydalin.garrotec.ui.features.learning_singing_survey.SurveyViewModel
          // Receives only the AppContainer rewards repository; nothing from the singleton graph is
          // passed in.
          return (T) new SurveyViewModel(AppContainer.INSTANCE.getRewardsRepository());
          case 33: // com.sydalin.garrotec.ui.viewmodels.mentor.ChatListViewModel
          // The repository comes from AppContainer, and the saved state handle comes from this
          // component.
          return (T) new ChatListViewModel(AppContainer.INSTANCE.getChatListRepository(), viewModelCImpl.savedStateHandle);
          case 34: // com.sydalin.garrotec.ui.viewmodels.RecentPracticesViewModel
          // Builds a new RecentPracticesRepositoryImpl, a new Retrofit from the mentor factory and
          // a new service on every get(). Only the OkHttpClient, Gson and remote config repository
          // inside that chain are shared singletons.
          return (T) new RecentPracticesViewModel(new RecentPracticesRepositoryImpl(com.sydalin.garrotec.legacy.data.FirebaseUserAuth.getInstance(), NetworkModule_ProvidesRecentPracticesServiceFactory.providesRecentPracticesService(NetworkModule_ProvidesMentorRetrofitFactory.providesMentorRetrofit(singletonImpl.okHttpClientProvider.get(), singletonImpl.gsonProvider.get(), singletonImpl.remoteConfigRepoProvider.get())), AppContainer.INSTANCE.getMentorLessonRepository()));
          case 35: // com.sydalin.garrotec.ui.viewmodels.BytesViewModel
          // Combines the AppContainer bytes repository with the common SharedPreferenceHelper. The
          // class name is written fully qualified because it is not imported.
          return (T) new com.sydalin.garrotec.ui.viewmodels.BytesViewModel(AppContainer.INSTANCE.getBytesRepository(), singletonImpl.commonSharedPreferenceHelperProvider.get());

          // Reached only if an id outside 0 to 35 is used; the AssertionError carries the
          // offending id.
          default: throw new AssertionError(id);
        }
      }
    }
  }

  /**
   * Sits between the singleton and activity components. Every activity builder it hands out shares
   * this one instance, and with it the one lifecycle object cached below.
   */
  private static final class ActivityRetainedCImpl extends GarrotecApplication_HiltComponents.ActivityRetainedC {
    private final SingletonCImpl singletonImpl;

    /**
     * Self-reference passed into the activity builders and into its own SwitchingProvider.
     */
    private final ActivityRetainedCImpl activityRetainedCImpl = this;

    private Provider<ActivityRetainedLifecycle> activityRetainedLifecycleProvider;

    private ActivityRetainedCImpl(SingletonCImpl singletonImpl) {
      this.singletonImpl = singletonImpl;
      initialize();
    }

    private void initialize() {
      // DoubleCheck makes the lifecycle one instance per retained component: the first
      // getActivityRetainedLifecycle() creates it, and later calls return the same object.
      this.activityRetainedLifecycleProvider = DoubleCheck.provider(new SwitchingProvider<ActivityRetainedLifecycle>(singletonImpl, activityRetainedCImpl, 0));
    }

    @Override
    public ActivityComponentBuilder activityComponentBuilder() {
      // Each call gives a new builder, so every activity gets its own component while all of them
      // share this retained component.
      return new ActivityCBuilder(singletonImpl, activityRetainedCImpl);
    }

    @Override
    public ActivityRetainedLifecycle getActivityRetainedLifecycle() {
      return activityRetainedLifecycleProvider.get();
    }

    /**
     * Only id 0 exists in this component; any other id makes get() throw AssertionError.
     */
    private static final class SwitchingProvider<T> implements Provider<T> {
      private final SingletonCImpl singletonImpl;

      private final ActivityRetainedCImpl activityRetainedCImpl;

      private final int id;

      SwitchingProvider(SingletonCImpl singletonImpl, ActivityRetainedCImpl activityRetainedCImpl,
          int id) {
        this.singletonImpl = singletonImpl;
        this.activityRetainedCImpl = activityRetainedCImpl;
        this.id = id;
      }

      @Override
      public T get() {
        switch (id) {
          case 0: // dagger.hilt.android.ActivityRetainedLifecycle
          // Delegates entirely to the library's lifecycle module; the outer DoubleCheck, not this
          // call, is what makes the result a single instance.
          return (T) ActivityRetainedComponentManager_LifecycleModule_ProvideActivityRetainedLifecycleFactory.provideActivityRetainedLifecycle();

          default: throw new AssertionError(id);
        }
      }
    }
  }

  /**
   * Fragment component. Most inject methods have empty bodies and leave the fragment unchanged;
   * only the legacy ProfileFragment overload receives a member.
   */
  private static final class FragmentCImpl extends GarrotecApplication_HiltComponents.FragmentC {
    private final SingletonCImpl singletonImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl;

    /**
     * Self-reference passed to view-with-fragment builders as their parent fragment component.
     */
    private final FragmentCImpl fragmentCImpl = this;

    private FragmentCImpl(SingletonCImpl singletonImpl, ActivityRetainedCImpl activityRetainedCImpl,
        ActivityCImpl activityCImpl, Fragment fragmentParam) {
      this.singletonImpl = singletonImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityCImpl = activityCImpl;
    }

    @Override
    public void injectGalveLorBottomSheet(GalveLorBottomSheet sheet) {
    }

    @Override
    public void injectGalveLorLast7DaysBottomSheet(GalveLorLast7DaysBottomSheet sheet) {
    }

    @Override
    public void injectProfileFragment(ProfileFragment fragment) {
    }

    @Override
    public void injectUploadFileBottomSheet(UploadFileBottomSheet sheet) {
    }

    @Override
    public void injectMeTabFragment(MeTabFragment fragment) {
    }

    @Override
    public void injectAppSettingsFragment(AppSettingsFragment fragment) {
    }

    @Override
    public void injectSessionsFragment(SessionsFragment fragment) {
    }

    /**
     * The legacy profile fragment gets its presenter, a new one on every injection.
     */
    @Override
    public void injectProfileFragment(com.sydalin.garrotec.legacy.profilesection.profile.ProfileFragment fragment) {
      // The presenter combines the singleton profile repository with the legacy FirebaseUserAuth
      // from getInstance(). The repository is shared, so two fragment instances get separate
      // presenters working over the same repository.
      ProfileFragment_MembersInjector.injectPresenter(fragment, ProfilePresenter_Factory.newInstance(singletonImpl.profileRepositoryProvider.get(), com.sydalin.garrotec.legacy.data.FirebaseUserAuth.getInstance()));
    }

    @Override
    public void injectSeeAllFragment(com.sydalin.garrotec.ui.features.browse.SeeAllFragment fragment) {
    }

    @Override
    public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
      // Fragments reuse the activity's factory, so a view model requested from a fragment is
      // checked against the same class-name keys as one requested from its activity.
      return activityCImpl.getHiltInternalFactoryFactory();
    }

    @Override
    public ViewWithFragmentComponentBuilder viewWithFragmentComponentBuilder() {
      // Passes this fragment component down, so views inside the fragment sit below it in the
      // chain.
      return new ViewWithFragmentCBuilder(singletonImpl, activityRetainedCImpl, activityCImpl, fragmentCImpl);
    }
  }

  /**
   * Keeps references to all four enclosing components and defines no bindings of its own.
   */
  private static final class ViewWithFragmentCImpl extends GarrotecApplication_HiltComponents.ViewWithFragmentC {
    private final SingletonCImpl singletonImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl;

    private final FragmentCImpl fragmentCImpl;

    private ViewWithFragmentCImpl(SingletonCImpl singletonImpl,
        ActivityRetainedCImpl activityRetainedCImpl, ActivityCImpl activityCImpl,
        FragmentCImpl fragmentCImpl, View viewParam) {
      this.singletonImpl = singletonImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityCImpl = activityCImpl;
      this.fragmentCImpl = fragmentCImpl;
    }
  }

  /**
   * View component under an activity: it stores its three parent references and nothing else.
   */
  private static final class ViewCImpl extends GarrotecApplication_HiltComponents.ViewC {
    private final SingletonCImpl singletonImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl;

    private ViewCImpl(SingletonCImpl singletonImpl, ActivityRetainedCImpl activityRetainedCImpl,
        ActivityCImpl activityCImpl, View viewParam) {
      this.singletonImpl = singletonImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityCImpl = activityCImpl;
    }
  }

  /**
   * Activity component. Every inject method here has an empty body, so no activity receives fields
   * from it. Its work is creating fragment and view builders and the view model factory.
   */
  private static final class ActivityCImpl extends GarrotecApplication_HiltComponents.ActivityC {
    private final SingletonCImpl singletonImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    /**
     * Self-reference passed to the fragment and view builders as their parent activity component.
     */
    private final ActivityCImpl activityCImpl = this;

    private ActivityCImpl(SingletonCImpl singletonImpl,
        ActivityRetainedCImpl activityRetainedCImpl, Activity activityParam) {
      this.singletonImpl = singletonImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
    }

    @Override
    public void injectSplashScreenActivity(SplashScreenActivity activity) {
    }

    @Override
    public void injectOnBoardingInfoActivity(OnBoardingInfoActivity activity) {
    }

    @Override
    public void injectDalteZaActivity(DalteZaActivity activity) {
    }

    @Override
    public void injectSelfReflectionActivity(SelfReflectionActivity activity) {
    }

    @Override
    public void injectAppLanguageSelectionActivity(AppLanguageSelectionActivity activity) {
    }

    @Override
    public void injectViewAllCoursesActivity(ViewAllCoursesActivity activity) {
    }

    @Override
    public void injectMusicStyleSelectionActivity(MusicStyleSelectionActivity activity) {
    }

    @Override
    public void injectMusicPreferencesActivity(MusicPreferencesActivity activity) {
    }

    @Override
    public void injectPracticeActivity(PracticeActivity activity) {
    }

    @Override
    public void injectMainTabbedActivity(MainTabbedActivity activity) {
    }

    @Override
    public void injectSearchActivity(SearchActivity activity) {
    }

    @Override
    public void injectSmartNornelinHomeActivity(SmartNornelinHomeActivity activity) {
    }

    @Override
    public void injectAppSettingsActivity(AppSettingsActivity activity) {
    }

    @Override
    public void injectPitchViewParentActivity(PitchViewParentActivity activity) {
    }

    @Override
    public void injectHelloGarrotecActivity(HelloGarrotecActivity activity) {
    }

    @Override
    public void injectGarrotecPremiumActivity(GarrotecPremiumActivity activity) {
    }

    @Override
    public void injectCourseDetailsActivity(CourseDetailsActivity activity) {
    }

    @Override
    public void injectSeeAllCoursesInCategoryActivity(SeeAllCoursesInCategoryActivity activity) {
    }

    @Override
    public void injectPaymentStateActivity(PaymentStateActivity activity) {
    }

    @Override
    public void injectMediaLoaderActivity(MediaLoaderActivity activity) {
    }

    @Override
    public void injectSignupLoginActivity(SignupLoginActivity activity) {
    }

    @Override
    public void injectFavouriteCourseActivity(FavouriteCourseActivity activity) {
    }

    @Override
    public void injectLiveClassDetailActivity(LiveClassDetailActivity activity) {
    }

    @Override
    public void injectDeepLinkActivity(DeepLinkActivity activity) {
    }

    @Override
    public void injectHomeActivity(HomeActivity activity) {
    }

    @Override
    public void injectAskNameActivity(AskNameActivity activity) {
    }

    @Override
    public void injectSeeAllUserUploadedSongsActivity(SeeAllUserUploadedSongsActivity activity) {
    }

    /**
     * Two SplashScreenActivity classes from different packages get separate overloads. Java picks
     * the overload by the argument's static type, so each class reaches its own method.
     */
    @Override
    public void injectSplashScreenActivity(com.sydalin.garrotec.legacy.activities.user.SplashScreenActivity activity) {
    }

    @Override
    public void injectSelectGenderActivity(com.sydalin.garrotec.legacy.activities.user_journey.SelectGenderActivity activity) {
    }

    @Override
    public void injectLanguageSelectionActivity(com.sydalin.garrotec.legacy.mentor.ui.LanguageSelectionActivity activity) {
    }

    @Override
    public void injectPrimaryMusicGenreActivity(com.sydalin.garrotec.legacy.mentor.ui.PrimaryMusicGenreActivity activity) {
    }

    /**
     * Another same-name pair: the legacy newSignup SignupLoginActivity and the one under
     * ui.features each have their own overload, chosen by static type.
     */
    @Override
    public void injectSignupLoginActivity(com.sydalin.garrotec.legacy.newSignup.SignupLoginActivity activity) {
    }

    /**
     * The legacy payment PaymentStateActivity and the ui.features one are distinct classes with
     * distinct overloads; both leave the activity unchanged.
     */
    @Override
    public void injectPaymentStateActivity(com.sydalin.garrotec.legacy.payment.PaymentStateActivity activity) {
    }

    @Override
    public void injectStepActivity(com.sydalin.garrotec.legacy.step.StepActivity activity) {
    }

    @Override
    public void injectAddSongActivity(com.sydalin.garrotec.ui.features.add_song.AddSongActivity activity) {
    }

    @Override
    public void injectBrowseTopContentActivity(com.sydalin.garrotec.ui.features.browse.BrowseTopContentActivity activity) {
    }

    @Override
    public void injectSeeTagContentActivity(com.sydalin.garrotec.ui.features.browse.SeeTagContentActivity activity) {
    }

    @Override
    public void injectSurveyActivity(com.sydalin.garrotec.ui.features.learning_singing_survey.SurveyActivity activity) {
    }

    @Override
    public void injectMentorScreenActivity(com.sydalin.garrotec.ui.features.mentor.MentorScreenActivity activity) {
    }

    @Override
    public void injectChatActivity(com.sydalin.garrotec.ui.features.mentor.chat.ChatActivity activity) {
    }

    @Override
    public void injectMentorLessonsActivity(com.sydalin.garrotec.ui.features.mentorlesson.MentorLessonsActivity activity) {
    }

    @Override
    public void injectMusicInterestSelectionActivity(com.sydalin.garrotec.ui.features.music_interest_selection.MusicInterestSelectionActivity activity) {
    }

    @Override
    public void injectMyFavouriteSongsActivity(com.sydalin.garrotec.ui.features.mylibrary.MyFavouriteSongsActivity activity) {
    }

    @Override
    public void injectRecentByocSongsActivity(com.sydalin.garrotec.ui.features.mypractices.RecentByocSongsActivity activity) {
    }

    @Override
    public void injectGetPremiumActivity(com.sydalin.garrotec.ui.features.payment.GetPremiumActivity activity) {
    }

    @Override
    public void injectSeeAllSavedBitesActivity(com.sydalin.garrotec.ui.features.bites.SeeAllSavedBitesActivity activity) {
    }

    @Override
    public void injectBitesVideoActivity(com.sydalin.garrotec.ui.features.bites.BitesVideoActivity activity) {
    }

    @Override
    public void injectSeeAllBitesFromArtistActivity(com.sydalin.garrotec.ui.features.bites.SeeAllBitesFromArtistActivity activity) {
    }

    @Override
    public void injectCuratedSongsDetailsActivity(com.sydalin.garrotec.ui.features.courses.activities.CuratedSongsDetailsActivity activity) {
    }

    @Override
    public void injectSingleChallengeVideoRecorderActivity(com.sydalin.garrotec.ui.features.single_challenge.SingleChallengeVideoRecorderActivity activity) {
    }

    @Override
    public void injectSingleChallengeAskNameActivity(com.sydalin.garrotec.ui.features.single_challenge.SingleChallengeAskNameActivity activity) {
    }

    @Override
    public void injectSingleChallengeActivity(com.sydalin.garrotec.ui.features.single_challenge.SingleChallengeActivity activity) {
    }

    @Override
    public FragmentComponentBuilder fragmentComponentBuilder() {
      // New builder per call; each fragment component it builds points back to this activity
      // component.
      return new FragmentCBuilder(singletonImpl, activityRetainedCImpl, activityCImpl);
    }

    @Override
    public ViewComponentBuilder viewComponentBuilder() {
      // New builder per call; the views it serves attach directly to this activity, with no
      // fragment in between.
      return new ViewCBuilder(singletonImpl, activityRetainedCImpl, activityCImpl);
    }

    @Override
    public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
      // Each call creates a fresh key map and a fresh ViewModelCBuilder. The factory uses the keys
      // to recognise which classes this graph serves and the builder to create a ViewModelCImpl
      // whose map holds their providers.
      return DefaultViewModelFactories_InternalFactoryFactory_Factory.newInstance(getViewModelKeys(), new ViewModelCBuilder(singletonImpl, activityRetainedCImpl));
    }

    /**
     * Returns the same 35 class names used as keys in ViewModelCImpl.getHiltViewModelMap(), each
     * mapped to true. The map builder throws on a repeated name, so a duplicate here fails the
     * first time the keys are requested.
     */
    @Override
    public Map<Class<?>, Boolean> getViewModelKeys() {
      // Most names come from each view model's KeyModule provide() call. InAppPurchaseViewModel
      // and the entries from AddSongViewModel onward are written as string literals. Either way,
      // each string must equal the key used for the same class in getHiltViewModelMap. The
      // expected size passed to the builder is a capacity hint and does not limit how many entries
      // it accepts.
      return LazyClassKeyMap.<Boolean>of(ImmutableMap.<String, Boolean>builderWithExpectedSize(35).put(AppLanguageSelectionViewModel_HiltModules_KeyModule_ProvideFactory.provide(), true).put(BannerAudioPlayerViewModel_HiltModules_KeyModule_ProvideFactory.provide(), true).put(BrowseViewModel_HiltModules_KeyModule_ProvideFactory.provide(), true).put(ObnoRaViewModel_HiltModules_KeyModule_ProvideFactory.provide(), true).put(CouponCodeRedeemViewModel_HiltModules_KeyModule_ProvideFactory.provide(), true).put(CourseDetailsViewModel_HiltModules_KeyModule_ProvideFactory.provide(), true).put(CoursePracticeViewModel_HiltModules_KeyModule_ProvideFactory.provide(), true).put(FileUploadViewModel_HiltModules_KeyModule_ProvideFactory.provide(), true).put(GetPremiumViewModel_HiltModules_KeyModule_ProvideFactory.provide(), true).put(GlobalSearchViewModel_HiltModules_KeyModule_ProvideFactory.provide(), true).put(HomeScreenViewModel_HiltModules_KeyModule_ProvideFactory.provide(), true).put("com.sydalin.garrotec.utils.payment.InAppPurchaseViewModel", true).put(GalveLorViewModel_HiltModules_KeyModule_ProvideFactory.provide(), true).put(LessonCacheViewModel_HiltModules_KeyModule_ProvideFactory.provide(), true).put(LoadLessonMetaDataVM_HiltModules_KeyModule_ProvideFactory.provide(), true).put(MyLibraryViewModel_HiltModules_KeyModule_ProvideFactory.provide(), true).put(OnBoardingViewModel_HiltModules_KeyModule_ProvideFactory.provide(), true).put(PracticeViewModel_HiltModules_KeyModule_ProvideFactory.provide(), true).put(PromoCodeLinkRedemptionViewModel_HiltModules_KeyModule_ProvideFactory.provide(), true).put(SelfReflectionViewModel_HiltModules_KeyModule_ProvideFactory.provide(), true).put(SessionsViewModel_HiltModules_KeyModule_ProvideFactory.provide(), true).put(SettingsViewModel_HiltModules_KeyModule_ProvideFactory.provide(), true).put(ShrutiMetaDataVM_HiltModules_KeyModule_ProvideFactory.provide(), true).put(SplashScreenViewModel_HiltModules_KeyModule_ProvideFactory.provide(), true).put("com.sydalin.garrotec.ui.viewmodels.AddSongViewModel", true).put("com.sydalin.garrotec.ui.viewmodels.mentor.ChatViewModel", true).put("com.sydalin.garrotec.ui.viewmodels.mentor.MentorLessonsViewModel", true).put("com.sydalin.garrotec.ui.viewmodels.MyPracticesViewModel", true).put("com.sydalin.garrotec.ui.viewmodels.RewardsViewModel", true).put("com.sydalin.garrotec.ui.viewmodels.SeeAllViewModel", true).put("com.sydalin.garrotec.ui.viewmodels.SingleChallengeViewModel", true).put("com.sydalin.garrotec.ui.viewmodels.StepViewModel", true).put("com.sydalin.garrotec.ui.features.learning_singing_survey.SurveyViewModel", true).put("com.sydalin.garrotec.ui.viewmodels.mentor.ChatListViewModel", true).put("com.sydalin.garrotec.ui.viewmodels.RecentPracticesViewModel", true).put("com.sydalin.garrotec.ui.viewmodels.BytesViewModel", true).build());
    }

    @Override
    public ViewModelComponentBuilder getViewModelComponentBuilder() {
      // Returns a builder tied to this activity's retained component, the same parent the factory
      // above uses.
      return new ViewModelCBuilder(singletonImpl, activityRetainedCImpl);
    }
  }

  /**
   * Service component: only the singleton reference is stored, and it declares no bindings of its
   * own.
   */
  private static final class ServiceCImpl extends GarrotecApplication_HiltComponents.ServiceC {
    private final SingletonCImpl singletonImpl;

    private ServiceCImpl(SingletonCImpl singletonImpl, Service serviceParam) {
      this.singletonImpl = singletonImpl;
    }
  }

  /**
   * Root component. Most provider fields wrap a SwitchingProvider in DoubleCheck, so the object is
   * created on the first get() and reused for the life of this component. For repositories, an
   * unscoped provider of the concrete class sits under a DoubleCheck provider of the interface,
   * and this file reads only the interface provider, giving one instance per repository.
   */
  private static final class SingletonCImpl extends GarrotecApplication_HiltComponents.SingletonC {
    private final ApplicationContextModule contextModule;

    /**
     * Self-reference handed to every SwitchingProvider and to the retained and service builders.
     */
    private final SingletonCImpl singletonCImpl = this;

    /**
     * Auth object from the shared.firebase.auth package; it is a different type from the legacy
     * FirebaseUserAuth that some view models fetch with getInstance().
     */
    private Provider<FirebaseUserAuth> firebaseUserAuthProvider;

    /**
     * Passed into the OkHttpClient and into every Retrofit factory in this component, so it is
     * always created before any network client.
     */
    private Provider<RemoteConfigRepository> remoteConfigRepoProvider;

    private Provider<OkHttpClient> okHttpClientProvider;

    private Provider<Gson> gsonProvider;

    /**
     * Filled by id 3, which calls providesMyPracticesRetrofit with the shared client, Gson and
     * remote config; searchContentServiceProvider is its only reader in this file.
     */
    private Provider<Retrofit> contentRetrofitProvider;

    private Provider<SearchContentService> searchContentServiceProvider;

    /**
     * Unscoped: calling get() on this field directly would build a new repository each time, which
     * is why every consumer reads globalSearchRepositoryProvider instead.
     */
    private Provider<GlobalSearchRepositoryImpl> globalSearchRepositoryImplProvider;

    private Provider<GlobalSearchRepository> globalSearchRepositoryProvider;

    private Provider<Retrofit> joyDaysRetrofitProvider;

    private Provider<JoyDaysClient> joyDaysClientProvider;

    private Provider<Retrofit> obnoRaRetrofitProvider;

    private Provider<ObnoRaRestClient> obnoRaRestClientProvider;

    private Provider<Retrofit> userContentInteractionRetrofitProvider;

    private Provider<UserContentInteractionClient> userContentInteractionClientProvider;

    private Provider<Retrofit> voiceResumeRetrofitProvider;

    private Provider<VoiceResumeClient> voiceResumeClientProvider;

    private Provider<BestScoresService> bestScoresServiceProvider;

    private Provider<FeedRepositoryImpl> feedRepositoryImplProvider;

    private Provider<FeedRepository> feedRepositoryProvider;

    private Provider<Retrofit> paymentRetrofitProvider;

    private Provider<PaymentRestClient> paymentRestClientProvider;

    private Provider<PremiumRestClient> premiumRestClientProvider;

    private Provider<PaymentRepositoryImpl> paymentRepositoryImplProvider;

    private Provider<PaymentRepository> paymentRepositoryProvider;

    private Provider<ContentRestClient> contentRestClientProvider;

    private Provider<CourseDetailsRepositoryImpl> courseDetailsRepositoryImplProvider;

    private Provider<CourseDetailsRepository> courseDetailsRepositoryProvider;

    /**
     * The practice database is created from the application Context on its first request, then
     * shared by segmentScoreDaoProvider and SettingsViewModel.
     */
    private Provider<PracticeDatabase> practiceDatabaseProvider;

    private Provider<SegmentScoreDao> segmentScoreDaoProvider;

    private Provider<MetadataService> metadataServiceProvider;

    private Provider<ActiveCourseRepositoryImpl> activeCourseRepositoryImplProvider;

    private Provider<ActiveCourseRepository> activeCourseRepositoryProvider;

    private Provider<AudioFileUploadRepositoryImpl> audioFileUploadRepositoryImplProvider;

    private Provider<AudioFileUploadRepository> audioFileUploadRepositoryProvider;

    /**
     * Course database, shared by coursesDaoProvider and SettingsViewModel and created only when
     * one of them first asks.
     */
    private Provider<CourseDatabase> courseDatabaseProvider;

    private Provider<CoursesDao> coursesDaoProvider;

    private Provider<CoursesRepositoryImpl> coursesRepositoryImplProvider;

    private Provider<CoursesRepository> coursesRepositoryProvider;

    private Provider<PracticeRepositoryImpl> practiceRepositoryImplProvider;

    private Provider<PracticeRepository> practiceRepositoryProvider;

    /**
     * Ids 34 and 36 produce two SharedPreferences of the same type from different module
     * functions; they are kept apart only by which field holds them.
     */
    private Provider<SharedPreferences> commonSharedPreferencesProvider;

    private Provider<SharedPreferenceHelper> commonSharedPreferenceHelperProvider;

    private Provider<ProfileRepositoryImpl> profileRepositoryImplProvider;

    private Provider<ProfileRepository> profileRepositoryProvider;

    private Provider<SharedPreferences> coursesSharedPreferencesProvider;

    private Provider<SharedPreferenceHelper> coursesSharedPreferenceHelperProvider;

    private SingletonCImpl(ApplicationContextModule contextModuleParam) {
      this.contextModule = contextModuleParam;
      // Assigned before initialize(). The providers read contextModule only when get() runs, so it
      // must be set before any object is requested.
      initialize(contextModuleParam);
    }

    private void initialize(final ApplicationContextModule contextModuleParam) {
      // Fields are assigned in an order unrelated to both the ids and the dependency order. This
      // works because each SwitchingProvider looks up other provider fields only inside get(),
      // after initialize() has filled every field. For example, id 2 reads contentRetrofitProvider
      // and would work even if the two lines were swapped.
      this.firebaseUserAuthProvider = DoubleCheck.provider(new SwitchingProvider<FirebaseUserAuth>(singletonCImpl, 1));
      this.remoteConfigRepoProvider = DoubleCheck.provider(new SwitchingProvider<RemoteConfigRepository>(singletonCImpl, 5));
      this.okHttpClientProvider = DoubleCheck.provider(new SwitchingProvider<OkHttpClient>(singletonCImpl, 4));
      this.gsonProvider = DoubleCheck.provider(new SwitchingProvider<Gson>(singletonCImpl, 6));
      this.contentRetrofitProvider = DoubleCheck.provider(new SwitchingProvider<Retrofit>(singletonCImpl, 3));
      this.searchContentServiceProvider = DoubleCheck.provider(new SwitchingProvider<SearchContentService>(singletonCImpl, 2));
      this.globalSearchRepositoryImplProvider = new SwitchingProvider<>(singletonCImpl, 0);
      // The raw cast lets the DoubleCheck wrapper around the concrete provider serve as a provider
      // of the interface; this field then holds the one cached repository.
      this.globalSearchRepositoryProvider = DoubleCheck.provider((Provider) globalSearchRepositoryImplProvider);
      this.joyDaysRetrofitProvider = DoubleCheck.provider(new SwitchingProvider<Retrofit>(singletonCImpl, 9));
      this.joyDaysClientProvider = DoubleCheck.provider(new SwitchingProvider<JoyDaysClient>(singletonCImpl, 8));
      this.obnoRaRetrofitProvider = DoubleCheck.provider(new SwitchingProvider<Retrofit>(singletonCImpl, 11));
      this.obnoRaRestClientProvider = DoubleCheck.provider(new SwitchingProvider<ObnoRaRestClient>(singletonCImpl, 10));
      this.userContentInteractionRetrofitProvider = DoubleCheck.provider(new SwitchingProvider<Retrofit>(singletonCImpl, 13));
      this.userContentInteractionClientProvider = DoubleCheck.provider(new SwitchingProvider<UserContentInteractionClient>(singletonCImpl, 12));
      this.voiceResumeRetrofitProvider = DoubleCheck.provider(new SwitchingProvider<Retrofit>(singletonCImpl, 15));
      this.voiceResumeClientProvider = DoubleCheck.provider(new SwitchingProvider<VoiceResumeClient>(singletonCImpl, 14));
      this.bestScoresServiceProvider = DoubleCheck.provider(new SwitchingProvider<BestScoresService>(singletonCImpl, 16));
      this.feedRepositoryImplProvider = new SwitchingProvider<>(singletonCImpl, 7);
      // The feed repository's first get() pulls in five clients. Four of them have their own
      // Retrofit sharing the client and Gson, and the best scores service uses the
      // practice-logging Retrofit.
      this.feedRepositoryProvider = DoubleCheck.provider((Provider) feedRepositoryImplProvider);
      this.paymentRetrofitProvider = DoubleCheck.provider(new SwitchingProvider<Retrofit>(singletonCImpl, 19));
      this.paymentRestClientProvider = DoubleCheck.provider(new SwitchingProvider<PaymentRestClient>(singletonCImpl, 18));
      this.premiumRestClientProvider = DoubleCheck.provider(new SwitchingProvider<PremiumRestClient>(singletonCImpl, 20));
      this.paymentRepositoryImplProvider = new SwitchingProvider<>(singletonCImpl, 17);
      // Same two-layer pattern as the search repository: the DoubleCheck interface provider caches
      // the single PaymentRepositoryImpl built by id 17.
      this.paymentRepositoryProvider = DoubleCheck.provider((Provider) paymentRepositoryImplProvider);
      this.contentRestClientProvider = DoubleCheck.provider(new SwitchingProvider<ContentRestClient>(singletonCImpl, 22));
      this.courseDetailsRepositoryImplProvider = new SwitchingProvider<>(singletonCImpl, 21);
      this.courseDetailsRepositoryProvider = DoubleCheck.provider((Provider) courseDetailsRepositoryImplProvider);
      this.practiceDatabaseProvider = DoubleCheck.provider(new SwitchingProvider<PracticeDatabase>(singletonCImpl, 25));
      this.segmentScoreDaoProvider = DoubleCheck.provider(new SwitchingProvider<SegmentScoreDao>(singletonCImpl, 24));
      this.metadataServiceProvider = DoubleCheck.provider(new SwitchingProvider<MetadataService>(singletonCImpl, 26));
      this.activeCourseRepositoryImplProvider = new SwitchingProvider<>(singletonCImpl, 23);
      // ActiveCourseRepositoryImpl is shared by CoursesRepositoryImpl (id 28) and
      // PracticeRepositoryImpl (id 31) as well as many view models, so all of them see the same
      // object.
      this.activeCourseRepositoryProvider = DoubleCheck.provider((Provider) activeCourseRepositoryImplProvider);
      this.audioFileUploadRepositoryImplProvider = new SwitchingProvider<>(singletonCImpl, 27);
      this.audioFileUploadRepositoryProvider = DoubleCheck.provider((Provider) audioFileUploadRepositoryImplProvider);
      this.courseDatabaseProvider = DoubleCheck.provider(new SwitchingProvider<CourseDatabase>(singletonCImpl, 30));
      this.coursesDaoProvider = DoubleCheck.provider(new SwitchingProvider<CoursesDao>(singletonCImpl, 29));
      this.coursesRepositoryImplProvider = new SwitchingProvider<>(singletonCImpl, 28);
      this.coursesRepositoryProvider = DoubleCheck.provider((Provider) coursesRepositoryImplProvider);
      this.practiceRepositoryImplProvider = new SwitchingProvider<>(singletonCImpl, 31);
      this.practiceRepositoryProvider = DoubleCheck.provider((Provider) practiceRepositoryImplProvider);
      this.commonSharedPreferencesProvider = DoubleCheck.provider(new SwitchingProvider<SharedPreferences>(singletonCImpl, 34));
      // The common helper (id 33) wraps the common preferences and is passed to
      // ProfileRepositoryImpl, AddSongViewModel, BytesViewModel and SettingsViewModel.
      this.commonSharedPreferenceHelperProvider = DoubleCheck.provider(new SwitchingProvider<SharedPreferenceHelper>(singletonCImpl, 33));
      this.profileRepositoryImplProvider = new SwitchingProvider<>(singletonCImpl, 32);
      this.profileRepositoryProvider = DoubleCheck.provider((Provider) profileRepositoryImplProvider);
      this.coursesSharedPreferencesProvider = DoubleCheck.provider(new SwitchingProvider<SharedPreferences>(singletonCImpl, 36));
      // The courses helper (id 35) wraps the courses preferences; within this file only
      // SettingsViewModel receives it.
      this.coursesSharedPreferenceHelperProvider = DoubleCheck.provider(new SwitchingProvider<SharedPreferenceHelper>(singletonCImpl, 35));
    }

    /**
     * Not cached: every call builds a new Retrofit from the shared client and remote config,
     * without Gson. It is called only from the DoubleCheck-wrapped ids 22 and 26, so two such
     * Retrofits end up existing, one behind ContentRestClient and one behind MetadataService.
     */
    private Retrofit bindContentRetrofit() {
      return NetworkModule_ProvidesContentRetrofitFactory.providesContentRetrofit(okHttpClientProvider.get(), remoteConfigRepoProvider.get());
    }

    /**
     * Also uncached. Ids 16 and 20 each call it once, so BestScoresService and PremiumRestClient
     * sit on separate Retrofit objects built from the same two inputs.
     */
    private Retrofit bindPracticeLoggingRetrofit() {
      return NetworkModule_ProvidePracticeLoggingRetrofitFactory.providePracticeLoggingRetrofit(okHttpClientProvider.get(), remoteConfigRepoProvider.get());
    }

    /**
     * Empty body: the application object receives no injected fields from this component.
     */
    @Override
    public void injectGarrotecApplication(GarrotecApplication application) {
    }

    @Override
    public Set<Boolean> getDisableFragmentGetContextFix() {
      // Returns an empty immutable set; nothing in this component contributes a value to it.
      return ImmutableSet.of();
    }

    @Override
    public ActivityRetainedComponentBuilder retainedComponentBuilder() {
      // Each call creates a retained-component builder rooted at this singleton.
      return new ActivityRetainedCBuilder(singletonCImpl);
    }

    @Override
    public ServiceComponentBuilder serviceComponentBuilder() {
      // Each call creates a service builder; the resulting component keeps only this singleton.
      return new ServiceCBuilder(singletonCImpl);
    }

    /**
     * Switch for the singleton graph, ids 0 to 36. It only builds objects; caching happens in the
     * DoubleCheck wrappers around it, so a bare SwitchingProvider would return a new object on
     * every get().
     */
    private static final class SwitchingProvider<T> implements Provider<T> {
      private final SingletonCImpl singletonCImpl;

      private final int id;

      SwitchingProvider(SingletonCImpl singletonCImpl, int id) {
        this.singletonCImpl = singletonCImpl;
        this.id = id;
      }

      @Override
      public T get() {
        // Dependencies are read through the provider fields, so one get() can cascade. The first
        // search repository request runs id 0, which asks for ids 1 and 2. Id 2 asks for id 3, and
        // id 3 asks for ids 4, 6 and 5, with id 4 also needing id 5.
        switch (id) {
          case 0: // com.sydalin.garrotec.data.repository.GlobalSearchRepositoryImpl
          // Takes the application Context straight from contextModule rather than through a
          // provider; provideContext is called again on each use.
          return (T) new GlobalSearchRepositoryImpl(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.contextModule), singletonCImpl.firebaseUserAuthProvider.get(), singletonCImpl.searchContentServiceProvider.get());
          case 1: // com.sydalin.garrotec.shared.firebase.auth.FirebaseUserAuth
          return (T) NetworkModule_ProvidesFirebaseUserAuthFactory.providesFirebaseUserAuth();
          case 2: // com.sydalin.garrotec.data.network.globalsearch.SearchContentService
          return (T) NetworkModule_ProvideSearchContentServiceFactory.provideSearchContentService(singletonCImpl.contentRetrofitProvider.get());
          case 3: // retrofit2.Retrofit
          // Case 3 feeds contentRetrofitProvider using the client, Gson and remote config. It
          // differs from bindContentRetrofit(), which passes no Gson and is not cached.
          return (T) NetworkModule_ProvidesMyPracticesRetrofitFactory.providesMyPracticesRetrofit(singletonCImpl.okHttpClientProvider.get(), singletonCImpl.gsonProvider.get(), singletonCImpl.remoteConfigRepoProvider.get());
          case 4: // okhttp3.OkHttpClient
          // The HTTP client depends on the remote config repository, so the config is always
          // created before the client.
          return (T) NetworkModule_ProvidesOkHttpClientFactory.providesOkHttpClient(singletonCImpl.remoteConfigRepoProvider.get());
          case 5: // com.sydalin.garrotec.legacy.data.RemoteConfigRepository
          return (T) NetworkModule_ProvidesRemoteConfigRepoFactory.providesRemoteConfigRepo();
          case 6: // com.google.gson.Gson
          return (T) NetworkModule_ProvideGsonFactory.provideGson();
          case 7: // com.sydalin.garrotec.data.repository.FeedRepositoryImpl
          // Each of the five clients is resolved through its own DoubleCheck field, so even a
          // second FeedRepositoryImpl would reuse them.
          return (T) new FeedRepositoryImpl(singletonCImpl.joyDaysClientProvider.get(), singletonCImpl.obnoRaRestClientProvider.get(), singletonCImpl.userContentInteractionClientProvider.get(), singletonCImpl.voiceResumeClientProvider.get(), singletonCImpl.bestScoresServiceProvider.get());
          case 8: // com.sydalin.garrotec.data.network.galvelor.JoyDaysClient
          return (T) NetworkModule_ProvidesJoyDaysServiceFactory.providesJoyDaysService(singletonCImpl.joyDaysRetrofitProvider.get());
          case 9: // retrofit2.Retrofit
          // Ids 9, 11, 13, 15 and 19 each produce their own Retrofit from separate factory
          // functions with the same three inputs, and each is cached separately for its one
          // client.
          return (T) NetworkModule_ProvidesGalveLorRetrofitFactory.providesGalveLorRetrofit(singletonCImpl.okHttpClientProvider.get(), singletonCImpl.gsonProvider.get(), singletonCImpl.remoteConfigRepoProvider.get());
          case 10: // com.sydalin.garrotec.data.network.obnora.ObnoRaRestClient
          return (T) NetworkModule_ProvidesObnoRaServiceFactory.providesObnoRaService(singletonCImpl.obnoRaRetrofitProvider.get());
          case 11: // retrofit2.Retrofit
          return (T) NetworkModule_ProvidesObnoRaRetrofitFactory.providesObnoRaRetrofit(singletonCImpl.okHttpClientProvider.get(), singletonCImpl.gsonProvider.get(), singletonCImpl.remoteConfigRepoProvider.get());
          case 12: // com.sydalin.garrotec.data.network.user_content_interaction.UserContentInteractionClient
          return (T) NetworkModule_ProvidesUserContentInteractionServiceFactory.providesUserContentInteractionService(singletonCImpl.userContentInteractionRetrofitProvider.get());
          case 13: // retrofit2.Retrofit
          return (T) NetworkModule_ProvidesUserContentInteractionRetrofitFactory.providesUserContentInteractionRetrofit(singletonCImpl.okHttpClientProvider.get(), singletonCImpl.gsonProvider.get(), singletonCImpl.remoteConfigRepoProvider.get());
          case 14: // com.sydalin.garrotec.data.network.voice_resume.VoiceResumeClient
          return (T) NetworkModule_ProvidesVoiceResumeServiceFactory.providesVoiceResumeService(singletonCImpl.voiceResumeRetrofitProvider.get());
          case 15: // retrofit2.Retrofit
          return (T) NetworkModule_ProvidesVoiceResumeRetrofitFactory.providesVoiceResumeRetrofit(singletonCImpl.okHttpClientProvider.get(), singletonCImpl.gsonProvider.get(), singletonCImpl.remoteConfigRepoProvider.get());
          case 16: // com.sydalin.garrotec.data.network.practice.bestscore.BestScoresService
          // Uses the uncached practice-logging Retrofit; because id 16 is itself wrapped in
          // DoubleCheck, that Retrofit is built once for this service.
          return (T) NetworkModule_ProvidesBestScoresServiceFactory.providesBestScoresService(singletonCImpl.bindPracticeLoggingRetrofit());
          case 17: // com.sydalin.garrotec.data.repository.PaymentRepositoryImpl
          return (T) new PaymentRepositoryImpl(singletonCImpl.firebaseUserAuthProvider.get(), singletonCImpl.paymentRestClientProvider.get(), singletonCImpl.premiumRestClientProvider.get());
          case 18: // com.sydalin.garrotec.data.network.payment.PaymentRestClient
          return (T) NetworkModule_ProvidesPaymentServiceFactory.providesPaymentService(singletonCImpl.paymentRetrofitProvider.get());
          case 19: // retrofit2.Retrofit
          return (T) NetworkModule_ProvidesPaymentRetrofitFactory.providesPaymentRetrofit(singletonCImpl.okHttpClientProvider.get(), singletonCImpl.gsonProvider.get(), singletonCImpl.remoteConfigRepoProvider.get());
          case 20: // com.sydalin.garrotec.data.network.payment.PremiumRestClient
          // Calls the uncached practice-logging Retrofit again, so PremiumRestClient gets a
          // Retrofit of its own rather than sharing the one behind BestScoresService.
          return (T) NetworkModule_ProvidesPremiumRestClientFactory.providesPremiumRestClient(singletonCImpl.bindPracticeLoggingRetrofit());
          case 21: // com.sydalin.garrotec.data.repository.CourseDetailsRepositoryImpl
          // A new ModuleEntityMapper is created inline, since mappers are not bindings of this
          // graph; because the repository is cached, that happens once.
          return (T) new CourseDetailsRepositoryImpl(new ModuleEntityMapper(), singletonCImpl.contentRestClientProvider.get(), singletonCImpl.firebaseUserAuthProvider.get());
          case 22: // com.sydalin.garrotec.legacy.data.retrofit.ContentRestClient
          return (T) NetworkModule_ProvidesContentServiceFactory.providesContentService(singletonCImpl.bindContentRetrofit());
          case 23: // com.sydalin.garrotec.data.repository.ActiveCourseRepositoryImpl
          // Nine arguments: four singletons (auth, best scores service, segment score DAO,
          // metadata service) and five mappers created on the spot. Requesting the DAO may open
          // the practice database through ids 24 and 25.
          return (T) new ActiveCourseRepositoryImpl(singletonCImpl.firebaseUserAuthProvider.get(), singletonCImpl.bestScoresServiceProvider.get(), new BestScoresNetworkMapper(), singletonCImpl.segmentScoreDaoProvider.get(), new SegmentScoreCacheMapper(), singletonCImpl.metadataServiceProvider.get(), new LessonMetadataNetworkMapper(), new CourseMetadataNetworkMapper(), new ShrutiMetadataNetworkMapper());
          case 24: // com.sydalin.garrotec.data.database.practice.SegmentScoreDao
          return (T) DatabaseModule_ProvideSegmentScoresDaoFactory.provideSegmentScoresDao(singletonCImpl.practiceDatabaseProvider.get());
          case 25: // com.sydalin.garrotec.data.database.practice.PracticeDatabase
          // Opens the practice database from the application Context; only the DoubleCheck wrapper
          // on id 25 makes it a single instance.
          return (T) DatabaseModule_ProvideSegmentScoreDatabaseFactory.provideSegmentScoreDatabase(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.contextModule));
          case 26: // com.sydalin.garrotec.data.network.metadata.MetadataService
          return (T) NetworkModule_ProvidesMetadataServiceFactory.providesMetadataService(singletonCImpl.bindContentRetrofit());
          case 27: // com.sydalin.garrotec.data.repository.AudioFileUploadRepositoryImpl
          // The cast holds only when the module's Context is GarrotecApplication; any other
          // Context would throw ClassCastException on the first request.
          return (T) new AudioFileUploadRepositoryImpl((GarrotecApplication) ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.contextModule));
          case 28: // com.sydalin.garrotec.data.repository.CoursesRepositoryImpl
          // Depends on activeCourseRepositoryProvider, so building the courses repository can also
          // build the whole active course chain and the practice database.
          return (T) new CoursesRepositoryImpl(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.contextModule), singletonCImpl.firebaseUserAuthProvider.get(), singletonCImpl.coursesDaoProvider.get(), singletonCImpl.activeCourseRepositoryProvider.get());
          case 29: // com.sydalin.garrotec.data.database.course.CoursesDao
          return (T) DatabaseModule_ProvideCoursesDaoFactory.provideCoursesDao(singletonCImpl.courseDatabaseProvider.get());
          case 30: // com.sydalin.garrotec.data.database.course.CourseDatabase
          return (T) DatabaseModule_ProvideCourseDatabaseFactory.provideCourseDatabase(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.contextModule));
          case 31: // com.sydalin.garrotec.data.repository.PracticeRepositoryImpl
          // Wraps only the shared active course repository, so its data comes through that object.
          return (T) new PracticeRepositoryImpl(singletonCImpl.activeCourseRepositoryProvider.get());
          case 32: // com.sydalin.garrotec.data.repository.ProfileRepositoryImpl
          // Gets the common helper (id 33), not the courses helper, together with the shared auth
          // and Gson.
          return (T) new ProfileRepositoryImpl(singletonCImpl.commonSharedPreferenceHelperProvider.get(), singletonCImpl.firebaseUserAuthProvider.get(), singletonCImpl.gsonProvider.get());
          case 33: // com.sydalin.garrotec.data.sharedpreferences.SharedPreferenceHelper
          // Ids 33 and 35 return the same type from different module functions. Swapping their
          // fields in initialize() would silently change which preferences each consumer reads.
          return (T) SharedPreferencesModule_ProvidesProfileSharedPreferenceHelperFactory.providesProfileSharedPreferenceHelper(singletonCImpl.commonSharedPreferencesProvider.get());
          case 34: // android.content.SharedPreferences
          return (T) SharedPreferencesModule_ProvidesCommonSharedPreferencesFactory.providesCommonSharedPreferences(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.contextModule));
          case 35: // com.sydalin.garrotec.data.sharedpreferences.SharedPreferenceHelper
          return (T) SharedPreferencesModule_ProvidesCoursesSharedPreferenceHelperFactory.providesCoursesSharedPreferenceHelper(singletonCImpl.coursesSharedPreferencesProvider.get());
          case 36: // android.content.SharedPreferences
          return (T) SharedPreferencesModule_ProvidesCoursesSharedPreferencesFactory.providesCoursesSharedPreferences(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.contextModule));
          // An id outside 0 to 36 does not match any provider created in initialize() and throws
          // AssertionError carrying that id.
          default: throw new AssertionError(id);
        }
      }
    }
  }
}
