/*
 * Injects SignupLoginActivity's dependencies through Hilt once the activity's context becomes
 * available. The constructor registers a context listener, and that listener calls inject. inject
 * gets the activity component from a lazily built ActivityComponentManager and passes the activity
 * to SignupLoginActivity_GeneratedInjector. generatedComponent uses the same manager, and the
 * default ViewModel factory is routed through Hilt's activity factory.
 */
package com.sydalin.garrotec.ui.features.signup_login;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_SignupLoginActivity extends AppCompatActivity implements GeneratedComponentManagerHolder {
    /**
     * Built at most once by componentManager. It is volatile so the unlocked first null check sees
     * a fully constructed manager.
     */
    private volatile ActivityComponentManager componentManager;

    /**
     * Private monitor used only by componentManager, so outside code cannot contend for it.
     */
    private final Object lock = new Object();

    /**
     * Set before the injector runs, so inject does its work at most once per instance, even if
     * that call throws.
     */
    private boolean injected = false;

    Hilt_SignupLoginActivity() {
        super();

        // Registering here runs before any subclass constructor body, so the listener exists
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
        // The superclass factory is passed in as the fallback for Hilt's activity factory.
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }

    // Hilt generated accessor
    public final ActivityComponentManager componentManager() {
        // Double-checked locking: the fast path skips the lock once the manager is set, and the
        // second check stops two threads from each creating one.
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
     * Overridable hook, called only from inside componentManager's lock on first access.
     */
    protected ActivityComponentManager createComponentManager() {
        return new ActivityComponentManager(this);
    }

    // Hilt generated void injection method
    protected void inject() {
        if (!injected) {
            injected = true;
            ((SignupLoginActivity_GeneratedInjector) generatedComponent()).injectSignupLoginActivity(UnsafeCasts.unsafeCast(this));
        }
    }
}
