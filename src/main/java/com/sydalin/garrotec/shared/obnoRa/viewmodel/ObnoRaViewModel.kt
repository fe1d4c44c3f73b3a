/*
 * Keeps the state for four claps leaderboards and the user's own claps count, fed from one
 * repository instance shared across all view models. getObnoRa and getUserClaps each launch on
 * Dispatchers.IO, create that repository under a companion Mutex when it is missing, then collect
 * a DataState flow from it. For each of the daily, weekly, monthly and lifetime lists, getObnoRa
 * first derives the current user's flags from the unfiltered list and only then swaps the matching
 * board for a filtered copy. Two private state objects hold, per period, a flag plus the user's
 * entry, and the reset helpers rebuild either object with one flag false and every other field
 * copied.
 */
package com.sydalin.garrotec.shared.obnoRa.viewmodel

import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.sydalin.garrotec.shared.obnoRa.domain.ObnoRaItem
import com.sydalin.garrotec.shared.obnoRa.domain.ObnoRaList
import com.sydalin.garrotec.shared.obnoRa.domain.ClapsBoardCurrentUserPositionState
import com.sydalin.garrotec.shared.obnoRa.domain.ClapsBoardCurrentUserState
import com.sydalin.garrotec.shared.obnoRa.domain.ClapsCountState
import com.sydalin.garrotec.shared.obnoRa.domain.clapscounter.BonusClapsCounterState
import com.sydalin.garrotec.shared.obnoRa.domain.clapscounter.ClapsCounterState
import com.sydalin.garrotec.shared.obnoRa.repo.ObnoRaRepositoryImpl
import com.sydalin.garrotec.shared.utils.DataState
import io.github.aakira.napier.Napier
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

class ObnoRaViewModel : ViewModel() {
    /**
     * Changed only through copy in the Success branch of getUserClaps, so fields other than
     * clapsCount keep their earlier values.
     */
    val clapsCountState = mutableStateOf(ClapsCountState())
    /**
     * Per period, a flag that getObnoRa sets when the current user's entry has zero claps, plus
     * that entry; the constructor is positional in the order 24 hours, 7 days, 30 days, lifetime,
     * then the four entries in the same order.
     */
    private val currentUserState = mutableStateOf(ClapsBoardCurrentUserState())
    /**
     * Same positional layout as currentUserState, but each flag is set when the current user's
     * position is above 100 and their claps are not zero.
     */
    private val currentUserPositionState = mutableStateOf(ClapsBoardCurrentUserPositionState())

    /**
     * Filled in getObnoRa: boardFirst from dailyObnoRa, boardSecond from weekly, boardThird
     * from monthly, boardFourth from lifetime.
     */
    val boardFirst = mutableStateListOf<ObnoRaItem>()
    val boardSecond = mutableStateListOf<ObnoRaItem>()
    val boardThird = mutableStateListOf<ObnoRaItem>()
    val boardFourth = mutableStateListOf<ObnoRaItem>()


    private val clapsCounterState = mutableStateOf(ClapsCounterState())
    private val bonusClapsCounterState = mutableStateOf(BonusClapsCounterState())
    /**
     * Receives true once for every DataState collected in getUserClaps, Loading and Error
     * included, so it signals that a response arrived, not that it succeeded.
     */
    val userClapsLoadedEvents = MutableSharedFlow<Boolean>()
    val obnoRaRefreshEvents = MutableSharedFlow<Unit>()

    /**
     * getObnoRa and the reset helpers read this field by field to carry over every flag and entry
     * they are not changing.
     */
    fun getCurrentUserPositionState(): ClapsBoardCurrentUserPositionState {
        return currentUserPositionState.value
    }

    fun getCurrentUserState(): ClapsBoardCurrentUserState {
        return currentUserState.value
    }

    /**
     * Each call starts its own coroutine and collector, so a second call while an earlier
     * collection is still running lets both write the same boards and flags.
     */
    fun getObnoRa() {
        Napier.e(message = "ObnoRaViewModel getObnoRa")

        viewModelScope.launch(Dispatchers.IO) {
            // Checking and creating inside the lock means concurrent callers, from this or any
            // other instance, construct at most one repository.
            repositoryLock.withLock {
                if (ObnoRaRepositoryImpl.instance == null) {
                    ObnoRaRepositoryImpl.instance = ObnoRaRepositoryImpl()
                }
            }
            // Reached only after the locked block has assigned instance whenever it was null.
            val obnoRaListFlow: Flow<DataState<ObnoRaList>> =
                ObnoRaRepositoryImpl.instance!!.getObnoRa()

            // collect handles each emission to the end, flags and all four boards, before it takes
            // the next one.
            obnoRaListFlow.collect { dataState: DataState<ObnoRaList> ->
                when (dataState) {
                    is DataState.Error -> {
                        // Only logged: the boards and flags keep whatever the last Success left in
                        // them.
                        Napier.e("getObnoRa Get User Sessions Data: ${dataState.exception}")
                    }

                    DataState.Loading -> {

                    }

                    is DataState.Success -> {
                        Napier.e("getObnoRa : ${dataState.data}")
                        val obnoRaList = dataState.data

                        // dailyItems stays unfiltered as filterObnoRaItems may drop the current
                        // user, and the flags below must still see that entry.
                        val dailyItems = obnoRaList.dailyObnoRa
                        val filteredDailyItems = filterObnoRaItems(dailyItems)

                        // Find and assign current user from the original list
                        dailyItems.forEach { it ->
                            if (it.isCurrentUser) {
                                // Runs for every entry with isCurrentUser, in list order, so with
                                // several such entries the last one decides the daily flags; with
                                // none, the daily flags keep their earlier values.
                                Napier.e("getObnoRa score 1: ${it.claps}")
                                // Zero claps is tested first, so an entry with 0 claps at position
                                // 150 gets the no-claps flag, has the position flag cleared, and
                                // is also left off boardFirst by the filter.
                                if (it.claps == 0) {
                                    Napier.e("getObnoRa score 1 entered")
                                    // Clearing the other flag here, and the matching clear in the
                                    // next branch, keeps at most one of the two daily flags true.
                                    resetPositionFirstFlag()
                                    // Only slot 1 (the 24-hour flag) and slot 5 (the 24-hour
                                    // entry) change; the other six arguments are copied from the
                                    // current state.
                                    val currentNoClapsState = ClapsBoardCurrentUserState(
                                        true,
                                        getCurrentUserState().noClapsEarnedInLast7Days,
                                        getCurrentUserState().noClapsEarnedInLast30Days,
                                        getCurrentUserState().noClapsEarnedInLifeTime,
                                        it,
                                        getCurrentUserState().noClapsEarnedInLast7DaysData,
                                        getCurrentUserState().noClapsEarnedInLast30DaysData,
                                        getCurrentUserState().noClapsEarnedInLifeTimeData
                                    )
                                    currentUserState.value = currentNoClapsState

                                    Napier.e("getObnoRa claps 1 obnoRaCurrentUserState: ${getCurrentUserState()}")

                                } else if (it.position > 100) {
                                    // The no-claps flag goes false but resetCurrentUserFirstFlag
                                    // keeps the stored daily entry, so a stale entry can sit
                                    // behind a false flag.
                                    resetCurrentUserFirstFlag()
                                    val currentUserPositionState = ClapsBoardCurrentUserPositionState(
                                        true,
                                        getCurrentUserPositionState().positionOutOf100InLast7Days,
                                        getCurrentUserPositionState().positionOutOf100InLast30Days,
                                        getCurrentUserPositionState().positionOutOf100InLifeTime,
                                        it,
                                        getCurrentUserPositionState().positionOutOf100InLast7DaysData,
                                        getCurrentUserPositionState().positionOutOf100InLast30DaysData,
                                        getCurrentUserPositionState().positionOutOf100InLifeTimeData
                                    )
                                    this@ObnoRaViewModel.currentUserPositionState.value =
                                        currentUserPositionState
                                } else {
                                    // Covers positions 1 to 100 with claps, which stay on the
                                    // board, and also positions below 1, for example position 0
                                    // with 5 claps: both flags go false and the filter still drops
                                    // the entry.
                                    resetCurrentUserFirstFlag()
                                    resetPositionFirstFlag()
                                }
                            }
                        }

                        // clear then addAll replaces the whole board with the filtered list, after
                        // the daily flags are already updated.
                        boardFirst.clear()
                        boardFirst.addAll(filteredDailyItems)

                        val weeklyItems = obnoRaList.weeklyObnoRa

                        val filteredWeeklyItems = filterObnoRaItems(weeklyItems)
                        // Find and assign current user from the original list
                        weeklyItems.forEach { it ->
                            if (it.isCurrentUser) {
                                Napier.e("getObnoRa score 2: ${it.claps}")

                                if (it.claps == 0) {
                                    Napier.e("getObnoRa claps 2 entered")

                                    // The weekly block uses the Third helpers because they clear
                                    // the second slot, the 7-day flag; the Second helpers clear
                                    // the 30-day slot and serve the monthly list.
                                    resetPositionThirdFlag()
                                    val currentNoClapsState = ClapsBoardCurrentUserState(
                                        getCurrentUserState().noClapsEarnedInLast24Hrs,
                                        true,
                                        getCurrentUserState().noClapsEarnedInLast30Days,
                                        getCurrentUserState().noClapsEarnedInLifeTime,
                                        getCurrentUserState().noClapsEarnedInLast24HrsData,
                                        it,
                                        getCurrentUserState().noClapsEarnedInLast30DaysData,
                                        getCurrentUserState().noClapsEarnedInLifeTimeData
                                    )
                                    currentUserState.value = currentNoClapsState

                                    Napier.e("getObnoRa claps 2 obnoRaCurrentUserState: ${getCurrentUserState()}")

                                } else if (it.position > 100) {
                                    resetCurrentUserThirdFlag()
                                    // The flag goes into slot 2 and the entry into slot 6, the
                                    // 7-day positions.
                                    val currentUserPositionState = ClapsBoardCurrentUserPositionState(
                                        getCurrentUserPositionState().positionOutOf100InLast24Hrs,
                                        true,
                                        getCurrentUserPositionState().positionOutOf100InLast30Days,
                                        getCurrentUserPositionState().positionOutOf100InLifeTime,
                                        getCurrentUserPositionState().positionOutOf100InLast24HrsData,
                                        it,
                                        getCurrentUserPositionState().positionOutOf100InLast30DaysData,
                                        getCurrentUserPositionState().positionOutOf100InLifeTimeData
                                    )
                                    this@ObnoRaViewModel.currentUserPositionState.value =
                                        currentUserPositionState
                                } else {
                                    resetCurrentUserThirdFlag()
                                    resetPositionThirdFlag()
                                }
                            }
                        }

                        // Same order as the daily board: flags first, then the board is refilled
                        // with the filtered weekly list.
                        boardSecond.clear()
                        boardSecond.addAll(filteredWeeklyItems)

                        val monthlyItems = obnoRaList.monthlyObnoRa

                        val filteredMonthlyItems = filterObnoRaItems(monthlyItems)
                        // Find and assign current user from the original list
                        monthlyItems.forEach { it ->
                            if (it.isCurrentUser) {
                                Napier.e("getObnoRa claps 3: ${it.claps}")

                                if (it.claps == 0) {
                                    Napier.e("getObnoRa claps 3 entered")

                                    // resetPositionSecondFlag clears the third slot, the 30-day
                                    // flag, which matches this monthly list.
                                    resetPositionSecondFlag()
                                    val currentNoClapsState = ClapsBoardCurrentUserState(
                                        getCurrentUserState().noClapsEarnedInLast24Hrs,
                                        getCurrentUserState().noClapsEarnedInLast7Days,
                                        true,
                                        getCurrentUserState().noClapsEarnedInLifeTime,
                                        getCurrentUserState().noClapsEarnedInLast24HrsData,
                                        getCurrentUserState().noClapsEarnedInLast7DaysData,
                                        it,
                                        getCurrentUserState().noClapsEarnedInLifeTimeData
                                    )
                                    currentUserState.value = currentNoClapsState
                                    Napier.e("getObnoRa claps 3 obnoRaCurrentUserState: ${getCurrentUserState()}")
                                } else if (it.position > 100) {
                                    resetCurrentUserSecondFlag()
                                    // Flag in slot 3 and entry in slot 7, the 30-day positions.
                                    val currentUserPositionState = ClapsBoardCurrentUserPositionState(
                                        getCurrentUserPositionState().positionOutOf100InLast24Hrs,
                                        getCurrentUserPositionState().positionOutOf100InLast7Days,
                                        true,
                                        getCurrentUserPositionState().positionOutOf100InLifeTime,
                                        getCurrentUserPositionState().positionOutOf100InLast24HrsData,
                                        getCurrentUserPositionState().positionOutOf100InLast7DaysData,
                                        it,
                                        getCurrentUserPositionState().positionOutOf100InLifeTimeData
                                    )
                                    this@ObnoRaViewModel.currentUserPositionState.value =
                                        currentUserPositionState
                                } else {
                                    resetCurrentUserSecondFlag()
                                    resetPositionSecondFlag()
                                }
                            }
                        }

                        boardThird.clear()
                        boardThird.addAll(filteredMonthlyItems)

                        // life time type
                        val lifetimeItems = obnoRaList.lifetimeObnoRa

                        val filteredLifetimeItems = filterObnoRaItems(lifetimeItems)
                        // Find and assign current user from the original list
                        lifetimeItems.forEach { it ->
                            if (it.isCurrentUser) {
                                Napier.e("getObnoRa score 4: ${it.claps}")

                                if (it.claps == 0) {
                                    Napier.e("getObnoRa score 4 entered")

                                    // Lifetime uses the Fourth helpers, which clear the fourth
                                    // slot; the entry goes into the last data slot.
                                    resetPositionFourthFlag()
                                    val currentNoClapsState = ClapsBoardCurrentUserState(
                                        getCurrentUserState().noClapsEarnedInLast24Hrs,
                                        getCurrentUserState().noClapsEarnedInLast7Days,
                                        getCurrentUserState().noClapsEarnedInLast30Days,
                                        true,
                                        getCurrentUserState().noClapsEarnedInLast24HrsData,
                                        getCurrentUserState().noClapsEarnedInLast7DaysData,
                                        getCurrentUserState().noClapsEarnedInLast30DaysData,
                                        it,
                                    )
                                    currentUserState.value = currentNoClapsState
                                } else if (it.position > 100) {
                                    resetCurrentUserFourthFlag()
                                    val currentUserPositionState = ClapsBoardCurrentUserPositionState(
                                        getCurrentUserPositionState().positionOutOf100InLast24Hrs,
                                        getCurrentUserPositionState().positionOutOf100InLast7Days,
                                        getCurrentUserPositionState().positionOutOf100InLast30Days,
                                        true,
                                        getCurrentUserPositionState().positionOutOf100InLast24HrsData,
                                        getCurrentUserPositionState().positionOutOf100InLast7DaysData,
                                        getCurrentUserPositionState().positionOutOf100InLast30DaysData,
                                        it
                                    )
                                    this@ObnoRaViewModel.currentUserPositionState.value =
                                        currentUserPositionState
                                } else {
                                    resetCurrentUserFourthFlag()
                                    resetPositionFourthFlag()
                                }
                            }
                        }

                        // boardFourth is written last, so within one emission the boards change in
                        // daily, weekly, monthly, lifetime order.
                        boardFourth.clear()
                        boardFourth.addAll(filteredLifetimeItems)

                    }
                }
            }
        }
    }

    /**
     * Returns a new list in input order that keeps every other user whatever their position and
     * the current user only at positions 1 to 100; an empty input gives an empty list and the
     * input list is not modified.
     */
    private fun filterObnoRaItems(originalList: ArrayList<ObnoRaItem>): ArrayList<ObnoRaItem> {
        val newList = arrayListOf<ObnoRaItem>()

        // Inserting self
        for (item in originalList) {
            if (item.isCurrentUser) {
                // 1..<101 includes 1 and 100 and excludes 101: position 100 is kept, while 101, 0
                // and negative positions are dropped.
                if (item.position in 1..<101) newList.add(item)
            } else {
                newList.add(item)
            }
        }

        return newList
    }

    /**
     * Like getObnoRa, each call launches its own collector; only a Success changes clapsCount,
     * which takes the String from the flow as it is.
     */
    fun getUserClaps() {
        Napier.e(message = "ObnoRaViewModel getUserClaps")
        viewModelScope.launch(Dispatchers.IO) {
            repositoryLock.withLock {
                if (ObnoRaRepositoryImpl.instance == null) {
                    ObnoRaRepositoryImpl.instance = ObnoRaRepositoryImpl()
                }
            }
            val clapsFlow: Flow<DataState<String>> =
                ObnoRaRepositoryImpl.instance!!.getUserClaps()
            // The event is emitted before the when; with no replay or buffer, emit is dropped when
            // nothing collects userClapsLoadedEvents and otherwise suspends until each subscriber
            // has taken it, holding up handling of this DataState.
            clapsFlow.collect { dataState: DataState<String> ->
                userClapsLoadedEvents.emit(true)
                when (dataState) {
                    is DataState.Error -> {
                        Napier.e("Error in getUserClaps : ${dataState.exception}")
                    }

                    DataState.Loading -> {
                    }

                    is DataState.Success -> {
                        // Under mutableStateOf's default structural-equality policy, assigning a
                        // copy equal to the current value is not treated as a change, so an
                        // unchanged count does not notify readers.
                        clapsCountState.value = clapsCountState.value.copy(clapsCount = dataState.data)
                    }
                }
            }
        }
    }

    /**
     * Sets only the 24-hour no-claps flag false and copies the other three flags and all four
     * entries, so the entry outlives its flag.
     */
    private fun resetCurrentUserFirstFlag() {
        val currentNoClapsState = ClapsBoardCurrentUserState(
            false,
            getCurrentUserState().noClapsEarnedInLast7Days,
            getCurrentUserState().noClapsEarnedInLast30Days,
            getCurrentUserState().noClapsEarnedInLifeTime,
            getCurrentUserState().noClapsEarnedInLast24HrsData,
            getCurrentUserState().noClapsEarnedInLast7DaysData,
            getCurrentUserState().noClapsEarnedInLast30DaysData,
            getCurrentUserState().noClapsEarnedInLifeTimeData
        )
        currentUserState.value = currentNoClapsState
    }

    /**
     * Sets the third slot, the 30-day flag, to false; getObnoRa calls it from the monthly list.
     */
    private fun resetCurrentUserSecondFlag() {
        val currentNoClapsState = ClapsBoardCurrentUserState(
            getCurrentUserState().noClapsEarnedInLast24Hrs,
            getCurrentUserState().noClapsEarnedInLast7Days,
            false,
            getCurrentUserState().noClapsEarnedInLifeTime,
            getCurrentUserState().noClapsEarnedInLast24HrsData,
            getCurrentUserState().noClapsEarnedInLast7DaysData,
            getCurrentUserState().noClapsEarnedInLast30DaysData,
            getCurrentUserState().noClapsEarnedInLifeTimeData
        )
        currentUserState.value = currentNoClapsState
    }

    /**
     * Sets the second slot, the 7-day flag, to false; the weekly block is its caller.
     */
    private fun resetCurrentUserThirdFlag() {
        val currentNoClapsState = ClapsBoardCurrentUserState(
            getCurrentUserState().noClapsEarnedInLast24Hrs,
            false,
            getCurrentUserState().noClapsEarnedInLast30Days,
            getCurrentUserState().noClapsEarnedInLifeTime,
            getCurrentUserState().noClapsEarnedInLast24HrsData,
            getCurrentUserState().noClapsEarnedInLast7DaysData,
            getCurrentUserState().noClapsEarnedInLast30DaysData,
            getCurrentUserState().noClapsEarnedInLifeTimeData
        )
        currentUserState.value = currentNoClapsState
    }

    /**
     * Sets the lifetime flag false and leaves the lifetime entry stored.
     */
    private fun resetCurrentUserFourthFlag() {
        val currentNoClapsState = ClapsBoardCurrentUserState(
            getCurrentUserState().noClapsEarnedInLast24Hrs,
            getCurrentUserState().noClapsEarnedInLast7Days,
            getCurrentUserState().noClapsEarnedInLast30Days,
            false,
            getCurrentUserState().noClapsEarnedInLast24HrsData,
            getCurrentUserState().noClapsEarnedInLast7DaysData,
            getCurrentUserState().noClapsEarnedInLast30DaysData,
            getCurrentUserState().noClapsEarnedInLifeTimeData
        )
        currentUserState.value = currentNoClapsState
    }

    /**
     * Position-state counterpart of resetCurrentUserFirstFlag: only the 24-hour beyond-100 flag
     * becomes false, and every getter call here sees one value because nothing writes the state
     * before the final assignment.
     */
    private fun resetPositionFirstFlag() {
        val currentUserPositionState = ClapsBoardCurrentUserPositionState(
            false,
            getCurrentUserPositionState().positionOutOf100InLast7Days,
            getCurrentUserPositionState().positionOutOf100InLast30Days,
            getCurrentUserPositionState().positionOutOf100InLifeTime,
            getCurrentUserPositionState().positionOutOf100InLast24HrsData,
            getCurrentUserPositionState().positionOutOf100InLast7DaysData,
            getCurrentUserPositionState().positionOutOf100InLast30DaysData,
            getCurrentUserPositionState().positionOutOf100InLifeTimeData
        )
        this@ObnoRaViewModel.currentUserPositionState.value =
            currentUserPositionState
    }

    /**
     * Clears the third slot, the 30-day flag, and is called for the monthly list.
     */
    private fun resetPositionSecondFlag() {
        val currentUserPositionState = ClapsBoardCurrentUserPositionState(
            getCurrentUserPositionState().positionOutOf100InLast24Hrs,
            getCurrentUserPositionState().positionOutOf100InLast7Days,
            false,
            getCurrentUserPositionState().positionOutOf100InLifeTime,
            getCurrentUserPositionState().positionOutOf100InLast24HrsData,
            getCurrentUserPositionState().positionOutOf100InLast7DaysData,
            getCurrentUserPositionState().positionOutOf100InLast30DaysData,
            getCurrentUserPositionState().positionOutOf100InLifeTimeData
        )
        this@ObnoRaViewModel.currentUserPositionState.value =
            currentUserPositionState
    }

    /**
     * Clears the second slot, the 7-day flag, and is called for the weekly list.
     */
    private fun resetPositionThirdFlag() {
        val currentUserPositionState = ClapsBoardCurrentUserPositionState(
            getCurrentUserPositionState().positionOutOf100InLast24Hrs,
            false,
            getCurrentUserPositionState().positionOutOf100InLast30Days,
            getCurrentUserPositionState().positionOutOf100InLifeTime,
            getCurrentUserPositionState().positionOutOf100InLast24HrsData,
            getCurrentUserPositionState().positionOutOf100InLast7DaysData,
            getCurrentUserPositionState().positionOutOf100InLast30DaysData,
            getCurrentUserPositionState().positionOutOf100InLifeTimeData
        )
        this@ObnoRaViewModel.currentUserPositionState.value =
            currentUserPositionState
    }

    /**
     * Clears the lifetime flag and keeps the stored lifetime entry.
     */
    private fun resetPositionFourthFlag() {
        val currentUserPositionState = ClapsBoardCurrentUserPositionState(
            getCurrentUserPositionState().positionOutOf100InLast24Hrs,
            getCurrentUserPositionState().positionOutOf100InLast7Days,
            getCurrentUserPositionState().positionOutOf100InLast30Days,
            false,
            getCurrentUserPositionState().positionOutOf100InLast24HrsData,
            getCurrentUserPositionState().positionOutOf100InLast7DaysData,
            getCurrentUserPositionState().positionOutOf100InLast30DaysData,
            getCurrentUserPositionState().positionOutOf100InLifeTimeData
        )
        this@ObnoRaViewModel.currentUserPositionState.value =
            currentUserPositionState
    }

    companion object {
        /**
         * Living in the companion, one lock is shared by every ObnoRaViewModel, so the repository
         * creation in both loaders is serialized across instances.
         */
        private val repositoryLock = Mutex()

        // Maps a ratio to a tier: 2 above 0.79, 1 above 0.59, otherwise 0
        fun tierForRatio(ratio: Float): Int {
            // Widening the Float is exact, so 0.79f becomes about 0.79000002 and maps to 2, while
            // 0.59f becomes about 0.58999997 and maps to 0, not 1.
            val value = ratio.toDouble()
            // Both tests are strict: 0.9f gives 2, 0.7f gives 1, 0.5f and negative ratios give 0,
            // and NaN fails both comparisons and gives 0.
            return if (value > 0.79) 2 else if (value > 0.59) 1 else 0
        }
    }
}
