package com.sydalin.garrotec;

import androidx.multidex.MultiDexApplication;

import dagger.hilt.android.internal.managers.ApplicationComponentManager;
import dagger.hilt.android.internal.managers.ComponentSupplier;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;

/**
 * Base class that holds the application-level Hilt component. The cast in onCreate assumes the
 * running instance is a GarrotecApplication, so only GarrotecApplication should extend this class.
 */
public abstract class Hilt_GarrotecApplication extends MultiDexApplication implements GeneratedComponentManager<Object> {
    /**
     * The manager gets the application component from this supplier. This application instance
     * becomes the context behind ApplicationContextModule.
     */
    public final ApplicationComponentManager componentManager = new ApplicationComponentManager(new ComponentSupplier() {
        @Override
        public Object get() {
            return DaggerGarrotecApplication_HiltComponents_SingletonC.builder()
                    .applicationContextModule(new ApplicationContextModule(Hilt_GarrotecApplication.this)).build();
        }
    });

    @Override
    public final Object generatedComponent() {
        return getComponentManager().generatedComponent();
    }

    public final ApplicationComponentManager getComponentManager() {
        return componentManager;
    }

    @Override
    public void onCreate() {
        // The application component implements the application's injector.
        ((GarrotecApplication_GeneratedInjector) generatedComponent()).injectGarrotecApplication(UnsafeCasts.unsafeCast(this));
        // Injection runs before super.onCreate(). As a result, injected fields are already set
        // when the subclass's own onCreate continues after its super call.
        super.onCreate();
    }
}
