/*
 * Lazily yields the host activity's default ViewModel factory for ViewModels requested from a
 * fragment.
 */
package com.sydalin.garrotec.ui.features.settingsscreen

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

class AppSettingsFactoryProvider(private val fragment: Fragment) :
    () -> ViewModelProvider.Factory {
    /**
     * Reads the factory on each call; throws when the fragment has no activity.
     */
    override operator fun invoke(): ViewModelProvider.Factory {
        return fragment.requireActivity().defaultViewModelProviderFactory
    }
}
