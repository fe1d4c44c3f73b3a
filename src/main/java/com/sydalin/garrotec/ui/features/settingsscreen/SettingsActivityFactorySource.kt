/*
 * Returns the default ViewModelProvider.Factory of the fragment's activity at call time;
 * requireActivity throws while the fragment is detached.
 */
package com.sydalin.garrotec.ui.features.settingsscreen

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

class SettingsActivityFactorySource(
    private val fragment: Fragment,
) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory {
        return fragment.requireActivity().defaultViewModelProviderFactory
    }
}
