/*
 * Lazily supplies view model creation extras, preferring the caller's optional function and
 * falling back to the host activity's defaults.
 */
package com.sydalin.garrotec.ui.features.learn

import androidx.fragment.app.Fragment
import androidx.lifecycle.viewmodel.CreationExtras

class PracticeCourseCreationExtras5(
    private val function: Function0<CreationExtras>?,
    private val fragment: Fragment
) : Function0<CreationExtras> {
    override fun invoke(): CreationExtras {
        val result = if (function != null) {
            function.invoke()
        } else {
            null
        }
        // A null result from the supplied function also falls back; requireActivity throws if the
        // fragment is detached.
        return if (result != null) result else fragment.requireActivity().defaultViewModelCreationExtras
    }
}
