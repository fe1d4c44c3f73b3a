/*
 * Supplies a ViewModelProvider with SplashScreenViewModel built from the given context. Any other
 * requested class is rejected with IllegalArgumentException.
 */
package com.sydalin.garrotec.ui.viewmodels

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.sydalin.garrotec.data.RemoteConfigRepository

class SplashScreenViewModelFactory(
    private val context: Context,
    private val remoteConfig: RemoteConfigRepository
) : ViewModelProvider.Factory {

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // isAssignableFrom also accepts a request for a supertype of SplashScreenViewModel.
        if (modelClass.isAssignableFrom(SplashScreenViewModel::class.java)) {
            return SplashScreenViewModel(context) as T
        }

        throw IllegalArgumentException("Unknown ViewModel class")
    }
}
