/*
 * Hilt base for GetPremiumActivity: onCreate first pulls the activity's component from a lazily
 * built ActivityComponentManager, casts it to GetPremiumActivity_GeneratedInjector and injects
 * this instance, then calls AppCompatActivity's onCreate. It also hands the default ViewModel
 * factory to DefaultViewModelFactories, keeping the superclass factory as the fallback.
 */
package com.sydalin.garrotec.ui.features.payment;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_GetPremiumActivity extends AppCompatActivity implements GeneratedComponentManager<Object> {
    public volatile ActivityComponentManager activityComponentManager;

    public final Object componentLock = new Object();

    public final ActivityComponentManager componentManager() {
        // The lock is taken only on the first calls; the inner null check makes a thread that
        // waited on componentLock reuse the manager another thread just made.
        if (activityComponentManager == null) {
            synchronized (componentLock) {
                if (activityComponentManager == null) {
                    activityComponentManager = createComponentManager();
                }
            }
        }
        return activityComponentManager;
    }

    public ActivityComponentManager createComponentManager() {
        return new ActivityComponentManager(this);
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    /**
     * The cast throws ClassCastException if the component does not implement
     * GetPremiumActivity_GeneratedInjector.
     */
    public void injectMembers() {
        ((GetPremiumActivity_GeneratedInjector)generatedComponent()).injectGetPremiumActivity(UnsafeCasts.unsafeCast(this));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        injectMembers();
        super.onCreate(savedInstanceState);
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        ViewModelProvider.Factory factory = DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
        return factory != null ? factory : super.getDefaultViewModelProviderFactory();
    }
}
