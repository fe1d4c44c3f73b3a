/*
 * Binds three private SharedPreferences files, common, courses and chat, each under its own @Named
 * qualifier, and wraps each file in a SharedPreferenceHelper under the same name. A helper and its
 * file share a qualifier but differ in type, so Dagger keeps them apart; injecting
 * @Named("courses") SharedPreferenceHelper yields the wrapper around courses_prefs.
 */
package com.sydalin.garrotec.di.modules

import android.content.Context
import android.content.SharedPreferences

import com.sydalin.garrotec.data.sharedpreferences.SharedPreferenceHelper

import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

import javax.inject.Named
import javax.inject.Singleton

@Module
@InstallIn(SingletonComponent::class)
object SharedPreferencesModule {

    @Provides
    @Singleton
    @Named("common")
    fun provideCommonPrefs(context: Context): SharedPreferences {
        // Android returns one SharedPreferences object per file name within a process, so code
        // that opens common_prefs directly sees the same data.
        return context.getSharedPreferences("common_prefs", Context.MODE_PRIVATE)
    }

    @Provides
    @Singleton
    @Named("courses")
    fun provideCoursesPrefs(context: Context): SharedPreferences {
        return context.getSharedPreferences("courses_prefs", Context.MODE_PRIVATE)
    }

    @Provides
    @Singleton
    @Named("common")
    fun provideCommonPreferenceHelper(@Named("common") sharedPref: SharedPreferences): SharedPreferenceHelper {
        return SharedPreferenceHelper(sharedPref)
    }

    @Provides
    @Singleton
    @Named("courses")
    fun provideCoursesPreferenceHelper(@Named("courses") sharedPref: SharedPreferences): SharedPreferenceHelper {
        return SharedPreferenceHelper(sharedPref)
    }

    @Provides
    @Singleton
    @Named("chat")
    fun provideChatPrefs(context: Context): SharedPreferences {
        return context.getSharedPreferences("chat_prefs", Context.MODE_PRIVATE)
    }

    @Provides
    @Singleton
    @Named("chat")
    fun provideSharedPreferenceHelper(@Named("chat") sharedPref: SharedPreferences): SharedPreferenceHelper {
        return SharedPreferenceHelper(sharedPref)
    }
}
