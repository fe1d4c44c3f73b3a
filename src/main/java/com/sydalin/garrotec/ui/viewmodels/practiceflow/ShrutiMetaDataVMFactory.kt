/*
 * Supplies ShrutiMetaDataVM to ViewModelProvider with the practice repository it holds, and throws
 * IllegalArgumentException for any other class.
 */
package com.sydalin.garrotec.ui.viewmodels.practiceflow

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.sydalin.garrotec.data.repository.PracticeRepositoryImpl

class ShrutiMetaDataVMFactory(

    private val practiceRepository: PracticeRepositoryImpl
) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        if (modelClass.isAssignableFrom(ShrutiMetaDataVM::class.java)) {
            // The cast is unchecked at runtime because of erasure, and the guard above makes it
            // hold.
            @Suppress("UNCHECKED_CAST")
            return ShrutiMetaDataVM(practiceRepository) as T
        }
        throw IllegalArgumentException("Unknown ViewModel class")
    }
}
