/*
 * Adapts a ComponentActivity into a plain Kotlin function type, so code expecting a () ->
 * ViewModelProvider.Factory lambda can receive it.
 */
package com.sydalin.garrotec.ui.features.practice

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

// Supplies the activity's default ViewModel factory
class ActivityViewModelFactoryProvider(
    private val activity: ComponentActivity,
) : () -> ViewModelProvider.Factory {
    override fun invoke() = activity.defaultViewModelProviderFactory
}
