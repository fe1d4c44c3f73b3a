/*
 * Lazily supplies the host activity's default ViewModel factory to a fragment.
 */
package com.sydalin.garrotec.ui.features.learn

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

class ActivityViewModelFactory1(private val fragment: Fragment) : () -> ViewModelProvider.Factory {
    /**
     * Throws while the fragment is detached.
     */
    override fun invoke(): ViewModelProvider.Factory = fragment.requireActivity().defaultViewModelProviderFactory
}
