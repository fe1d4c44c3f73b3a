/*
 * Builds InAppPurchaseViewModel for ViewModelProvider, passing along its context.
 */
package com.sydalin.garrotec.utils.payment

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

// Factory implementation
class InAppPurchaseViewModelFactory(private val context: Context) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // Also matches supertypes such as ViewModel itself. Any other class throws
        // IllegalArgumentException.
        if (modelClass.isAssignableFrom(InAppPurchaseViewModel::class.java)) {
            @Suppress("UNCHECKED_CAST")
            return InAppPurchaseViewModel(context) as T
        }
        throw IllegalArgumentException("Unknown ViewModel class")
    }
}
