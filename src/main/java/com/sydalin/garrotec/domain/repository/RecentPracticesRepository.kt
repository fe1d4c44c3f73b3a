/*
 * Declares where recent practices come from, delivered as a flow of DataState results.
 */
package com.sydalin.garrotec.domain.repository

import com.sydalin.garrotec.domain.common.utils.DataState
import com.sydalin.garrotec.domain.model.RecentPractice
import kotlinx.coroutines.flow.Flow

interface RecentPracticesRepository {

    /**
     * When a caller omits freshFetch, it defaults to false.
     */
    suspend fun fetchRecentPractices(freshFetch: Boolean = false) : Flow<DataState<List<RecentPractice>>>
}
