/*
 * Groups the abstract component classes of one Hilt graph, each listing the Hilt component
 * interface for its scope, the entry points that scope offers and the generated injectors of the
 * classes it injects, with GeneratedComponent on each. The scopes chain through builder entry
 * points: SingletonC builds ActivityRetainedC and ServiceC, ActivityRetainedC builds ActivityC,
 * ActivityC builds FragmentC and ViewC, and FragmentC builds ViewWithFragmentC. Where two
 * injectors share a simple name, only one can be imported, so the other is written with its full
 * package name in the implements list.
 */
package com.sydalin.garrotec;

import com.sydalin.garrotec.ui.features.onboarding.OnBoardingInfoActivity_GeneratedInjector;
import com.sydalin.garrotec.ui.features.splash_screen.SplashScreenActivity_GeneratedInjector;
import com.sydalin.garrotec.legacy.activities.user_journey.SelectGenderActivity_GeneratedInjector;
import com.sydalin.garrotec.legacy.mentor.ui.LanguageSelectionActivity_GeneratedInjector;
import com.sydalin.garrotec.legacy.mentor.ui.PrimaryMusicGenreActivity_GeneratedInjector;
import com.sydalin.garrotec.legacy.newSignup.SignupLoginActivity_GeneratedInjector;
import com.sydalin.garrotec.legacy.payment.PaymentStateActivity_GeneratedInjector;
import com.sydalin.garrotec.legacy.profilesection.profile.ProfileFragment_GeneratedInjector;
import com.sydalin.garrotec.legacy.services.NotificationHelper;
import com.sydalin.garrotec.legacy.settingsscreen.AppSettingsFragment_GeneratedInjector;
import com.sydalin.garrotec.legacy.step.StepActivity_GeneratedInjector;
import com.sydalin.garrotec.ui.common.activities.MediaLoaderActivity_GeneratedInjector;
import com.sydalin.garrotec.ui.common.bottomsheets.GalveLorBottomSheet_GeneratedInjector;
import com.sydalin.garrotec.ui.common.bottomsheets.GalveLorLast7DaysBottomSheet_GeneratedInjector;
import com.sydalin.garrotec.ui.common.bottomsheets.UploadFileBottomSheet_GeneratedInjector;
import com.sydalin.garrotec.ui.features.MainTabbedActivity_GeneratedInjector;
import com.sydalin.garrotec.ui.features.add_song.AddSongActivity_GeneratedInjector;
import com.sydalin.garrotec.ui.features.bites.SeeAllSavedBitesActivity_GeneratedInjector;
import com.sydalin.garrotec.ui.features.bites.BitesVideoActivity_GeneratedInjector;
import com.sydalin.garrotec.ui.features.bites.SeeAllBitesFromArtistActivity_GeneratedInjector;
import com.sydalin.garrotec.ui.features.courses.activities.CuratedSongsDetailsActivity_GeneratedInjector;
import com.sydalin.garrotec.ui.features.single_challenge.SingleChallengeVideoRecorderActivity_GeneratedInjector;
import com.sydalin.garrotec.ui.features.single_challenge.SingleChallengeAskNameActivity_GeneratedInjector;
import com.sydalin.garrotec.ui.features.single_challenge.SingleChallengeActivity_GeneratedInjector;
import com.sydalin.garrotec.ui.features.browse.BrowseTopContentActivity_GeneratedInjector;
import com.sydalin.garrotec.ui.features.browse.SeeAllCoursesInCategoryActivity_GeneratedInjector;
import com.sydalin.garrotec.ui.features.browse.SeeAllFragment_GeneratedInjector;
import com.sydalin.garrotec.ui.features.browse.SeeTagContentActivity_GeneratedInjector;
import com.sydalin.garrotec.ui.features.courses.activities.CourseDetailsActivity_GeneratedInjector;
import com.sydalin.garrotec.ui.features.courses.liveclasses.LiveClassDetailActivity_GeneratedInjector;
import com.sydalin.garrotec.ui.features.deep_link.DeepLinkActivity_GeneratedInjector;
import com.sydalin.garrotec.ui.features.home.activities.HomeActivity_GeneratedInjector;
import com.sydalin.garrotec.ui.features.learning_singing_survey.SurveyActivity_GeneratedInjector;
import com.sydalin.garrotec.ui.features.me.MeTabFragment_GeneratedInjector;
import com.sydalin.garrotec.ui.features.mentor.MentorScreenActivity_GeneratedInjector;
import com.sydalin.garrotec.ui.features.mentor.chat.ChatActivity_GeneratedInjector;
import com.sydalin.garrotec.ui.features.mentorlesson.MentorLessonsActivity_GeneratedInjector;
import com.sydalin.garrotec.ui.features.music_interest_selection.AppLanguageSelectionActivity_GeneratedInjector;
import com.sydalin.garrotec.ui.features.music_interest_selection.MusicInterestSelectionActivity_GeneratedInjector;
import com.sydalin.garrotec.ui.features.music_interest_selection.MusicPreferencesActivity_GeneratedInjector;
import com.sydalin.garrotec.ui.features.music_interest_selection.MusicStyleSelectionActivity_GeneratedInjector;
import com.sydalin.garrotec.ui.features.mylibrary.FavouriteCourseActivity_GeneratedInjector;
import com.sydalin.garrotec.ui.features.mylibrary.MyFavouriteSongsActivity_GeneratedInjector;
import com.sydalin.garrotec.ui.features.mylibrary.SeeAllUserUploadedSongsActivity_GeneratedInjector;
import com.sydalin.garrotec.ui.features.mypractices.RecentByocSongsActivity_GeneratedInjector;
import com.sydalin.garrotec.ui.features.onboarding.AskNameActivity_GeneratedInjector;
import com.sydalin.garrotec.ui.features.onboarding.HelloGarrotecActivity_GeneratedInjector;
import com.sydalin.garrotec.ui.features.payment.GarrotecPremiumActivity_GeneratedInjector;
import com.sydalin.garrotec.ui.features.payment.GetPremiumActivity_GeneratedInjector;
import com.sydalin.garrotec.ui.features.practice.PitchViewParentActivity_GeneratedInjector;
import com.sydalin.garrotec.ui.features.practice.PracticeActivity_GeneratedInjector;
import com.sydalin.garrotec.ui.features.record.SmartNornelinHomeActivity_GeneratedInjector;
import com.sydalin.garrotec.ui.features.search.SearchActivity_GeneratedInjector;
import com.sydalin.garrotec.ui.features.search.ViewAllCoursesActivity_GeneratedInjector;
import com.sydalin.garrotec.ui.features.self_reflection.SelfReflectionActivity_GeneratedInjector;
import com.sydalin.garrotec.ui.features.sessions.SessionsFragment_GeneratedInjector;
import com.sydalin.garrotec.ui.features.settingsscreen.AppSettingsActivity_GeneratedInjector;
import com.sydalin.garrotec.ui.features.vocal_range_detector.DalteZaActivity_GeneratedInjector;

import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.android.components.ServiceComponent;
import dagger.hilt.android.components.ViewComponent;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.components.ViewWithFragmentComponent;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint;
import dagger.hilt.android.internal.managers.ServiceComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.components.SingletonComponent;
import dagger.hilt.internal.GeneratedComponent;

/**
 * The component types of the application's one Hilt graph, from the singleton scope down to the
 * view-model, view and service scopes. DaggerGarrotecApplication_HiltComponents_SingletonC
 * implements each of them. ActivityC and FragmentC implement the injector of every screen that
 * the graph injects; a screen's injector is added here when the screen enters the build.
 */
public final class GarrotecApplication_HiltComponents {
  /**
   * The private constructor keeps the holder from being created; the nested classes are static, so
   * none of them needs an instance of it.
   */
  private GarrotecApplication_HiltComponents() {
  }

  /**
   * Root component. It injects GarrotecApplication and hands out the retained and service
   * components.
   */
  public abstract static class SingletonC implements GarrotecApplication_GeneratedInjector,
      FragmentGetContextFix.FragmentGetContextFixEntryPoint,
      HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint,
      ServiceComponentManager.ServiceComponentBuilderEntryPoint,
      SingletonComponent,
      GeneratedComponent {
  }

  /**
   * Root component of the older Hilt generation (DaggerGarrotecApplication_HiltComponents_ApplicationC).
   * It injects GarrotecApplication and also serves as NotificationHelper's entry point. The build
   * builds SingletonC.
   */
  public abstract static class ApplicationC implements GarrotecApplication_GeneratedInjector,
      NotificationHelper.NotificationHelperEntryPoint,
      HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint,
      GeneratedComponent {
  }

  /**
   * Component that sits above activity components and lets them be built beneath it.
   */
  public abstract static class ActivityRetainedC implements ActivityRetainedComponent,
      ActivityComponentManager.ActivityComponentBuilderEntryPoint,
      HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint,
      GeneratedComponent {
  }

  /**
   * Activity-level component. It implements one injector interface for each Hilt-enabled activity
   * in the list, from the splash screens through the newer screens. Adding or removing an injected
   * activity means adding or removing its injector interface here as well, so this list stays in
   * step with the activities. ActivityEntryPoint supplies the default ViewModel factories for these
   * activities. FragmentComponentBuilderEntryPoint lets a fragment hosted in one of them build its
   * own component from this one. A fragment's bindings therefore sit beneath the activity's, and an
   * activity-scoped object is shared by that activity and all of its fragments.
   */
  public abstract static class ActivityC implements SplashScreenActivity_GeneratedInjector,
      OnBoardingInfoActivity_GeneratedInjector,
      com.sydalin.garrotec.legacy.activities.user.SplashScreenActivity_GeneratedInjector,
      SelectGenderActivity_GeneratedInjector,
      LanguageSelectionActivity_GeneratedInjector,
      PrimaryMusicGenreActivity_GeneratedInjector,
      SignupLoginActivity_GeneratedInjector,
      PaymentStateActivity_GeneratedInjector,
      StepActivity_GeneratedInjector,
      MediaLoaderActivity_GeneratedInjector,
      MainTabbedActivity_GeneratedInjector,
      AddSongActivity_GeneratedInjector,
      BrowseTopContentActivity_GeneratedInjector,
      SeeTagContentActivity_GeneratedInjector,
      CourseDetailsActivity_GeneratedInjector,
      SurveyActivity_GeneratedInjector,
      MentorScreenActivity_GeneratedInjector,
      ChatActivity_GeneratedInjector,
      MentorLessonsActivity_GeneratedInjector,
      MusicInterestSelectionActivity_GeneratedInjector,
      FavouriteCourseActivity_GeneratedInjector,
      MyFavouriteSongsActivity_GeneratedInjector,
      RecentByocSongsActivity_GeneratedInjector,
      AskNameActivity_GeneratedInjector,
      GetPremiumActivity_GeneratedInjector,
      PracticeActivity_GeneratedInjector,
      DalteZaActivity_GeneratedInjector,
      SelfReflectionActivity_GeneratedInjector,
      AppLanguageSelectionActivity_GeneratedInjector,
      ViewAllCoursesActivity_GeneratedInjector,
      MusicStyleSelectionActivity_GeneratedInjector,
      MusicPreferencesActivity_GeneratedInjector,
      SearchActivity_GeneratedInjector,
      SmartNornelinHomeActivity_GeneratedInjector,
      AppSettingsActivity_GeneratedInjector,
      PitchViewParentActivity_GeneratedInjector,
      HelloGarrotecActivity_GeneratedInjector,
      GarrotecPremiumActivity_GeneratedInjector,
      SeeAllCoursesInCategoryActivity_GeneratedInjector,
      com.sydalin.garrotec.ui.features.payment.PaymentStateActivity_GeneratedInjector,
      com.sydalin.garrotec.ui.features.signup_login.SignupLoginActivity_GeneratedInjector,
      LiveClassDetailActivity_GeneratedInjector,
      DeepLinkActivity_GeneratedInjector,
      HomeActivity_GeneratedInjector,
      SeeAllUserUploadedSongsActivity_GeneratedInjector,
      SeeAllSavedBitesActivity_GeneratedInjector,
      BitesVideoActivity_GeneratedInjector,
      SeeAllBitesFromArtistActivity_GeneratedInjector,
      CuratedSongsDetailsActivity_GeneratedInjector,
      SingleChallengeVideoRecorderActivity_GeneratedInjector,
      SingleChallengeAskNameActivity_GeneratedInjector,
      SingleChallengeActivity_GeneratedInjector,
      ActivityComponent,
      DefaultViewModelFactories.ActivityEntryPoint,
      HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint,
      FragmentComponentManager.FragmentComponentBuilderEntryPoint,
      ViewComponentManager.ViewComponentBuilderEntryPoint,
      GeneratedComponent {
  }

  /**
   * Fragment-level component. It implements the injectors of the Hilt-enabled fragments (the
   * profile, app settings and see-all fragments and the newer tabs and sheets), and supplies their
   * default ViewModel factories.
   */
  public abstract static class FragmentC implements ProfileFragment_GeneratedInjector,
      AppSettingsFragment_GeneratedInjector,
      SeeAllFragment_GeneratedInjector,
      GalveLorBottomSheet_GeneratedInjector,
      GalveLorLast7DaysBottomSheet_GeneratedInjector,
      com.sydalin.garrotec.ui.features.profile.ProfileFragment_GeneratedInjector,
      UploadFileBottomSheet_GeneratedInjector,
      MeTabFragment_GeneratedInjector,
      com.sydalin.garrotec.ui.features.settingsscreen.AppSettingsFragment_GeneratedInjector,
      SessionsFragment_GeneratedInjector,
      FragmentComponent,
      DefaultViewModelFactories.FragmentEntryPoint,
      ViewComponentManager.ViewWithFragmentComponentBuilderEntryPoint,
      GeneratedComponent {
  }

  /**
   * Built from ActivityC through its ViewComponentBuilderEntryPoint. It lists no view injector
   * interfaces, only ViewComponent and GeneratedComponent.
   */
  public abstract static class ViewC implements ViewComponent,
      GeneratedComponent {
  }

  /**
   * Built from FragmentC through its ViewWithFragmentComponentBuilderEntryPoint, so a view
   * component made this way sits beneath a fragment's component rather than directly beneath an
   * activity's.
   */
  public abstract static class ViewWithFragmentC implements ViewWithFragmentComponent,
      GeneratedComponent {
  }

  /**
   * One per view model; its map gives the view model classes the graph builds.
   */
  public abstract static class ViewModelC implements ViewModelComponent,
      HiltViewModelFactory.ViewModelFactoriesEntryPoint,
      GeneratedComponent {
  }

  /**
   * Built from SingletonC through ServiceComponentManager.ServiceComponentBuilderEntryPoint; it
   * lists no service injector interfaces.
   */
  public abstract static class ServiceC implements ServiceComponent,
      GeneratedComponent {
  }
}
