/*
 * Base class for PrimaryMusicGenreActivity that hooks Hilt dependency injection into activity
 * creation. Calling injectActivity before super.onCreate means dependencies are in place before
 * the parent and subclass run their setup. The component comes from an ActivityComponentManager
 * that is built once on first use and shared through getComponentManager.
 * getDefaultViewModelProviderFactory hands out Hilt's factory so that ViewModels for this screen
 * can be injected.
 */
package com.sydalin.garrotec.legacy.mentor.ui;

import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import com.sydalin.garrotec.legacy.activities.AbstractGarrotecActivity;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_PrimaryMusicGenreActivity
        extends AbstractGarrotecActivity
        implements GeneratedComponentManager<Object> {
    public volatile ActivityComponentManager componentManager;
    public final Object componentManagerLock = new Object();

    public final ActivityComponentManager getComponentManager() {
        // The unlocked check skips synchronisation once the volatile manager exists. The re-check
        // under componentManagerLock ensures that only one manager is ever created when threads
        // race.
        if (componentManager == null) {
            synchronized (componentManagerLock) {
                if (componentManager == null) {
                    componentManager = createComponentManager();
                }
            }
        }
        return componentManager;
    }

    public ActivityComponentManager createComponentManager() {
        return new ActivityComponentManager(this);
    }

    /**
     * The generated component is cast to PrimaryMusicGenreActivity_GeneratedInjector. If the
     * component lacks that interface, the cast throws during onCreate.
     */
    public void injectActivity() {
        final PrimaryMusicGenreActivity_GeneratedInjector injector =
                ((PrimaryMusicGenreActivity_GeneratedInjector) generatedComponent());
        PrimaryMusicGenreActivity activity = UnsafeCasts.unsafeCast(this);
        injector.injectPrimaryMusicGenreActivity(activity);
    }

    @Override
    public final Object generatedComponent() {
        return this.getComponentManager().generatedComponent();
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        ViewModelProvider.Factory factory = DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
        if (factory != null) {
            return factory;
        }
        return super.getDefaultViewModelProviderFactory();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        injectActivity();
        super.onCreate(savedInstanceState);
    }
}
