/*
 * Backs the claps leaderboard screens with Compose state: four board lists, the current user's
 * claps total, and two sets of flags that describe where the current user stands on each board.
 * loadObnoRa and loadUserClaps each launch an IO coroutine that collects a repository flow and
 * passes every emission to a handler, and the handler updates the state the UI reads through the
 * public properties. For a successful leaderboard result, the four period lists are handled in
 * turn: the current user's entry sets that period's flags, then the board is replaced by its
 * filtered list. Failures are only logged, exceptions that escape collection go to Crashlytics,
 * and onAction forwards one-off UI actions to actionFlow.
 */
package com.sydalin.garrotec.ui.viewmodels

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.sydalin.garrotec.GarrotecApplication
import com.sydalin.garrotec.shared.obnora.ObnoRaRepositoryImpl
import com.sydalin.garrotec.shared.obnoRa.domain.ObnoRaItem
import com.sydalin.garrotec.shared.obnoRa.domain.ObnoRaList
import com.sydalin.garrotec.shared.utils.DataState
import com.sydalin.garrotec.ui.features.obnora.ObnoRaAction
import com.sydalin.garrotec.shared.obnoRa.domain.ClapsBoardCurrentUserPositionState
import com.sydalin.garrotec.shared.obnoRa.domain.ClapsBoardCurrentUserState
import com.sydalin.garrotec.ui.features.obnora.ClapsCountState
import com.sydalin.garrotec.ui.features.obnora.clapscounter.BonusClapsCounterState
import com.sydalin.garrotec.ui.features.obnora.clapscounter.ClapsCounterState
import com.sydalin.garrotec.ui.features.home.activities.HomeActivity
import java.util.Timer
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch
import timber.log.Timber
import com.sydalin.garrotec.domain.repository.FeedRepository
import com.sydalin.garrotec.domain.repository.GlobalSearchRepository

class ObnoRaViewModel @JvmOverloads constructor(
    globalSearchRepository: GlobalSearchRepository? = null,
    feedRepository: FeedRepository? = null
) : ViewModel() {

    private var timer: Timer? = null

    private val clapsCountState: MutableState<ClapsCountState> = mutableStateOf(ClapsCountState())
    private val clapsBoardCurrentUserState: MutableState<ClapsBoardCurrentUserState> = mutableStateOf(ClapsBoardCurrentUserState())
    private val clapsBoardCurrentUserPositionState: MutableState<ClapsBoardCurrentUserPositionState> = mutableStateOf(ClapsBoardCurrentUserPositionState())
    /**
     * Daily, weekly, monthly and lifetime boards, in that order, as filled by handleObnoRaState.
     * Each is a fixed val that is cleared and refilled on every successful result and never
     * reassigned.
     */
    val boardOne = mutableStateListOf<ObnoRaItem>()
    val boardTwo = mutableStateListOf<ObnoRaItem>()
    val boardThree = mutableStateListOf<ObnoRaItem>()
    val boardFour = mutableStateListOf<ObnoRaItem>()

    /**
     * Each of these properties reads and writes the whole value held in its MutableState, so
     * callers change it by assigning a copy(...). That assignment is what Compose readers observe.
     */
    var clapsCount: ClapsCountState
        get() = clapsCountState.value
        set(value) {
            clapsCountState.value = value
        }

    var currentUserState: ClapsBoardCurrentUserState
        get() = clapsBoardCurrentUserState.value
        set(value) {
            clapsBoardCurrentUserState.value = value
        }
    var currentUserPosition: ClapsBoardCurrentUserPositionState
        get() = clapsBoardCurrentUserPositionState.value
        set(value) {
            clapsBoardCurrentUserPositionState.value = value
        }

    // Keeps other users' entries, and the current user's entry only when ranked within the top 100.
    private fun filterValidItems(list: List<ObnoRaItem>): List<ObnoRaItem> {
        val filteredList = mutableListOf<ObnoRaItem>()
        for (item in list) {
            if (item.isCurrentUser) {
                // A current-user position of 0 or below is dropped as well as one of 101 and
                // above: position 100 is kept, 101 is not. Other users are kept whatever their
                // position.
                if (item.position in 1..100) {
                    filteredList.add(item)
                }
            } else {
                filteredList.add(item)
            }
        }
        return filteredList
    }
    /**
     * Every call starts a new collector, so calling this (or fetchObnoRa) twice leaves two
     * collections running while the flow is active, both writing the same boards and flags.
     */
    fun loadObnoRa() {
        Timber.d("ObnoRaViewModel getObnoRa")
        val scope = viewModelScope
        scope.launch(
            Dispatchers.IO + exceptionHandler
        ) {
            ObnoRaRepositoryImpl.getInstance().getObnoRa().collect {
                handleObnoRaState(
                    it
                )
            }
        }
    }

    /**
     * Each resetUserState helper sets one noClaps flag to false and copies the other three
     * unchanged. First is the 24-hour flag, Second the 30-day flag, Third the 7-day flag and
     * Fourth the lifetime flag, so Second and Third do not match the weekly-then-monthly board
     * order.
     */
    private fun resetUserStateFirst() {
       currentUserState = currentUserState.copy(
            noClapsEarnedInLast24Hrs = false,
            noClapsEarnedInLast7Days = currentUserState.noClapsEarnedInLast7Days,
            noClapsEarnedInLast30Days = currentUserState.noClapsEarnedInLast30Days,
            noClapsEarnedInLifeTime = currentUserState.noClapsEarnedInLifeTime,
        )
    }
    private fun resetUserStateSecond() {
        currentUserState = currentUserState.copy(
            noClapsEarnedInLast24Hrs = currentUserState.noClapsEarnedInLast24Hrs,
            noClapsEarnedInLast7Days = currentUserState.noClapsEarnedInLast7Days,
            noClapsEarnedInLast30Days = false,
            noClapsEarnedInLifeTime = currentUserState.noClapsEarnedInLifeTime,
            )
    }
    private fun resetUserStateThird() {
        currentUserState = currentUserState.copy(
            noClapsEarnedInLast24Hrs = currentUserState.noClapsEarnedInLast24Hrs,
            noClapsEarnedInLast7Days = false,
            noClapsEarnedInLast30Days = currentUserState.noClapsEarnedInLast30Days,
            noClapsEarnedInLifeTime = currentUserState.noClapsEarnedInLifeTime)
    }
    private fun resetUserStateFourth() {
       currentUserState = currentUserState.copy(
            noClapsEarnedInLast24Hrs = currentUserState.noClapsEarnedInLast24Hrs,
            noClapsEarnedInLast7Days = currentUserState.noClapsEarnedInLast7Days,
            noClapsEarnedInLast30Days = currentUserState.noClapsEarnedInLast30Days,
            noClapsEarnedInLifeTime = false)
    }
    /**
     * These follow the same numbering as the resetUserState helpers: First clears the 24-hour
     * position flag, Second the 30-day one, Third the 7-day one and Fourth the lifetime one. The
     * stored Data entries are left as they were.
     */
    private fun resetPositionStateFirst() {
      currentUserPosition =  currentUserPosition.copy(
            positionOutOf100InLast24Hrs = false,
            positionOutOf100InLast7Days = currentUserPosition.positionOutOf100InLast7Days,
            positionOutOf100InLast30Days = currentUserPosition.positionOutOf100InLast30Days,
            positionOutOf100InLifeTime = currentUserPosition.positionOutOf100InLifeTime)
    }
    private fun resetPositionStateSecond() {
       currentUserPosition = currentUserPosition.copy(
            positionOutOf100InLast24Hrs = currentUserPosition.positionOutOf100InLast24Hrs,
            positionOutOf100InLast7Days = currentUserPosition.positionOutOf100InLast7Days,
            positionOutOf100InLast30Days = false,
            positionOutOf100InLifeTime = currentUserPosition.positionOutOf100InLifeTime)
    }
    private fun resetPositionStateThird() {
       currentUserPosition = currentUserPosition.copy(
            positionOutOf100InLast24Hrs = currentUserPosition.positionOutOf100InLast24Hrs,
            positionOutOf100InLast7Days = false,
            positionOutOf100InLast30Days = currentUserPosition.positionOutOf100InLast30Days,
            positionOutOf100InLifeTime = currentUserPosition.positionOutOf100InLifeTime)
    }
    private fun resetPositionStateFourth() {
       currentUserPosition = currentUserPosition.copy(
            positionOutOf100InLast24Hrs = currentUserPosition.positionOutOf100InLast24Hrs,
            positionOutOf100InLast7Days = currentUserPosition.positionOutOf100InLast7Days,
            positionOutOf100InLast30Days = currentUserPosition.positionOutOf100InLast30Days,
            positionOutOf100InLifeTime = false)
    }

    /**
     * Loading is ignored and Error is only logged, so the boards and flags keep their last values
     * until a Success arrives.
     */
    private suspend fun handleObnoRaState(state: DataState<ObnoRaList>) {
        when (state) {
            DataState.Loading -> {

            }
            is DataState.Error -> {
                Timber.d("getObnoRa Get User Sessions Data: ${state.exception}")
            }
            is DataState.Success -> {
                Timber.d("getObnoRa : ${state.data}")
                val boardData1 = state.data.dailyObnoRa
                val filteredList1 = filterValidItems(boardData1)
                // The loop scans the unfiltered list because the current user's entry may be left
                // off the board by filterValidItems yet still has to set the flags. Claps of 0 set
                // the noClaps flag with the entry and clear the position flag, whatever the
                // position. Claps above 0 at a position over 100 set the position flag and clear
                // noClaps, and any other case clears both. Example: 12 claps at position 150 set
                // positionOutOf100InLast24Hrs and keep the user off boardOne. If the user is
                // absent, this period's flags keep their earlier values; if the user is listed
                // twice, the last entry wins.
                for (obnoRaItem in boardData1) {
                    if (obnoRaItem.isCurrentUser) {
                        Timber.d("getObnoRa score 1: ${obnoRaItem.claps}")
                        if (obnoRaItem.claps == 0) {
                            Timber.d("getObnoRa score 1 entered")
                            resetPositionStateFirst()
                            currentUserState = currentUserState.copy(
                                 noClapsEarnedInLast24Hrs = true,
                                 noClapsEarnedInLast24HrsData = obnoRaItem,
                                )
                            Timber.d("getObnoRa claps 1 obnoRaCurrentUserState: $currentUserState")
                        } else {
                            if (obnoRaItem.position > 100) {
                                resetUserStateFirst()
                                currentUserPosition = currentUserPosition.copy(
                                     positionOutOf100InLast24Hrs = true,
                                     positionOutOf100InLast24HrsData = obnoRaItem,
                                    )
                            } else {
                                resetUserStateFirst()
                                resetPositionStateFirst()
                            }
                        }
                    }
                }

                // Cleared and refilled in place rather than replaced, because the UI holds these
                // list instances.
                boardOne.clear()
                boardOne.addAll(filteredList1)

                val boardData2 = state.data.weeklyObnoRa
                val filteredList2 = filterValidItems(boardData2)
                for (obnoRaItem in boardData2) {
                    if (obnoRaItem.isCurrentUser) {
                        Timber.d("getObnoRa score 2: ${obnoRaItem.claps}")

                        if (obnoRaItem.claps == 0) {
                            Timber.d("getObnoRa claps 2 entered")
                            // Weekly uses the Third helpers, which are the ones that clear the
                            // 7-day flags.
                            resetPositionStateThird()
                            currentUserState = currentUserState.copy(
                                 noClapsEarnedInLast7Days = true,
                                 noClapsEarnedInLast7DaysData = obnoRaItem,
                                )
                            Timber.d("getObnoRa claps 2 obnoRaCurrentUserState: $currentUserState")
                        } else {
                            if (obnoRaItem.position > 100) {
                                resetUserStateThird()
                                currentUserPosition = currentUserPosition.copy(
                                     positionOutOf100InLast7Days = true,
                                     positionOutOf100InLast7DaysData = obnoRaItem,
                                    )
                            } else {
                                resetUserStateThird()
                                resetPositionStateThird()
                            }
                        }
                    }
                }

                boardTwo.clear()
                boardTwo.addAll(filteredList2)


                val boardData3 = state.data.monthlyObnoRa
                val filteredList3 = filterValidItems(boardData3)
                for (obnoRaItem in boardData3) {
                    if (obnoRaItem.isCurrentUser) {
                        Timber.d("getObnoRa claps 3: ${obnoRaItem.claps}")

                        if (obnoRaItem.claps == 0) {
                            Timber.d("getObnoRa claps 3 entered")

                            // Monthly uses the Second helpers, which are the ones that clear the
                            // 30-day flags.
                            resetPositionStateSecond()
                            currentUserState = currentUserState.copy(
                                 noClapsEarnedInLast30Days = true,
                                 noClapsEarnedInLast30DaysData = obnoRaItem,
                                )
                            Timber.d("getObnoRa claps 3 obnoRaCurrentUserState: $currentUserState")
                        } else {
                            if (obnoRaItem.position > 100) {
                                resetUserStateSecond()
                                currentUserPosition = currentUserPosition.copy(
                                     positionOutOf100InLast30Days = true,
                                     positionOutOf100InLast30DaysData = obnoRaItem,
                                    )
                            } else {
                                resetUserStateSecond()
                                resetPositionStateSecond()
                            }

                        }
                    }
                }

                boardThree.clear()
                boardThree.addAll(filteredList3)



                val boardData4 = state.data.lifetimeObnoRa
                val filteredList4 = filterValidItems(boardData4)
                for (obnoRaItem in boardData4) {
                    if (obnoRaItem.isCurrentUser) {
                        Timber.d("getObnoRa score 4: ${obnoRaItem.claps}")
                        if (obnoRaItem.claps == 0) {
                            Timber.d("getObnoRa score 4 entered")
                            // Lifetime uses the Fourth helpers, and unlike the other periods this
                            // path writes no log after updating the state.
                            resetPositionStateFourth()

                            currentUserState = currentUserState.copy(
                                 noClapsEarnedInLifeTime = true,
                                 noClapsEarnedInLifeTimeData = obnoRaItem,
                                )
                        } else {
                            if (obnoRaItem.position > 100) {
                                resetUserStateFourth()
                                currentUserPosition = currentUserPosition.copy(
                                     positionOutOf100InLifeTime = true,
                                     positionOutOf100InLifeTimeData = obnoRaItem,
                                    )
                            } else {
                                resetUserStateFourth()
                                resetPositionStateFourth()
                            }
                        }
                    }
                }

                boardFour.clear()
                boardFour.addAll(filteredList4)
            }
        }
    }

    fun loadUserClaps() {
        Timber.d("ObnoRaViewModel getUserClaps")
        val scope = viewModelScope
        scope.launch(
            Dispatchers.IO + exceptionHandler
        ) {
            ObnoRaRepositoryImpl.getInstance().getUserClaps().collect {
                handleUserClapsState(
                    it
                )
            }
        }
    }

    private suspend fun handleUserClapsState(state: DataState<String>) {
        // This runs for every emission, Loading and Error included, before the state is checked.
        HomeActivity.onUserClapsUpdate()
        when (state) {
            DataState.Loading -> {

            }
            is DataState.Error -> {

                Timber.d("Error in getUserClaps : ${state.exception}")
            }
            is DataState.Success -> {
                // The count is stored as the String the repository returns, and lifetimeClaps
                // wraps this same value.
                clapsCount = clapsCount.copy(
                     clapsCount = state.data
                )

            }
        }
    }


    // One-off UI actions
    val actionFlow = MutableSharedFlow<ObnoRaAction>()
    /**
     * Only OpenObnoRaBottomSheet is forwarded, and every other action is dropped. actionFlow is
     * built with no replay or buffer, so emit suspends until each current collector has taken the
     * value, and the action is lost if no collector is active.
     */
    fun onAction(action: ObnoRaAction) {
        viewModelScope.launch {
            when (action) {
                is ObnoRaAction.OpenObnoRaBottomSheet -> {
                    actionFlow.emit(
                        ObnoRaAction.OpenObnoRaBottomSheet
                    )
                }

                else -> {}
            }
        }
    }

    companion object {
        /**
         * Compares the Float score against Double literals to get level 0, 1 or 2. For example,
         * 0.8 gives 2, 0.7 gives 1, and 0.5 gives 0.
         */
        fun levelFromScore(score: Float): Int {
            return when {
                score > 0.79 -> 2
                score > 0.59 -> 1
                else -> 0
            }
        }
    }
    /**
     * Both load coroutines use this handler, so claps failures are also recorded under the "get
     * LeaderBoard" prefix, wrapped in a new Exception built from the original message. It is
     * declared after the load functions but is read only when they run, after construction, so it
     * is already set by then.
     */
    private val exceptionHandler = CoroutineExceptionHandler { _, e ->
            GarrotecApplication.crashlytics!!.recordException(Exception("get LeaderBoard: ${e.localizedMessage}"))
    }

    private
    val clapsCounterState: MutableState<ClapsCounterState> = mutableStateOf(
        ClapsCounterState()
    )
    var clapsCounter: ClapsCounterState
        get() = clapsCounterState.value
        set(value) {
            clapsCounterState.value = value
        }

    private val bonusClapsCounterState: MutableState<BonusClapsCounterState> = mutableStateOf(
        BonusClapsCounterState()
    )

    fun resetClapsCounter() {
        Timber.d("resetClapsCounter @@##@@")
        // Zeroes the claps value, the pending bonus and the session bonus total, and hides the
        // bonus display. Any other ClapsCounterState fields keep their values through copy.
        clapsCounter = clapsCounter.copy(
            clapsValue = 0,
            bonusClapsToAdd = 0,
            totalBonusEarnedInThisSession= 0,
            showBonusClaps = false
        )
    }
    fun stopTimer() {
        timer?.cancel()
    }


    /*
     * The names the profile and sessions screens use.
     */
    /** The user's claps over all time, as the claps count holds them. */
    data class LifetimeClaps(val count: String)

    /**
     * Builds a new LifetimeClaps from the current clapsCount string on each read, so it follows
     * the latest value stored by handleUserClapsState.
     */
    val lifetimeClaps: LifetimeClaps get() = LifetimeClaps(clapsCount.clapsCount)

    /**
     * These aliases run the same loaders, so each call through either name also starts a new
     * collector.
     */
    fun fetchObnoRa() = loadObnoRa()

    fun loadClapData() = loadUserClaps()
}
