package com.sydalin.garrotec.di.modules;

import android.content.Context;
import android.content.SharedPreferences;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SharedPreferencesModule_ProvidesCommonSharedPreferencesFactory implements Provider {
  public static SharedPreferences provideCommonSharedPreferences(Context context) {
    // Common preferences come from provideCommonPrefs with the given Context; a null
    // SharedPreferences throws NullPointerException here.
    return Preconditions.checkNotNull(SharedPreferencesModule.INSTANCE.provideCommonPrefs(context),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
