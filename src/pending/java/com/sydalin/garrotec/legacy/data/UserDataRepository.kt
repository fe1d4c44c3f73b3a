package com.sydalin.garrotec.legacy.data

import com.sydalin.garrotec.legacy.exceptions.UserDataException
import com.sydalin.garrotec.ui.features.practice.PracticeFreeTierCallback
import java.util.concurrent.Executor

interface UserDataRepository {

    fun getUserProperty(callback: UserPropertyCallback<*>)
    fun getUserPropertyByKey(key: String, callback: UserPropertyCallback<*>)

    fun checkForFreeTier(callback: PracticeFreeTierCallback, executor: Executor)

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

    interface DalteZaCallback : BaseRepository.BaseCallback {
        fun onDalteZaLoaded()
    }

    interface LastPractiseTimeCallback : BaseRepository.BaseCallback {
        fun onLastPractiseTime()
    }

    /**
     * ex is non-null here, unlike UserPropertyCallback, so every call must supply an exception
     * object.
     */
    interface TimeSpentCallback : BaseRepository.BaseCallback {
        fun onTimeSpent(
                timeSpent: Int,
                ex: UserDataException
        )
    }

    /**
     * ex is null when no error is reported.
     */
    interface UserPropertyCallback<T> {
        fun onResult(value: T, ex: UserDataException?)
    }
}
