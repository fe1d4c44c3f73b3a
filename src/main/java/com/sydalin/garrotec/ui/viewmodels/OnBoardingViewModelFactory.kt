/*
 * Lets ViewModelProvider build OnBoardingViewModel with the given FirebaseUserAuth, which a
 * no-argument construction could not supply; any other class throws.
 */
package com.sydalin.garrotec.ui.viewmodels

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.sydalin.garrotec.shared.firebase.auth.FirebaseUserAuth

class OnBoardingViewModelFactory(private val mAuthApi: FirebaseUserAuth) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // True for OnBoardingViewModel itself or any supertype of it.
        if (modelClass.isAssignableFrom(OnBoardingViewModel::class.java)) {
            @Suppress("UNCHECKED_CAST")
            return OnBoardingViewModel(mAuthApi) as T
        }
        throw IllegalArgumentException("Unknown ViewModel class")
    }
}
