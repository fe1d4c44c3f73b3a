package com.sydalin.garrotec;

import com.sydalin.garrotec.ui.features.onboarding.OnBoardingInfoActivity_GeneratedInjector;
import com.sydalin.garrotec.ui.features.splash_screen.SplashScreenActivity_GeneratedInjector;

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
   * Component that sits above activity components and lets them be built beneath it.
   */
  public abstract static class ActivityRetainedC implements ActivityRetainedComponent,
      ActivityComponentManager.ActivityComponentBuilderEntryPoint,
      HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint,
      GeneratedComponent {
  }

  /**
   * Activity-level component. It implements one injector interface for each Hilt-enabled activity
   * in the build. ActivityEntryPoint supplies the default ViewModel factories for these
   * activities. FragmentComponentBuilderEntryPoint lets a fragment hosted in one of them build its
   * own component from this one.
   */
  public abstract static class ActivityC implements SplashScreenActivity_GeneratedInjector,
      OnBoardingInfoActivity_GeneratedInjector,
      ActivityComponent,
      DefaultViewModelFactories.ActivityEntryPoint,
      HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint,
      FragmentComponentManager.FragmentComponentBuilderEntryPoint,
      ViewComponentManager.ViewComponentBuilderEntryPoint,
      GeneratedComponent {
  }

  /**
   * Fragment-level component. It implements the injectors of the Hilt-enabled fragments in the
   * build, and supplies their default ViewModel factories.
   */
  public abstract static class FragmentC implements FragmentComponent,
      DefaultViewModelFactories.FragmentEntryPoint,
      ViewComponentManager.ViewWithFragmentComponentBuilderEntryPoint,
      GeneratedComponent {
  }

  public abstract static class ViewC implements ViewComponent,
      GeneratedComponent {
  }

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

  public abstract static class ServiceC implements ServiceComponent,
      GeneratedComponent {
  }
}
