/*
 * Runs Google and anonymous sign-in and then saves and reloads the user's profile, reporting every
 * stage through the single loginState flow. Each login flow hands its result to
 * saveUserDataAfterLogin, which stamps attribution and device fields, saves, and on success calls
 * getUpdatedUserData. Error and Loading from any stage are forwarded unchanged. Only a successful
 * reload emits Success, which carries whether the user is new. The promo code and skip-login flags
 * are fixed at construction from remote config and any pending deep link.
 */
package com.sydalin.garrotec.shared.onboarding.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.sydalin.garrotec.shared.deepLink.DeepLinkDestinations
import com.sydalin.garrotec.shared.firebase.analytics.AnalyticsUtils
import com.sydalin.garrotec.shared.firebase.analytics.LoginAnalytics
import com.sydalin.garrotec.shared.firebase.auth.FirebaseUserAuth
import com.sydalin.garrotec.shared.firebase.remoteConfig.RemoteConfigRepoImpl
import com.sydalin.garrotec.shared.global.GlobalRepository
import com.sydalin.garrotec.shared.userData.data.SaveUserData
import com.sydalin.garrotec.shared.userData.repo.UserDataRepositoryProvider
import com.sydalin.garrotec.shared.utils.CountryCodeManager
import com.sydalin.garrotec.shared.utils.CustomBundle
import com.sydalin.garrotec.shared.utils.DataState
import com.sydalin.garrotec.shared.utils.EnvironmentConfig
import dev.gitlive.firebase.auth.AuthCredential
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class SignupLoginViewModel: ViewModel() {

    /**
     * Null means no login attempt has started yet; afterwards it holds Loading, Error or
     * Success(isNewUser).
     */
    private val mutableLoginState =  MutableStateFlow<DataState<Boolean>?>(null)
    val loginState = mutableLoginState.asStateFlow()

    /**
     * The read-only alias below is this same object, so writes through promoCodeEnabled are seen
     * by collectors of promoCodeEnabledFlow.
     */
    val promoCodeEnabled = MutableStateFlow(false)
    val promoCodeEnabledFlow: StateFlow<Boolean> = promoCodeEnabled

    /**
     * Read once, when the view model is created; later remote config changes do not update it.
     */
    val skipLoginEnabled = MutableStateFlow(
        RemoteConfigRepoImpl.getInstance().remoteConfigApi.getBoolean("skip_login_enabled_android")
    )
    val skipLoginEnabledFlow: StateFlow<Boolean> = skipLoginEnabled

    /**
     * Runs after the property initializers above, so a promo deep link overrides the remote config
     * value of skipLoginEnabled.
     */
    init {
        // A pending promo code deep link forces the promo code flow and hides the skip option
        if (GlobalRepository.getInstance().deepLinkDestinations is DeepLinkDestinations.PromoCode) {
            promoCodeEnabled.value = true
            skipLoginEnabled.value = false
        }
    }

    fun initGoogleLoginWithFirebase(authCredential: AuthCredential, idToken: String) {
        // Launched in viewModelScope, so collection stops when the view model is cleared.
        viewModelScope.launch {
            FirebaseUserAuth.getInstance().firebaseAuthWithGoogle(authCredential, idToken).collect { dataState ->
                when (dataState) {
                    is DataState.Error -> mutableLoginState.emit(DataState.Error(dataState.exception))
                    DataState.Loading -> mutableLoginState.emit(DataState.Loading)
                    is DataState.Success -> {
                        val email = dataState.data.email
                        val saveUserData = SaveUserData().apply {
                            // For returning users the record is left empty here and only gets the
                            // fields added in saveUserDataAfterLogin.
                            if (dataState.data.isNewUser) {
                                val createdAt = FirebaseUserAuth.getInstance().getCreationTime()
                                // Expects a current user to be set once Google sign-in has
                                // succeeded.
                                val displayName = FirebaseUserAuth.getInstance().firebaseAuth.currentUser!!.displayName
                                // Splits at the first space: "Ada Lovelace King" gives firstName
                                // "Ada" and lastName "Lovelace King", while "Ada" gives firstName
                                // "Ada" and lastName "".
                                firstName = displayName?.substringBefore(' ', displayName)
                                lastName = displayName?.substringAfter(' ', "")
                                this.createdAt = createdAt.toString()
                                this.email = email
                            }
                        }
                        saveUserDataAfterLogin(saveUserData, dataState.data.isNewUser)
                    }
                }
            }
        }
    }

    /**
     * Suspends in the caller's coroutine and adds attribution, platform, version and locale fields
     * to whatever the caller filled in before saving.
     */
    suspend fun saveUserDataAfterLogin(saveUserData: SaveUserData, isNewUser: Boolean) {
        saveUserData.apply {
            utmMedium = GlobalRepository.getInstance().utmMedium
            utmSource = GlobalRepository.getInstance().utmSource
            utmCampaign = GlobalRepository.getInstance().utmCampaign
            platform = "android"
            // Prefers the language already stored in user data and falls back to the "languages"
            // setting when that is null.
            language = UserDataRepositoryProvider.getRepository().run {
                getUserData().language ?: settings.getStringOrNull("languages")
            }
            appVersion = EnvironmentConfig.instance.getVersionCode()
            locale = CountryCodeManager.getInstance().locale
        }
        UserDataRepositoryProvider.getRepository().saveUserData(saveUserData).collect { saveUserDataState ->
            when (saveUserDataState) {
                is DataState.Error -> mutableLoginState.emit(DataState.Error(saveUserDataState.exception))
                DataState.Loading -> mutableLoginState.emit(DataState.Loading)
                is DataState.Success -> { getUpdatedUserData(isNewUser) }
            }
        }
    }

    /**
     * Reloads after the save so the repository holds the stored data before the UI sees Success.
     */
    private suspend fun getUpdatedUserData(isNewUser: Boolean) {
        UserDataRepositoryProvider.getRepository().loadUserData().collect { getUserDataState ->
            when (getUserDataState) {
                is DataState.Error -> mutableLoginState.emit(DataState.Error(getUserDataState.exception))
                is DataState.Loading -> mutableLoginState.emit(DataState.Loading)
                is DataState.Success -> {
                    // Emitted before the analytics event is logged, and its value is isNewUser
                    // rather than a plain login result.
                    mutableLoginState.emit(DataState.Success(isNewUser))
                    AnalyticsUtils.logEvent(
                        CustomBundle().apply {
                            booleanData["is_new_user"] = isNewUser
                        },
                        "login_success"
                    )
                }
            }
        }

    }

    fun anonymousLogin(origin:String) {

        // Logged on the calling thread before the coroutine starts, so it fires even if login
        // later fails.
        LoginAnalytics.logLoginStarted(
            "Anonymous",
            CountryCodeManager.getInstance().locale.toString(), origin)

        // Unlike the Google flow, this collection runs on Dispatchers.IO, and every later save and
        // reload stage runs there too.
        viewModelScope.launch(Dispatchers.IO) {
            FirebaseUserAuth.getInstance().anonymousLoginWithFirebase().collect { dataState ->
                when (dataState) {
                    is DataState.Error -> mutableLoginState.emit(DataState.Error(dataState.exception))
                    DataState.Loading -> mutableLoginState.emit(DataState.Loading)
                    is DataState.Success -> {
                        val data = dataState.data
                        val createdAt = FirebaseUserAuth.getInstance().getCreationTime()
                        // The anonymous record carries only the uid and creation time, with no
                        // name or email.
                        val saveUserData = SaveUserData(
                            userId = data.uid
                        ).apply {
                            this.createdAt = createdAt.toString()
                        }
                        saveUserDataAfterLogin(saveUserData, data.isNewUser)
                    }
                }
            }
        }
    }


}
