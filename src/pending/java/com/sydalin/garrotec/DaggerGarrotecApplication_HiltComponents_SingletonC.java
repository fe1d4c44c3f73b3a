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
import dagger.internal.DoubleCheck;
import dagger.internal.LazyClassKeyMap;
import dagger.internal.Preconditions;

import java.util.Map;
import java.util.Set;

import javax.inject.Provider;

/**
 * Root of the whole app's object graph. It owns one SingletonCImpl, which hands out the
 * activity-retained, activity, fragment and view-model scopes. Each child scope keeps a reference
 * to its parents and reads their providers rather than holding copies.
 */
public final class DaggerGarrotecApplication_HiltComponents_SingletonC {
  /**
   * Returns a fresh builder on every call and shares nothing between builders. Building twice
   * gives two independent graphs, each with its own cached clients, databases and preferences.
   */
  public static Builder builder() {
    return new Builder();
  }

  public static final class Builder {
    private ApplicationContextModule contextModule;

    private Builder() {
    }

    /**
     * Null is rejected here, so the failure points at the caller and not at the first provider
     * that needs a Context.
     */
    public Builder applicationContextModule(ApplicationContextModule contextModule) {
      this.contextModule = Preconditions.checkNotNull(contextModule);
      return this;
    }

    /**
     * The context module has no default. build() throws if applicationContextModule(...) was never
     * called, because every binding that takes a Context reads it from this module.
     */
    public GarrotecApplication_HiltComponents.SingletonC build() {
      Preconditions.checkBuilderRequirement(contextModule, ApplicationContextModule.class);
      return new SingletonCImpl(contextModule);
    }
  }

  /**
   * Each build() makes a new retained scope tied to the one singleton scope.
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
      this.savedStateHandleHolder = Preconditions.checkNotNull(savedStateHandleHolder);
      return this;
    }

    @Override
    public GarrotecApplication_HiltComponents.ActivityRetainedC build() {
      Preconditions.checkBuilderRequirement(savedStateHandleHolder, SavedStateHandleHolder.class);
      return new ActivityRetainedCImpl(singletonImpl);
    }
  }

  /**
   * Collects the Activity for one activity scope. Every activity builder made from the same
   * ActivityRetainedCImpl shares that retained scope and its lifecycle object.
   */
  private static final class ActivityCBuilder implements ActivityComponentBuilder {
    private final SingletonCImpl singletonImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private Activity activity;

    private ActivityCBuilder(SingletonCImpl singletonImpl,
        ActivityRetainedCImpl activityRetainedCImpl) {
      this.singletonImpl = singletonImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
    }

    @Override
    public ActivityCBuilder activity(Activity activity) {
      // A null activity is rejected here, and an unset one is rejected in build().
      this.activity = Preconditions.checkNotNull(activity);
      return this;
    }

    @Override
    public GarrotecApplication_HiltComponents.ActivityC build() {
      Preconditions.checkBuilderRequirement(activity, Activity.class);
      return new ActivityCImpl(singletonImpl, activityRetainedCImpl, activity);
    }
  }

  /**
   * A fragment scope hangs off an activity scope and reaches the singleton and retained scopes
   * through the same references the activity holds.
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
      this.fragment = Preconditions.checkNotNull(fragment);
      return this;
    }

    @Override
    public GarrotecApplication_HiltComponents.FragmentC build() {
      Preconditions.checkBuilderRequirement(fragment, Fragment.class);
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
      this.view = Preconditions.checkNotNull(view);
      return this;
    }

    @Override
    public GarrotecApplication_HiltComponents.ViewWithFragmentC build() {
      Preconditions.checkBuilderRequirement(view, View.class);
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
      this.view = Preconditions.checkNotNull(view);
      return this;
    }

    @Override
    public GarrotecApplication_HiltComponents.ViewC build() {
      Preconditions.checkBuilderRequirement(view, View.class);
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
      this.service = Preconditions.checkNotNull(service);
      return this;
    }

    @Override
    public GarrotecApplication_HiltComponents.ServiceC build() {
      Preconditions.checkBuilderRequirement(service, Service.class);
      return new ServiceCImpl(singletonImpl, service);
    }
  }

  /**
   * Each view model gets its own ViewModelCImpl. Both the SavedStateHandle and the
   * ViewModelLifecycle must be set before build().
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
      // The order of these two checks only decides which missing value is reported first. Both
      // must be present.
      Preconditions.checkBuilderRequirement(savedStateHandle, SavedStateHandle.class);
      Preconditions.checkBuilderRequirement(viewModelLifecycle, ViewModelLifecycle.class);
      return new ViewModelCImpl(singletonImpl, activityRetainedCImpl, savedStateHandle, viewModelLifecycle);
    }
  }

  /**
   * One instance per view model. Its providers are not cached, so each get() builds a new view
   * model. Reuse across configuration changes comes from the androidx ViewModelStore holding the
   * result, not from this class.
   */
  private static final class ViewModelCImpl extends GarrotecApplication_HiltComponents.ViewModelC {
    private final SingletonCImpl singletonImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    /**
     * Self reference handed to each SwitchingProvider so it can reach this scope.
     */
    private final ViewModelCImpl viewModelCImpl = this;

    private Provider<SplashScreenViewModel> splashScreenViewModelProvider;

    private ViewModelCImpl(SingletonCImpl singletonImpl,
        ActivityRetainedCImpl activityRetainedCImpl, SavedStateHandle savedStateHandleParam,
        ViewModelLifecycle viewModelLifecycleParam) {
      this.singletonImpl = singletonImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
      initialize(savedStateHandleParam, viewModelLifecycleParam);
    }

    /**
     * The number given to each provider selects the matching case in SwitchingProvider.get().
     * Adding a view model takes five steps: a field, a new number here, a case there, a map entry
     * and a key in getViewModelKeys. Nothing is constructed in this method; objects are built only
     * when get() runs.
     */
    private void initialize(final SavedStateHandle savedStateHandleParam,
        final ViewModelLifecycle viewModelLifecycleParam) {
      this.splashScreenViewModelProvider = new SwitchingProvider<>(singletonImpl, activityRetainedCImpl, viewModelCImpl, 23);
    }

    /**
     * Keys are fully qualified class names and must match, string for string, the names returned
     * by ActivityCImpl.getViewModelKeys().
     */
    @Override
    public Map<Class<?>, javax.inject.Provider<ViewModel>> getHiltViewModelMap() {
      // The raw (Provider) casts widen each typed provider to Provider<ViewModel>. Guava's builder
      // throws on a duplicate key at build(), so a repeated class name fails the first time this
      // map is requested.
      return LazyClassKeyMap.<javax.inject.Provider<ViewModel>>of(ImmutableMap.<String, javax.inject.Provider<ViewModel>>builderWithExpectedSize(1).put("com.sydalin.garrotec.ui.viewmodels.SplashScreenViewModel", ((Provider) splashScreenViewModelProvider)).build());
    }

    /**
     * No view model of this graph takes assisted arguments.
     */
    @Override
    public Map<Class<?>, Object> getHiltViewModelAssistedMap() {
      return ImmutableMap.<Class<?>, Object>of();
    }

    /**
     * Dispatches on id instead of using one class per binding. An id with no case throws
     * AssertionError.
     */
    private static final class SwitchingProvider<T> implements Provider<T> {
      private final SingletonCImpl singletonImpl;

      private final ActivityRetainedCImpl activityRetainedCImpl;

      private final ViewModelCImpl viewModelCImpl;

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
        switch (id) {
          case 23: // com.sydalin.garrotec.ui.viewmodels.SplashScreenViewModel
          // The view model reads the remote config and the user data itself.
          return (T) new SplashScreenViewModel();

          // Reached only if an id was assigned in initialize() without a case here.
          default: throw new AssertionError(id);
        }
      }
    }
  }

  /**
   * Retained scope, holding one ActivityRetainedLifecycle per instance. The lifecycle is created
   * on first request and reused afterwards.
   */
  private static final class ActivityRetainedCImpl extends GarrotecApplication_HiltComponents.ActivityRetainedC {
    private final SingletonCImpl singletonImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl = this;

    private Provider<ActivityRetainedLifecycle> activityRetainedLifecycleProvider;

    private ActivityRetainedCImpl(SingletonCImpl singletonImpl) {
      this.singletonImpl = singletonImpl;
      initialize();
    }

    private void initialize() {
      // Wrapped in DoubleCheck so every getActivityRetainedLifecycle() call returns the same
      // object.
      this.activityRetainedLifecycleProvider = DoubleCheck.provider(new SwitchingProvider<ActivityRetainedLifecycle>(singletonImpl, activityRetainedCImpl, 0));
    }

    @Override
    public ActivityComponentBuilder activityComponentBuilder() {
      // Each call returns a new activity builder bound to this retained scope.
      return new ActivityCBuilder(singletonImpl, activityRetainedCImpl);
    }

    @Override
    public ActivityRetainedLifecycle getActivityRetainedLifecycle() {
      return activityRetainedLifecycleProvider.get();
    }

    /**
     * Only one binding lives here, so any id other than 0 throws AssertionError.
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
          return (T) ActivityRetainedComponentManager_LifecycleModule_ProvideActivityRetainedLifecycleFactory.provideActivityRetainedLifecycle();

          default: throw new AssertionError(id);
        }
      }
    }
  }

  /**
   * Fragment scope. It keeps references to its parent scopes only; the fragment argument is
   * required by the builder but not stored.
   */
  private static final class FragmentCImpl extends GarrotecApplication_HiltComponents.FragmentC {
    private final SingletonCImpl singletonImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl;

    private final FragmentCImpl fragmentCImpl = this;

    private FragmentCImpl(SingletonCImpl singletonImpl, ActivityRetainedCImpl activityRetainedCImpl,
        ActivityCImpl activityCImpl, Fragment fragmentParam) {
      this.singletonImpl = singletonImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityCImpl = activityCImpl;
    }

    /**
     * Fragments use their activity's view-model factory, so a fragment and its activity see the
     * same key set and the same retained scope.
     */
    @Override
    public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
      return activityCImpl.getHiltInternalFactoryFactory();
    }

    @Override
    public ViewWithFragmentComponentBuilder viewWithFragmentComponentBuilder() {
      return new ViewWithFragmentCBuilder(singletonImpl, activityRetainedCImpl, activityCImpl, fragmentCImpl);
    }
  }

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
   * Activity scope. It keeps references to the singleton and retained scopes only; the Activity
   * argument is not stored.
   */
  private static final class ActivityCImpl extends GarrotecApplication_HiltComponents.ActivityC {
    private final SingletonCImpl singletonImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl = this;

    private ActivityCImpl(SingletonCImpl singletonImpl,
        ActivityRetainedCImpl activityRetainedCImpl, Activity activityParam) {
      this.singletonImpl = singletonImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
    }

    /**
     * The body is empty: no members of this activity are assigned by this component. The same
     * holds for every inject method in this class.
     */
    @Override
    public void injectSplashScreenActivity(SplashScreenActivity activity) {
    }

    @Override
    public void injectOnBoardingInfoActivity(OnBoardingInfoActivity activity) {
    }

    @Override
    public FragmentComponentBuilder fragmentComponentBuilder() {
      // Each call returns a new builder bound to this activity scope.
      return new FragmentCBuilder(singletonImpl, activityRetainedCImpl, activityCImpl);
    }

    @Override
    public ViewComponentBuilder viewComponentBuilder() {
      return new ViewCBuilder(singletonImpl, activityRetainedCImpl, activityCImpl);
    }

    @Override
    public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
      // Builds a new key set and a new ViewModelCBuilder on every call. That builder creates one
      // ViewModelCImpl per view model requested.
      return DefaultViewModelFactories_InternalFactoryFactory_Factory.newInstance(getViewModelKeys(), new ViewModelCBuilder(singletonImpl, activityRetainedCImpl));
    }

    /**
     * Returns the same class names used as keys in ViewModelCImpl.getHiltViewModelMap(), each
     * mapped to true.
     */
    @Override
    public Map<Class<?>, Boolean> getViewModelKeys() {
      return LazyClassKeyMap.<Boolean>of(ImmutableMap.<String, Boolean>builderWithExpectedSize(1).put(SplashScreenViewModel_HiltModules_KeyModule_ProvideFactory.provide(), true).build());
    }

    @Override
    public ViewModelComponentBuilder getViewModelComponentBuilder() {
      return new ViewModelCBuilder(singletonImpl, activityRetainedCImpl);
    }
  }

  private static final class ServiceCImpl extends GarrotecApplication_HiltComponents.ServiceC {
    private final SingletonCImpl singletonImpl;

    private ServiceCImpl(SingletonCImpl singletonImpl, Service serviceParam) {
      this.singletonImpl = singletonImpl;
    }
  }

  /**
   * Singleton scope. Every provider wrapped in DoubleCheck builds its value at most once per
   * SingletonCImpl, on its first get(). DoubleCheck locks, so concurrent first calls still receive
   * one instance.
   */
  private static final class SingletonCImpl extends GarrotecApplication_HiltComponents.SingletonC {
    private final ApplicationContextModule contextModule;

    /**
     * Self reference passed into SwitchingProvider so each case can read the other providers
     * lazily.
     */
    private final SingletonCImpl singletonCImpl = this;

    /**
     * initialize() assigns every field before the constructor returns, so no provider can run
     * while another field is still null.
     */
    private SingletonCImpl(ApplicationContextModule contextModuleParam) {
      this.contextModule = contextModuleParam;
      initialize(contextModuleParam);
    }

    /**
     * Ids do not follow field order; a binding often has a lower id than what it depends on.
     * This method only has to assign every field before any get(). Objects are constructed later,
     * in dependency order, as get() calls recurse.
     */
    private void initialize(final ApplicationContextModule contextModuleParam) {
    }

    @Override
    public void injectGarrotecApplication(GarrotecApplication application) {
    }

    /**
     * No value is bound for this setting, so an empty set is returned rather than null.
     */
    @Override
    public Set<Boolean> getDisableFragmentGetContextFix() {
      return ImmutableSet.of();
    }

    @Override
    public ActivityRetainedComponentBuilder retainedComponentBuilder() {
      return new ActivityRetainedCBuilder(singletonCImpl);
    }

    @Override
    public ServiceComponentBuilder serviceComponentBuilder() {
      return new ServiceCBuilder(singletonCImpl);
    }

    /**
     * Singleton dispatch. Each case reads its dependencies through the owning SingletonCImpl's
     * providers, so cached dependencies are reused. An unknown id throws AssertionError.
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
        switch (id) {
          default: throw new AssertionError(id);
        }
      }
    }
  }
}
