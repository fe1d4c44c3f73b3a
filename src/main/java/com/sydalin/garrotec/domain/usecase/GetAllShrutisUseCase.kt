package com.sydalin.garrotec.domain.usecase

import com.sydalin.garrotec.legacy.internal.Shruti

/**
 * Use case for getting all shrutis.
 */
interface GetAllShrutisUseCase {
    /**
     * Declared as operator invoke so callers can run it as useCase().
     */
    suspend operator fun invoke(): List<Shruti>
}
