package com.sydalin.garrotec.ui.features.settingsscreen

import androidx.lifecycle.ViewModelProvider
import com.sydalin.garrotec.data.repository.FeedRepositoryImpl
import com.sydalin.garrotec.di.manual.AppContainer
import com.sydalin.garrotec.ui.viewmodels.PracticeViewModelFactory

/**
 * Each invoke builds a new factory from AppContainer's active course repository and the
 * FeedRepositoryImpl instance.
 */
internal object PracticeViewModelFactoryProvider : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory {
        return PracticeViewModelFactory(AppContainer.activeCourseRepository, FeedRepositoryImpl.getInstance())
    }
}
