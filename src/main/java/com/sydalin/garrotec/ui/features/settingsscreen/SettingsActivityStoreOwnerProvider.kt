/*
 * Gives the activity's ViewModelStore, so view models built with it are shared across that
 * activity's fragments.
 */
package com.sydalin.garrotec.ui.features.settingsscreen

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

class SettingsActivityStoreOwnerProvider(
    private val fragment: Fragment,
) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore {
        return fragment.requireActivity().viewModelStore
    }
}
