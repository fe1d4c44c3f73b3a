package com.sydalin.garrotec.legacy.data

import app.background.TraditionsLoadCallback
import com.sydalin.garrotec.data.AppDataRepository
import com.sydalin.garrotec.ui.features.vocal_range_detector.DalteZaFetchDataCallback

object DataUtils {
    private var pendingCount = 0
    private var loadedCount = 0

    /**
     * The repository is passed twice: to load and to the wrapping TraditionsLoadCallback.
     */
    fun loadTraditions(dataRepository: AppDataRepository, callback: DalteZaFetchDataCallback) {
        dataRepository.loadData(TraditionsLoadCallback(dataRepository, callback))
    }
}
