/*
 * Injects SplashScreenActivity's dependencies through Hilt once its context becomes available. The
 * constructor registers a listener whose callback runs inject. inject takes the activity component
 * from a lazily created ActivityComponentManager and hands the activity to
 * SplashScreenActivity_GeneratedInjector. That same manager serves generatedComponent, and the
 * default ViewModel factory is wrapped by Hilt's activity factory.
 */
package com.sydalin.garrotec.ui.features.splash_screen;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_SplashScreenActivity extends AppCompatActivity implements GeneratedComponentManagerHolder {
    /**
     * Created lazily by componentManager. It is volatile so the first null check, made without the
     * lock, never sees a partly built manager.
     */
    private volatile ActivityComponentManager componentManager;

    /**
     * Dedicated monitor for componentManager, private so no other code can lock on it.
     */
    private final Object lock = new Object();

    /**
     * Flipped before injecting, so repeated context events or a throwing injector never cause a
     * second injection.
     */
    private boolean injected = false;

    Hilt_SplashScreenActivity() {
        super();

        // Registering here runs before any subclass constructor body, so the listener is in place
        // before the context can become available.
        registerInjectListener();
    }

    // Hilt generated code
    private void registerInjectListener() {
        this.addOnContextAvailableListener(new OnContextAvailableListener() {
            @Override public void onContextAvailable(Context context) {
                inject();
            }
        });
    }

    // Hilt generated entry point
    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Hilt's activity factory receives the superclass factory as its fallback.
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }

    // Hilt generated accessor
    public final ActivityComponentManager componentManager() {
        // The unlocked check avoids synchronising after the first call, and the inner check keeps
        // racing threads from building two managers.
        if (componentManager == null) {
            synchronized (lock) {
                if (componentManager == null) {
                    componentManager = createComponentManager();
                }
            }
        }
        return componentManager;
    }

    /**
     * Overridable hook, called only under the lock when componentManager first builds the manager.
     */
    protected ActivityComponentManager createComponentManager() {
        return new ActivityComponentManager(this);
    }

    // Hilt generated void injection method
    protected void inject() {
        if (!injected) {
            injected = true;
            ((SplashScreenActivity_GeneratedInjector) generatedComponent()).injectSplashScreenActivity(UnsafeCasts.unsafeCast(this));
        }
    }
}
