/*
 * Holds retry counters for the traditions and shruti loads, and starts a traditions fetch that
 * wraps the caller's callback in a TraditionsLoadCallback.
 */
package com.sydalin.garrotec.legacy.data

import app.background.TraditionsLoadCallback
import com.sydalin.garrotec.data.AppDataRepository
import com.sydalin.garrotec.ui.features.vocal_range_detector.DalteZaFetchDataCallback

object DataUtils {
    private var pendingCount = 0
    private var loadedCount = 0

    /**
     * Retry counters of the traditions and shrutis loads; a successful load resets them.
     */
    @JvmField
    var traditionsAttempts = 0

    @JvmField
    var retryAttempts = 0

    @JvmField
    var shrutiRetryCount = 0

    @JvmField
    var shrutiLoadStage = 0

    fun loadTraditions(dataRepository: AppDataRepository, callback: DalteZaFetchDataCallback) {
        // The repository is passed into the wrapper as well as to the fetch.
        dataRepository.fetchTraditions(TraditionsLoadCallback(dataRepository, callback))
    }

    @JvmStatic
    fun retryLoadTraditions(dataRepository: AppDataRepository, callback: DalteZaFetchDataCallback) {
        // A retry is the same call as the first load; no counter is changed here.
        loadTraditions(dataRepository, callback)
    }
}
