package com.sydalin.garrotec.ui.features.settingsscreen

import androidx.lifecycle.ViewModelProvider
import com.sydalin.garrotec.di.manual.AppContainer
import com.sydalin.garrotec.ui.viewmodels.OnBoardingViewModelFactory

/**
 * Each invoke builds a new factory around the repository that AppContainer returns.
 */
internal object OnBoardingViewModelFactoryProvider : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory {
        return OnBoardingViewModelFactory(AppContainer.provideOnBoardingRepository())
    }
}
