/*
 * Holds home-level state for signed-in users: subscription status, remaining free practice time,
 * the promo redemption result and whether to show the phone number prompt. Each loader launches a
 * coroutine in viewModelScope, collects a repository flow or result, and pushes the data into a
 * StateFlow, LiveData or Compose state that screens observe. The subscription load also decides
 * the phone number prompt, using PhoneNumberPromptLogicHandler and persisted Settings counters.
 */
package com.sydalin.garrotec.ui.viewmodels

import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.sydalin.garrotec.shared.dialog.phoneNumberPromp.PhoneNumberPromptLogicHandler
import com.sydalin.garrotec.shared.firebase.auth.FirebaseUserAuth
import com.sydalin.garrotec.shared.global.GlobalRepository
import com.sydalin.garrotec.data.repository.PaymentRepositoryImpl
import com.sydalin.garrotec.shared.userData.repo.UserDataRepositoryProvider
import com.sydalin.garrotec.shared.utils.DataState
import com.sydalin.garrotec.domain.common.utils.DataState as PaymentDataState
import com.sydalin.garrotec.shared.utils.Utils
import com.sydalin.garrotec.ui.features.home.activities.HomeActivity
import com.russhwolf.settings.Settings
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import timber.log.Timber
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn

class MainViewModel : ViewModel() {
    /**
     * Read from Utils once at construction, then emitted again after each successful subscription
     * fetch in updateUserSubscription.
     */
    private val subscriptionStatus = MutableStateFlow(Utils.hasActiveSubscription())
    val subscriptionStatusFlow: StateFlow<Boolean> = subscriptionStatus.asStateFlow()

    /**
     * Uses the shared DataState type, and redeemPromoCode maps the payment layer's own DataState
     * onto it.
     */
    val redeemPromoResult: MutableLiveData<DataState<Boolean>> = MutableLiveData()

    /** Clears the promo redemption result the home screen shows (Success(false) shows nothing). */
    fun reset() {
        redeemPromoResult.postValue(DataState.Success(false))
    }
    val phoneNumberPromptShown = mutableStateOf(false)
    /**
     * Starts from the repository's cached value, which may be null, and getFreePracticeTimeLeft
     * replaces it after a fetch. It must stay declared above premiumRibbonState, which reads its
     * value while initializing.
     */
    private val freePracticeTimeLeft = MutableStateFlow(
        GlobalRepository.getInstance().availablePracticeTime
    )
    val freePracticeTimeLeftFlow: StateFlow<Pair<Long, Long>?> =
        freePracticeTimeLeft.asStateFlow()


    fun getFreePracticeTimeLeft() {
        viewModelScope.launch {
            val practiceTimeResult =
                GlobalRepository.getInstance().getAvailablePracticeTime()
            // Only a successful result is published
            practiceTimeResult.onSuccess { freePracticeTimeLeft.emit(it) }
        }
    }

    fun getUserProfileData(onResumeCallback: (() -> Unit)?) {
        val uid = FirebaseUserAuth.getInstance().uid
        // With no signed-in user nothing is loaded, but the pending-refresh flag on HomeActivity
        // is still cleared, as it would be after a successful load.
        if (uid.isBlank()) {
            HomeActivity.isPendingUserRefresh = false
            return
        }

        viewModelScope.launch {
            UserDataRepositoryProvider.getRepository().loadUserData().collect { result ->
                when (result) {
                    is DataState.Error -> {
                        Timber.tag("OnBoardingViewModel").e("getUserProfileData: ${result.exception}")
                        // return@collect skips only this emission, so collection of the flow goes
                        // on and the pending-refresh flag stays set.
                        return@collect
                    }

                    DataState.Loading -> {
                    }

                    is DataState.Success -> {
                        val userData = result.data
                        HomeActivity.isPendingUserRefresh = false
                    }
                }
            }
        }
    }

    fun redeemPromoCode(promoCode: String, promoProgram: String) {
        if (FirebaseUserAuth.getInstance().isEmailVerified()) return
        // This runs on Dispatchers.IO, so results are published with postValue, which may be
        // called off the main thread.
        viewModelScope.launch(Dispatchers.IO) {
            PaymentRepositoryImpl.getInstance().redeemPromoCode(promoCode, promoProgram)
                .collect { dataState ->
                    when (dataState) {
                        is PaymentDataState.Success -> {
                            // A successful redemption starts a subscription refetch in a separate
                            // coroutine, and Success(true) is posted without waiting for it.
                            updateUserSubscription()
                            redeemPromoResult.postValue(DataState.Success(true))
                        }

                        is PaymentDataState.Error -> {
                            redeemPromoResult.postValue(DataState.Error(dataState.exception))
                        }

                        is PaymentDataState.Loading -> {
                            redeemPromoResult.postValue(DataState.Loading)
                        }
                    }
                }
        }
    }

    /**
     * Once the handler's shared flag is true, the local state is set to false whatever is passed.
     * Otherwise both take showPrompt. For example, with the flag false and showPrompt true, both
     * become true, and a later call with true then yields false.
     */
    fun updatePhoneNumberPromptState(showPrompt: Boolean) {
        if (PhoneNumberPromptLogicHandler.phoneNumberPromptShown) {
            //prompt already shown once, reset phoneNumberShownValue condition
            phoneNumberPromptShown.value = false
        } else {
            phoneNumberPromptShown.value = showPrompt
            PhoneNumberPromptLogicHandler.phoneNumberPromptShown = showPrompt
        }

    }

    fun updateUserSubscription() {
        viewModelScope.launch {
            // This uses the shared payment repository, whose DataState matches the one checked
            // here, unlike the data-layer repository used for promo codes.
            com.sydalin.garrotec.shared.payment.repo.PaymentRepositoryImpl.getInstance().getUserSubscription().collect { result ->
                when (result) {
                    is DataState.Error -> {
                        return@collect
                    }

                    DataState.Loading -> {}
                    is DataState.Success -> {
                        // Phone number prompt is shown at most twice, after a payment attempt
                        // or after the daily limit was set on two occasions
                        if (Utils.hasActiveSubscription()) {
                            val settings = Settings()
                            val phoneNumberPromptShownValue =
                                settings.getInt("phone_number_prompt_shown_condition", 0)
                            // Only counts 0 and 1 pass this check. For example, with a count of 1,
                            // no payment attempt and the daily limit set 2 times, count + 1 = 2
                            // goes to the handler and the prompt is shown.
                            if (phoneNumberPromptShownValue <= 1) {
                                val setPaymentAttempt =
                                    settings.getBoolean("set_payment_attempt_condition", false)

                                val setDailyLimitOnTwoOccasions =
                                    settings.getInt("set_daily_limit_twice_condition", 0)

                                if (setPaymentAttempt || setDailyLimitOnTwoOccasions >= 2) {
                                    PhoneNumberPromptLogicHandler.setPhoneNumberPromptShownValue(
                                        phoneNumberPromptShownValue + 1
                                    )
                                    updatePhoneNumberPromptState(true)
                                } else {
                                    updatePhoneNumberPromptState(false)
                                }
                            } else {
                                updatePhoneNumberPromptState(false)
                            }
                        }
                        // Emitted on every successful fetch, whether or not the subscription is
                        // active, so an expired plan also reaches the flow.
                        subscriptionStatus.emit(Utils.hasActiveSubscription())
                    }
                }
            }
        }

    }

    /*
     * The names the home and record screens use.
     */
    val isUserLoggedIn = mutableStateOf(FirebaseUserAuth.getInstance().isSignedIn())

    /** The free practice time the premium ribbon counts down; none left until it is loaded. */
    val premiumRibbonState: StateFlow<Pair<Long, Long>> = freePracticeTimeLeft
        .map { it ?: Pair(0L, 0L) }
        .stateIn(viewModelScope, SharingStarted.Eagerly, freePracticeTimeLeft.value ?: Pair(0L, 0L))

    /**
     * After a sign-in or a purchase: the profile, the plan and the free time are fetched again.
     * The screens pass whether they asked for it themselves; the work is the same.
     */
    fun refresh(userInitiated: Boolean) {
        // Sign-in state is read again before the loads. The three calls each launch their own
        // coroutine and return at once, so they run concurrently and can finish in any order.
        isUserLoggedIn.value = FirebaseUserAuth.getInstance().isSignedIn()
        getUserProfileData(null)
        updateUserSubscription()
        getFreePracticeTimeLeft()
    }
}
