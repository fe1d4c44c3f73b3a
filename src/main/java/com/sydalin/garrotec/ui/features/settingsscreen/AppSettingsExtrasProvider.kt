/*
 * Supplies ViewModel creation extras for a fragment, preferring a caller-given producer over the
 * host activity's extras.
 */
package com.sydalin.garrotec.ui.features.settingsscreen

import androidx.fragment.app.Fragment
import androidx.lifecycle.viewmodel.CreationExtras

class AppSettingsExtrasProvider(
    private val function: (() -> CreationExtras)?,
    private val fragment: Fragment,
) : () -> CreationExtras {
    /**
     * requireActivity throws if the fragment is detached, so call this only while attached.
     */
    override operator fun invoke(): CreationExtras {
        // Without a producer, the activity's default extras are used.
        return function?.invoke()
            ?: fragment.requireActivity().defaultViewModelCreationExtras
    }
}
