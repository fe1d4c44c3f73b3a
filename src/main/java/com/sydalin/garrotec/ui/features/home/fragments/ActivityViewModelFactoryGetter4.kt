/*
 * Function object that returns the host activity's default view-model factory each time it is
 * invoked.
 */
package com.sydalin.garrotec.ui.features.home.fragments

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

class ActivityViewModelFactoryGetter4(private val fragment: Fragment): () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory {
        // requireActivity throws IllegalStateException when the fragment has no host activity.
        return fragment.requireActivity().defaultViewModelProviderFactory
    }
}
