package com.sydalin.garrotec.domain.repository

import kotlinx.coroutines.Job

interface ProfileRepository {
    /**
     * Returns the sync Job so callers can join or cancel it.
     */
    fun syncProfile(): Job
}
