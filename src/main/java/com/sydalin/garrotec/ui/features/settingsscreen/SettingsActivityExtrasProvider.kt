/*
 * Supplies view-model CreationExtras: the producer's result when a producer is given, otherwise
 * the hosting activity's defaults.
 */
package com.sydalin.garrotec.ui.features.settingsscreen

import androidx.fragment.app.Fragment
import androidx.lifecycle.viewmodel.CreationExtras

class SettingsActivityExtrasProvider(
    private val creationExtrasProducer: (() -> CreationExtras)?,
    private val fragment: Fragment,
) : () -> CreationExtras {
    override fun invoke(): CreationExtras {
        creationExtrasProducer?.invoke()?.let { return it }
        // requireActivity throws if the fragment is not attached.
        return fragment.requireActivity().defaultViewModelCreationExtras
    }
}
