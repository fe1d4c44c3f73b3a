/*
 * Gives a fragment the host activity's default ViewModel factory, resolved only when invoked.
 */
package com.sydalin.garrotec.ui.features.settingsscreen

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

class AppSettingsFactoryProviderAlt(private val fragment: Fragment) :
    () -> ViewModelProvider.Factory {
    /**
     * requireActivity throws if the fragment is not attached at call time.
     */
    override operator fun invoke(): ViewModelProvider.Factory {
        return fragment.requireActivity().defaultViewModelProviderFactory
    }
}
