package com.sydalin.garrotec.ui.features.settingsscreen

import androidx.lifecycle.ViewModelProvider
import com.sydalin.garrotec.di.manual.AppContainer
import com.sydalin.garrotec.ui.viewmodels.SettingsViewModelFactory

/**
 * Each call builds a new factory from the AppContainer repositories, databases and preference
 * helpers, in the order of SettingsViewModelFactory's constructor parameters.
 */
internal object SettingsViewModelFactoryProvider : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory {
        return SettingsViewModelFactory(
            AppContainer.activeCourseRepository,
            AppContainer.profileRepository,
            AppContainer.coursesRepository,
            AppContainer.courseDatabase,
            AppContainer.practiceDatabase,
            AppContainer.sharedPreferenceHelper,
            AppContainer.secondarySharedPreferenceHelper
        )
    }
}
