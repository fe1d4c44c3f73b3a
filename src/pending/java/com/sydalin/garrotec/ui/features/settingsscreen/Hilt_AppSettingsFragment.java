package com.sydalin.garrotec.ui.features.settingsscreen;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

/**
 * Abstract base that AppSettingsFragment extends. Injection happens on attach, and j0() hands out
 * a context wrapped around this fragment.
 */
public abstract class Hilt_AppSettingsFragment extends Fragment implements GeneratedComponentManagerHolder {
  private ContextWrapper contextWrapper;

  private boolean fragmentGetContextFixed;

  private volatile FragmentComponentManager componentManager;

  private final Object lock = new Object();

  private boolean injected = false;

  Hilt_AppSettingsFragment() {}

  private void initContextWrapper() {
    // The wrapper is built only once. Later calls keep the first one, which is why k1 rejects a
    // different activity.
    if (contextWrapper == null) {
      contextWrapper = FragmentComponentManager.createContextWrapper(super.j0(), this);
      // The flag is fixed at first wrap and set only together with the wrapper.
      fragmentGetContextFixed = FragmentGetContextFix.a(super.j0());
    }
  }

  @Override
  public final Object J() {
    return getFragmentComponentManager().J();
  }

  public final FragmentComponentManager getFragmentComponentManager() {
    if (componentManager == null) {
      synchronized (lock) {
        if (componentManager == null) {
          // Double-checked locking creates exactly one manager, even when first calls race.
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  protected FragmentComponentManager createComponentManager() {
    return new FragmentComponentManager(this);
  }

  protected void inject() {
    if (!injected) {
      injected = true;
      ((AppSettingsFragment_GeneratedInjector) J()).injectAppSettingsFragment((AppSettingsFragment) UnsafeCasts.unsafeCast(this));
    }
  }

  @Override
  public Context j0() {
    // Before the first attach this returns null. Once the flag is true, the cached wrapper is
    // returned even when the base context is null.
    if (super.j0() == null && !fragmentGetContextFixed) {
      return null;
    }
    initContextWrapper();
    return contextWrapper;
  }

  @Override
  public void k1(Activity activity) {
    super.k1(activity);
    ContextWrapper wrapper = contextWrapper;
    // A second attach to another activity would leave the cached wrapper pointing at the first, so
    // it fails here.
    Preconditions.c(wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    initContextWrapper();
    inject();
  }

  @Override
  public void l1(Context context) {
    super.l1(context);
    initContextWrapper();
    // Both attach paths inject, and the injected flag keeps that to one injection.
    inject();
  }

  @Override
  public LayoutInflater x1(Bundle savedInstanceState) {
    LayoutInflater inflater = super.x1(savedInstanceState);
    // Views inflated through the returned inflater get a context wrapping this fragment.
    return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
  }

  @Override
  public ViewModelProvider.Factory U() {
    return DefaultViewModelFactories.getFragmentFactory(this, super.U());
  }
}
