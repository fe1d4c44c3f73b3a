/*
 * Exposes rewards data to the UI through LiveData, fed by repository flows. Each load method
 * launches a coroutine on the IO dispatcher and collects the repository flow there. It switches to
 * the main dispatcher to set each emitted state, while busy flags are posted from IO. Redeem
 * options and the redeem result come from the same repository call but go to separate holders.
 */
package com.sydalin.garrotec.ui.viewmodels

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.sydalin.garrotec.domain.common.utils.DataState
import com.sydalin.garrotec.domain.model.rewards.RedeemResponseModel
import com.sydalin.garrotec.domain.model.rewards.RewardsResponseModel
import com.sydalin.garrotec.domain.repository.RewardsRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

class RewardsViewModel(
    context: Context,
    val repository: RewardsRepository
) : ViewModel() {
    /**
     * Private mutable holders, each exposed read-only by a getter property below, so only this
     * class writes them.
     */
    private val loadingRedeemOptions = MutableLiveData<Boolean>()
    private val redeeming = MutableLiveData<Boolean>()
    private val userRewards = MutableLiveData<DataState<RewardsResponseModel>>()
    private val redeemOptions = MutableLiveData<DataState<RedeemResponseModel>>()
    private val redeemResult = MutableLiveData<DataState<RedeemResponseModel>>()

    val redeemResultState: LiveData<DataState<RedeemResponseModel>>
        get() = redeemResult

    val redeemOptionsState: LiveData<DataState<RedeemResponseModel>>
        get() = redeemOptions

    val isRedeeming: LiveData<Boolean>
        get() = redeeming

    val isLoadingRedeemOptions: LiveData<Boolean>
        get() = loadingRedeemOptions

    val userRewardsState: LiveData<DataState<RewardsResponseModel>>
        get() = userRewards

    fun loadRedeemOptions(redeemType: String) {
        // Posted before launching, so the flag is queued before the flow emits. It is cleared
        // after every emission, so it turns false on the first state received rather than when the
        // flow completes.
        loadingRedeemOptions.postValue(true)
        viewModelScope.launch(Dispatchers.IO) {
            repository.redeemReward(redeemType).onEach {
                withContext(Dispatchers.Main) { redeemOptions.value = it }
                // Still on the IO dispatcher here, so the flag is posted
                loadingRedeemOptions.postValue(false)
            }.launchIn(this)
        }
    }

    fun loadUserRewards(refresh: Boolean) {
        viewModelScope.launch(Dispatchers.IO) {
            repository.fetchRewards(refresh).onEach {
                withContext(Dispatchers.Main) { userRewards.value = it }
            }.launchIn(this)
        }
    }

    fun redeemSelectedOption(redeemType: String) {
        redeeming.postValue(true)
        viewModelScope.launch(Dispatchers.IO) {
            repository.redeemReward(redeemType).onEach {
                // Setting the result and then null delivers the result to active observers once.
                // An observer attaching later sees null instead of the earlier result, so
                // observers must handle null.
                withContext(Dispatchers.Main) { redeemResult.value = it; redeemResult.value = null }
                redeeming.postValue(false)
            }.launchIn(this)
        }
    }

}
