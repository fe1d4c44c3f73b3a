/*
 * Provides Hilt injection for SignupLoginActivity. A lazily created ActivityComponentManager
 * supplies the generated component. In onCreate that component is cast to the generated injector
 * and injects the activity before the superclass runs. The default view-model factory is wrapped
 * by Hilt's activity factory.
 */
package com.sydalin.garrotec.legacy.newSignup;

import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import com.sydalin.garrotec.legacy.activities.AbstractGarrotecActivity;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_SignupLoginActivity extends AbstractGarrotecActivity implements GeneratedComponentManager<Object> {
    public volatile ActivityComponentManager componentManager;

    public final Object lock = new Object();

    /**
     * Uses double-checked locking. volatile lets the unlocked first read see a fully built
     * manager, and the lock ensures that concurrent first callers all share one instance.
     */
    public final ActivityComponentManager getComponentManager() {
        if (componentManager == null) {
            synchronized (lock) {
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

    public void injectActivity() {
        ((SignupLoginActivity_GeneratedInjector) this.generatedComponent()).injectSignupLoginActivity((SignupLoginActivity) UnsafeCasts.unsafeCast(this));
    }

    @Override
    public final Object generatedComponent() {
        return getComponentManager().generatedComponent();
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // If Hilt returns null, the superclass factory is requested a second time and returned
        // unchanged.
        ViewModelProvider.Factory factory = DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
        if (factory != null) {
            return factory;
        }
        return super.getDefaultViewModelProviderFactory();
    }

    @Override
    public void onCreate(Bundle bundle) {
        // Injection runs before super.onCreate, so injected fields are already set when the
        // superclass's creation code executes.
        injectActivity();
        super.onCreate(bundle);
    }
}
