// Piece of GarrotecApplication_HiltComponents.java (not compiled): the lines of the committed
// GarrotecApplication_HiltComponents$ActivityC, $FragmentC and $ApplicationC files that do not
// stand in the outer class yet. They name the injectors of screens that are not in the build
// (each joins ActivityC or FragmentC when its screen does) and the entry points of the older Hilt
// generation ($ApplicationC's NotificationHelperEntryPoint and LifecycleComponentBuilderEntryPoint,
// which hilt-android 2.57.2 does not have).
import com.sydalin.garrotec.legacy.activities.user.SplashScreenActivity_GeneratedInjector;
import com.sydalin.garrotec.legacy.activities.user_journey.SelectGenderActivity_GeneratedInjector;
import com.sydalin.garrotec.legacy.mentor.ui.LanguageSelectionActivity_GeneratedInjector;
import com.sydalin.garrotec.legacy.mentor.ui.PrimaryMusicGenreActivity_GeneratedInjector;
import com.sydalin.garrotec.legacy.newSignup.SignupLoginActivity_GeneratedInjector;
import com.sydalin.garrotec.legacy.payment.PaymentStateActivity_GeneratedInjector;
import com.sydalin.garrotec.legacy.step.StepActivity_GeneratedInjector;
import com.sydalin.garrotec.ui.common.activities.MediaLoaderActivity_GeneratedInjector;
import com.sydalin.garrotec.ui.features.MainTabbedActivity_GeneratedInjector;
import com.sydalin.garrotec.ui.features.add_song.AddSongActivity_GeneratedInjector;
import com.sydalin.garrotec.ui.features.browse.BrowseTopContentActivity_GeneratedInjector;
import com.sydalin.garrotec.ui.features.browse.SeeTagContentActivity_GeneratedInjector;
import com.sydalin.garrotec.ui.features.courses.activities.CourseDetailsActivity_GeneratedInjector;
import com.sydalin.garrotec.ui.features.learning_singing_survey.SurveyActivity_GeneratedInjector;
import com.sydalin.garrotec.ui.features.mentor.MentorScreenActivity_GeneratedInjector;
import com.sydalin.garrotec.ui.features.mentor.chat.ChatActivity_GeneratedInjector;
import com.sydalin.garrotec.ui.features.mentorlesson.MentorLessonsActivity_GeneratedInjector;
import com.sydalin.garrotec.ui.features.music_interest_selection.MusicInterestSelectionActivity_GeneratedInjector;
import com.sydalin.garrotec.ui.features.mylibrary.FavouriteCourseActivity_GeneratedInjector;
import com.sydalin.garrotec.ui.features.mylibrary.MyFavouriteSongsActivity_GeneratedInjector;
import com.sydalin.garrotec.ui.features.mypractices.RecentByocSongsActivity_GeneratedInjector;
import com.sydalin.garrotec.ui.features.onboarding.AskNameActivity_GeneratedInjector;
import com.sydalin.garrotec.ui.features.payment.GetPremiumActivity_GeneratedInjector;
import com.sydalin.garrotec.ui.features.practice.PracticeActivity_GeneratedInjector;
 * Activity-level component. It implements one injector interface for each Hilt-enabled activity in
 * the list, from the splash screen through PracticeActivity. Adding or removing an injected
 * activity means adding or removing its injector interface here as well, so this list stays in
 * step with the activities. ActivityEntryPoint supplies the default ViewModel factories for these
 * activities. FragmentComponentBuilderEntryPoint lets a fragment hosted in one of them build its
 * own component from this one. A fragment's bindings therefore sit beneath the activity's, and an
 * activity-scoped object is shared by that activity and all of its fragments.
public abstract class GarrotecApplication_HiltComponents$ActivityC implements SplashScreenActivity_GeneratedInjector,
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
    ActivityComponent,
    DefaultViewModelFactories.ActivityEntryPoint,
    FragmentComponentManager.FragmentComponentBuilderEntryPoint,
    GeneratedComponent {
package com.sydalin.garrotec;
import com.sydalin.garrotec.legacy.profilesection.profile.ProfileFragment_GeneratedInjector;
import com.sydalin.garrotec.legacy.settingsscreen.AppSettingsFragment_GeneratedInjector;
import com.sydalin.garrotec.ui.features.browse.SeeAllFragment_GeneratedInjector;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.internal.GeneratedComponent;
/**
 * Fragment-level component. It implements injectors for the profile, app settings and see-all
 * fragments, and supplies their default ViewModel factories.
 */
public abstract class GarrotecApplication_HiltComponents$FragmentC implements ProfileFragment_GeneratedInjector,
    AppSettingsFragment_GeneratedInjector,
    SeeAllFragment_GeneratedInjector,
    FragmentComponent,
    DefaultViewModelFactories.FragmentEntryPoint,
    GeneratedComponent {
}
package com.sydalin.garrotec;
import com.sydalin.garrotec.legacy.services.NotificationHelper;
import dagger.hilt.android.internal.managers.ActivityRetainedComponentManager;
import dagger.hilt.internal.GeneratedComponent;
/**
 * Root component. It injects GarrotecApplication and also serves as NotificationHelper's entry point.
 */
public abstract class GarrotecApplication_HiltComponents$ApplicationC implements GarrotecApplication_GeneratedInjector,
    NotificationHelper.NotificationHelperEntryPoint,
    ActivityRetainedComponentManager.LifecycleComponentBuilderEntryPoint,
    GeneratedComponent {
}
