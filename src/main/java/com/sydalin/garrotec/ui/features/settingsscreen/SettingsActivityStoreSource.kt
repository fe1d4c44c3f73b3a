/*
 * Resolves the activity-level ViewModelStore for the fragment, scoping view models to the activity
 * instead of the fragment.
 */
package com.sydalin.garrotec.ui.features.settingsscreen

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

class SettingsActivityStoreSource(
    private val fragment: Fragment,
) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore {
        return fragment.requireActivity().viewModelStore
    }
}
