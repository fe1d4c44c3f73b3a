package com.sydalin.garrotec.ui.features.settingsscreen

import androidx.lifecycle.ViewModelProvider
import com.sydalin.garrotec.di.manual.AppContainer
import com.sydalin.garrotec.ui.viewmodels.SettingsViewModelFactory

/**
 * Each call builds a new factory from eight AppContainer repositories, and their order must match
 * SettingsViewModelFactory's constructor parameters.
 */
internal object SettingsViewModelFactoryProvider : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory {
        return SettingsViewModelFactory(
            AppContainer.providePracticeRepository(),
            AppContainer.provideSettingsRepository(),
            AppContainer.provideUserRepository(),
            AppContainer.provideLanguageRepository(),
            AppContainer.provideShrutiRepository(),
            AppContainer.provideProfileRepository(),
            AppContainer.provideSubscriptionRepository(),
            AppContainer.providePaymentRepository()
        )
    }
}
