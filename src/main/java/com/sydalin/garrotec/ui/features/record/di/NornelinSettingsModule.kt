/*
 * Registers the settings and session-summary view models with Koin so they can be injected by
 * constructor.
 */
package com.sydalin.garrotec.ui.features.record.di

import com.sydalin.garrotec.ui.features.record.viewmodel.NewSessionSummaryViewModel
import com.sydalin.garrotec.ui.features.record.viewmodel.NornelinSettingsViewModel
import org.koin.core.module.dsl.viewModelOf
import org.koin.dsl.module

/**
 * Koin must load this module before either view model is requested.
 */
val nornelinSettingsModule = module {
    viewModelOf(::NornelinSettingsViewModel)
    viewModelOf(::NewSessionSummaryViewModel)
}
