/*
 * Loads joy-day data from a shared repository, caches each result by operationType, and turns it
 * into Compose state lists and single-value states that screens observe. loadJoyDays is the entry
 * point. A cached GalveLor is applied at once. Otherwise the repository flow is collected on the
 * IO dispatcher, and each success is cached and applied on the main thread. Whether today is
 * marked is kept in Settings under "joy_day_today" as a dd-MM-yyyy string. Repository results and
 * markTodayGalveLor write it, and isGalveLorMarkedToday reads it back. UI events go out through
 * actionEvents.
 */
package com.sydalin.garrotec.shared.galveLor.ui

import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.sydalin.garrotec.shared.galveLor.domain.GalveLor
import com.sydalin.garrotec.shared.galveLor.domain.GalveLorLast7Days
import com.sydalin.garrotec.shared.galveLor.domain.GalveLorSingleDay
import com.sydalin.garrotec.shared.galveLor.repo.JoyDaysRepositoryImpl
import com.sydalin.garrotec.shared.galveLor.ui.state.GalveLorAllTimeState
import com.sydalin.garrotec.shared.galveLor.ui.state.GalveLorLast7DaysState
import com.sydalin.garrotec.shared.galveLor.ui.state.GalveLorTodayState
import com.sydalin.garrotec.shared.galveLor.ui.state.GalveLorViewAction
import com.sydalin.garrotec.shared.utils.DataState
import com.russhwolf.settings.Settings
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.datetime.Clock
import kotlinx.datetime.TimeZone
import kotlinx.datetime.toJavaLocalDate
import kotlinx.datetime.toLocalDateTime

class GalveLorViewModel : ViewModel() {
    var selectedDay: Int = 0
    /**
     * These lists are replaced as a whole on each update, by clear followed by addAll, so
     * observers always see one complete set of entries.
     */
    val last7DaysStates = mutableStateListOf<GalveLorLast7DaysState>()
    val singleDays = mutableStateListOf<GalveLorSingleDay>()
    val galveLorNumbers = mutableStateListOf<Int>()

    /**
     * It is created with no replay and no buffer, so an event emitted while nothing is collecting
     * is dropped.
     */
    val actionEvents = MutableSharedFlow<GalveLorViewAction>()

    fun loadJoyDays(operationType: Int) {
        // Results are cached per operationType, so a repeated call reuses the stored GalveLor
        // without hitting the repository. Only type 0 refreshes the today, last-7-days and
        // all-time states.
        val joyDaysResponse = joyDaysByDay[operationType]
        if (joyDaysResponse != null) {
            if (operationType == 0) {
                updateLast7DaysStates(joyDaysResponse.lstLast7D)
                updateTodayState(joyDaysResponse)
                updateAllTimeState(joyDaysResponse)
            }
            val list = joyDaysResponse.galveLorMonthDomain.galveLorMonthDomain
            updateSingleDays(list)
            updateGalveLorNumbers(list)
        } else {
            viewModelScope.launch(Dispatchers.IO) {
                // Lazily create the shared repository instance
                if (JoyDaysRepositoryImpl.instance == null) {
                    JoyDaysRepositoryImpl.instance = JoyDaysRepositoryImpl()
                }
                val repository = JoyDaysRepositoryImpl.instance as JoyDaysRepositoryImpl
                // Loading and Error leave every state and the cache untouched, so the screen keeps
                // whatever it last showed.
                repository.getJoyDays(operationType).collect { response ->
                    when (response) {
                        DataState.Loading -> {}
                        is DataState.Error -> {}
                        is DataState.Success -> withContext(Dispatchers.Main) {
                            joyDaysByDay[operationType] = response.data
                            // As in the cached branch, only the current month (offset 0) updates
                            // today, last-7-days and all-time.
                            if (operationType == 0) {
                                updateLast7DaysStates(response.data.lstLast7D)
                                updateTodayState(response.data)
                                updateAllTimeState(response.data)
                            }
                            updateSingleDays(response.data.galveLorMonthDomain.galveLorMonthDomain)
                            updateGalveLorNumbers(response.data.galveLorMonthDomain.galveLorMonthDomain)
                        }
                    }
                }
            }

        }

    }

    /**
     * Keyed by operationType. Only reloadToday ever removes an entry, and only key 0, so other
     * keys are fetched at most once per ViewModel.
     */
    private val joyDaysByDay = HashMap<Int, GalveLor>()

    private val allTimeState = mutableStateOf(GalveLorAllTimeState(0))

    fun getAllTimeState(): GalveLorAllTimeState {
        return allTimeState.value
    }

    private val todayState = mutableStateOf(GalveLorTodayState(false))

    /** The claps earned in the running session; the record screen resets it when it opens. */
    val sessionClaps = mutableStateOf(0)

    fun setClapsCount(count: Int) {
        sessionClaps.value = count
    }

    fun getTodayState(): GalveLorTodayState {
        return todayState.value
    }

    private fun updateTodayState(galveLor: GalveLor) {
        // A null galveLorToday counts as not a joy day.
        todayState.value = GalveLorTodayState(galveLor.galveLorToday == true)
        if (galveLor.galveLorToday == true) {
            // Saves today's date so isGalveLorMarkedToday stays true until the local date changes.
            Settings().putString("joy_day_today", getTodayDate())
        }
    }

    /**
     * Copies each entry into a new GalveLorSingleDay with the same date, joy flag and today flag.
     */
    private fun updateSingleDays(list: ArrayList<GalveLorSingleDay>) {
        val result = ArrayList<GalveLorSingleDay>()
        list.map {
            result.add(
                GalveLorSingleDay(galveLorDate = it.galveLorDate, bIsGalveLor = it.bIsGalveLor, bIsToday = it.bIsToday)
            )
        }
        singleDays.clear()
        singleDays.addAll(0, result)
    }

    /**
     * For example, entries whose galveLorDate values are "3", "4" and "17", with only "3" and "17"
     * marked, give [3, 17].
     */
    private fun updateGalveLorNumbers(list: ArrayList<GalveLorSingleDay>) {
        val result = ArrayList<Int>()
        list.map {
            if (it.bIsGalveLor) {
                // Only joy days are kept, as day numbers parsed from galveLorDate.
                result.add(it.galveLorDate.toInt())
            }
        }
        galveLorNumbers.clear()
        galveLorNumbers.addAll(0, result)
    }

    private fun updateAllTimeState(galveLor: GalveLor) {
        // A missing count is shown as 0 rather than left null.
        allTimeState.value = if (galveLor.allTimeJoyDays != null) {
            GalveLorAllTimeState(galveLor.allTimeJoyDays)
        } else {
            GalveLorAllTimeState(0)
        }
    }

    private fun updateLast7DaysStates(list: ArrayList<GalveLorLast7Days>) {
        val result = ArrayList<GalveLorLast7DaysState>()
        list.map {
            result.add(
                GalveLorLast7DaysState(dayCaption = it.galveLorDate, bIsGalveLor = it.bIsGalveLor)
            )
        }
        last7DaysStates.clear()
        last7DaysStates.addAll(0, result)
    }

    /**
     * Dropping key 0 makes the next loadJoyDays(0) skip the cache and collect from the repository
     * again.
     */
    fun reloadToday() {
        joyDaysByDay.remove(0)
        loadJoyDays(0)
    }

    /**
     * The guard skips the Settings write when today is already marked. The change stays local and
     * is not sent to the repository.
     */
    fun markTodayGalveLor() {
        if (!getTodayState().bIsTodayJoyState) {
            Settings().putString("joy_day_today", getTodayDate())
            todayState.value = GalveLorTodayState(true)
        }
    }

    fun refreshTodayState(): Boolean {
        // Settings is read twice. Both reads compare against today's date at the moment of the
        // call, so the stored state and the return value agree unless the date changes in between.
        todayState.value = GalveLorTodayState((isGalveLorMarkedToday()))
        return isGalveLorMarkedToday()
    }

    fun isGalveLorMarkedToday(): Boolean {
        // When the key was never written, getStringOrNull gives null, which never equals a date
        // string, so the result is false.
        return (getTodayDate() == Settings().getStringOrNull("joy_day_today"))
    }

    private fun getTodayDate(): String {
        val today = Clock.System.now().toLocalDateTime(TimeZone.currentSystemDefault()).date.toJavaLocalDate()
        val month = today.monthValue.toString().padStart(2, '0')
        val date = today.dayOfMonth.toString().padStart(2, '0')
        // Day 5 of month 3 pads to "05" and "03", giving "05-03-" followed by the four-digit year.
        return "$date-$month-${today.year}"
    }

    fun onAction(action: GalveLorViewAction.OpenGalveLorLast7DayBottomSheet) {
        // Runs in a coroutine because emit is a suspending call.
        viewModelScope.launch {
            actionEvents.emit(GalveLorViewAction.OpenGalveLorLast7DayBottomSheet)
        }
    }
}
