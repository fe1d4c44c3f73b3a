package com.sydalin.garrotec.domain.usecase

/**
 * Use case for saving nornelin settings.
 */
interface SaveNornelinSettingsUseCase
