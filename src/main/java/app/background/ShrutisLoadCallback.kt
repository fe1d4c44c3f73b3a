/*
 * Handles the outcome of a shruti load in one of two modes picked by kind. In mode 0 a successful
 * load resets the shared DataUtils counters, replaces the shared TryOutCourseData list and id map,
 * and notifies a DalteZaFetchDataCallback. A failure registers a fresh mode 0 instance for the
 * retry, or hands off to a TraditionsRetryTask thread. In any other mode the result goes to
 * another LoadShrutisCallback: errors are passed on, an empty list triggers a remote fetch, and a
 * filled list is sorted first.
 */
package app.background

import app.di.DefinitionFactory
import com.sydalin.garrotec.data.AppDataRepository
import com.sydalin.garrotec.legacy.data.AppDataRepositoryImpl
import com.sydalin.garrotec.legacy.data.CourseDataRepository
import com.sydalin.garrotec.legacy.data.DataUtils
import com.sydalin.garrotec.legacy.internal.Shruti
import com.sydalin.garrotec.legacy.utils.TryOutCourseData
import com.sydalin.garrotec.ui.features.vocal_range_detector.DalteZaFetchDataCallback
import timber.log.Timber

/**
 * What context and repository must be depends on kind, and the casts in onShrutisLoaded throw
 * ClassCastException if they do not match.
 */
class ShrutisLoadCallback(private val context: Any, private val repository: AppDataRepository, private val kind: Int) :
    CourseDataRepository.LoadShrutisCallback {

    override fun onShrutisLoaded(e: Exception?, list: MutableList<out Shruti>?) {
        when (kind) {
            0 -> {
                val fetchDataAndLoad = context as DalteZaFetchDataCallback
                val appDataRepository = repository
                if (e == null) {
                    DataUtils.shrutiRetryCount = 0
                    DataUtils.shrutiLoadStage = 0
                    // On success the list must be non-null; a null list with no exception throws
                    // NullPointerException here.
                    list!!
                    // Clearing before addAll makes each successful load replace the shared list
                    // rather than append to it; null entries are dropped.
                    TryOutCourseData.shrutis.clear()
                    TryOutCourseData.shrutis.addAll(list.filterNotNull())
                    // The id map is rebuilt from the new list, so with duplicate ids the later
                    // shruti wins.
                    TryOutCourseData.shrutisById.clear()
                    for (shruti in TryOutCourseData.shrutis) TryOutCourseData.shrutisById[shruti.id] = shruti
                    fetchDataAndLoad.onLoaded(null, true, true)
                } else {
                    // The counter lives in DataUtils, not in this instance, so it counts attempts
                    // across every retry callback created below.
                    val retryCount = DataUtils.shrutiRetryCount
                    // retry the load up to three times before giving up
                    if (retryCount < 3) {
                        DataUtils.shrutiRetryCount = retryCount + 1
                        // The retry gets a new kind 0 callback, so its result comes back through
                        // this same branch.
                        appDataRepository.loadAllShrutis(ShrutisLoadCallback(fetchDataAndLoad, appDataRepository, 0))
                    } else if (DataUtils.shrutiLoadStage == 2) {
                        // Once retries run out, only shrutiLoadStage 2 starts a
                        // TraditionsRetryTask thread; for other stages no callback is made.
                        Thread(TraditionsRetryTask(fetchDataAndLoad, appDataRepository, 1)).start()
                    }
                }
            }

            else -> {
                val callback = context as CourseDataRepository.LoadShrutisCallback
                val repositoryImpl = repository as AppDataRepositoryImpl
                // An exception with a null list is forwarded to callback. Otherwise a null list
                // throws, and an empty list triggers a remote fetch whose result goes to callback.
                if (e != null && list == null) {
                    callback.onShrutisLoaded(e, null)
                } else if (list!!.isEmpty()) {
                    Timber.d("Calling the API for the shruti ...")
                    val allShrutisCallback = AppDataRepositoryImpl.GetAllShrutisCallback(repositoryImpl, callback)
                    repositoryImpl.dynamoDbApi.fetchShrutis(allShrutisCallback, 0)
                } else {
                    val comparator = DefinitionFactory(18)
                    // sortWith sorts the received list in place, so the same reordered list is
                    // handed on.
                    list.sortWith(Comparator<Shruti> { a, b -> comparator(a, b) as Int })
                    callback.onShrutisLoaded(e, list)
                }
            }
        }
    }
}
