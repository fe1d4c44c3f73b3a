/*
 * Declares the user-data operations and the callbacks that carry their results. The operations
 * read and write single properties or the whole map, and handle local values, a saved DalteZa and
 * time spent. Every operation reports through a callback rather than a return value. Property and
 * time-spent failures arrive as a UserDataException beside the result.
 */
package com.sydalin.garrotec.legacy.data

import com.sydalin.garrotec.legacy.exceptions.UserDataException
import com.google.firebase.firestore.Source
import com.sydalin.garrotec.legacy.internal.DalteZa
import com.sydalin.garrotec.legacy.internal.FreeTierInfo
import java.util.concurrent.Executor

interface UserDataRepository {

    /**
     * The star-projected callback leaves the value type open to the implementation.
     */
    fun getUserProperty(callback: UserPropertyCallback<*>)
    fun getUserPropertyByKey(key: String, callback: UserPropertyCallback<*>)

    fun fetchFreeTierCategory(callback: FreeTierCategoryCallback, executor: Executor)

    /**
     * The callback is nullable on every update and set method, so a caller may fire and forget.
     */
    fun updateUserLongProperty(key: String?, value: Long, callback: UpdateUserPropertyCallback?)

    fun updateFloatProperty(key: String?, value: Float, callback: UpdateUserPropertyCallback?)

    fun updateUserBooleanProperty(key: String?, value: Boolean, callback: UpdateUserPropertyCallback?)

    fun updateUserIntProperty(property: String?, value: Int, callback: UpdateUserPropertyCallback?)

    fun updateUserStringProperty(key: String?, value: String?, callback: UpdateUserPropertyCallback?)

    fun updateUserData(userData: MutableMap<String, Any>?, callback: UpdateUserPropertyCallback?)

    fun setUserData(userData: MutableMap<String, Any>?, callback: UpdateUserPropertyCallback?)

    fun fetchUserPropertyLong(property: String?, allowCache: Boolean, callback: UserPropertyCallback<Long>)

    fun fetchUserBooleanProperty(property: String?, callback: UserPropertyCallback<Boolean>)

    fun fetchUserPropertyString(property: String?, callback: UserPropertyCallback<String>)

    /**
     * source is a Firestore Source, which selects server, cache or default reads.
     */
    fun fetchUserData(source: Source?, allowCache: Boolean, callback: UserPropertyCallback<MutableMap<String, Any>>)

    fun fetchLocalValue(key: String?, fetchCb: LocalStorage.FetchCallback)

    fun saveDalteZa(dalteZa: DalteZa?, callback: BaseRepository.BooleanCallback)

    fun fetchTimeSpent(uid: String?, noOfDays: Int, callback: TimeSpentCallback)

    /**
     * Practice time of today and the noOfDays - 1 days before it, from the sessions kept on the
     * device; 2 answers the breath monitor's best breath instead (ms, -1 before its first session).
     */
    fun getTimeSpent(uid: String?, noOfDays: Int, callback: TimeSpentCallback)

    /**
     * .saveTimeSpent
     * @param date: String
     * @param timeSpent: Int
     * @param callback: TimeSpentCallback
     */
    fun saveTimeSpent(
            date: String, timeSpent: Int,
            callback: TimeSpentCallback
    )

    /**
     * A free-tier info and an exception are both passed; the info parameter is non-null in Kotlin.
     */
    fun interface FreeTierCategoryCallback {
        fun onFreeTierInfo(freeTierInfo: FreeTierInfo, e: Exception?)
    }

    /**
     * e is null when the property was written.
     */
    fun interface UpdateUserPropertyCallback {
        fun onUpdated(success: Boolean, e: UserDataException?)
    }

    /**
     * Has the same shape as UpdateUserPropertyCallback but is not a fun interface, so Kotlin
     * callers need an object expression.
     */
    interface OnAttemptFinishedInternal {
        fun onAttemptFinished(success: Boolean, exception: UserDataException?)
    }

    /**
     * This callback and the next carry no data, only the signal that the step finished.
     */
    interface DalteZaCallback : BaseRepository.BaseCallback {
        fun onDalteZaLoaded()
    }

    interface LastPractiseTimeCallback : BaseRepository.BaseCallback {
        fun onLastPractiseTime()
    }

    interface TimeSpentCallback : BaseRepository.BaseCallback {
        fun onTimeSpentLoaded(
                timeSpent: Int,
                ex: UserDataException?
        )
    }

    /**
     * As a fun interface it takes a Kotlin lambda. value has type T, so UserPropertyCallback<Long>
     * hands over a non-null Long.
     */
    fun interface UserPropertyCallback<T> {
        fun onResult(value: T, ex: UserDataException?)
    }
}
