/*
 * Returns the host activity's ViewModelStore, so ViewModels kept there are shared activity-wide
 * and outlive the fragment.
 */
package com.sydalin.garrotec.ui.features.settingsscreen

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

class AppSettingsStoreProvider(private val fragment: Fragment) :
    () -> ViewModelStore {
    override operator fun invoke(): ViewModelStore {
        return fragment.requireActivity().viewModelStore
    }
}
