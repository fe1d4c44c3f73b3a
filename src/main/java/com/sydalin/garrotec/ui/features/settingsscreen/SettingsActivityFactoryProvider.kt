/*
 * Hands out the hosting activity's default view-model factory, read when invoked, so it fails if
 * the fragment has no activity.
 */
package com.sydalin.garrotec.ui.features.settingsscreen

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

class SettingsActivityFactoryProvider(
    private val fragment: Fragment,
) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory {
        return fragment.requireActivity().defaultViewModelProviderFactory
    }
}
