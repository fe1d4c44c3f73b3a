package com.sydalin.garrotec;

import com.sydalin.garrotec.legacy.profilesection.profile.ProfileFragment_GeneratedInjector;
import com.sydalin.garrotec.legacy.settingsscreen.AppSettingsFragment_GeneratedInjector;
import com.sydalin.garrotec.ui.features.browse.SeeAllFragment_GeneratedInjector;

import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.internal.GeneratedComponent;

/**
 * Fragment-level component. It implements injectors for the profile, app settings and see-all
 * fragments, and supplies their default ViewModel factories.
 */
public abstract class GarrotecApplication_HiltComponents$FragmentC implements ProfileFragment_GeneratedInjector,
    AppSettingsFragment_GeneratedInjector,
    SeeAllFragment_GeneratedInjector,
    FragmentComponent,
    DefaultViewModelFactories.FragmentEntryPoint,
    GeneratedComponent {
}
