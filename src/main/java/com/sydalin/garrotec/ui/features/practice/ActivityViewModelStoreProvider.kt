/*
 * Adapts a ComponentActivity into a () -> ViewModelStore function that returns the activity's
 * store on every call.
 */
package com.sydalin.garrotec.ui.features.practice

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

class ActivityViewModelStoreProvider(
    private val activity: ComponentActivity,
) : () -> ViewModelStore {
    override fun invoke() = activity.viewModelStore
}
