package com.sydalin.garrotec.domain.usecase

/**
 * Implementation of SaveNornelinSettingsUseCase.
 */
class SaveNornelinSettingsUseCaseImpl : SaveNornelinSettingsUseCase
