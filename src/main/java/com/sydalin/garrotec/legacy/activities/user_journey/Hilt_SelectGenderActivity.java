/*
 * Supplies dependency injection for the gender-selection screen. A lazily built component manager
 * holds the activity's Hilt component, and onCreate injects fields before the framework's own
 * creation runs. ViewModels are created through Hilt's factory. A subclass gets all of this just
 * by extending the class.
 */
package com.sydalin.garrotec.legacy.activities.user_journey;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_SelectGenderActivity extends AppCompatActivity implements GeneratedComponentManager<Object> {
   /**
    * Volatile so that the double-checked read in getComponentManager sees a fully built manager
    * from any thread.
    */
   public volatile ActivityComponentManager componentManager;
   public final Object componentLock = new Object();

   public ActivityComponentManager createComponentManager() {
      return new ActivityComponentManager(this);
   }

   @Override
   public final Object generatedComponent() {
      return this.getComponentManager().generatedComponent();
   }

   /**
    * Double-checked locking: the unlocked null check skips the lock once the manager exists, and
    * the second check under componentLock stops two threads from each creating one.
    */
   public final ActivityComponentManager getComponentManager() {
      if (this.componentManager == null) {
         synchronized(this.componentLock) {
            if (this.componentManager == null) {
               this.componentManager = this.createComponentManager();
            }
         }
      }

      return this.componentManager;
   }

   public void injectDependencies() {
      ((SelectGenderActivity_GeneratedInjector)this.generatedComponent()).injectSelectGenderActivity((SelectGenderActivity)UnsafeCasts.unsafeCast(this));
   }

   @Override
   public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
      ViewModelProvider.Factory factory = DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
      // Falls back to the framework's default factory when Hilt supplies none.
      return factory != null ? factory : super.getDefaultViewModelProviderFactory();
   }

   @Override
   public void onCreate(Bundle savedInstanceState) {
      // Injection runs before super.onCreate so injected fields are already set for anything the
      // superclass triggers during creation.
      this.injectDependencies();
      super.onCreate(savedInstanceState);
   }
}
