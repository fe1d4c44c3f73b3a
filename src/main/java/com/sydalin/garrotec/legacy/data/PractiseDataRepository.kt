package com.sydalin.garrotec.legacy.data

import com.sydalin.garrotec.legacy.internal.PractiseSessionDetails
import java.util.concurrent.Executor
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

    fun fetchPractiseSessions(type: String?, uid: String?, callback: PSDsDataCallback, executor: Executor?)

    fun syncPractiseSessions(uid: String?, callback: PSDsDataCallback)

    fun fetchPsd(psdId: String?, uid: Long, callback: PSDDataCallback)

    fun fetchPsdsInRange(uid: String?, lastTimeInMillis: Long, limit: Long, callback: PSDsDataCallback)

    fun fetchAllPsds(callback: PSDsDataCallback)

    /**
     * The stored sessions of a quiz: "quizLesson" sessions of the lesson id, "quizModule" sessions
     * of the module id. The result is delivered on the executor.
     */
    fun getPSDs(quizType: String, id: String?, callback: PSDsDataCallback, executor: Executor)

    /**
     * The sessions waiting in the upload queue.
     */
    fun getPendingPSDs(callback: PSDsDataCallback)

    fun savePractiseSession(session: PractiseSessionDetails, callback: BaseRepository.BooleanCallback?)

    fun fetchCachedGoalCount(integerCallback: BaseRepository.IntegerCallback, allowCache: Boolean, mainExecutor: Executor?)

    fun fetchSessionCount(integerCallback: BaseRepository.IntegerCallback, allowCache: Boolean, mainExecutor: Executor?)

    fun fetchStreakCount(integerCallback: BaseRepository.IntegerCallback, allowCache: Boolean, mainExecutor: Executor?)

    fun fetchNumGoalsAchieved(integerCallback: BaseRepository.IntegerCallback, executor: Executor)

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
