package com.sydalin.garrotec.ui.viewmodels

import android.content.Context
import android.content.Intent
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.google.firebase.remoteconfig.ConfigUpdateListenerRegistration
import com.sydalin.garrotec.data.RemoteConfigRepoImpl
import com.sydalin.garrotec.data.network.mentor.mentordeeplink.MentorDeeplinkRestClient
import com.sydalin.garrotec.data.network.parentonboarding.OnboardingCodeEvaluationRequest
import com.sydalin.garrotec.shared.firebase.analytics.AnalyticsUtils
import com.sydalin.garrotec.shared.firebase.auth.FirebaseUserAuth
import com.sydalin.garrotec.shared.onboarding.viewmodel.OnboardingScreens
import com.sydalin.garrotec.shared.userData.repo.UserDataRepositoryProvider
import com.sydalin.garrotec.shared.utils.CustomBundle
import com.sydalin.garrotec.shared.utils.DataState
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import timber.log.Timber

/**
 * Picks the first screen after splash and exposes the remote maintenance flag.
 */
class SplashScreenViewModel(private val context: Context) : ViewModel() {

    /**
     * The legacy splash (legacy.activities.user.SplashScreenActivity) observes these: userSession
     * once start() has checked the sign-in, screenAction once handleIntent() has picked the next
     * screen.
     */
    class FinishSplashScreen(val screen: Intent)

    val screenAction = MutableLiveData<FinishSplashScreen>()
    val userSession = MutableLiveData<Boolean>()
    private var flowInProgress = false
    private var dataRequested = false

    fun isFlowInProgress(): Boolean = flowInProgress
    fun setFlowInProgress(inProgress: Boolean) { flowInProgress = inProgress }
    fun isDataRequested(): Boolean = dataRequested
    fun setDataRequested(requested: Boolean) { dataRequested = requested }

    fun initialize() {
        flowInProgress = false
        dataRequested = false
    }

    fun start() {
        userSession.value = FirebaseUserAuth.getInstance().isSignedIn()
    }

    /** Fetches the remote config again and reloads the signed-in user's data. */
    fun refreshData() {
        RemoteConfigRepoImpl.getInstance().updateRemoteConfig {}
        viewModelScope.launch {
            UserDataRepositoryProvider.getRepository().loadUserData().collect {}
        }
    }

    private val loadingState = MutableLiveData<Boolean>()
    private var token: String? = null

    /** True while a deep link is being checked; the sign-up screen reads getToken once it is false. */
    fun getLoadingState(): LiveData<Boolean> = loadingState

    /** The sign-in token the last checked deep link gave, or null when it gave none. */
    fun getToken(): String? = token

    /** The mentor server's deep-link check (the "mentor" base url, as the Hilt graph has it). */
    private val deeplinkClient: MentorDeeplinkRestClient by lazy {
        Retrofit.Builder()
            .baseUrl(RemoteConfigRepoImpl.getInstance().getString("base_url_mentor"))
            .addConverterFactory(GsonConverterFactory.create())
            .build()
            .create(MentorDeeplinkRestClient::class.java)
    }

    /**
     * Checks a parent's onboarding deep link with the server; a valid one (message code 200)
     * gives the token the user signs in with. The attribution values are not part of the check.
     */
    @Suppress("UNUSED_PARAMETER")
    fun handleDeepLink(onboardingCode: String?, userId: String?, source: String?, medium: String?, campaign: String?) {
        loadingState.value = true
        viewModelScope.launch {
            token = try {
                deeplinkClient.checkOnboardingCode(OnboardingCodeEvaluationRequest(onboardingCode, userId))
                    .takeIf { it.messageCode == 200 }?.token
            } catch (e: Exception) {
                Timber.e(e)
                null
            }
            loadingState.value = false
        }
    }

    /** A signed-in user goes on to the home screen, which gets the launch intent's extras. */
    fun handleIntent(intent: Intent) {
        val screen = Intent().setClassName(context, "com.sydalin.garrotec.ui.features.home.activities.HomeActivity")
        intent.extras?.let { screen.putExtras(it) }
        screenAction.value = FinishSplashScreen(screen)
    }

    /**
     * No replay or buffer, so an action emitted while nothing collects is dropped; collect before
     * calling checkAndUpdateRemoteConfig.
     */
    private val _actions = MutableSharedFlow<SplashScreenAction>()
    val actions get() = _actions

    /**
     * Internal so MaintenanceConfigListener can write it; stays false until a "maintenance" update
     * arrives.
     */
    internal val _readyState = MutableStateFlow(false)
    val readyFlow = _readyState.asStateFlow()

    private suspend fun getUserData() {
        val repo = UserDataRepositoryProvider.getRepository()
        // Loading and Error emit no action, and every Success emission routes again.
        repo.loadUserData().collect { dataState ->
            when (dataState) {
                DataState.Loading -> {}
                is DataState.Success -> {
                    val musicGenreId: String? = dataState.data.musicGenreId
                    // A missing or empty genre means onboarding is unfinished; email verification
                    // then picks the first onboarding step.
                    if (musicGenreId.isNullOrEmpty()) {
                        if (!FirebaseUserAuth.getInstance().isEmailVerified()) {
                            _actions.emit(
                                value = SplashScreenAction.OpenOnboardingScreen(
                                    OnboardingScreens.MUSIC_STYLE
                                ))
                        }
                        else {
                            _actions.emit(
                                value = SplashScreenAction.OpenOnboardingScreen(
                                    OnboardingScreens.NAME
                                ))

                            val customBundle = CustomBundle()
                            customBundle.putString("login_method_used", "Anonymous")
                            AnalyticsUtils.logEvent(customBundle, "name_asked")
                        }
                    } else {
                        _actions.emit(
                            value = SplashScreenAction.OpenMainScreen
                        )
                    }
                }
                is DataState.Error -> {}
            }
        }
    }

    private var configUpdateRegistration: ConfigUpdateListenerRegistration? = null

    override fun onCleared() {
        configUpdateRegistration?.remove()
        configUpdateRegistration = null
        super.onCleared()
    }

    fun checkAndUpdateRemoteConfig() {
        val remoteConfigRepo = RemoteConfigRepoImpl.getInstance()
        // Once the remote config is updated, listen for changes of the maintenance flag
        remoteConfigRepo.updateRemoteConfig {
            // A fetch that ends after onCleared registers nothing, as nothing would remove it.
            if (!viewModelScope.isActive) return@updateRemoteConfig
            val remoteConfig = remoteConfigRepo.api.remoteConfig
            configUpdateRegistration?.remove()
            configUpdateRegistration =
                remoteConfig.addOnConfigUpdateListener(MaintenanceConfigListener(remoteConfig, this))
        }

        viewModelScope.launch {
            if(FirebaseUserAuth.getInstance().isSignedIn()) {
                getUserData()
            }
            else{
                // Signed-out users with a stored language go to login; otherwise language
                // selection comes first.
                when(!UserDataRepositoryProvider.getRepository().getUserData().language.isNullOrEmpty()){
                    true ->{_actions.emit(SplashScreenAction.OpenOnboardingScreen(OnboardingScreens.LOGIN))}
                    false->{_actions.emit(SplashScreenAction.OpenOnboardingScreen(OnboardingScreens.LANGUAGE))}
                }
            }
        }
    }
}
