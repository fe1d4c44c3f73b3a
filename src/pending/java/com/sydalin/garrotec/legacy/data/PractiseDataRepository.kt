package com.sydalin.garrotec.legacy.data

import com.sydalin.garrotec.legacy.internal.PractiseSessionDetails
import java.util.concurrent.ExecutorService

interface PractiseDataRepository {

    /**
     * .loadSession
     * @param sessionId: String
     * @param timeStamp: Long
     * @param callback: PSDDataCallback
     */
    fun loadSession(
            sessionId: String,
            timeStamp: Long,
            callback: PSDDataCallback
    )

    fun saveSession(
            sessionDetails: PractiseSessionDetails,
            callback: BaseRepository.BooleanCallback
    )

    /**
     * .loadSessions - loads sessions
     * @param userId: String
     * @param sourceStr: String
     * @param callback: PSDsDataCallback
     * @param executor: Executor to be used
     */
    fun loadSessions(
            userId: String, sourceStr: String,
            callback: PSDsDataCallback, executor: ExecutorService
    )

    /**
     * sessionDetails is non-null, so implementations must pass an object even when e is set.
     */
    interface PSDDataCallback : BaseRepository.BaseCallback {
        fun onLoaded(
                sessionDetails: PractiseSessionDetails,
                e: Exception?
        )
    }

    /**
     * ps_list is untyped, so receivers must cast its elements.
     */
    interface PSDsDataCallback : BaseRepository.BaseCallback {
        fun onLoaded(
                e: Exception?,
                ps_list: List<*>
        )
    }
}
