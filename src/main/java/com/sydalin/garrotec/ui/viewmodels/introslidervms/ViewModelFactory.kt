/*
 * Creates IntroSliderViewModel for ViewModelProvider, passing in the repository singleton. Any
 * other requested class throws IllegalArgumentException.
 */
package com.sydalin.garrotec.ui.viewmodels.introslidervms

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.sydalin.garrotec.legacy.data.AppDataRepository
import com.sydalin.garrotec.legacy.data.AppDataRepositoryImpl

class ViewModelFactory : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // This is true when modelClass is IntroSliderViewModel or one of its supertypes.
        if (modelClass.isAssignableFrom(IntroSliderViewModel::class.java)) {
            // The !! throws NullPointerException if getInstance returns null.
            val repository: AppDataRepository = AppDataRepositoryImpl.getInstance()!!
            // This cast is unchecked; the check above is what makes it hold.
            return IntroSliderViewModel(repository) as T
        }
        throw IllegalArgumentException("Unknown class name")
    }

}
