/*
 * Loads joy-day data for a month offset from the repository and keeps it in a map cache keyed by
 * that offset. It then spreads the data into Compose snapshot lists and states: the last 7 days,
 * the shown month's days and active day numbers, the all-time count and today's flag. Today's mark
 * is also stored in shared preferences as a "dd-MM-yyyy" string. Today checks compare that string
 * with the current date. Month navigation changes dayOffset, which never goes above 0, and
 * reloads. UI events pass through onAction and are re-emitted on a shared flow that the screen
 * collects.
 */
package com.sydalin.garrotec.ui.viewmodels

import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.sydalin.garrotec.GarrotecApplication
import com.sydalin.garrotec.shared.galvelor.JoyDaysRepositoryImpl
import com.sydalin.garrotec.shared.galveLor.domain.GalveLor
import com.sydalin.garrotec.shared.galveLor.domain.GalveLorLast7Days
import com.sydalin.garrotec.shared.galveLor.domain.GalveLorSingleDay
import com.sydalin.garrotec.shared.utils.DataState
import com.sydalin.garrotec.ui.features.galvelor.state.GalveLorAllTimeState
import com.sydalin.garrotec.ui.features.galvelor.state.GalveLorLast7DaysState
import com.sydalin.garrotec.ui.features.galvelor.state.GalveLorTodayState
import com.sydalin.garrotec.ui.features.galvelor.state.GalveLorViewAction
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import timber.log.Timber
import com.sydalin.garrotec.domain.repository.FeedRepository
import com.sydalin.garrotec.domain.repository.GlobalSearchRepository
import java.text.SimpleDateFormat
import java.util.Date

class GalveLorViewModel @JvmOverloads constructor(
    globalSearchRepository: GlobalSearchRepository? = null,
    feedRepository: FeedRepository? = null
) : ViewModel() {

    /**
     * Month offset from the current month: 0 is the current month and negatives are earlier
     * months. moveToNextMonth keeps it at most 0.
     */
    private var dayOffset = 0

    /**
     * Throwables that escape the IO coroutine in loadJoyDays end up here and are recorded with
     * their message wrapped in a new Exception.
     */
    private val exceptionHandler = CoroutineExceptionHandler { _, throwable ->
        GarrotecApplication.crashlytics!!.recordException(Exception("get GalveLor: ${throwable.localizedMessage}"))
    }

    // --------------------- JOY DAYS --------------------------------
    private val last7DaysStates = mutableStateListOf<GalveLorLast7DaysState>()
    /**
     * Day entries of the shown month, replaced as a whole on every load.
     */
    private val singleDayStates = mutableStateListOf<GalveLorSingleDay>()
    private val dayNumbers = mutableStateListOf<Int>()
    /**
     * Day-of-month numbers flagged in the shown month, rebuilt by updateActiveDayNumbers.
     */
    private val activeDayNumbers = mutableStateListOf<Int>()
    private val allTimeState = mutableStateOf(GalveLorAllTimeState())
    private val todayState = mutableStateOf(
        GalveLorTodayState()
    )
    /**
     * An entry is written only on a Success response, and a hit lets loadJoyDays skip the
     * repository entirely.
     */
    private val galveLorCache = hashMapOf<Int, GalveLor>()  // Month offset -> GalveLor

    /**
     * Removing entry 0 makes loadJoyDays(0) miss the cache and fetch again, so today's flag, the
     * last 7 days and the all-time count are refreshed. Other cached months stay as they are.
     */
    fun clearCurrentGalveLor() {
        galveLorCache[0]?.let {
            galveLorCache.remove(0)
        }
        loadJoyDays(0)
    }



    fun markTodayGalveLor() {
        if(!getTodayState().bIsTodayJoyState) {
            // The stored date must use the same "dd-MM-yyyy" format as isGalveLorMarkedToday, or the
            // check never matches. Nothing is written if state already says marked.
            val today = SimpleDateFormat("dd-MM-yyyy").format(Date())
            val todayDate = GarrotecApplication.sharedPreferences!!
            todayDate.edit().putString("joy_day_today", today).apply()
            // Updating state after the write keeps it in line with what isGalveLorMarkedToday will
            // read back.
            setTodayState(getTodayState().copy(bIsTodayJoyState = true))
        }
    }

    /**
     * Formats the current date and compares it with the stored string. If preferences are absent
     * or hold no entry, the result is false.
     */
    private fun isGalveLorMarkedToday(): Boolean {
        val today = SimpleDateFormat("dd-MM-yyyy").format(Date())
        val todayDate = GarrotecApplication.sharedPreferences
        val todayJoyDate = todayDate?.getString("joy_day_today", "") ?: ""
        return today.equals(todayJoyDate)
    }



    fun setAllTimeState(allTimeGalveLorState: GalveLorAllTimeState) {
        allTimeState.value = allTimeGalveLorState
    }

    /**
     * A null allTimeJoyDays becomes 0. Other fields of the all-time state are kept by copy.
     */
    private fun setAllTimeFromGalveLor(data: GalveLor) {
        val allTimeState = getAllTimeState().copy(
            allTimeJoyDays = data.allTimeJoyDays?.let {
                data.allTimeJoyDays
            } ?: 0
        )
        setAllTimeState(
            allTimeState
        )
    }

    fun getAllTimeState(): GalveLorAllTimeState {
        return allTimeState.value
    }

    fun setTodayState(
        todayState: GalveLorTodayState,
    ) {
        this.todayState.value = todayState
    }

    fun getTodayState(): GalveLorTodayState {
        return todayState.value
    }

    /**
     * A null server flag counts as not marked.
     */
    fun updateTodayFromGalveLor(data: GalveLor) {
        setTodayState(
            getTodayState().copy(
                bIsTodayJoyState = data.galveLorToday ?: false
            )
        )
        // Only a true flag is persisted. A false flag never clears a date stored earlier, so
        // isGalveLorMarkedToday stays true for the rest of that day.
        if(data.galveLorToday == true) {
            val today = SimpleDateFormat("dd-MM-yyyy").format(Date())
            val todayDate = GarrotecApplication.sharedPreferences!!
            todayDate.edit().putString("joy_day_today", today).apply()
        }
    }

    private val actions = MutableSharedFlow<GalveLorViewAction>()

    fun getActionFlow(): SharedFlow<GalveLorViewAction> = actions

    /**
     * Each action is re-emitted from its own coroutine. The flow has no replay, so an action
     * emitted while nobody collects is not delivered later.
     */
    fun onAction(action:  GalveLorViewAction) {
        Timber.d("onAction GalveLorViewAction: $action")
        viewModelScope.launch {
            when(action) {
                is GalveLorViewAction.OpenGalveLorBottomSheet -> {
                    actions.emit(GalveLorViewAction.OpenGalveLorBottomSheet)
                }
                is GalveLorViewAction.OpenGalveLorLast7DayBottomSheet -> {
                    actions.emit(GalveLorViewAction.OpenGalveLorLast7DayBottomSheet)
                }
            }
        }
    }

    /**
     * Syncs the state flag with the stored date, then returns a second read of the same check.
     */
    fun refreshTodayState(): Boolean {
        setTodayState(
            todayState = getTodayState().copy(
                bIsTodayJoyState = isGalveLorMarkedToday()
            )
        )
        return isGalveLorMarkedToday()
    }

    fun getAllTimeJoyDate(): Int {
        Timber.d("getAllTimeJoyDate value: ${getAllTimeState().allTimeJoyDays}")
        return getAllTimeState().allTimeJoyDays ?: 0
    }

    fun isTodayGalveLorMarked(): Boolean {
        return isGalveLorMarkedToday()
    }

    fun getLast7DaysStates(): SnapshotStateList<GalveLorLast7DaysState> {
        return last7DaysStates
    }

    /**
     * Maps domain entries to UI state. Clearing and then adding replaces the list contents in
     * place, so observers keep the same list instance.
     */
    private fun updateLast7DaysStates(data: List<GalveLorLast7Days>) {
        val galveLorLast7DaysStates = data.map {
            GalveLorLast7DaysState(
                dayCaption = it.galveLorDate,
                bIsGalveLor = it.bIsGalveLor
            )
        }
        last7DaysStates.clear()
        last7DaysStates.addAll(galveLorLast7DaysStates)
    }


    // ------------------------------------------Monthly Source Of Truth---------------------------------------

    private fun clearDayNumbers() {
        dayNumbers.clear()
        dayNumbers.addAll(listOf<Int>())
    }

    private fun updateActiveDayNumbers(data: List<GalveLorSingleDay>) {
        val joyDays = mutableListOf<Int>()
        // Only days flagged isGalveLor are kept, as day numbers. For example, flags on days 3 and 7
        // give [3, 7].
        data.forEachIndexed { index, galveLorSingleDay ->
            if (galveLorSingleDay.bIsGalveLor) {
                // galveLorDate must be a numeric string: toInt throws NumberFormatException
                // otherwise, and in the network path that reaches exceptionHandler.
                joyDays.add(galveLorSingleDay.galveLorDate.toInt())
            }
        }
        activeDayNumbers.clear()
        activeDayNumbers.addAll(joyDays)
    }
    fun getDayNumbers(): SnapshotStateList<Int> {
        return dayNumbers
    }

    fun getActiveDayNumbers(): SnapshotStateList<Int> {
        return activeDayNumbers
    }

    /**
     * Copies each entry's three fields into a new GalveLorSingleDay before replacing the list.
     */
    private fun updateSingleDayStates(data: List<GalveLorSingleDay>) {
        val singleDays = data.map {
            GalveLorSingleDay(
                galveLorDate = it.galveLorDate,
                bIsGalveLor = it.bIsGalveLor,
                bIsToday = it.bIsToday
            )
        }
        singleDayStates.clear()
        singleDayStates.addAll(singleDays)
    }

    /**
     * On a cache hit, offset 0 also refreshes the last 7 days, today and the all-time count. Every
     * offset refreshes the month entries and active days, then returns without a network call. On
     * a miss the repository flow is collected on IO.
     */
    fun loadJoyDays(monthOffset: Int = 0) {

        if(galveLorCache[monthOffset] != null) {
            galveLorCache[monthOffset]?.let { galveLorData ->
                if(monthOffset == 0) {
                    Timber.d("GalveLorViewModel data from hashmap 0")
                    updateLast7DaysStates(galveLorData.lstLast7D)
                    updateTodayFromGalveLor(galveLorData)
                    setAllTimeFromGalveLor(galveLorData)
                }
                Timber.d("GalveLorViewModel data from hashmap 1")
                updateSingleDayStates(galveLorData.galveLorMonthDomain.galveLorMonthDomain)
                clearDayNumbers()
                updateActiveDayNumbers(galveLorData.galveLorMonthDomain.galveLorMonthDomain)
                return
            }
        }

        Timber.d("GalveLorViewModel getJoyDays")
        // IO keeps the repository call off the main thread. The handler catches failures that the
        // flow does not turn into DataState.Error.
        viewModelScope.launch(Dispatchers.IO + exceptionHandler) {
            val result = JoyDaysRepositoryImpl.getInstance().getJoyDays(monthOffset)
            result.collect { joyDaysResponse ->
                when (joyDaysResponse) {
                    is DataState.Loading -> {

                    }

                    is DataState.Success -> withContext(Dispatchers.Main) {
                        Timber.d("GalveLorViewModel getJoyDays Data: ${joyDaysResponse.data}")
                        Timber.d("GalveLorViewModel getJoyDays monthNum: ${joyDaysResponse.data.galveLorMonthDomain.monthNum}")
                        // Caching happens before the UI update, so the next call with this offset
                        // takes the cache path. Running on Main keeps snapshot writes on the UI
                        // thread.
                        galveLorCache[monthOffset] = joyDaysResponse.data

                        // Here the today and all-time sections depend on the response's monthNum
                        // being 0, not on the requested monthOffset as in the cache path.
                        if(joyDaysResponse.data.galveLorMonthDomain.monthNum == 0) {
                            updateLast7DaysStates(joyDaysResponse.data.lstLast7D)
                            updateTodayFromGalveLor(joyDaysResponse.data)
                            setAllTimeFromGalveLor(joyDaysResponse.data)
                        }
                        updateSingleDayStates(joyDaysResponse.data.galveLorMonthDomain.galveLorMonthDomain)
                        clearDayNumbers()
                        updateActiveDayNumbers(joyDaysResponse.data.galveLorMonthDomain.galveLorMonthDomain)
                    }

                    is DataState.Error -> {
                        // Errors are only logged. Nothing is cached, so the next call for this
                        // offset asks the repository again.
                        Timber.d("c Exception: ${joyDaysResponse.exception}")
                    }
                }
            }
        }
    }


    // --------------------------------------------------------------------------------------------------------------------------------------
    // ---------------------------------Apis for Month Offset---------------------------------------
    fun moveToPreviousMonth() {
        // There is no lower bound: two calls from 0 give -2 and load that month, from the cache if
        // present.
        dayOffset--
        loadJoyDays(dayOffset)
    }

    /**
     * The offset is capped at 0. From -1 a call gives 0, and from 0 it stays 0 and reloads the
     * current month, normally from the cache.
     */
    fun moveToNextMonth() {
        dayOffset++
        if(dayOffset > 0) {
            dayOffset = 0
        }
        loadJoyDays(dayOffset)
    }

    fun getMonthOffset(): Int {
        return dayOffset
    }

    /**
     * Only resets the offset. No data is loaded, so the shown month lists keep their contents
     * until the next load.
     */
    fun resetMonthOffset() {
        dayOffset = 0
    }

    /*
     * The names the profile, sessions and songs screens use.
     */
    val galveLorCount: Int get() = getAllTimeJoyDate()

    /** Set by the last-7-days sheet while it shows, so a second one is not stacked on it. */
    var galveLorLast7DayBottomSheetVisible = false

    /** How often the last-7-days sheet was opened from a finished lesson. */
    var bottomSheetDisplayedCount = 0
        private set

    /**
     * The setter is private, so this method is the only way the count goes up.
     */
    fun incrementBottomSheetDisplayedCount() {
        bottomSheetDisplayedCount++
    }

    fun handleViewAction(action: GalveLorViewAction) = onAction(action)

    /**
     * Always loads offset 0, whatever dayOffset currently holds.
     */
    fun fetchGalveLor() = loadJoyDays()

    /** Drops what is cached and loads the current month again. */
    fun refreshJoyDaysList() = clearCurrentGalveLor()
}
