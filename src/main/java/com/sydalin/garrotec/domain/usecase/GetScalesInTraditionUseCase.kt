package com.sydalin.garrotec.domain.usecase

import com.sydalin.garrotec.legacy.internal.Scale

/**
 * Use case for getting scales in a tradition.
 */
interface GetScalesInTraditionUseCase {
    suspend operator fun invoke(traditionId: String): List<Scale>
}
