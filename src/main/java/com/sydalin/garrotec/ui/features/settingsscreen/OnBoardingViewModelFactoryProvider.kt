package com.sydalin.garrotec.ui.features.settingsscreen

import androidx.lifecycle.ViewModelProvider
import com.sydalin.garrotec.shared.firebase.auth.FirebaseUserAuth
import com.sydalin.garrotec.ui.viewmodels.OnBoardingViewModelFactory

/**
 * Each invoke builds a new factory around the signed-in user's auth.
 */
internal object OnBoardingViewModelFactoryProvider : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory {
        return OnBoardingViewModelFactory(FirebaseUserAuth.getInstance())
    }
}
