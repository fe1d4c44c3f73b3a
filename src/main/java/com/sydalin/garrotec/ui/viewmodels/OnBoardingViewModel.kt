/*
 * Runs onboarding: it signs the user in anonymously, saves a profile with the kept UTM values, and
 * estimates a tonic from a recording to post a shruti and a gender. Results go back through
 * LiveData (saveSuccessLiveData, shrutiLiveData, genderLiveData), Compose state (isLoading and the
 * intro, dialog and next flags) and two callback interfaces. anonymousLogin hands a successful
 * login to saveUserDataAfterLogin, and saveShruti hands its tonic to updateGender. Login and save
 * work run in viewModelScope, while tonic estimation runs in a separate scope that onCleared
 * cancels.
 */
package com.sydalin.garrotec.ui.viewmodels

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.sydalin.garrotec.GarrotecApplication
import com.sydalin.garrotec.data.AppDataRepository
import com.sydalin.garrotec.legacy.data.AppDataRepositoryImpl
import com.sydalin.garrotec.legacy.data.api.BranchApi
import com.sydalin.garrotec.legacy.internal.MyBranchLinkProps
import com.sydalin.garrotec.legacy.internal.Shruti
import com.sydalin.garrotec.legacy.utils.AnalyticsUtils
import com.sydalin.garrotec.shared.getPlatform
import com.sydalin.garrotec.shared.firebase.auth.FirebaseUserAuth
import com.sydalin.garrotec.shared.global.GlobalRepository
import com.sydalin.garrotec.shared.userData.repo.UserDataRepositoryProvider
import com.sydalin.garrotec.shared.userData.data.SaveUserData
import com.sydalin.garrotec.shared.userData.data.UserData
import com.sydalin.garrotec.shared.utils.CountryCodeManager
import com.sydalin.garrotec.shared.utils.DataState
import com.sydalin.garrotec.shared.utils.EnvironmentConfig
import com.calvotor.audioiolib.dsp.EvaluationEngine
import io.branch.referral.util.BRANCH_STANDARD_EVENT
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import timber.log.Timber
import java.io.File

class OnBoardingViewModel(val mAuthApi: FirebaseUserAuth): ViewModel() {
    private val dataRepository: AppDataRepository = AppDataRepositoryImpl.getInstance()
    //gender
    private var gender: String = ""
    /**
     * Set together with shrutiId from a background coroutine in saveShruti; both are emptied when
     * no tonic is found.
     */
    var shrutiLabel = ""
    var shrutiId = ""
    /**
     * Last positive tonic from saveShruti; a failed estimate leaves the previous value in place.
     */
    private var pitch = 0f


    // MARK:- inform saving user success
    val saveSuccessLiveData = MutableLiveData<Boolean>()
    /**
     * Tonic 200 gives "female" and 150 gives "male"; a tonic of exactly 174.61 counts as female.
     */
    private fun updateGender(tonic: Float, country: String) {
        gender = if (tonic >= 174.61) "female" else "male"
        AnalyticsUtils.logShrutiDetected(
            GarrotecApplication.appContext,
            UserDataRepositoryProvider.getRepository().getUserData().userId,
            country, gender
        )
        // postValue is used because the caller runs on Dispatchers.Default, not the main thread.
        genderLiveData.postValue(gender)
    }


    //save user data after login
    fun saveUserDataAfterLogin(
        request: SaveUserData,
        success: Boolean
    ) {
        if (success) {
            // make branch call for signup
            MyBranchLinkProps().apply {
                title = "Registration success"
                customData = hashMapOf(
                    "user_id" to request.userId
                )
                BranchApi.logEvent(
                    BRANCH_STANDARD_EVENT.COMPLETE_REGISTRATION,
                    this
                )
            }
        }

        // update user attributes
        // The install-referrer UTM values the app start keeps.
        GlobalRepository.getInstance().apply {
            // UTM fields are copied only when the campaign is neither "app_icon" nor "organic" and
            // the medium is non-empty and not "app_icon"; campaign "summer" with medium "email" is
            // copied, while campaign "organic" leaves the request's own UTM values untouched.
            if (utmCampaign != "app_icon") {
                if (utmCampaign != "organic") {
                    val utm_medium = utmMedium
                    if (!utm_medium.isNullOrEmpty() && utmMedium != "app_icon") {
                        request.utmCampaign = utmCampaign
                        request.utmSource = utmSource
                        request.utmMedium = utmMedium
                    }
                }
            }
        }

        val user = FirebaseUserAuth.getInstance()
        Timber.e("user_id: " + user.getUserId() + "}")
        // Records the final UTM values as a non-fatal exception, so they can be seen in crash
        // reports.
        GarrotecApplication.crashlytics!!.recordException(
            java.lang.Exception("LOGGED_UTM_PARAMS :=> checkPoint_1 utmMedium: ${request.utmMedium} utmSource: ${request.utmSource} utmCampaign: ${request.utmCampaign}")
        )

        // Platform, environment and country code are filled here, after the UTM step, so they are
        // set for every save whatever the referrer.
        request.platform = getPlatform().name
        request.environment = EnvironmentConfig.getEnvironment()
        request.countryCode = CountryCodeManager.getInstance().getCountryCode()
        // An Error stops the sign-in screen's loading; Loading posts nothing, so observers hear only
        // about saves that succeed. The posted value is the isNewUser flag, so a returning user's
        // successful save posts false.
        viewModelScope.launch(Dispatchers.Default) {
            UserDataRepositoryProvider.getRepository().saveUserData(request).collect { response ->
                when (response) {
                    is DataState.Error -> {
                        isLoading = false
                    }

                    DataState.Loading -> {
                    }

                    is DataState.Success -> {
                        saveSuccessLiveData.postValue(success)
                    }
                }

            }
        }
    }

    // Log in Anonymous
    fun anonymousLogin() {
        // Set before the login starts, so isLoginSkipped reports true even if the anonymous login
        // then fails.
        loginSkipped = true
        // login anonymous
        viewModelScope.launch(Dispatchers.Default) {
            mAuthApi.loginAnonymously().collect { state ->
                when (state) {
                    is DataState.Error -> {
                        isLoading = false
                    }

                    // Success does not reset isLoading; the spinner stays up until the save fails
                    // or the screen calls setLoading.
                    DataState.Loading -> isLoading = true
                    is DataState.Success -> {
                        val loginData = state.data
                        val fbUser  = FirebaseUserAuth.getInstance().getCreationTime()
                        val request = SaveUserData(loginData.uid)
                        request.creationTime = fbUser.toString()
                        request.language = UserDataRepositoryProvider.getRepository().getUserData().language
                        request.timeZone = java.util.TimeZone.getDefault().id
                        request.email = loginData.email
                        val success = loginData.isNewUser
                        // With a null isNewUser the login succeeds but no profile is saved and
                        // saveSuccessLiveData never fires.
                        if (success != null) {
                            // Starts its own coroutine, so this collector does not wait for the
                            // save to finish.
                            saveUserDataAfterLogin(request, success)
                        }
                    }
                }
            }
        }
    }

    private val shrutiLiveData = MutableLiveData<Pair<String, String>>()
    /**
     * Holds the same MutableLiveData object, so outside code can also post to it.
     */
    val shrutiLiveDataValue = shrutiLiveData

    /**
     * Recomputed on each read from the auth API rather than cached.
     */
    val isAuthenticated: Boolean
        get() = mAuthApi.isUserLoggedIn()


    /**
     * Compose state, so writes from this class's background coroutines recompose the sign-in
     * screen.
     */
    var isLoading by mutableStateOf(false)

    /** The sign-in screen shows and hides its progress through this call (same state as isLoading). */
    @JvmName("updateLoading")
    fun setLoading(loading: Boolean) {
        isLoading = loading
    }
    /**
     * SupervisorJob keeps one failed tonic estimate from cancelling the others in this scope; the
     * scope outlives no ViewModel because onCleared cancels it.
     */
    val scope = CoroutineScope(SupervisorJob())

    override fun onCleared() {
        scope.cancel()
        super.onCleared()
    }
    val genderLiveData = MutableLiveData<String>()
    var isDialogVisible by mutableStateOf(false)
    /**
     * Starts true, so the intro shows until hideIntro is called.
     */
    var isIntroVisible by mutableStateOf(true)
    fun showIntro() {
        isIntroVisible = true
    }

    var isNextEnabled by mutableStateOf(false)
    fun enableNext() {
        isNextEnabled = true
    }

    fun hideIntro() {
        isIntroVisible = false
    }

    fun showDialog() {
        isDialogVisible = true
    }


    //1. to save shruti
    //2. update gender
    fun saveShruti(filePath: String) {
        // An exception in the inner launch fails this parent, which as a direct child of the
        // SupervisorJob passes it to exceptionHandler.
        scope.launch(Dispatchers.Default + exceptionHandler) {
            launch {
                val shrutiTonic = EvaluationEngine.estimateTonic(
                    "$filePath.m4a"
                )
                // Zero or a negative value means no tonic was found; observers then get an empty
                // id/label pair instead of no update.
                if (shrutiTonic > 0) {
                    val shruti = Shruti.findNearest(shrutiTonic)
                    GarrotecApplication.saveShrutiLabel(shruti.label)
                    shrutiLabel = shruti.label
                    shrutiId = shruti.id
                    shrutiLiveData.postValue(Pair(shrutiId, shrutiLabel))
                    pitch = shrutiTonic
                    updateGender(pitch, shruti.label)

                } else {
                    shrutiLabel = ""
                    shrutiId = ""
                    shrutiLiveData.postValue(Pair(shrutiId, shrutiLabel))
                }
            }
        }
    }

    fun File.fileLength(): Double {
        return if (exists()) {
            length().toDouble()
        } else {
            0.0
        }
    }

    /**
     * Divides the byte count by 1024 once, so a 2048-byte file gives 2.0.
     */
    private fun fileSizeMb(file: File) = file.fileLength() / 1024

    fun isFileSmall(file: File): Boolean {
        Timber.d("FILE_SIZE :=> %s", fileSizeMb(file))
        // True below 0.5, i.e. under 512 bytes; a missing file gives 0.0 and so counts as small.
        return fileSizeMb(file) < 0.5
    }


    fun getUserProfileData( getProfileDataCallback: GetProfileDataCallback) {
        // With no signed-in user id the callback gets null at once and no load is started.
        if(FirebaseUserAuth.getInstance().getUserId().isBlank() ) {
            getProfileDataCallback.onProfileData(null)
            return
        }
        // viewModelScope runs on the main dispatcher, so the callback is called on the main
        // thread, once per emitted result.
        viewModelScope.launch {
            UserDataRepositoryProvider.getRepository().loadUserData().collect { result ->
                when (result) {
                    is DataState.Error -> {
                        // On error the error is logged and the callback gets null.
                        Timber.tag(TAG).e("getUserProfileData: ${result.exception}")
                        getProfileDataCallback.onProfileData(null)
                    }
                    DataState.Loading -> {
                        // Show loading state if needed
                    }
                    is DataState.Success -> {
                        getProfileDataCallback.onProfileData(result.data)
                    }
                }
            }
        }
    }

    fun saveUserData(saveUserData: SaveUserData , callbBack : OnBoardingCallBack) {
        // Dispatchers.Default means onSuccess and onError are called off the main thread.
        viewModelScope.launch(Dispatchers.Default) {
            UserDataRepositoryProvider.getRepository().saveUserData(saveUserData).collect { response ->
                when (response) {
                    is DataState.Error -> {
                        callbBack.onError(response.exception)
                    }

                    DataState.Loading -> {}
                    is DataState.Success -> {
                        callbBack.onSuccess()
                    }
                }
            }
        }
    }

    /**
     * Initialised at construction, so saveShruti can use it even though it is declared below that
     * method.
     */
    private val exceptionHandler = CoroutineExceptionHandler { _, throwable ->
        GarrotecApplication.crashlytics!!.recordException(Exception("$TAG : ${throwable.localizedMessage}"))
    }

    /** Set once the user skips login and goes on anonymously. */
    private var loginSkipped = false

    fun isLoginSkipped(): Boolean = loginSkipped

    /**
     * Same as getUserProfileData, including the null reply when no user id is set.
     */
    fun fetchProfileData(getProfileDataCallback: GetProfileDataCallback) = getUserProfileData(getProfileDataCallback)

    /**
     * Used by saveUserData; onSuccess comes once per Success emitted by the save flow.
     */
    interface OnBoardingCallBack {
        fun onSuccess()
        fun onError(exception: Exception)
    }

    interface GetProfileDataCallback{
        /**
         * userData is null when no user is signed in or the load fails.
         */
        fun onProfileData(userData: UserData?)
    }

    companion object {
        /**
         * Prefixes log lines and the messages recorded by exceptionHandler.
         */
        private const val TAG = "OnBoardingViewModel"

    }

}
