package com.sydalin.garrotec.domain.usecase

import com.sydalin.garrotec.domain.model.NornelinSettings

/**
 * Use case for getting nornelin settings.
 */
interface GetNornelinSettingsUseCase {
    suspend operator fun invoke(): NornelinSettings?
}
