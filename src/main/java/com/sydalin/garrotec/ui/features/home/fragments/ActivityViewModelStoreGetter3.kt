/*
 * Function object that returns the host activity's ViewModelStore.
 */
package com.sydalin.garrotec.ui.features.home.fragments

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

class ActivityViewModelStoreGetter3(private val fragment: Fragment):(()->ViewModelStore){
    /**
     * Throws IllegalStateException while the fragment has no host activity.
     */
    override fun invoke(): ViewModelStore = fragment.requireActivity().viewModelStore
}
